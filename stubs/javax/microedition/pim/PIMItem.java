// Stand-in for the phone's JSR-75 PIM (javax.microedition.pim.PIMItem): only the members ContactImporter calls.
package javax.microedition.pim;

public interface PIMItem {
	String[] getStringArray(int field, int index);

	String getString(int field, int index);

	int countValues(int field);
}

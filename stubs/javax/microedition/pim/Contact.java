// Stand-in for the phone's JSR-75 PIM (javax.microedition.pim.Contact): the fields ContactImporter reads, with JSR-75's values.
package javax.microedition.pim;

public interface Contact extends PIMItem {
	int EMAIL = 103;
	int FORMATTED_NAME = 105;
	int NAME = 106;
	int TEL = 115;
}

// Stand-in for the phone's JSR-75 PIM (javax.microedition.pim.PIMList): only the members ContactImporter calls.
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
	Enumeration items();

	void close();
}

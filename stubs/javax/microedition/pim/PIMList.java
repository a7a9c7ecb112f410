/* Stand-in for JSR-75 (see PIM): a list of the address book. */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {

	Enumeration items() throws PIMException;

	void close() throws PIMException;
}

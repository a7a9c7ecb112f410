/* Stand-in for JSR-75 (see PIM): the address book can't be read. */
package javax.microedition.pim;

public class PIMException extends Exception {

	public PIMException(String message) {
		super(message);
	}
}

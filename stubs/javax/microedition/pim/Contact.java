/* Stand-in for JSR-75 (see PIM): one contact, its fields read by number. */
package javax.microedition.pim;

public interface Contact {

	int FORMATTED_NAME = 1;
	int TEL = 2;

	int countValues(int field);

	String getString(int field, int index);
}

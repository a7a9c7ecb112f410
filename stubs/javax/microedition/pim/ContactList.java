/* Stand-in for JSR-75 (see PIM): the contact list. */
package javax.microedition.pim;

public interface ContactList extends PIMList {
}

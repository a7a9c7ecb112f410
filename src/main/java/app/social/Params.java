package app.social;

import java.util.Vector;

/**
 * The name/value pairs of one request, sent in this order.
 */
public final class Params {

	final Vector names = new Vector();
	final Vector values = new Vector();

	public void put(String name, String value) {
		names.addElement(name);
		values.addElement(value);
	}

	public void clear() {
		names.removeAllElements();
		values.removeAllElements();
	}
}

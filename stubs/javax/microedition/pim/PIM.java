/*
 * Stand-in for the phone's JSR-75 PIM API (its address book), which no served package gives
 * MicroEmulator: only what InviteScreen calls. The contacts are read from the UTF-8 text file
 * named by the system property pim.contacts, one a line, the number after the last space.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

public class PIM {

	public static final int CONTACT_LIST = 1;
	public static final int READ_ONLY = 1;

	public static PIM getInstance() {
		return new PIM();
	}

	/** Throws PIMException when the file is missing or unreadable. */
	public PIMList openPIMList(int listType, int mode) throws PIMException {
		String file = System.getProperty("pim.contacts");
		final Vector<Contact> contacts = new Vector<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(String.valueOf(file)), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				String entry = line.trim();
				int split = entry.lastIndexOf(' ');
				if (split > 0) {
					contacts.add(new Entry(entry.substring(0, split).trim(), entry.substring(split + 1)));
				}
			}
		} catch (IOException e) {
			throw new PIMException("contacts can't be read: " + file);
		}
		return new ContactList() {
			public Enumeration items() {
				return contacts.elements();
			}

			public void close() {
			}
		};
	}

	private static final class Entry implements Contact {
		private final String[] values = new String[3];

		Entry(String name, String number) {
			values[FORMATTED_NAME] = name;
			values[TEL] = number;
		}

		public int countValues(int field) {
			return values[field] == null ? 0 : 1;
		}

		public String getString(int field, int index) {
			return values[field];
		}
	}
}

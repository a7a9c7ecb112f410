package app.social;

/**
 * One contact of the phone's address book: the name over the number.
 */
public final class MessageEntry {

	public String name;
	public String number;

	public MessageEntry(String name, String number) {
		this.name = name;
		this.number = number;
	}
}

package app.social;

/**
 * One contact of the phone's address book: the name over the number.
 */
public final class MessageEntry {

	public String sender;
	public String content;

	public MessageEntry(String sender, String content) {
		this.sender = sender;
		this.content = content;
	}
}

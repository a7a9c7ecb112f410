/*
 * Checks the invite screen with system properties that point the contact-list and SMS support at a
 * contacts file and an output file. The first test selects the second contact and reads the number
 * the message went to; the second points at a file that doesn't exist and expects the status line.
 */
package app.social;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InviteTest extends MidletTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void selectInvitesTheSelectedContactBySms() throws Exception {
		File sms = new File(folder.getRoot(), "sms.txt");
		System.setProperty("pim.contacts", "stubs/contacts.txt");
		System.setProperty("sms.out", sms.getPath());
		login("xiaoming", "123456");
		menu(3);
		InviteScreen invite = page(InviteScreen.class);
		Vector contacts = (Vector) field(invite, "contacts");
		// The contacts file yields four contacts with numbers.
		assertEquals(4, contacts.size());
		assertEquals("李四", ((MessageEntry) contacts.elementAt(1)).name);
		// One DOWN moves the highlight from index 0 to 李四 at index 1.
		game(Canvas.DOWN);
		select();
		assertEquals("邀请短信已发送。", field(page(LoadingScreen.class), "message"));
		String sent = new String(Files.readAllBytes(sms.toPath()), StandardCharsets.UTF_8);
		// The output file holds the number before a tab, here the second contact's.
		assertEquals("13800000002", sent.substring(0, sent.indexOf('\t')));
		// After the confirmation the invite screen comes back.
		page(InviteScreen.class);
	}

	@Test
	public void unreadableContactsAreSaid() throws Exception {
		// A file that doesn't exist makes reading the contacts fail.
		System.setProperty("pim.contacts", new File(folder.getRoot(), "none.txt").getPath());
		login("xiaoming", "123456");
		menu(3);
		assertEquals("无法读取通讯录。", field(page(InviteScreen.class), "status"));
	}
}

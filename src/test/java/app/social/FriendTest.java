/*
 * Drives the friend list and the friend-request screen through the running MIDlet. The helpers
 * open page 1 or 2 of the friend list from the main menu, open the requests from it and wait for
 * them to load, and join a list's names with spaces for comparing. The tests check paging, opening
 * a friend's profile and feedback, and that accepting a request adds the friend while ignoring
 * does not.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class FriendTest extends MidletTest {

	static String names(Object screen, String list) {
		StringBuffer names = new StringBuffer();
		// The list field is read by reflection; the result is empty when the list holds no rows.
		Vector rows = (Vector) field(screen, list);
		for (int i = 0; i < rows.size(); i++) {
			names.append(((FriendEntry) rows.elementAt(i)).name).append(' ');
		}
		return names.toString().trim();
	}

	static FriendList friendPage(int pid) throws InterruptedException {
		menu(2);
		FriendList list = page(FriendList.class);
		// Page 1 is what the menu opens; only page 2 needs a turn.
		if (pid == 2) {
			turn(list, "friends", Canvas.RIGHT);
		}
		return list;
	}

	static FriendRequests requests() throws InterruptedException {
		FriendList list = friendPage(1);
		// From the initial highlight, one UP and select open FriendRequests.
		game(Canvas.UP);
		select();
		FriendRequests requests = page(FriendRequests.class);
		// The requests field is null until the answer has been parsed.
		await(() -> field(requests, "requests") != null);
		return requests;
	}

	@Test
	public void theFriendListLoadsAndPages() throws Exception {
		login("xiaoming", "123456");
		FriendList list = friendPage(1);
		assertEquals("小红 大伟 莉莉", names(list, "friends"));
		// The highlight starts at index 2, and selecting there opens the first friend, 小红.
		assertEquals(2, list.pageIndex);
		select();
		assertEquals("小红", ((UserInfo) field(page(UserInfoScreen.class), "profile")).displayName);
		key(RIGHT_SOFT);
		assertEquals("阿华", names(friendPage(2), "friends"));
		// Three UPs from the friend row reach the entry that opens FeedbackScreen.
		game(Canvas.UP);
		game(Canvas.UP);
		game(Canvas.UP);
		select();
		page(FeedbackScreen.class);
	}

	@Test
	public void acceptingMakesAFriendAndIgnoringDoesNot() throws Exception {
		login("xiaoming", "123456");
		FriendRequests requests = requests();
		assertEquals("小芳 老王", names(requests, "requests"));
		// Option 0 accepts 小芳; the same FriendRequests object comes back after the LoadingScreen,
		// reloaded without her.
		option(0);
		page(LoadingScreen.class);
		assertSame(requests, page(FriendRequests.class));
		assertEquals("老王", names(requests, "requests"));
		// Option 1 ignores 老王, leaving the list empty.
		option(1);
		page(LoadingScreen.class);
		page(FriendRequests.class);
		assertEquals("", names(requests, "requests"));
		option(3);
		key(RIGHT_SOFT);
		// 小芳 now ends page 2 of the friends, while 老王 is nowhere.
		assertEquals("阿华 小芳", names(friendPage(2), "friends"));
		key(RIGHT_SOFT);
		assertEquals("", names(requests(), "requests"));
	}
}

/*
 * Sends a friend-list request for page 2 by hand, with no screen involved, and checks that the
 * answer fills the given list. Player 1 has four friends at three a page, so page 2 holds only 阿华.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.junit.Test;

public class RequestTest extends MidletTest {

	@Test
	public void aPagedAnswerLandsInItsScreen() throws Exception {
		login("xiaoming", "123456");
		FriendList list = new FriendList(canvas, display);
		Params params = new Params();
		params.put("pid", "2");
		new GcController(canvas, list, display, 1, GcConfig.baseUrl + "userfriend", true, params).enter();
		assertSame(list, page(FriendList.class));
		assertEquals(2, list.pid);
		assertEquals(2, list.pidSum);
		assertEquals("阿华", ((FriendEntry) ((Vector) field(list, "friends")).elementAt(0)).name);
	}
}

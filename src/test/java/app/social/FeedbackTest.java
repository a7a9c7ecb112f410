/*
 * Drives the feedback screens through the running MIDlet against the test server's answers. The
 * first test checks the inbox's page count, line-by-line scrolling of a long message and paging
 * between messages; the second sends a message and finds it in the sent box. menu opens the screen
 * from the main menu, option picks an option-menu entry, and box waits until the canvas holds the
 * box of the wanted mode.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class FeedbackTest extends MidletTest {

	@Test
	public void theInboxPagesAndALongMessageScrolls() throws Exception {
		login("xiaoming", "123456");
		menu(1);
		FeedbackScreen inbox = page(FeedbackScreen.class);
		// The inbox answer has three pages, each one message.
		assertEquals(3, inbox.pidSum);
		assertTrue(((String) field(inbox, "body")).startsWith("感谢您对社区的支持！"));
		// Down scrolls a line while content is below the view, and up a line back to the top; how
		// many lines follows the font's glyph widths.
		await(() -> inbox.contentHeight > 0);
		int lines = 0;
		// Each DOWN while content reaches past the bottom of the view moves the offset one more
		// line up; with a line height of 16, the offsets go -16, -32 and so on.
		while (inbox.contentHeight > inbox.viewHeight - inbox.scrollOffset) {
			game(Canvas.DOWN);
			assertEquals(-UiUtil.lineHeight * ++lines, inbox.scrollOffset);
		}
		assertTrue(lines > 1);
		// At the bottom a further DOWN leaves the offset where it is.
		game(Canvas.DOWN);
		assertEquals(-UiUtil.lineHeight * lines, inbox.scrollOffset);
		while (lines > 0) {
			game(Canvas.UP);
			assertEquals(-UiUtil.lineHeight * --lines, inbox.scrollOffset);
		}
		// At the top UP leaves the offset at 0.
		game(Canvas.UP);
		assertEquals(0, inbox.scrollOffset);
		// turn presses RIGHT and waits until body has changed, as the next page arrives by
		// request.
		turn(inbox, "body", Canvas.RIGHT);
		assertEquals(2, inbox.pid);
		assertEquals("您反馈的排行榜显示问题已经修复，感谢支持。", field(inbox, "body"));
		turn(inbox, "body", Canvas.LEFT);
		assertEquals(1, inbox.pid);
	}

	@Test
	public void aSentMessageIsInTheSentBox() throws Exception {
		login("xiaoming", "123456");
		menu(1);
		page(FeedbackScreen.class);
		// Option 2 opens the sent box, mode 1, which is empty before anything is sent.
		option(2);
		assertEquals(0, box(1).pidSum);
		option(0);
		await(() -> display.getCurrent() instanceof FeedbackForm);
		type((FeedbackForm) display.getCurrent(), "排行榜什么时候更新？");
		command(display.getCurrent(), "sendCommand");
		// The sending message is shown on a LoadingScreen before the feedback screen comes back.
		assertEquals("您的留言正在发送中。", field(page(LoadingScreen.class), "message"));
		page(FeedbackScreen.class);
		// Going back to the inbox and then to the sent box again reloads the sent box, now with
		// the new message.
		option(1);
		box(0);
		option(2);
		FeedbackScreen sent = box(1);
		assertEquals(1, sent.pidSum);
		assertEquals("排行榜什么时候更新？", field(sent, "body"));
		assertEquals("小明", field(sent, "sender"));
	}

	/** Waits for the box of that mode; the canvas holds no page while its request runs. */
	private static FeedbackScreen box(int mode) throws InterruptedException {
		await(() -> {
			Screen page = page();
			// The mode field is read by reflection, since the same class shows both boxes.
			return page instanceof FeedbackScreen && (Integer) field(page, "mode") == mode;
		});
		return (FeedbackScreen) page();
	}
}

/*
 * Drives the profile screens against the server that MidletTest starts anew for each test, so
 * edits made in one test never reach the next. One test edits the profile, and the other changes
 * the login name, first to a taken one and then to a free one.
 */
package app.social;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class ProfileTest extends MidletTest {

	/**
	 * Goes back with the right soft key unless the main menu already shows, then opens item 4, the
	 * middle of the grid's second row. The profile arrives after the screen appears, so the method
	 * waits for it.
	 */
	static UserInfo profile() throws InterruptedException {
		if (!(page() instanceof MainMenuScreen)) {
			key(RIGHT_SOFT);
		}
		menu(4);
		ProfileScreen screen = page(ProfileScreen.class);
		await(() -> field(screen, "profile") != null);
		return (UserInfo) field(screen, "profile");
	}

	@Test
	public void anEditIsShownAfterTheRoundTrip() throws Exception {
		login("xiaoming", "123456");
		UserInfo before = profile();
		// The server seeds player 1 as 小明, age 20, gender 1.
		assertEquals("小明", before.displayName);
		assertEquals("20", before.age);
		assertEquals(1, before.gender);
		select();
		await(() -> display.getCurrent() instanceof EditProfileForm);
		Form form = (Form) display.getCurrent();
		// type() fills only text fields, in form order (nickname, intro, age), and passes over the
		// choice group at index 2, which the next line sets to gender 0.
		type(form, "明明", "今天也在玩", "21");
		((ChoiceGroup) form.get(2)).setSelectedIndex(0, true);
		command(form, "editCommand");
		page(LoadingScreen.class);
		ProfileScreen shown = page(ProfileScreen.class);
		UserInfo edited = (UserInfo) field(shown, "profile");
		assertEquals("明明", edited.displayName);
		assertEquals("今天也在玩", edited.intro);
		assertEquals(0, edited.gender);
		assertEquals("21", edited.age);
		// Reopening the profile fetches it again, so this checks that the server kept the edit and
		// did not only echo it.
		assertEquals("明明", profile().displayName);

		// an empty age keeps the one there
		select();
		await(() -> display.getCurrent() instanceof EditProfileForm);
		// The server can't parse an empty age as a number and keeps the stored 21.
		type((Form) display.getCurrent(), "明明", "今天也在玩", "");
		command(display.getCurrent(), "editCommand");
		page(LoadingScreen.class);
		assertEquals("21", ((UserInfo) field(page(ProfileScreen.class), "profile")).age);
	}

	@Test
	public void theLoginNameChangesUnlessItIsTaken() throws Exception {
		login("xiaoming", "123456");
		profile();
		game(Canvas.DOWN);
		select();
		await(() -> display.getCurrent() instanceof EditLoginForm);
		type((Form) display.getCurrent(), "xiaohong", "123456", "654321", "654321");
		command(display.getCurrent(), "editCommand");
		// Player 2 already has this login name, so the client shows this status and player 1's
		// name stays the same.
		assertEquals("修改失败。此登录名已经被使用。", field(page(ProfileScreen.class), "status"));
		assertEquals("xiaoming", ((UserInfo) field(page(), "profile")).loginName);

		game(Canvas.DOWN);
		select();
		await(() -> display.getCurrent() instanceof EditLoginForm);
		type((Form) display.getCurrent(), "mingge", "123456", "654321", "654321");
		command(display.getCurrent(), "editCommand");
		page(LoadingScreen.class);
		assertEquals("登录帐户修改成功，请牢记。", field(page(ProfileScreen.class), "status"));
		showForm(new LoginForm(canvas, display));
		// Logging in with the new name and password must reach the same account, id 1.
		login("mingge", "654321");
		assertEquals("1", GcConfig.userId);
	}
}

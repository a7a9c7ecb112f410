/*
 * Drives login, registration and connection settings through the running MIDlet. The tests check a
 * refusal and a successful login with the stored counts, the alert for blank fields, that a newly
 * registered account can log in, that the channel decides whether a request reaches the server's
 * host, and that the main menu's right soft key leads to the game's own screens.
 */
package app.social;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class LoginTest extends MidletTest {

	@Test
	public void loginStoresThePlayerAndARefusalLeadsBackToTheForm() throws Exception {
		Form form = (Form) display.getCurrent();
		// A wrong password makes the server refuse, and the reason becomes the first wrapped line.
		type(form, "xiaoming", "wrong");
		command(form, "loginCommand");
		NetListener refused = page(NetListener.class);
		assertEquals("密码错误，请重新输入。", ((String[]) field(refused, "lines"))[0]);
		select();
		// Select after a refusal shows a new LoginForm, not the one first shown.
		await(() -> display.getCurrent() instanceof LoginForm && display.getCurrent() != form);

		login("xiaoming", "123456");
		assertEquals("1", GcConfig.userId);
		assertEquals(3, GcConfig.newMessages);
		assertEquals(2, GcConfig.friendRequests);
	}

	@Test
	public void emptyFieldsAlertWithoutSending() throws Exception {
		Form form = (Form) display.getCurrent();
		// A password of spaces counts as empty, so an Alert appears and loading stays false,
		// showing no request was started.
		type(form, "xiaoming", "  ");
		command(form, "loginCommand");
		await(() -> display.getCurrent() instanceof Alert);
		assertEquals("请输入用户名和密码。", ((Alert) display.getCurrent()).getString());
		assertEquals(false, canvas.loading);
	}

	@Test
	public void registrationShowsTheNewAccountThatThenLogsIn() throws Exception {
		// userId is reset so that the assert below shows registration set it.
		GcConfig.userId = "";
		command(display.getCurrent(), "registerCommand");
		page(LoadingScreen.class);
		NetListener account = page(NetListener.class);
		String[] lines = (String[]) field(account, "lines");
		// The account is read back from the shown lines by cutting off their labels.
		String name = lines[1].substring("登录用户名：".length());
		String pwd = lines[2].substring("登录密码：".length());
		assertEquals("9", GcConfig.userId);
		showForm(new LoginForm(canvas, display));
		login(name, pwd);
		assertEquals("9", GcConfig.userId);
	}

	@Test
	public void theChannelDecidesWhereTheRequestGoes() throws Exception {
		login("xiaoming", "123456");
		// With an unreachable base URL, channel 1 still works, since the request goes to the
		// gateway with the host only in X-Online-Host.
		GcConfig.baseUrl = "http://localhost:1/";
		option(1);
		assertEquals(1, GcConfig.channel);
		menu(0);
		assertEquals(3, ((java.util.Vector) field(page(RankScreen.class), "players")).size());

		key(RIGHT_SOFT);
		option(0);
		assertEquals(0, GcConfig.channel);
		// On channel 0 the request goes to localhost:1 directly, fails, and NetErrorScreen is
		// shown.
		menu(0);
		page(NetErrorScreen.class);
		// Select on the error page opens GameScreen, where option 1 sets the channel back and
		// select shows BaseScreen.current.
		select();
		page(GameScreen.class);
		option(1);
		assertEquals(1, GcConfig.channel);
		select();
		await(() -> display.getCurrent() == BaseScreen.current);
	}

	@Test
	public void theMainMenusRightSoftKeyShowsTheGameScreens() throws Exception {
		// Full screen before it is first shown, so its first frame has no band above it.
		assertEquals(canvas.getHeight(), ((Canvas) field(BaseScreen.current, "returnScreen")).getHeight());
		login("xiaoming", "123456");
		// The first right soft key shows ResultScreen, the second ScoreScreen.
		key(RIGHT_SOFT);
		await(() -> display.getCurrent() instanceof ResultScreen);
		key(RIGHT_SOFT);
		await(() -> display.getCurrent() instanceof ScoreScreen);
	}
}

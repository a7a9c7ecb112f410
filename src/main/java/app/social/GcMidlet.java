package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: reads the server and the 移动梦网 gateway from the JAD and shows the login form. The
 * game's own screen, that the main menu's right soft key returns to, is the ResultScreen.
 */
public final class GcMidlet extends MIDlet {

	protected void startApp() {
		GcConfig.baseUrl = getAppProperty("Server-URL");
		GcConfig.gateway = getAppProperty("Wap-Gateway");
		BaseScreen.midlet = this;
		Display display = Display.getDisplay(this);
		GameCanvas canvas = new GameCanvas(display);
		String nickname = getAppProperty("Nickname");
		ScoreScreen score = new ScoreScreen(nickname);
		ResultScreen result = new ResultScreen(this, display, score, nickname);
		// Full screen before their first frame, as GameCanvas sets it in its constructor.
		score.setFullScreenMode(true);
		result.setFullScreenMode(true);
		BaseScreen.current = result;
		display.setCurrent(new LoginForm(canvas, display));
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}

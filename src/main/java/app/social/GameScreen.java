package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Connection setting and the way back to the game; select hands the display back to the game.
 */
public final class GameScreen extends BaseScreen implements Screen {

	public GameScreen(GameCanvas navigator, Display display) {
		super(navigator, display);
		options = new String[] { "使用移动GPRS连接", "使用移动梦网连接" };
	}

	public final void beforePaint(Graphics g) {
		super.beforePaint(g);
		UiUtil.drawTitleBar(g, 0, "连接设置", options[GcConfig.channel]);
		pageCount = 0;
	}

	/**
	 * The options are MainMenuScreen's: 0 and 1 pick the network channel.
	 */
	public final Screen getOptionTarget() {
		GcConfig.channel = selected;
		return this;
	}

	public final Screen getNextScreen() {
		display.setCurrent(BaseScreen.current);
		return null;
	}
}

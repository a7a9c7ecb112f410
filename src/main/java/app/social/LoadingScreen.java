/*
 * Draws a single message centred a third of the way down the screen, between two divider lines,
 * with nothing to select. Select and the option menu both keep it in place.
 */
package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The page that ScreenSwitchThread shows for a while: one message, centred.
 */
public final class LoadingScreen extends BaseScreen implements Screen {

	private String message;

	public LoadingScreen(GameCanvas navigator, Display display, String message) {
		super(navigator, display);
		this.message = message;
	}

	public final void beforePaint(Graphics g) {
		// On a screen 320 pixels high the message sits at 106, with dividers one line above and
		// one line below.
		int centerLine = UiUtil.height / 3;
		UiUtil.drawDivider(g, centerLine - UiUtil.lineHeight);
		// 16777215 is 0xFFFFFF, white.
		UiUtil.drawCentered(g, centerLine, message, 16777215);
		UiUtil.drawDivider(g, centerLine + UiUtil.lineHeight);
		pageCount = 0;
	}

	public final Screen getOptionTarget() {
		return this;
	}

	public final Screen getNextScreen() {
		return this;
	}
}

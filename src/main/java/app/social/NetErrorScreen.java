/*
 * Network-error screen that draws a two-line notice between dividers at a third of the screen
 * height through the beforePaint hook, after which paintMenu adds the base bar. options is never
 * set here, so the menu cannot open and selected stays 0 unless changed elsewhere, leading on to a
 * new GameScreen.
 */
package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class NetErrorScreen extends BaseScreen implements Screen {

	public NetErrorScreen(GameCanvas navigator, Display display) {
		super(navigator, display);
	}

	public final Screen getOptionTarget() {
		return this;
	}

	/**
	 * Replaces the base snapshot of scrollOffset, so savedScroll keeps its previous value here.
	 */
	public final void beforePaint(Graphics g) {
		int centerLine = UiUtil.height / 3;
		UiUtil.drawDivider(g, centerLine - UiUtil.lineHeight);
		UiUtil.drawCentered(g, centerLine, "对不起，网络连接暂不可用，", 16777215);
		int line2 = centerLine + UiUtil.lineHeight;
		UiUtil.drawCentered(g, line2, "请稍后再试!", 16777215);
		UiUtil.drawDivider(g, line2 + UiUtil.lineHeight);
		pageCount = 0;
	}

	public final Screen getNextScreen() {
		switch (selected) {
		case 0:
			return new GameScreen(navigator, display);
		default:
			return this;
		}
	}
}

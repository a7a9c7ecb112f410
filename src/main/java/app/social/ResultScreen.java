/*
 * Full-screen canvas telling the player their score is uploading, shown under the logo with
 * centered wrapped text, the player's nickname and a right-aligned return label. It works directly
 * with the Display instead of the BaseScreen navigator, and either of two key codes switches the
 * display back to the displayable given at construction.
 */
package app.social;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class ResultScreen extends Canvas {

	private Display display;
	private Displayable returnScreen;
	private String nickname;

	public ResultScreen(MIDlet midlet, Display display, Displayable returnScreen, String nickname) {
		this.display = display;
		this.returnScreen = returnScreen;
		this.nickname = nickname;
	}

	protected final void paint(Graphics g) {
		setFullScreenMode(true);
		g.setFont(UiUtil.font);
		g.setColor(539516);
		g.fillRect(0, 0, getWidth(), getHeight());
		UiUtil.drawLogo(g);
		String uploadingMessage = "游戏成绩上传中，请继续游戏！";
		String[] uploadLines = UiUtil.wrapText(uploadingMessage, getWidth());
		String[] extraLines = UiUtil.wrapText("更多玩家内容点击菜单", getWidth());
		// Centers only the upload block, measured in rowHeight per line, e.g. height 320 with 2
		// lines of 36 gives (320 - 72) / 2 = 124; the extra lines and the nickname follow below
		// it.
		int lineTop = (getHeight() - (uploadLines.length * UiUtil.rowHeight)) / 2;
		UiUtil.drawDivider(g, lineTop - UiUtil.lineHeight);
		int currentY = lineTop;
		for (int i = 0; i < uploadLines.length; i++) {
			g.setColor(16777215);
			// Centered using the font set on g at the top of paint.
			int x = (getWidth() - UiUtil.textWidth(g, uploadLines[i])) / 2;
			g.drawString(uploadLines[i], x, currentY, 0);
			currentY += UiUtil.lineHeight;
		}
		for (int i = 0; i < extraLines.length; i++) {
			g.setColor(16777215);
			int x = (getWidth() - UiUtil.textWidth(g, extraLines[i])) / 2;
			g.drawString(extraLines[i], x, currentY, 0);
			currentY += UiUtil.lineHeight;
		}
		String nicknameLine = new StringBuffer("【").append(nickname).append("】").toString();
		g.setColor(16776960);
		g.drawString(nicknameLine, (getWidth() - UiUtil.textWidth(g, nicknameLine)) / 2, currentY, 0);
		UiUtil.drawDivider(g, currentY + UiUtil.rowHeight);
		g.setColor(16777215);
		// Anchor 0 places the text by its top-left corner, so the label sits one line above the
		// bottom edge, right-aligned.
		g.drawString("返回游戏", getWidth() - UiUtil.textWidth(g, "返回游戏"), getHeight() - UiUtil.lineHeight, 0);
	}

	public final void keyPressed(int keyCode) {
		// Only these two key codes return; any other key is ignored.
		if (keyCode == -7 || keyCode == -22) {
			display.setCurrent(returnScreen);
		}
	}
}

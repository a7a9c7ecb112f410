/*
 * Full-screen canvas announcing a refreshed score or a new achievement, then an upload note, a
 * menu hint and the player's nickname, all centered under the logo. resultState picks the heading:
 * 0 for the score message, newRecordCode for the achievement; any other value leaves the heading
 * empty. It has no key handling of its own.
 */
package app.social;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class ScoreScreen extends Canvas {

	/**
	 * Read on every paint, so callers set it before the screen is shown or repainted.
	 */
	public int resultState = 0;
	public static int version = 0;
	private static int newRecordCode = 1;
	private String nickname = "";

	public ScoreScreen(String nickname) {
		this.nickname = nickname;
	}

	protected final void paint(Graphics g) {
		String message = "";
		setFullScreenMode(true);
		g.setFont(UiUtil.font);
		g.setColor(539516);
		g.fillRect(0, 0, getWidth(), getHeight());
		UiUtil.drawLogo(g);
		if (resultState == 0) {
			message = "您刷新了\"游戏成绩\"！";
		} else if (resultState == newRecordCode) {
			message = "您达成了\"新游戏成就\"！";
		}
		// An empty heading still becomes one empty line, because its width is 0 and wrapText
		// returns it unchanged.
		String[] mainLines = UiUtil.wrapText(message, getWidth());
		String[] uploadLines = UiUtil.wrapText("数据将上传至玩家社区", getWidth());
		String[] menuLines = UiUtil.wrapText("更多玩家内容点击菜单", getWidth());
		// Centers all three blocks at rowHeight per line, e.g. one line each with rowHeight 36 and
		// height 320 gives (320 - 108) / 2 = 106.
		int lineTop = (getHeight() - (UiUtil.rowHeight * (mainLines.length + uploadLines.length + menuLines.length))) / 2;
		UiUtil.drawDivider(g, lineTop - UiUtil.lineHeight);
		int currentY = lineTop;
		for (int i = 0; i < mainLines.length; i++) {
			g.setColor(16777215);
			int x = (getWidth() - UiUtil.textWidth(g, mainLines[i])) / 2;
			g.drawString(mainLines[i], x, currentY, 0);
			currentY += UiUtil.lineHeight;
		}
		// Leaves a blank line between blocks.
		currentY += UiUtil.lineHeight;
		for (int i = 0; i < uploadLines.length; i++) {
			g.setColor(16777215);
			int x = (getWidth() - UiUtil.textWidth(g, uploadLines[i])) / 2;
			g.drawString(uploadLines[i], x, currentY, 0);
			currentY += UiUtil.lineHeight;
		}
		currentY += UiUtil.lineHeight;
		for (int i = 0; i < menuLines.length; i++) {
			g.setColor(16777215);
			int x = (getWidth() - UiUtil.textWidth(g, menuLines[i])) / 2;
			g.drawString(menuLines[i], x, currentY, 0);
			currentY += UiUtil.lineHeight;
		}
		String nicknameLine = new StringBuffer("【").append(nickname).append("】").toString();
		g.setColor(16776960);
		g.drawString(nicknameLine, (getWidth() - UiUtil.textWidth(g, nicknameLine)) / 2, currentY, 0);
		UiUtil.drawDivider(g, currentY + UiUtil.lineHeight);
	}
}

package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The page that the login or registration answer lands on: the account, or the server's reason
 * for a refusal.
 */
public final class NetListener extends BaseScreen implements Screen {

	private boolean loggedIn = false;
	private String[] lines = new String[0];

	public NetListener(GameCanvas navigator, Display display) {
		super(navigator, display);
	}

	/**
	 * A success row is id||login name||password||new messages||friend requests.
	 */
	public final void setPageInfo(GcResponse response) {
		super.setPageInfo(response);
		String[] fields = UiUtil.split(response.datas.length > 0 ? response.datas[0] : "", "||");
		if (response.heads[0].equals("0") && fields.length == 5) {
			GcConfig.userId = fields[0];
			GcConfig.newMessages = GcResponse.toInt(fields[3]);
			GcConfig.friendRequests = GcResponse.toInt(fields[4]);
			loggedIn = true;
			lines = new String[] { "登录成功，请牢记您的帐户：", "登录用户名：" + fields[1], "登录密码：" + fields[2] };
		} else {
			lines = UiUtil.wrapText(response.heads.length > 1 ? response.heads[1] : "登录失败。", UiUtil.width);
		}
	}

	public final void beforePaint(Graphics g) {
		super.beforePaint(g);
		int y = UiUtil.drawTitleBar(g, 0, "用户登录", "");
		for (int i = 0; i < lines.length; i++) {
			UiUtil.drawLeft(g, y, lines[i], 16777215);
			y += UiUtil.lineHeight;
		}
		UiUtil.drawCentered(g, y + UiUtil.lineHeight, loggedIn ? "按确定键进入主菜单" : "按确定键返回登录", 16776960);
		pageCount = 0;
	}

	public final Screen getOptionTarget() {
		return this;
	}

	/**
	 * On to the main menu, or back to a new login form after a refusal.
	 */
	public final Screen getNextScreen() {
		if (loggedIn) {
			return new MainMenuScreen(navigator, display);
		}
		display.setCurrent(new LoginForm(navigator, display));
		return null;
	}
}

/*
 * Shared base for the social screens that keeps local paging, scroll and pop-up options-menu
 * state, and paints the bottom bar with its left and right labels, page arrows and, when open, the
 * options menu. Key moves go through moveUp and moveDown, which either step the menu selection
 * with wraparound or step pageIndex. nextScreen then asks getOptionTarget while the menu is open
 * and getNextScreen otherwise. Server paging uses pid and pidSum, set from a response by
 * setPageInfo and stepped by nextRequest and prevRequest. Network screens start through
 * GcController with a URL built from GcConfig.baseUrl.
 */
package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public abstract class BaseScreen implements Screen {

	public GameCanvas navigator = null;
	public Display display = null;
	public static Displayable current;
	public static MIDlet midlet;
	/**
	 * Direction of the last key move, true for up; adjustScroll reads it to choose between
	 * scrolling up and scrolling down.
	 */
	private boolean upPressed = false;

	public int pageCount = 0;
	/**
	 * Local page inside the loaded content, kept within 0..pageCount-1 by prevPage and nextPage;
	 * pid and pidSum below are the server's 1-based page numbers.
	 */
	public int pageIndex = 0;
	/**
	 * Set from options.length only while paintMenu draws the open menu, so moveUp and moveDown
	 * wrap against the count from the last paint; before such a paint it is 0.
	 */
	private int optionCount = 0;
	public int selected = 0;
	/**
	 * Pixel scroll of the content; adjustScroll moves it in rowHeight steps and only raises it
	 * while it is below zero, so it stays at zero or below.
	 */
	public int scrollOffset = 0;
	/**
	 * Snapshot of scrollOffset taken by the base beforePaint; paintMenu places everything with
	 * this copy, so subclasses that override beforePaint without calling super leave it at its
	 * previous value.
	 */
	private int savedScroll = 0;
	public String label = "";
	public boolean open = false;
	public String[] options;
	public int pid = 1;
	/**
	 * pidSum above 1 makes paintMenu draw page arrows; 0 means no server paging info has been
	 * received.
	 */
	public int pidSum = 0;
	public int chosenIndex = 0;
	public int viewHeight = UiUtil.height - UiUtil.lineHeight;
	public int contentHeight = 0;
	/**
	 * Static, so one foot image is loaded on the first paint and shared by all screens.
	 */
	private static Image viewFootImage = null;

	public BaseScreen(GameCanvas navigator, Display display) {
		this.navigator = navigator;
		this.display = display;
		this.viewHeight = UiUtil.height - UiUtil.lineHeight;
	}

	public final boolean isOpen() {
		return open;
	}

	/**
	 * Both opening and closing are ignored while options is null, so a screen without a menu never
	 * enters the open state through this method.
	 */
	public final void setOpen(boolean open) {
		if (options != null) {
			this.open = open;
		}
	}

	/**
	 * Hook called first by paintMenu; subclasses override it to draw their own content before the
	 * bar is drawn.
	 */
	public void beforePaint(Graphics g) {
		savedScroll = scrollOffset;
	}

	/**
	 * Stepping back from the first page clamps to 0 and also resets scrollOffset, so pressing up
	 * there returns to the top of the content.
	 */
	public void prevPage() {
		pageIndex--;
		if (pageIndex < 0) {
			pageIndex = 0;
			scrollOffset = 0;
		}
	}

	/**
	 * Clamps to the last page; with pageCount 0 the clamp leaves pageIndex at -1.
	 */
	public void nextPage() {
		pageIndex++;
		if (pageIndex >= pageCount) {
			pageIndex = pageCount - 1;
		}
	}

	public final void moveUp() {
		// Direction is recorded before branching, so it is updated even while the menu is open.
		upPressed = true;
		if (open) {
			selected--;
			if (selected < 0) {
				// Wraps from the first option to the last, e.g. with 3 options selected goes 0 to
				// 2.
				selected = optionCount - 1;
			}
			return;
		}
		prevPage();
	}

	public final void moveDown() {
		upPressed = false;
		if (open) {
			// Wraps from the last option back to the first, e.g. with 3 options selected goes 2 to
			// 0.
			selected++;
			if (selected >= optionCount) {
				selected = 0;
			}
			return;
		}
		nextPage();
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	/**
	 * Both requests prepend GcConfig.baseUrl, so url must be a relative path.
	 */
	public final void openDialog(Screen returnScreen, String url, Params params, String loadingText) {
		String fullUrl = GcConfig.baseUrl + url;
		// Differs from openConfirm only in the false flag and the loading text passed on; the
		// controller owns the request and the return to returnScreen.
		GcController task = new GcController(navigator, returnScreen, display, 1, fullUrl, false, params, loadingText);
		task.enter();
	}

	public final void openConfirm(Screen returnScreen, String url, Params params) {
		String fullUrl = GcConfig.baseUrl + url;
		GcController task = new GcController(navigator, returnScreen, display, 1, fullUrl, true, params);
		task.enter();
	}

	/**
	 * Opens a player's page from a list: 个人中心 when the entry is the logged-in player itself,
	 * otherwise 玩家信息 of that player; both come back to this screen.
	 */
	public final void openPlayer(FriendEntry entry) {
		// Uses equals on entry.userId, so entries must carry a non-null userId; the own-profile
		// request sends no params.
		if (entry.userId.equals(GcConfig.userId)) {
			openConfirm(new ProfileScreen(navigator, display, this), "userinfo", null);
			return;
		}
		Params params = new Params();
		params.put("fid", entry.userId);
		openConfirm(new UserInfoScreen(navigator, display, entry, this), "userinfo", params);
	}

	public final void paintFrame(Graphics g) {
		// The bar and menu are drawn first, then a repaint of the navigator canvas is requested.
		paintMenu(g);
		navigator.repaint();
	}

	public final void paintMenu(Graphics g) {
		String rightLabel;
		String leftLabel;
		beforePaint(g);
		g.setColor(0);
		// Starts at the bottom edge, shifted by the scroll snapshot; the foot image is anchored at
		// its bottom, so itemY then moves up by its height to put the divider on top of it.
		int itemY = UiUtil.height - savedScroll;
		if (viewFootImage == null) {
			viewFootImage = UiUtil.loadImage("viewfoot.png");
		}
		if (viewFootImage != null) {
			// One extra tile covers a partial last tile, e.g. width 240 with a 50 px image gives 5
			// tiles spanning 250 px.
			int repeatCount = (UiUtil.width / viewFootImage.getWidth()) + 1;
			for (int i = 0; i < repeatCount; i++) {
				g.drawImage(viewFootImage, i * viewFootImage.getWidth(), itemY, Graphics.BOTTOM | Graphics.LEFT);
			}
			itemY -= viewFootImage.getHeight();
		}
		UiUtil.drawDivider(g, itemY);
		// The page arrows sit one line above the bottom labels.
		int arrowY = (UiUtil.height - savedScroll) - UiUtil.lineHeight;
		if (options != null) {
			if (open) {
				leftLabel = "选择";
			} else if (this instanceof GameScreen) {
				leftLabel = "连接设置";
			} else {
				leftLabel = "选项";
			}
			g.setColor(16777215);
			g.drawString(leftLabel, 0, UiUtil.height - savedScroll, Graphics.BOTTOM | Graphics.LEFT);
		}
		// First page shows only the forward arrow, the last page only the back arrow, and any
		// middle page both, e.g. pid 2 of 3 draws both.
		if (pidSum > 1) {
			if (pid == 1) {
				UiUtil.drawCentered(g, arrowY, "··· >>", 16777215);
			} else if (pid == pidSum) {
				UiUtil.drawCentered(g, arrowY, "<< ··· ", 16777215);
			} else {
				UiUtil.drawCentered(g, arrowY, "<< ··· >>", 16777215);
			}
		}
		if (options != null) {
			if (open) {
				rightLabel = "取消";
			} else if (this instanceof GameScreen) {
				rightLabel = "返回游戏";
			} else {
				rightLabel = "主菜单";
			}
		} else {
			rightLabel = "主菜单";
		}
		g.setColor(16777215);
		g.drawString(rightLabel, UiUtil.width, UiUtil.height - savedScroll, Graphics.BOTTOM | Graphics.RIGHT);
		if (open) {
			g.setColor(16776960);
			if (options != null) {
				// optionCount is refreshed here, keeping the wraparound in moveUp and moveDown in
				// step with the options being drawn.
				optionCount = options.length;
				int menuWidth = 0;
				int menuHeight = optionCount * UiUtil.lineHeight;
				// Stacks the menu just above the bottom line, e.g. 3 options, lineHeight 18,
				// height 320 and no scroll give menuTop 320 - 54 - 18 = 248.
				int menuTop = ((UiUtil.height - menuHeight) - savedScroll) - UiUtil.lineHeight;
				g.setColor(52479);
				for (int i = 0; i < optionCount; i++) {
					// The widest option sets one width for all rows; the "0. " prefix stands in
					// for the one-digit number drawn later, and four spaces add padding.
					menuWidth = Math.max(menuWidth, UiUtil.textWidth(g, new StringBuffer("0. ").append(options[i]).append("    ").toString()));
				}
				g.fillRoundRect(0, menuTop, menuWidth, menuHeight, UiUtil.radius, UiUtil.radius);
				for (int i = 0; i < optionCount; i++) {
					// Options are numbered from 1, and drawItem highlights the row whose index
					// equals selected.
					UiUtil.drawItem(g, 0, menuTop + (UiUtil.lineHeight * i), menuWidth, 26315, 16777215, 16777215, new StringBuffer(String.valueOf(i + 1)).append(". ").append(options[i]).toString(), selected, i, false);
				}
			}
		}
	}

	public final Screen nextScreen() {
		if (open) {
			return exitOptions();
		}
		return getNextScreen();
	}

	public final Screen exitOptions() {
		// The menu is closed before the target is requested, so the returned screen never starts
		// with it open.
		open = false;
		return getOptionTarget();
	}

	public abstract Screen getOptionTarget();

	public abstract Screen getNextScreen();

	public void onUpdate() {
	}

	public void setPageInfo(GcResponse response) {
		scrollOffset = 0;
		pageIndex = 0;
		// Server paging is read only when heads has exactly three entries, heads[1] the current
		// page and heads[2] the total; otherwise the previous pid and pidSum stay.
		if (response.heads.length == 3) {
			pid = GcResponse.toInt(response.heads[1]);
			pidSum = GcResponse.toInt(response.heads[2]);
		}
	}

	public final Params nextRequest() {
		Params params = new Params();
		// pid is advanced before the params are built, so the request carries the new page, e.g.
		// pid 2 of 5 sends pid=3 and psum=5.
		pid++;
		params.put("pid", String.valueOf(pid));
		params.put("psum", String.valueOf(pidSum));
		return params;
	}

	public final Params prevRequest() {
		Params params = new Params();
		// Mirrors nextRequest, e.g. pid 3 of 5 sends pid=2 and psum=5.
		pid--;
		params.put("pid", String.valueOf(pid));
		params.put("psum", String.valueOf(pidSum));
		return params;
	}

	// Scrolls by one row when the focused entry on the given page leaves the view.
	public final void adjustScroll(int contentHeight, int targetPage) {
		// The contentHeight parameter, not the field, is measured here; nothing happens unless the
		// focused page is the current one.
		if (pageIndex != targetPage) {
			return;
		}
		if (upPressed) {
			if (scrollOffset < 0) {
				int visibleContent = viewHeight - scrollOffset;
				// Scrolls up only when the gap below the measured height is at least two rows,
				// e.g. viewHeight 300, scrollOffset -72, rowHeight 36 and a height of 300 give 372
				// - 300 = 72, so the offset becomes -36.
				if (visibleContent - contentHeight >= (UiUtil.rowHeight << 1)) {
					scrollOffset += UiUtil.rowHeight;
				}
			}
		} else if (canScrollDown() && (viewHeight - scrollOffset) - contentHeight < UiUtil.rowHeight) {
			scrollOffset -= UiUtil.rowHeight;
		}
	}

	public final boolean canScroll() {
		if (contentHeight >= viewHeight) {
			return true;
		}
		return false;
	}

	public final boolean canScrollDown() {
		// Uses the contentHeight field: true while content extends past the bottom of the scrolled
		// view.
		if (contentHeight > viewHeight - scrollOffset && pageIndex < pageCount) {
			return true;
		}
		return false;
	}

	public final void switchScreenDelayed(Screen screen, String loadingText) {
		// Runs on a new thread so the caller returns at once while the loading screen is shown.
		new ScreenSwitchThread(this, loadingText, screen).start();
	}

}

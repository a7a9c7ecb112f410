/*
 * Main menu shown as a grid of icons, three to a row, each with a label below it, plus an options
 * list for choosing the connection channel. The constructor cuts the icons out of one sprite sheet
 * into static images. beforePaint lays out the grid, outlines the selected item, and records the
 * content height, the item count and whether the selection is near the bottom of the view. The
 * navigation methods move pageIndex by one item or one row and read those recorded values to
 * decide when to shift scrollOffset by a row, so they depend on beforePaint having run.
 */
package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainMenuScreen extends BaseScreen implements Screen {
    /**
     * A label's index is the pageIndex that getNextScreen maps to its screen, and also the
     * position of its icon in the sprite sheet.
     */
    private static final String[] menuLabels = {"游戏排行", "建议求助", "好友列表", "邀请好友", "个人资料", "帮助说明"};
    private static Image[] menuIcons;
    private static int iconSize;
    private int columnWidth = 0;
    private int lineHeight = 0;
    private int rowHeight = 0;
    private boolean atBottom = false;

    public MainMenuScreen(GameCanvas gc, Display d) {
        super(gc, d);
        this.options = new String[]{"使用移动GPRS连接", "使用移动梦网连接"};
        Image img = null;
        try {
            MainMenuScreen.menuIcons = new Image[menuLabels.length];
            img = Image.createImage("/bw30/menu.png");
            MainMenuScreen.iconSize = img.getHeight();
            // the sprite sheet holds square icons side by side; cut one out per label
            int offset = 0;
            for (int i = 0; i < MainMenuScreen.menuIcons.length; i++) {
                MainMenuScreen.menuIcons[i] = Image.createImage(MainMenuScreen.iconSize, MainMenuScreen.iconSize);
                Graphics g = MainMenuScreen.menuIcons[i].getGraphics();
                // Moving the origin left by one icon width per pass puts the next slice at 0,0;
                // with 30-pixel icons, icon 2 sees the sheet shifted by -60.
                g.translate(offset, 0);
                g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
                offset -= MainMenuScreen.iconSize;
            }
        } catch (Exception e) {
        }
    }

    public final void beforePaint(Graphics g) {
        super.beforePaint(g);
        g.translate(0, this.scrollOffset);
        int y = UiUtil.lineHeight;
        int index = 0;
        // Three equal columns; a 240-pixel width gives 80-pixel columns.
        this.columnWidth = (UiUtil.width / 3);
        this.lineHeight = UiUtil.font.getHeight();
        this.rowHeight = (MainMenuScreen.iconSize + this.lineHeight);
        this.atBottom = false;

        for (int i = 0; i < MainMenuScreen.menuIcons.length; i++) {
            int width = UiUtil.textWidth(g, menuLabels[i]);
            // Centres the icon in its column; column 1, with 80-pixel columns and 30-pixel icons,
            // starts at 80 + 25 = 105.
            int x = this.columnWidth * (i % 3) + (this.columnWidth - MainMenuScreen.iconSize) / 2;
            g.drawImage(MainMenuScreen.menuIcons[i], x, y, Graphics.TOP | Graphics.LEFT);
            g.setColor(0xFFFFFF);
            // The returned index is one past this item, so index - 1 identifies the item, and the
            // final value becomes pageCount.
            index = UiUtil.drawMenuItem(g, this.columnWidth * (i % 3) + (this.columnWidth - width) / 2, y + MainMenuScreen.iconSize, 0xFFFFFF, 0x083B7C, 0xFFFFFF, 0xFFFF00, menuLabels[i], this.pageIndex, index, false);
            if (index - 1 == this.pageIndex) {
                g.setColor(0x00CCFF);
                g.drawRoundRect(this.columnWidth * (i % 3) + (this.columnWidth - width - 4) / 2, y - 5, width + 4, this.rowHeight + 5, UiUtil.radius, UiUtil.radius);
            }
            if ((i + 1) % 3 == 0) {
                y += this.rowHeight + UiUtil.lineHeight;
            }
            // Because index already counts the item just drawn, this test runs on the item before
            // the selection, with y possibly already moved to the next row. atBottom is set when
            // that y lies within two row heights of the view's lower edge.
            if ((this.pageIndex == index) && (y >= this.viewHeight - this.scrollOffset - ((this.rowHeight + UiUtil.lineHeight) << 1))) {
                this.atBottom = true;
            }
        }
        // contentHeight ends at the y below the last completed row, and pageCount becomes the
        // number of items drawn.
        this.contentHeight = y;
        this.pageCount = index;
    }

    public final Screen getOptionTarget() {
        // Options 0 and 1 set the connection channel and keep this menu as the page. Option 2
        // returns the display to BaseScreen.current and yields null.
        switch (this.selected) {
            case 0:
                GcConfig.channel = 0;
                return this;
            case 1:
                GcConfig.channel = 1;
                return this;
            case 2:
                this.display.setCurrent(BaseScreen.current);
                return null;
        }
        return this;
    }

    public final Screen getNextScreen() {
        // Items 3 and 5 return their screen directly. The others pass the screen and a request key
        // to openConfirm and return null, leaving the screen change to openConfirm.
        switch (this.pageIndex) {
            case 0:
                openConfirm(new RankScreen(this.navigator, this.display), "mainrank", null);
                return null;
            case 1:
                openConfirm(new FeedbackScreen(this.navigator, this.display), "cpmsg", null);
                return null;
            case 2:
                openConfirm(new FriendList(this.navigator, this.display), "userfriend", null);
                return null;
            case 3:
                return new InviteScreen(this.navigator, this.display);
            case 4:
                openConfirm(new ProfileScreen(this.navigator, this.display), "userinfo", null);
                return null;
            case 5:
                return new HelpScreen(this.navigator, this.display);
        }
        return this;
    }

    /**
     * Steps the selection one item forward, stopping at the last item, and does nothing while the
     * options list is open. The view scrolls up one row only when it can scroll down, the last
     * layout set atBottom, and the new item starts a row; stepping from item 2 to item 3 is such a
     * case.
     */
    public final void onExit() {
        if (this.open) {
            return;
        }
        this.pageIndex += 1;
        if (this.pageIndex >= this.pageCount) {
            this.pageIndex = (this.pageCount - 1);
        }
        if ((canScroll()) && (canScrollDown()) && (this.atBottom)) {
            if (this.pageIndex % 3 == 0) {
                this.scrollOffset -= this.rowHeight + UiUtil.lineHeight;
                this.navigator.repaint();
            }
        }
    }

    /**
     * Steps back one item, not below 0. Landing on a row's last item, for example going from 3 to
     * 2, shifts the content down one row, clamped at 0 so the grid never drops below its top.
     */
    public final void onEnter() {
        if (this.open) {
            return;
        }
        this.pageIndex -= 1;
        if (this.pageIndex < 0) {
            this.pageIndex = 0;
        }
        if ((canScroll()) && ((this.pageIndex + 1) % 3 == 0)) {
            this.scrollOffset += this.rowHeight + UiUtil.lineHeight;
            if (this.scrollOffset > 0) {
                this.scrollOffset = 0;
            }
        }
    }

    /**
     * Jumps one row down and undoes the jump if it passes the last item; with six items, 4 + 3 = 7
     * reverts to 4.
     */
    public final void nextPage() {
        this.pageIndex += 3;
        if (this.pageIndex >= this.pageCount) {
            this.pageIndex -= 3;
        }
        if ((canScroll()) && (canScrollDown())) {
            if (this.atBottom) {
                this.scrollOffset -= this.rowHeight + UiUtil.lineHeight;
                this.navigator.repaint();
            }
        }
    }

    /**
     * Jumps one row up, undone if it would go below 0. The view scrolls back one row, clamped at
     * 0, whenever canScroll allows.
     */
    public final void prevPage() {
        this.pageIndex -= 3;
        if (this.pageIndex < 0) {
            this.pageIndex += 3;
        }
        if (canScroll()) {
            this.scrollOffset += this.rowHeight + UiUtil.lineHeight;
            if (this.scrollOffset > 0) {
                this.scrollOffset = 0;
            }
            this.navigator.repaint();
        }
    }
}

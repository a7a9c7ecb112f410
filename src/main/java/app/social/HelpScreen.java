/*
 * Scrollable help page. beforePaint draws five headed sections of wrapped text, one under another,
 * and stores the total height in contentHeight, which nextPage and prevPage use to bound the
 * scroll offset. The offset is applied as a vertical translation before drawing, so a negative
 * offset moves the text up.
 */
package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen extends BaseScreen implements Screen {
    /**
     * Holds the wrapped lines of the section being drawn. drawLines and the y step after it both
     * read this field, so each wrapText result must be stored here before drawLines runs.
     */
    private String[] lines;

    public HelpScreen(GameCanvas gc, Display d) {
        super(gc, d);
    }

    public final void beforePaint(Graphics g) {
        super.beforePaint(g);
        g.translate(0, this.scrollOffset);
        int y = UiUtil.drawTitleBar(g, 0, "帮助说明", "");

        UiUtil.drawLeft(g, y, "1. 联网设置", 0xFFFF00);
        y += UiUtil.lineHeight;
        this.lines = UiUtil.wrapText("默认联网方式是移动梦网，如果联网等待时间过长或联网失败，请更换成GPRS联网或稍后再试。访问本站只产生的少量流量费用，其它内容免费。", UiUtil.width);
        drawLines(g, y);
        // Steps past the section's lines plus one blank line; for example, three lines at a
        // lineHeight of 20 move y by 80.
        y += UiUtil.lineHeight * this.lines.length + UiUtil.lineHeight;

        UiUtil.drawLeft(g, y, "2. 操作说明", 0xFFFF00);
        y += UiUtil.lineHeight;
        this.lines = UiUtil.wrapText("左右导航键翻页，上下导航键移动光标，中心键进入或打开。左键打开选项，右键取消或返回主菜单。", UiUtil.width);
        drawLines(g, y);
        y += UiUtil.lineHeight * this.lines.length + UiUtil.lineHeight;

        UiUtil.drawLeft(g, y, "3. 如何邀请好友", 0xFFFF00);
        y += UiUtil.lineHeight;
        this.lines = UiUtil.wrapText("通过在线查找、通讯录邀请或排行榜就可添加好友。通讯录邀请目前只支持诺基亚S60系列手机，用户只需通过短信的方式邀请好友下载相应游戏即可，短信费用与当地运营商资费标准相同。", UiUtil.width);
        drawLines(g, y);
        y += UiUtil.lineHeight * this.lines.length + UiUtil.lineHeight;

        UiUtil.drawLeft(g, y, "4. 免责声明", 0xFFFF00);
        y += UiUtil.lineHeight;
        this.lines = UiUtil.wrapText("本站不提供任何游戏下载，玩家点击下载时会离开本站，跳转至其它站点。", UiUtil.width);
        drawLines(g, y);
        y += UiUtil.lineHeight * this.lines.length + UiUtil.lineHeight;

        UiUtil.drawLeft(g, y, "5.  客户服务", 0xFFFF00);
        y += UiUtil.lineHeight;
        this.lines = UiUtil.wrapText("若您有问题或建议，请通知我们！", UiUtil.width);
        drawLines(g, y);
        // No blank line is added here, so the contact line sits directly under the sentence above
        // it.
        y += UiUtil.lineHeight * this.lines.length;
        this.lines = UiUtil.wrapText("QQ: 123456789", UiUtil.width);
        drawLines(g, y);
        y += UiUtil.lineHeight * this.lines.length + UiUtil.lineHeight;
        this.contentHeight = y;
    }

    private void drawLines(Graphics g, int y) {
        for (int i = 0; i < this.lines.length; i++) {
            UiUtil.drawLeft(g, y, this.lines[i], 0xFFFFFF);
            y += UiUtil.lineHeight;
        }
    }

    public final Screen getNextScreen() {
        return this;
    }

    public final Screen getOptionTarget() {
        return this;
    }

    /**
     * Scrolls down one line while content remains below the view. For example, contentHeight 500,
     * viewHeight 300 and offset -180 give 500 > 480, so the offset drops by lineHeight.
     */
    public final void nextPage() {
        if (this.contentHeight > this.viewHeight - this.scrollOffset) {
            this.scrollOffset -= UiUtil.lineHeight;
        }
    }

    public final void prevPage() {
        // Whatever canScroll allows, the clamp below keeps the offset at or below zero, so the view
        // never scrolls above the title.
        if (canScroll()) {
            this.scrollOffset += UiUtil.lineHeight;
        }
        if (this.scrollOffset >= 0) {
            this.scrollOffset = 0;
        }
    }
}

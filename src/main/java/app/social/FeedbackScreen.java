/*
 * Shows one feedback message per page, from either the inbox (mode 0, cpmsg) or the sent box (mode
 * 1, msgtocp). setPageInfo parses the server rows into time, body and sender. beforePaint draws
 * the mode's title, the page counter and the message, or a hint when there are no pages. onEnter
 * and onExit request the previous and next page through openConfirm, while nextPage and prevPage
 * scroll the content one line at a time. The option menu opens the write form or opens a new
 * screen in the other mode.
 */
package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 厂商建议&求助区.
 */
public final class FeedbackScreen extends BaseScreen implements Screen {
    private String time = "", body = "", sender = "";
    /**
     * 0 selects the inbox and 1 the sent box. Any other value draws no title bar and requests
     * nothing when paging.
     */
    private int mode;
    
    /**
     * 构造函数：厂商建议&求助区
     */
    public FeedbackScreen( GameCanvas canvas, Display display ) {
        this( canvas, display, 0 );
    }
    
    /**
     * Private：厂商建议&求助区：模式：0：收件箱：1：已发送留言
     */
    private FeedbackScreen( GameCanvas canvas, Display display, int mode ) {
        super( canvas, display );
        label = "厂商建议求助区";
        options = new String[]{ "写留言", "收件箱", "已发送" };
        this.mode = mode;
    }

    public final void beforePaint( Graphics g ) {
        super.beforePaint(g);
        g.translate( 0, scrollOffset );
        int totalHeight = 0;
        
        /* 绘制面包屑及翻页信息 */
        if( mode == 0 ){
            totalHeight = UiUtil.drawTitleBar( g, totalHeight, label, "收件箱" );
        }
        else if( 1 == mode ){
            totalHeight = UiUtil.drawTitleBar( g, totalHeight, label, "已发送" );
        }
        
        /* 如果有翻页，显示当前页码 */
        if( pidSum > 0 ){
            // For example, pid 2 with pidSum 5 draws "2 / 5" at the right of the title row.
            UiUtil.drawRight( g, totalHeight,
                    new StringBuffer().append(pid).append(" / ").append(pidSum).toString(), 0xFFFFFF );
        }

        totalHeight += UiUtil.lineHeight;
        UiUtil.drawLeft( g, totalHeight, sender, 0xFFFFFF );
        
        totalHeight += UiUtil.lineHeight;
        String[] lines = UiUtil.wrapText( body, UiUtil.width );
        for (int i = 0; i < lines.length; i++) {
            UiUtil.drawLeft( g, totalHeight, lines[i], 0xFFFFFF );
            totalHeight += UiUtil.lineHeight;
        }
        
        UiUtil.drawRight( g, totalHeight, time, 0xFFFFFF );
        
        // A pidSum of 0 means the server reported no pages, so a hint for the current mode is
        // drawn under the empty message fields.
        if( pidSum == 0 ){
            String str = "";
            if( mode == 0 ){
                str = "对游戏有什么感受?快给我们留言吧,帮我们改进吧!";
            }
            else if( 1 == mode ){
                str = "暂无已发送留言";
            }
            lines = UiUtil.wrapText( str, UiUtil.width );
            for (int i = 0; i < lines.length; i++) {
                UiUtil.drawCentered( g, totalHeight, lines[i], 0xFFFFFF );
                totalHeight += UiUtil.lineHeight;
            }   
        }
        
        /* Save */
        contentHeight = totalHeight + UiUtil.lineHeight;
        // contentHeight keeps one spare line below the last row. pageCount stays 0, so this screen
        // has no selectable rows.
        pageCount = 0;
    }
    
    /** 用户选中某项得下一页面 */
    public final Screen getNextScreen() {
        return this;
    }
    
    /** 上一页 */
    public final void onEnter() {
        // Page numbers start at 1, so the first page has no earlier page to request.
        if( pid == 1 ){
            return;
        }
        if( mode == 0 ){
            openConfirm( this, "cpmsg", prevRequest() );
            return;
        }
        else if( 1 == mode ){
            openConfirm( this, "msgtocp", prevRequest() );
            return;
        }
    }

    /** 下一页 */
    public final void onExit() {
        // Paging forward stops when pidSum is 0 (no pages) or when pid is already the last page.
        if( pidSum != 0 ){
            if( pid == pidSum ){
                return;
            }
        }
        else{
            return;
        }
        if( mode == 0 ){
            openConfirm( this, "cpmsg", nextRequest() );
            return;
        }
        else if( 1 == mode ){
            openConfirm( this, "msgtocp", nextRequest() );
            return;
        }
    }

    /** 选项菜单 */
    public final Screen getOptionTarget() {
        switch( selected ){
            case 0:    /* 写留言 */
                // Writing opens a FeedbackForm with this screen as its parent and returns null
                // instead of a screen.
                display.setCurrent( new FeedbackForm( navigator, display, this ) );
                return null;
            case 1:    /* 收件箱 */
                // Choosing the box already shown returns this screen. Otherwise a new screen in
                // the other mode is fetched with null params.
                if( mode == 0 ){
                    return this;
                }
                openConfirm( new FeedbackScreen( navigator, display, 0 ), "cpmsg", null );
                return null;
            case 2:    /* 已发送 */
                if( 1 == mode ){
                    return this;
                }
                openConfirm( new FeedbackScreen( navigator, display, 1 ), "msgtocp", null );
                return null;
        }
        return this;
    }
    
    /** 本页数据读入 */
    public final void setPageInfo( GcResponse info ) {
        super.setPageInfo(info);
        /* 读取列表数据 */
        for (int i = 0; i < info.datas.length; i++) {
            String[] fields;
            // Only rows that split into exactly three fields are used. Each match overwrites the
            // one before it, so with several rows the last three-field row is the one shown.
            if ( (fields = UiUtil.split( info.datas[i], "||" )).length == 3  ) {  
                time = fields[0];
                body = fields[1];
                sender = fields[2];
            }
        }
    }

    /** 内容超出可视区域时向下滚动一行 */
    public final void nextPage() {
        // Scrolls down while the content still reaches past the visible height. Each step makes
        // scrollOffset more negative by one lineHeight.
        if( contentHeight > viewHeight - scrollOffset ){
            scrollOffset -= UiUtil.lineHeight;
        }
    }

    /** 向上滚动一行，不超过顶部 */
    public final void prevPage() {
        if( canScroll() ){
            scrollOffset += UiUtil.lineHeight;
        }
        // Clamps at the top. For example, an offset of -5 plus a lineHeight of 16 gives 11, which
        // is reset to 0.
        if( scrollOffset >= 0 ){
            scrollOffset = 0;
        }
    }
}

/*
 * Shows one page of the game ranking from mainrank. setPageInfo parses the rows into players and a
 * parallel ranks array, beforePaint draws them in order with scrolling, and select opens the
 * highlighted player. onEnter and onExit request the previous and next page by pid, and do nothing
 * at the first or the last page.
 */
package app.social;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 游戏排行
 */
public final class RankScreen extends BaseScreen implements Screen {
    /**
     * Filled by setPageInfo; ranks holds the rank of each entry of the page.
     */
    private Vector players;
    /**
     * ranks[i] is the rank of players element i.
     */
    private int[] ranks;

    public RankScreen( GameCanvas canvas, Display display ) {
        super(canvas, display);
        label = "游戏排行";
    }

    public final void beforePaint( Graphics g ) {
        super.beforePaint(g);
        g.translate( 0, scrollOffset );
        // The list is drawn below the title bar; before the first answer players is null and only
        // the title appears.
        int totalHeight = 0, itemCount = 0;

        /* 绘制面包屑 */
        totalHeight = UiUtil.drawTitleBar( g, totalHeight, label, "" );

        /* 绘制排行榜 */
        if( players != null ){
            for (int i = 0; i < players.size(); i++) {
                adjustScroll( totalHeight, itemCount );
                // The number of items drawn so far becomes pageCount once every row is drawn.
                itemCount = UiUtil.drawRankItem( g, totalHeight, ranks[i],
                        (FriendEntry)players.elementAt( i ), pageIndex, itemCount );
                totalHeight += UiUtil.rowHeight;
            }
        }

        /* Save */
        contentHeight = totalHeight;
        pageCount = itemCount;
    }

    /** 本页数据读入：名次||id||昵称||游戏id||游戏名||成绩||好友 */
    public final void setPageInfo( GcResponse info ) {
        super.setPageInfo(info);
        players = new Vector();
        // ranks is sized to every row, so index players.size() always fits even when rows are
        // skipped.
        ranks = new int[info.datas.length];
        for (int i = 0; i < info.datas.length; i++) {
            String[] fields;
            // A row that doesn't split into exactly seven fields is skipped, leaving ranks and
            // players aligned; for example "1||5||小红||g1||游戏||980||1" gives rank 1 and a friend
            // entry with score 980.
            if ( (fields = UiUtil.split( info.datas[i], "||" )).length == 7 ) {
                // A rank that is not a number becomes 0.
                ranks[players.size()] = GcResponse.toInt( fields[0] );
                players.addElement( new FriendEntry( fields[1], fields[2], fields[3], fields[4],
                        fields[5], fields[6] ) );
            }
        }
    }

    /** 用户选中某项得下一页面 */
    public final Screen getNextScreen() {
        // Before the first answer, or on an empty page, select stays here.
        if( players != null && ! players.isEmpty() ){
            // The highlighted entry goes to openPlayer and null is returned instead of a screen.
            openPlayer( (FriendEntry)players.elementAt( pageIndex ) );
            return null;
        }
        return this;
    }

    /** 上一页 */
    public final void onEnter() {
        // pid 1 is the first page, so there is no earlier one to ask for.
        if( pid == 1 ){
            return;
        }
        openConfirm( this, "mainrank", prevRequest() );
    }

    /** 下一页 */
    public final void onExit() {
        // pidSum 0 means the answer gave no page count; on page 3 of 3 there is no next page.
        if( pidSum == 0 || pid == pidSum ){
            return;
        }
        openConfirm( this, "mainrank", nextRequest() );
    }

    public final Screen getOptionTarget() {
        return this;
    }
}

/*
 * Shows one page of the user's friends below the notice entries drawn by UiUtil.drawNotices. A
 * pageIndex of 0 opens the feedback screen and 1 opens friend requests. Indexes from 2 upward map
 * to friends[pageIndex - 2] and open that player. setPageInfo rebuilds the friend vector from
 * four-field server rows, and onEnter and onExit page through the userfriend endpoint.
 */
package app.social;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 好友列表
 */
public final class FriendList extends BaseScreen implements Screen {
    /**
     * Stays null until the first setPageInfo call. While it is null, beforePaint draws neither the
     * list nor the empty-list message.
     */
    private Vector friends;

    /**
     * 构造函数：好友列表
     */
    public FriendList( GameCanvas canvas, Display display ) {
        super(canvas, display);
        label = "好友列表";
        options = new String[] { "进入游戏" };
    }

    public final void beforePaint( Graphics g ) {
        super.beforePaint(g);
        g.translate( 0, scrollOffset );
        int totalHeight = 0, itemCount = 0;

        /* 绘制通知信息及翻页信息 */
        itemCount = UiUtil.drawNotices( g, itemCount, pageIndex, totalHeight );
        /* 绘制面包屑 */
        totalHeight += UiUtil.lineHeight;
        totalHeight = UiUtil.drawTitleBar( g, totalHeight, label, "" );

        /* 绘制好友列表 */
        if( friends != null ){
            FriendEntry entry;
            for (int i = 0; i < friends.size(); i++) {
                entry = (FriendEntry)friends.elementAt( i );
                adjustScroll( totalHeight, itemCount );
                // The item count is passed through every draw call, so it ends as the number of
                // selectable items, which is saved in pageCount.
                itemCount = UiUtil.drawPlayerItem( g, totalHeight, entry, pageIndex, itemCount );
                totalHeight += UiUtil.rowHeight;
            }
            if( friends.isEmpty() ){
                totalHeight += UiUtil.lineHeight;
                UiUtil.drawCentered( g, totalHeight, "您还没有好友，", 0xFFFFFF );
                totalHeight += UiUtil.lineHeight;
                UiUtil.drawCentered( g, totalHeight, "快快邀请他们吧！", 0xFFFFFF );
            }
        }

        /* Save */
        contentHeight = totalHeight;
        pageCount = itemCount;
    }

    /** 本页数据读入 */
    public final void setPageInfo( GcResponse info ) {
        super.setPageInfo(info);
        /* 初始化数据 */
        friends = new Vector();
        /* 读取列表数据 */
        for (int i = 0; i < info.datas.length; i++) {
            String[] fields;
            // Rows that don't split into exactly four fields are skipped. The last FriendEntry
            // argument is always the constant "1" here.
            if ( (fields = UiUtil.split( info.datas[i], "||" )).length == 4 ) {
                friends.addElement( new FriendEntry( fields[0], fields[1], fields[2], fields[3],
                        null, "1" ) );
            }
        }
        /* 默认选中第一个好友，若有 */
        if( friends != null && ! friends.isEmpty() ){
            // With at least one friend, the selection starts at index 2, the first friend row
            // after entries 0 and 1.
            pageIndex = 2;
        }
    }

    /** 用户选中某项得下一页面 */
    public final Screen getNextScreen() {
        if( pageIndex == 0 ){
            /* 建议求助留言 */
            openConfirm( new FeedbackScreen( navigator, display ), "cpmsg", null );
            return null;
        }
        else if( pageIndex == 1 ){
            /* 好友请求 */
            openConfirm( new FriendRequests( navigator, display, this ), "myfriendrequest", null );
            return null;
        }
        else if( friends != null && ! friends.isEmpty() ){
            // Subtracting 2 turns a selection of 2 or more into a position in friends.
            openPlayer( (FriendEntry)friends.elementAt( pageIndex - 2 ) );
            return null;
        }
        return this;
    }

    /** 上一页 */
    public final void onEnter() {
        if( pid == 1 ){
            return;
        }
        openConfirm( this, "userfriend", prevRequest() );
    }

    /** 下一页 */
    public final void onExit() {
        // Paging forward does nothing when pidSum is 0 or when pid already equals pidSum.
        if( pidSum != 0 ){
            if( pid == pidSum ){
                return;
            }
        }
        else{
            return;
        }
        openConfirm( this, "userfriend", nextRequest() );
    }

    /** 选项菜单 */
    public final Screen getOptionTarget() {
        switch( selected ){
            case 0:    /* 进入游戏 */
                // Enter game acts only on a friend row (pageIndex 2 or more). It fetches gameinfo
                // for that friend's game id and opens a GameInfoScreen, passing this list along.
                if( friends != null && ! friends.isEmpty() && pageIndex >= 2 ){
                    FriendEntry entry = (FriendEntry)friends.elementAt( pageIndex - 2 );
                    Params params = new Params();
                    params.put( "gid", entry.gameId );
                    openConfirm( new GameInfoScreen( navigator, display, entry.gameName, this, entry.gameId ),
                            "gameinfo", params );
                    return null;
                }
                break;
        }
        return this;
    }
}

/*
 * Lists pending friend requests and lets the user accept or ignore the selected one, open the
 * requester's game, or go back. setPageInfo fills requests from five-field server rows, and
 * pageIndex maps directly to requests[pageIndex]. Accept and ignore both post to acceptfriend
 * through openDialog. Each records chosenIndex first, so that onUpdate can later remove that entry
 * from the vector. One Params instance is cleared and refilled for every request.
 */
package app.social;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 玩家好友请求列表.
 */
public final class FriendRequests extends BaseScreen implements Screen {
    private Vector requests;
    /**
     * This instance is shared by all option actions. Calling clear() before each use stops keys
     * from an earlier request from being sent again.
     */
    private Params params = new Params();
    /**
     * Target of the Back option. When it is null, Back builds a new MainMenuScreen.
     */
    private Screen parent;
    
    /**
     * 构造函数
     */
    public FriendRequests( GameCanvas canvas, Display display , Screen parent) {
        super(canvas, display);
        label = "好友请求";
        options = new String[] { "接受请求", "忽略请求", "进入游戏", "返回" };
        this.parent = parent;
    }

    public final void beforePaint( Graphics g ) {
        super.beforePaint(g);
        g.translate( 0, scrollOffset );
        int totalHeight = 0, itemCount = 0;
        
        /* 绘制面包屑 */
        totalHeight = UiUtil.drawTitleBar( g, totalHeight, label, "" );

        /* 绘制好友请求列表 */
        if( requests != null ){
            FriendEntry entry;
            for (int i = 0; i < requests.size(); i++) {
                entry = (FriendEntry)requests.elementAt( i );
                adjustScroll( totalHeight, itemCount );
                itemCount = UiUtil.drawPlayerItem( g, totalHeight, entry, pageIndex, itemCount );
                totalHeight += UiUtil.rowHeight;
            }
            if( requests.isEmpty() ){
                totalHeight += UiUtil.lineHeight;
                UiUtil.drawCentered( g, totalHeight, "当前没有新的好友请求。", 0xFFFFFF );
            }
        }

        /* Save */
        contentHeight = totalHeight;
        pageCount = itemCount;
    }
    
    /** 用户选中某项得下一页面 */
    public final Screen getNextScreen() {
        // Rows are indexed directly by pageIndex, with no offset, because beforePaint draws only a
        // title bar before the list and itemCount starts at 0.
        if( requests != null && ! requests.isEmpty() ){
            openPlayer( (FriendEntry)requests.elementAt( pageIndex ) );
            return null;
        }
        return this;
    }
    
    /** 上一页 */
    public final void onEnter() {
        if( pid == 1 ){
            return;
        }
        openConfirm( this, "myfriendrequest", prevRequest() );
    }

    /** 下一页 */
    public final void onExit() {
        // Paging forward is skipped when there are no pages (pidSum 0) or on the last page. Paging
        // backward is skipped on page 1.
        if( pidSum != 0 ){
            if( pid == pidSum ){
                return;
            }
        }
        else{
            return;
        }
        openConfirm( this, "myfriendrequest", nextRequest() );
    }

    /** 选项菜单 */
    public final Screen getOptionTarget() {
        switch( selected ){
            case 0:    /* 接受请求 */
                if( requests != null && ! requests.isEmpty() ){
                    // chosenIndex must be set before openDialog, because onUpdate removes the
                    // entry at that index.
                    chosenIndex = pageIndex;
                    FriendEntry entry = (FriendEntry)requests.elementAt( chosenIndex );
                    params.clear();
                    params.put( "fid", entry.userId );
                    // An accept value of "0" approves and "1" ignores, as the two success messages
                    // show.
                    params.put( "accept", "0" );
                    openDialog( this, "acceptfriend", params, "您已批准好友申请。" );
                    return null;
                }
                return this;
            case 1:    /* 忽略请求 */
                if( requests != null && ! requests.isEmpty() ){
                    chosenIndex = pageIndex;
                    FriendEntry entry = (FriendEntry)requests.elementAt( chosenIndex );
                    params.clear();
                    params.put( "fid", entry.userId );
                    params.put( "accept", "1" );
                    openDialog( this, "acceptfriend", params, "您忽略了该好友申请。" );
                    return null;
                }
                return this;
            case 2:    /* 进入游戏 */
                if( requests != null && ! requests.isEmpty() ){
                    // Enter game uses the row at pageIndex and fetches gameinfo with that entry's
                    // game id.
                    FriendEntry entry = (FriendEntry)requests.elementAt( pageIndex );
                    params.clear();
                    params.put( "gid", entry.gameId );
                    openConfirm( new GameInfoScreen( navigator, display, entry.gameName, this, entry.gameId ),
                            "gameinfo", params );
                    return null;
                }
                return this;
            case 3:    /* 返回 */
                if( parent != null ){
                    return parent;
                }
                return new MainMenuScreen( navigator, display );
        }
        return this;
    }
    
    /** 本页数据读入 */
    public final void setPageInfo( GcResponse info ) {
        super.setPageInfo(info);
        /* 初始化数据 */
        requests = new Vector();
        /* 读取列表数据 */
        for (int i = 0; i < info.datas.length; i++) {
            String[] fields;
            // Only five-field rows are kept. The fifth field fills the last FriendEntry argument,
            // where the friend list passes a constant instead.
            if ( (fields = UiUtil.split( info.datas[i], "||" )).length == 5 ) {
                requests.addElement( new FriendEntry( fields[0], fields[1], fields[2], fields[3],
                            null, fields[4] ) );
            }
        }
    }
    
    /** 移除已处理的好友请求 */
    public final void onUpdate() {
        // The base update runs first, then the handled request is removed from the list.
        super.onUpdate();
        // Relies on chosenIndex having been set by an accept or ignore action; the vector must still
        // contain that index or this throws.
        requests.removeElementAt( chosenIndex );
    }
}

/*
 * Shows one game's name, description and player count, read from the first row of a server answer.
 * Until setPageInfo has parsed that row, beforePaint draws only the title bar. Select stays on
 * this screen, and the single option 返回 goes back to the parent screen.
 */
package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 游戏信息
 */
public final class GameInfoScreen extends BaseScreen implements Screen {
    private FriendEntry game;
    private String gameId;
    private Screen parent;

    public GameInfoScreen( GameCanvas canvas, Display display, String gameName, Screen parent,
            String gameId ) {
        super(canvas, display);
        label = gameName;
        options = new String[] { "返回" };
        this.parent = parent;
        this.gameId = gameId;
    }

    public final void beforePaint( Graphics g ) {
        super.beforePaint(g);
        int totalHeight = UiUtil.drawTitleBar( g, 0, label, "" );
        if( game != null ){
            pageCount = UiUtil.drawFriendItem( g, totalHeight, game, pageIndex, 0 );
        }
    }

    /** 本页数据读入：游戏名||简介||玩过人数 */
    public final void setPageInfo( GcResponse info ) {
        super.setPageInfo(info);
        String[] fields;
        // The row must split into exactly three fields; otherwise game keeps its earlier value,
        // null at first, and nothing but the title is drawn.
        if ( info.dataCount > 0 && (fields = UiUtil.split( info.datas[0], "||" )).length == 3 ) {
            // The game name fills both the name and gameName; with a null friend argument the
            // entry's friend flag is false.
            game = new FriendEntry( null, fields[0], gameId, fields[0], null, null );
            game.text = fields[1];
            // A count that is not a number becomes 0.
            game.count = GcResponse.toInt( fields[2] );
        }
    }

    public final Screen getNextScreen() {
        return this;
    }

    /** 选项菜单 */
    public final Screen getOptionTarget() {
        return parent;
    }
}

/*
 * Shows another player's profile: nickname, wrapped introduction, gender and age, and the game
 * name from the list entry that opened the screen. setPageInfo parses the profile from the first
 * answer row; until then only the title bar is drawn. Select stays here, and 返回 returns to the
 * parent screen.
 */
package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 玩家信息：another player's profile, with the game from the list entry.
 */
public final class UserInfoScreen extends BaseScreen implements Screen {
    private UserInfo profile;
    private FriendEntry entry;
    private Screen parent;

    public UserInfoScreen( GameCanvas canvas, Display display, FriendEntry entry, Screen parent ) {
        super( canvas, display );
        label = "玩家信息";
        options = new String[] { "返回" };
        this.entry = entry;
        this.parent = parent;
    }

    public final void beforePaint( Graphics g ) {
        super.beforePaint(g);
        g.translate( 0, scrollOffset );
        int totalHeight = UiUtil.drawTitleBar( g, 0, label, "" );
        // Until a valid row has been parsed, profile is null and only the title is drawn.
        if( profile != null ){
            UiUtil.drawCentered( g, totalHeight, profile.displayName, 0xFFFF00 );
            totalHeight += UiUtil.lineHeight;
            // The literal text "null" marks an empty introduction, so a placeholder sentence is
            // shown instead.
            String[] lines = UiUtil.wrapText( profile.intro.equals("null") ? "懒人一个,什么也没留下." : profile.intro,
                    UiUtil.width );
            for( int i = 0; i < lines.length; i++ ){
                UiUtil.drawLeft( g, totalHeight, lines[i], 0xFFFFFF );
                totalHeight += UiUtil.lineHeight;
            }
            // Gender 0 shows 女 and any other value 男, on the same line as the right-aligned age.
            UiUtil.drawLeft( g, totalHeight, profile.gender == 0 ? "性别：女" : "性别：男", 0xFFFFFF );
            UiUtil.drawRight( g, totalHeight, "年龄：" + profile.age, 0xFFFFFF );
            totalHeight += UiUtil.lineHeight;
            // The game comes from the list entry, not from the profile row.
            UiUtil.drawLeft( g, totalHeight, "在玩:" + entry.gameName, 0xFFFFFF );
            totalHeight += UiUtil.lineHeight;
        }
        // contentHeight sets how far the page can scroll; pageCount 0 leaves nothing to select.
        contentHeight = totalHeight;
        pageCount = 0;
    }

    /** 本页数据读入：与个人资料相同的八项 */
    public final void setPageInfo( GcResponse info ) {
        String[] fields;
        // Only a first row of exactly eight fields is used; any other answer leaves profile
        // unchanged.
        if ( info.dataCount > 0 && (fields = UiUtil.split( info.datas[0], "||" )).length == 8 ) {
            // Fields map by position: 0 id, 1 nickname, 2 introduction, 3 gender, 4 login name, 5
            // age, 6 score, 7 password, so "1||小红||null||0||hong||18||100||pw" gives gender 0 and
            // age "18"; no photo is passed.
            profile = new UserInfo( fields[0], fields[1], fields[2], null, fields[5],
                    fields[4], GcResponse.toInt(fields[3]), fields[7], fields[6] );
        }
    }

    public final Screen getNextScreen() {
        return this;
    }

    /** 选项菜单：返回 */
    public final Screen getOptionTarget() {
        return parent;
    }
}

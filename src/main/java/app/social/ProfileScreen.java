/*
 * Shows the user's profile: display name, introduction, login name, gender, age and an optional
 * status line. Below these are two selectable entries, one to edit the profile and one to change
 * the login. setPageInfo builds the UserInfo from the first server row. A ninth field, when
 * present, sets the status text that reports the result of a login change. getNextScreen maps
 * pageIndex 0 and 1 to EditProfileForm and EditLoginForm, each given this screen as its parent.
 */
package app.social;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * 个人资料（个人中心）页面.
 */
public final class ProfileScreen extends BaseScreen implements Screen {
    private UserInfo profile;
    /**
     * Back target for the option menu. The two-argument constructor leaves it null, so Back then
     * opens a new MainMenuScreen. status stays empty, and draws nothing, until a nine-field
     * response sets it; later loads keep it.
     */
    private Screen parent;
    /* extra status */
    private String status = "";

    /**
     * 构造函数：个人中心.
     */
    public ProfileScreen( GameCanvas canvas, Display display ) {
        this( canvas, display, null );
    }

    /**
     * 构造函数：个人中心.
     */
    public ProfileScreen(GameCanvas canvas, Display display, Screen parent) {
        super( canvas, display );
        label = "个人资料";
        options = new String[] { "返回" };
        this.parent = parent;
    }

    public final void beforePaint( Graphics g ) {
        super.beforePaint(g);
        g.translate( 0, scrollOffset );
        int itemCount = 0, totalHeight = 0;
        
        /* 绘制面包屑 */
        totalHeight = UiUtil.drawTitleBar( g, totalHeight, label, "" );

        if( profile != null ){
            /* 绘制名称 */
            UiUtil.drawCentered( g, totalHeight, profile.displayName, 0xFFFF00 );
            totalHeight += UiUtil.lineHeight;

            /* 绘制自我介绍 */
            if( profile.intro.equals("null") ){
                profile.intro = "懒人一个,什么也没留下.";
            }
            // An intro equal to the string "null" has just been replaced in the profile object
            // itself, so the placeholder stays after the first paint.
            String[] lines = UiUtil.wrapText( profile.intro, UiUtil.width );
            for( int i = 0; i < lines.length; i++ ){
                UiUtil.drawLeft( g, totalHeight, lines[i], 0xFFFFFF );
                totalHeight += UiUtil.lineHeight;
            }
            
            /* 绘制登录帐户 */
            UiUtil.drawLeft( g, totalHeight, "登录用户名：" + profile.loginName , 0xFFFFFF );
            totalHeight += UiUtil.lineHeight;
            
            /* 绘制性别 */
            if( profile.gender == 0 ){
                // Gender 0 is drawn as female and any other value as male.
                UiUtil.drawLeft( g, totalHeight, "性别：女", 0xFFFFFF );
            }
            else{
                UiUtil.drawLeft( g, totalHeight, "性别：男", 0xFFFFFF );
            }
            
            /* 绘制年龄 */
            UiUtil.drawRight( g, totalHeight, "年龄：" + profile.age, 0xFFFFFF );
            // Age shares the gender row, and the height advances only after both are drawn.
            totalHeight += UiUtil.lineHeight;
            
            /* 绘制状态 */
            if( ! status.equals("") ){
                lines = UiUtil.wrapText( status, UiUtil.width );
                for( int i = 0; i < lines.length; i++ ){
                    UiUtil.drawLeft( g, totalHeight, lines[i], 0xFFFF00 );
                    totalHeight += UiUtil.lineHeight;
                }
            }
            
            /* 修改个人信息 */
            adjustScroll( totalHeight, itemCount );
            itemCount = UiUtil.drawCenteredItem( g, totalHeight, 0x083B7C,
                  0x0066CB, 0xFFFFFF, 0xFFFF00,
                  "编辑个人信息", pageIndex, itemCount, true );
            totalHeight += UiUtil.lineHeight;
            
            /* 修改用户名密码 */
            adjustScroll( totalHeight, itemCount ); 
            itemCount = UiUtil.drawCenteredItem( g, totalHeight, 0x083B7C,
                  0x0066CB, 0xFFFFFF, 0xFFFF00,
                  "修改用户名密码", pageIndex, itemCount, true );
            totalHeight += UiUtil.lineHeight;
        }
        
        /* Save */
        contentHeight = totalHeight;
        pageCount = itemCount;
    }

    /** 用户选中某项得下一页面 */
    public final Screen getNextScreen() {
        if( profile != null ){
            switch( pageIndex ){
                case 0:    /* 编辑个人资料 */
                    display.setCurrent( new EditProfileForm( navigator, display, this, profile ) );
                    return null;
                case 1:    /* 修改登录帐户 */
                    // The form receives the stored login name and password, and it shows the
                    // password masked and uneditable.
                    display.setCurrent( new EditLoginForm( navigator, display, this, profile.loginName, 
                            profile.password ) );
                    return null;
            }
        }
        return this;
    }

    /** 选项菜单 */
    public final Screen getOptionTarget() {
        switch( selected ){
            case 0:    /* 返回 */
                if( parent != null ){
                    return parent;
                }
                return new MainMenuScreen( navigator, display );
        }
        return this;
    }

    /** 本页数据读入 */
    public final void setPageInfo( GcResponse info ) {
        /* 读取数据 */
        String[] fields;
        // With a dataCount of 0 nothing changes, so any earlier profile stays on screen.
        if ( info.dataCount > 0 ) {
            /* 处理返回的信息 */
            if( (fields = UiUtil.split( info.datas[0], "||" )).length == 8 ){
               // Eight fields is a plain profile, and nine fields add a result flag. In both cases
               // UserInfo receives fields 0, 1, 2, then null, then 5, 4, field 3 parsed as an int,
               // 7 and 6.
               profile = new UserInfo( fields[0], fields[1], fields[2], null, fields[5],
                       fields[4], GcResponse.toInt(fields[3]), fields[7], fields[6] );
            }
            else if( fields.length == 9 ){
                // A flag of "1" reports a successful change and "0" a login name already in use.
                // Any other value leaves status as it was.
                if( fields[8].equals( "1" ) ){
                    status = "登录帐户修改成功，请牢记。";
                }
                else if( fields[8].equals( "0" ) ){
                    status = "修改失败。此登录名已经被使用。";
                }
                profile = new UserInfo( fields[0], fields[1], fields[2], null, fields[5],
                        fields[4], GcResponse.toInt(fields[3]), fields[7], fields[6] );
            }
        }
    }
}

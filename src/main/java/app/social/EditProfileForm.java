/*
 * A form for changing the logged-in player's profile, pre-filled from the given UserInfo and
 * listening to its own two commands. 修改 posts the four fields to the server's edituserinfo through
 * a GcController, which runs the request on its own thread and, once the answer arrives, hands it
 * to a new ProfileScreen and shows the success message before that screen. 返回 puts the canvas back
 * on the parent screen without sending anything.
 */
package app.social;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * 编辑个人信息表单定义
 */
public final class EditProfileForm extends Form implements CommandListener {
    /* Static */
    private static Command editCommand = new Command( "修改", Command.OK, 1 );
    private static Command backCommand = new Command( "返回", Command.CANCEL, 1 );
    /* Composed */
    private GameCanvas canvas;
    private Display display;
    /* Parent */
    private Screen parent;
    /* Compo */
    private TextField nameField, introField, ageField;
    private ChoiceGroup genderGroup;

    /**
     * 构造函数：编辑个人信息
     */
    public EditProfileForm( GameCanvas canvas, Display display, Screen parent, UserInfo profile ) {
        super("编辑个人信息");

        /* Initcom */
        this.canvas = canvas;
        this.display = display;
        this.parent = parent;

        /* Compo */
        nameField = new TextField( "昵称", profile.displayName, 15, TextField.ANY );
        introField = new TextField( "自我介绍", profile.intro, 100, TextField.ANY );
        // Index 0 is 女 and 1 is 男, the values of UserInfo.gender.
        genderGroup = new ChoiceGroup( "性别", ChoiceGroup.EXCLUSIVE, new String[] { "女", "男" }, null );
        // Any gender other than 0 selects 男, so an unexpected value such as 2 is shown, and sent
        // back, as 1.
        genderGroup.setSelectedIndex( profile.gender == 0 ? 0 : 1, true );
        // NUMERIC with three characters limits the age to values such as 0 to 999; profile.age is
        // passed as the initial text.
        ageField = new TextField( "年龄", profile.age, 3, TextField.NUMERIC );

        /* Form */
        append( nameField );
        append( introField );
        append( genderGroup );
        append( ageField );

        /* Command */
        addCommand( editCommand );
        addCommand( backCommand );
        setCommandListener( this );
    }

    /** Override From CommandListener */
    public final void commandAction( Command command, Displayable disp ) {
        if( command == editCommand ){
            Params params = new Params();
            // The nickname and introduction are trimmed before sending, so "  小明 " goes out as
            // "小明"; the age is sent as typed.
            params.put( "nick", nameField.getString().trim() );
            params.put( "intro", introField.getString().trim() );
            // The sex sent is the selected index, 0 for 女 or 1 for 男.
            params.put( "sex", String.valueOf( genderGroup.getSelectedIndex() ) );
            params.put( "age", ageField.getString() );
            // The loading flag is cleared by GcController once it has shown the answer or
            // NetErrorScreen.
            canvas.loading = true;
            // confirm is true, so the answer goes to the new ProfileScreen's setPageInfo, and the
            // message makes the controller show it for a while before that screen.
            new GcController( canvas, new ProfileScreen( canvas, display ), display,
                    1, GcConfig.baseUrl + "edituserinfo", true, params,
                    "个人信息修改成功。" ).enter();
        }
        else if( command == backCommand ){
            // The canvas must be made current again before the parent page is set and repainted,
            // since this form covers it.
            display.setCurrent( canvas );
            canvas.setPage( parent );
            canvas.repaint();
        }
    }
}

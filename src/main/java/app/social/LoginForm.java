/*
 * Signs in an existing user or starts a new registration through the logreg endpoint, sending lore
 * 0 for login and 1 for register. Login and register are available both as on-form item buttons
 * with their own default commands and as menu commands. Menu choices are passed on to the item
 * handler through display.callSerially. Each network action sets GcConfig.online to false and
 * gives a NetListener to the GcController. Back sets online to true and opens the main menu.
 */
package app.social;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * 登录表单定义
 */
public final class LoginForm extends Form implements CommandListener, ItemCommandListener {
    /* Const */
    private Command loginCommand, registerCommand, backCommand;
    /* Item */
    private StringItem loginItem, registerItem;
    /* Compo */
    private Display display;
    private GameCanvas canvas;
    private TextField nameField, pwdField;
    
    /**
     * 构造函数：登录及注册
     */
    public LoginForm( GameCanvas canvas, Display display ) {
        super("用户登录");
        
        /* Const */
        loginCommand      = new Command("登录",      Command.OK,     1 );
        // Register and back have priority 0 and login has 1. In MIDP, a lower value ranks higher
        // when commands are ordered.
        registerCommand   = new Command("新用户进入",Command.OK,     0 );
        backCommand       = new Command("返回",      Command.CANCEL, 0 );
        
        /* Compo */
        this.canvas = canvas;
        this.display = display;
        nameField = new TextField( "用户名", "", 15, TextField.ANY );
        pwdField = new TextField( "密码", "", 15, TextField.PASSWORD );
        append( nameField );
        append( pwdField );
        
        /* Item */
        loginItem = new StringItem( "", loginCommand.getLabel() );
        append( loginItem );
        loginItem.setDefaultCommand( loginCommand );
        loginItem.setItemCommandListener( this );
        
        append("游戏互动社区，更多好友，更多游戏，精彩内容一览无余。");
        
        registerItem = new StringItem( "", registerCommand.getLabel() );
        append( registerItem );
        registerItem.setDefaultCommand( registerCommand );
        registerItem.setItemCommandListener( this );
        
        /* Const */
        addCommand( backCommand );
        // MicroEmulator can't focus a StringItem, so both buttons are on the menu as well.
        addCommand( loginCommand );
        addCommand( registerCommand );
        setCommandListener( this );
    }
    
    public final void commandAction( Command command, Item item ) {
        if( command == loginCommand ) {
            String userName = nameField.getString().trim();
            String pwd = pwdField.getString().trim();
            // Both fields are trimmed and must be non-empty. If either is empty, an error alert is
            // shown and the form comes back after it.
            if( userName.equals("") || pwd.equals("") ){
                display.setCurrent( new Alert( "登录提示", "请输入用户名和密码。", null, AlertType.ERROR ), this );
                return;
            }
            Params params = new Params();
            params.put( "name", userName );
            params.put( "pwd", pwd );
            params.put( "lore", "0" );
            canvas.loading = true;
            GcController controller = new GcController( canvas, new NetListener( canvas, display ), display,
                    1, GcConfig.baseUrl + "logreg", true, params );
            // online is cleared after the controller is built and before enter() starts the
            // request.
            GcConfig.online = false;
            controller.enter();
        }
        else if( command == registerCommand ) {
            // Registration sends no name or password, only lore 1, and adds a success message that
            // login leaves out.
            Params params = new Params();
            params.put( "lore", "1" );
            canvas.loading = true;
            GcController controller = new GcController( canvas, new NetListener( canvas, display ), display,
                    1, GcConfig.baseUrl + "logreg", true, params, "注册成功。" );
            GcConfig.online = false;
            controller.enter();
        }
    }
    
    /** 继续访问网络游戏 */
    public final void commandAction( Command command, Displayable disp ) {
        // Any command other than back is sent on to the item handler, which is how login and
        // register chosen from the menu reach their logic.
        if( command != backCommand ){
            // Taken after MicroEmulator's menu has put this form back, so that an alert stays.
            final Command chosen = command;
            display.callSerially( new Runnable() {
                public void run() {
                    // The item handler never reads its Item argument, so null is passed.
                    commandAction( chosen, (Item)null );
                }
            } );
            return;
        }
        // Back enters online mode and goes to the main menu.
        GcConfig.online = true;
        display.setCurrent( canvas );
        canvas.setPage( new MainMenuScreen( canvas, display ) );
        canvas.repaint();
    }
}

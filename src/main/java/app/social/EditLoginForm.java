/*
 * Lets the signed-in user change their login name and password and submit the change. The
 * constructor pre-fills the name, shows the old password as a read-only field, leaves both
 * new-password fields blank, and registers the form as its own command listener. On edit,
 * commandAction checks the input locally and shows a warning alert over the form when a check
 * fails. Otherwise it sends the name and new password to the resetpwd endpoint through a
 * GcController whose result screen is a new ProfileScreen. Back returns the canvas to the parent
 * screen.
 */
package app.social;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * 修改登录帐户表单定义
 */
public final class EditLoginForm extends Form implements CommandListener {
    /* Static */
    private static Command editCommand = new Command( "修改", Command.OK, 1 );
    /**
     * Both commands are static, so all instances share them, and commandAction tells them apart by
     * reference equality.
     */
    private static Command backCommand = new Command( "返回", Command.CANCEL, 1 );
    /* Composed */
    private GameCanvas canvas;
    private Display display;
    /* Parent */
    private Screen parent;
    /* Compo */
    private TextField nameField, oldPwdField, newPwdField, confirmPwdField;
    /* Data */
    private String userName = "", oldPwd = "", newPwd = "", confirmPwd = "";
    
    /**
     * 构造函数：修改登录帐户
     */
    public EditLoginForm( GameCanvas canvas, Display display, Screen parent,
            String userName, String oldPwd ) {
        super("修改登录帐户");
        
        /* Initcom */
        this.canvas = canvas;
        this.display = display;
        this.parent = parent;
        this.userName = userName;
        this.oldPwd = oldPwd;
        
        /* Compo */
        nameField = new TextField( "登录用户名", this.userName, 15,
                TextField.ANY );
        // The old password is shown masked and can't be edited, and it is never read back: only
        // the name and the new password are sent.
        oldPwdField = new TextField( "旧登录密码", this.oldPwd, 15,
                TextField.ANY | TextField.PASSWORD | TextField.UNEDITABLE );
        newPwdField = new TextField( "新登录密码", "", 15, TextField.PASSWORD );
        confirmPwdField = new TextField( "确认新登录密码", "", 15, TextField.PASSWORD );
                
        /* Form */
        append( nameField );
        append( oldPwdField );
        append( newPwdField );
        append( confirmPwdField );
        
        /* Command */
        addCommand( editCommand );
        addCommand( backCommand );
        setCommandListener( this );
    }

    /** Override From CommandListener */
    public final void commandAction( Command command, Displayable disp ) {
        if( command == editCommand ){
            // All three values are trimmed before they are checked, so input made only of spaces
            // counts as empty and fails the first check.
            userName = nameField.getString().trim();
            newPwd = newPwdField.getString().trim();
            confirmPwd = confirmPwdField.getString().trim();
            if( userName.equals("") || newPwd.equals("") || confirmPwd.equals("") ){
                display.setCurrent( new Alert( "修改失败", "登录用户名，登录密码不能为空", null,
                        AlertType.WARNING ), this );
                return;
            }
            // The comparison runs on trimmed strings, so for example "abc " and "abc" count as
            // matching.
            if( !newPwd.equals( confirmPwd ) ){
                display.setCurrent( new Alert( "修改失败", "新登录密码与确认新登录密码不同",
                        null, AlertType.WARNING ) ,this );
                return;    
            }
            Params params = new Params();
            params.put( "name", userName );
            params.put( "pwd", newPwd );
            // The canvas is marked as loading before the controller starts. The controller's
            // result screen is a new ProfileScreen, not the parent passed in.
            canvas.loading = true;
            new GcController( canvas, new ProfileScreen( canvas, display ), display,
                    1, GcConfig.baseUrl + "resetpwd", true, params,
                    "个人信息修改成功。" ).enter();
        }
        else if( command == backCommand ){
            // The display switches back to the canvas before the page is set and repainted, so the
            // parent screen is drawn in place of the form.
            display.setCurrent( canvas );
            canvas.setPage( parent );
            canvas.repaint();
        }
    }
}

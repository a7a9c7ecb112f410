/*
 * Lets the user write a message of up to 100 characters and send it to the sendcpmsg endpoint, or
 * go back to the screen that opened the form. Send puts the text into Params under msg and passes
 * control to a GcController that returns to parent.
 */
package app.social;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * 发送建议/求助的表格.
 */
public final class FeedbackForm extends Form implements CommandListener {
    /** Static */
    private static Command   sendCommand = new Command( "发送", Command.OK, 1 );
    private static Command   backCommand = new Command( "返回", Command.CANCEL, 1 );
    /* Composed */
    private GameCanvas       navigator;
    private Display          display;
    private Screen           parent;
    /* Decl */
    private TextField        messageField;
    
    /**
     * 建议求助表格
     */
    public FeedbackForm( GameCanvas navigator, Display display, Screen parent ) {
        super( "建议求助留言" );
        this.navigator = navigator;
        this.display = display;
        this.parent = parent;
        messageField = new TextField("留言", "", 100, TextField.ANY);
        append( messageField );
        append("(请限制在100字以内)");
        addCommand( sendCommand );
        addCommand( backCommand );
        setCommandListener( this );
    }

    public final void commandAction( Command command, Displayable disp ) {
        if( command == sendCommand ){
            Params params = new Params();
            // The text is taken exactly as entered, with no trimming and no check for an empty
            // message.
            params.put( "msg", messageField.getString() );
            navigator.loading = true;
            new GcController( navigator, parent, display, 1,
                    GcConfig.baseUrl + "sendcpmsg", false,
                    params, "您的留言正在发送中。" ).enter();
        }
        else if( command == backCommand ){
            // Back shows the canvas again and makes parent its current page before repainting.
            display.setCurrent( navigator );
            navigator.setPage( parent );
            navigator.repaint();
        }
    }
}

/*
 * Lists the phone-book contacts that have at least one phone number and sends an SMS invitation to
 * the highlighted one. The constructor reads every contact through PIM once; beforePaint draws
 * them as rows and keeps pageIndex as the highlighted row. Select schedules run on the display's
 * event thread, which sends the message and then shows a confirmation page before returning here,
 * or puts a failure line under the list.
 */
package app.social;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * 邀请好友：the contacts of the phone's address book that have a number; select invites one by
 * SMS.
 */
public final class InviteScreen extends BaseScreen implements Screen, Runnable {
    private Vector contacts = new Vector();
    /** One line shown under the list when the contacts can't be read or the SMS can't be sent. */
    private String status = null;

    public InviteScreen( GameCanvas canvas, Display display ) {
        super( canvas, display );
        label = "邀请好友";
        try {
            // Any exception while reading, such as a phone without a contact list, sets status;
            // contacts added before the failure stay in the list.
            ContactList list = (ContactList)PIM.getInstance().openPIMList( PIM.CONTACT_LIST, PIM.READ_ONLY );
            for( Enumeration items = list.items(); items.hasMoreElements(); ){
                Contact contact = (Contact)items.nextElement();
                if( contact.countValues( Contact.TEL ) > 0 ){
                    // Only the first formatted name and the first number of each contact are kept.
                    contacts.addElement( new MessageEntry( contact.getString( Contact.FORMATTED_NAME, 0 ),
                            contact.getString( Contact.TEL, 0 ) ) );
                }
            }
            list.close();
        } catch( Exception e ){
            status = "无法读取通讯录。";
        }
    }

    public final void beforePaint( Graphics g ) {
        super.beforePaint(g);
        g.translate( 0, scrollOffset );
        int totalHeight = UiUtil.drawTitleBar( g, 0, label, "" ), itemCount = 0;
        for (int i = 0; i < contacts.size(); i++) {
            // Scrolling is adjusted before each row is drawn, with the height and item count
            // reached so far.
            adjustScroll( totalHeight, itemCount );
            itemCount = UiUtil.drawMessageItem( g, totalHeight, (MessageEntry)contacts.elementAt( i ),
                    pageIndex, itemCount );
            totalHeight += UiUtil.rowHeight;
        }
        // The status line goes below the last row and counts toward contentHeight, so it can be
        // scrolled to.
        if( status != null ){
            UiUtil.drawCentered( g, totalHeight, status, 0xFFFFFF );
            totalHeight += UiUtil.lineHeight;
        }
        contentHeight = totalHeight;
        pageCount = itemCount;
    }

    /**
     * The SMS is sent once this key is handled, so that the page it shows is not replaced by the
     * screen returned here.
     */
    public final Screen getNextScreen() {
        // With no contacts nothing is scheduled, so run never reads elementAt on an empty list.
        if( ! contacts.isEmpty() ){
            display.callSerially( this );
        }
        return this;
    }

    /** 短信邀请选中的联系人 */
    public final void run() {
        // pageIndex is the highlighted row and indexes contacts directly, as the rows are drawn in
        // list order.
        MessageEntry entry = (MessageEntry)contacts.elementAt( pageIndex );
        try {
            MessageConnection connection = (MessageConnection)Connector.open( "sms://" + entry.number );
            TextMessage message = (TextMessage)connection.newMessage( MessageConnection.TEXT_MESSAGE );
            message.setPayloadText( "我在玩手机游戏，邀请你一起来玩！快下载游戏，加我为好友吧。" );
            connection.send( message );
            connection.close();
        } catch( IOException e ){
            // A failed send keeps this screen and replaces any earlier status line; the repaint
            // makes it visible.
            status = "短信发送失败，请稍后再试。";
            navigator.repaint();
            return;
        }
        // On success the confirmation is shown for a while and then this screen again.
        switchScreenDelayed( this, "邀请短信已发送。" );
    }

    public final Screen getOptionTarget() {
        return this;
    }
}

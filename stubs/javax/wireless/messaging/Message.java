/* Stand-in for the phone's JSR-120 Wireless Messaging API (see org.microemu.cldc.sms.Connection). */
package javax.wireless.messaging;

public interface Message {
}

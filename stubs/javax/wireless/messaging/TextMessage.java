/* Stand-in for JSR-120 (see org.microemu.cldc.sms.Connection): a text SMS. */
package javax.wireless.messaging;

public interface TextMessage extends Message {

	void setPayloadText(String text);
}

/*
 * Stand-in for the phone's SMS (JSR-120), which no served package gives MicroEmulator: its
 * Connector opens "sms://number" through this class. send() appends the number and the text, a
 * tab between, as one line to the UTF-8 file named by the system property sms.out, or prints
 * them to standard output when it is unset.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection {

	public javax.microedition.io.Connection open(String name) throws IOException {
		final String number = name.substring("sms://".length());
		return new MessageConnection() {
			public Message newMessage(String type) {
				return new Text();
			}

			public void send(Message message) throws IOException {
				String line = number + "\t" + ((Text) message).text + "\n";
				String file = System.getProperty("sms.out");
				if (file == null) {
					System.out.print(line);
					return;
				}
				try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
					out.write(line);
				}
			}

			public void close() {
			}
		};
	}

	private static final class Text implements TextMessage {
		String text;

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}

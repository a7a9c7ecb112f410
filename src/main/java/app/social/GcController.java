package app.social;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

/**
 * Sends one request on a thread of its own and hands the answer to returnScreen on the display's
 * event thread: setPageInfo when confirm is set, onUpdate otherwise.
 */
public final class GcController implements Runnable {

	private GameCanvas canvas;
	private Screen returnScreen;
	private Display display;
	private String url;
	private boolean confirm;
	private Params params;
	private String message;

	public GcController(GameCanvas canvas, Screen returnScreen, Display display, int mode, String url, boolean confirm, Params params) {
		this(canvas, returnScreen, display, mode, url, confirm, params, null);
	}

	public GcController(GameCanvas canvas, Screen returnScreen, Display display, int mode, String url, boolean confirm, Params params, String message) {
		this.canvas = canvas;
		this.returnScreen = returnScreen;
		this.display = display;
		this.url = url;
		this.confirm = confirm;
		this.params = params;
		this.message = message;
	}

	public void enter() {
		new Thread(this).start();
	}

	public void run() {
		GcResponse answer = null;
		try {
			answer = send();
		} catch (IOException e) {
		}
		final GcResponse result = answer;
		display.callSerially(new Runnable() {
			public void run() {
				show(result);
			}
		});
	}

	/**
	 * Without an answer shows NetErrorScreen; a message is shown for a while before the return
	 * screen.
	 */
	private void show(GcResponse answer) {
		display.setCurrent(canvas);
		if (answer == null) {
			canvas.setPage(new NetErrorScreen(canvas, display));
		} else {
			if (confirm) {
				returnScreen.setPageInfo(answer);
			} else {
				returnScreen.onUpdate();
			}
			if (message != null) {
				((BaseScreen) returnScreen).switchScreenDelayed(returnScreen, message);
			} else {
				canvas.setPage(returnScreen);
			}
		}
		canvas.loading = false;
		canvas.repaint();
	}

	/**
	 * POSTs the params as writeUTF name/value pairs. On 移动梦网 the request goes to the gateway,
	 * with the server's host in X-Online-Host.
	 */
	private GcResponse send() throws IOException {
		HttpConnection conn;
		if (GcConfig.channel == 1) {
			int hostStart = url.indexOf("//") + 2;
			int hostEnd = url.indexOf('/', hostStart);
			conn = (HttpConnection) Connector.open(GcConfig.gateway + url.substring(hostEnd + 1));
			conn.setRequestProperty("X-Online-Host", url.substring(hostStart, hostEnd));
		} else {
			conn = (HttpConnection) Connector.open(url);
		}
		try {
			conn.setRequestMethod(HttpConnection.POST);
			DataOutputStream out = conn.openDataOutputStream();
			for (int i = 0; params != null && i < params.names.size(); i++) {
				out.writeUTF((String) params.names.elementAt(i));
				out.writeUTF((String) params.values.elementAt(i));
			}
			out.close();
			InputStream in = conn.openInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) {
				text.write(b);
			}
			in.close();
			return new GcResponse(new String(text.toByteArray(), "UTF-8"));
		} finally {
			conn.close();
		}
	}
}

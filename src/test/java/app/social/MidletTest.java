package app.social;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.After;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpServer;

import server.GameServer;

/**
 * Starts the real MIDlet once in MicroEmulator's Headless mode and a fresh stand-in server for
 * each test; keys go through the emulator's event queue, as a player's do.
 */
public abstract class MidletTest {

	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static Display display;
	static GameCanvas canvas;
	HttpServer server;

	@Before
	public void startClient() throws Exception {
		if (display == null) {
			Headless.main(new String[] { "--appclassloader", "system", "--propertiesjad", "social.jad", "app.social.GcMidlet" });
			display = Display.getDisplay(BaseScreen.midlet);
			await(() -> display.getCurrent() instanceof LoginForm);
			canvas = (GameCanvas) field(display.getCurrent(), "canvas");
		}
		server = GameServer.start(0);
		GcConfig.baseUrl = GcConfig.gateway = "http://localhost:" + server.getAddress().getPort() + "/";
		GcConfig.channel = 1;
		showForm(new LoginForm(canvas, display));
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	static Object field(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static Screen page() {
		return (Screen) field(canvas, "currentPage");
	}

	/** Waits for the canvas to show a screen of that class, past any message in between. */
	@SuppressWarnings("unchecked")
	static <T> T page(Class<T> type) throws InterruptedException {
		await(() -> display.getCurrent() == canvas && type.isInstance(page()));
		return (T) page();
	}

	static void key(int keyCode) throws InterruptedException {
		MIDletBridge.getMIDletAccess(BaseScreen.midlet).getDisplayAccess().keyPressed(keyCode);
		settle();
	}

	/** Waits until the event thread has run what is queued before now. */
	static void settle() throws InterruptedException {
		AtomicBoolean handled = new AtomicBoolean();
		display.callSerially(() -> handled.set(true));
		await(handled::get);
	}

	static void game(int action) throws InterruptedException {
		key(canvas.getKeyCode(action));
	}

	/** Pages with left or right, and waits for the answer to replace the screen's data. */
	static void turn(Object screen, String data, int action) throws InterruptedException {
		Object old = field(screen, data);
		game(action);
		await(() -> field(screen, data) != old);
		settle();
	}

	static void select() throws InterruptedException {
		game(Canvas.FIRE);
	}

	/** Opens the options of the current screen and takes option i. */
	static void option(int i) throws InterruptedException {
		key(LEFT_SOFT);
		for (int k = 0; k < i; k++) {
			game(Canvas.DOWN);
		}
		key(LEFT_SOFT);
	}

	static void showForm(Form form) throws InterruptedException {
		display.setCurrent(form);
		await(() -> display.getCurrent() == form);
	}

	/** Types into the form's text fields in order. */
	static void type(Form form, String... values) {
		for (int i = 0, f = 0; f < values.length; i++) {
			if (form.get(i) instanceof TextField) {
				((TextField) form.get(i)).setString(values[f++]);
			}
		}
	}

	/** Chooses the form's command, as the soft keys do. */
	static void command(Displayable form, String name) {
		MIDletBridge.getMIDletAccess(BaseScreen.midlet).getDisplayAccess().commandAction((Command) field(form, name), form);
	}

	static MainMenuScreen login(String name, String pwd) throws InterruptedException {
		Form form = (Form) display.getCurrent();
		type(form, name, pwd);
		command(form, "loginCommand");
		page(NetListener.class);
		select();
		return page(MainMenuScreen.class);
	}

	/** Opens the main menu's item i, counted across the grid's rows of three. */
	static void menu(int i) throws InterruptedException {
		for (int k = 0; k < i; k++) {
			game(Canvas.RIGHT);
		}
		select();
	}
}

/*
 * Writes a resource file by hand, loads TextResource through MicroEmulator's MIDlet class loader
 * and reads each value back by reflection. The second test checks that wrapText breaks at newlines
 * and at a pixel width without losing any characters.
 */
package app.social;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Font;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.Injected;
import org.microemu.app.classloader.MIDletClassLoader;
import org.microemu.app.util.MIDletResourceLoader;

import unnamed.TextResource;

public class TextResourceTest extends MidletTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The resource layout: each string as its byte length, then two shifted bytes a character. */
	private static void put(DataOutputStream out, String text) throws IOException {
		// Each character takes two bytes. writeByte keeps only the low eight bits, so '3' (0x33)
		// is written as 7 and then 0x2A.
		out.writeShort(text.length() * 2);
		for (char c : text.toCharArray()) {
			out.writeByte((c >> 8) + 7);
			out.writeByte((c & 0xFF) - 9);
		}
	}

	@Test
	public void loadsAResourceThroughTheMidletClassLoader() throws Exception {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(folder.getRoot(), "text.res")))) {
			put(out, "http://localhost/game");
			put(out, "游戏");
			out.write(new byte[] { 1, 0, 1, 0 });
			put(out, "3");
			put(out, "12");
			put(out, "first\nsecond");
			put(out, "only");
			put(out, "x");
			put(out, "");
			put(out, "7");
			put(out, "1.0");
			out.writeByte(2);
			put(out, "a|bc|");
		}
		// The temporary folder goes on the loader's path so that "/text.res" can be found there.
		MIDletClassLoader loader = new MIDletClassLoader(getClass().getClassLoader());
		loader.addURL(folder.getRoot().toURI().toURL());
		loader.addClassURL(TextResource.class.getName());
		loader.disableClassPreporcessing(Injected.class);
		MIDletResourceLoader.classLoader = loader;
		// The class comes from a different loader than the test's own, so the test reaches it by
		// reflection rather than by a cast.
		Class<?> type = loader.loadClass(TextResource.class.getName());
		Object text = type.getConstructor(String.class, String.class).newInstance("/text.res", "N7260");

		String[] getters = { "getUrl", "getFooter", "isShowTitle", "isEnabled", "isHidden", "getMinLevel", "getMaxLevel", "getHeading", "getBody", "getCount" };
		Object[] expected = { "http://localhost/game", "游戏", true, true, false, 3, 12, "second", "only", 7 };
		for (int i = 0; i < getters.length; i++) {
			assertEquals(getters[i], expected[i], type.getMethod(getters[i]).invoke(text));
		}
		for (int i = 0; i < 3; i++) {
			// The trailing separator gives a last, empty segment.
			assertEquals(new String[] { "a", "bc", "" }[i], type.getMethod("getSegment", int.class).invoke(text, i));
		}
		Object absent = type.getConstructor(String.class, String.class).newInstance("/absent.res", "N7260");
		// A missing resource leaves the values null instead of making the constructor fail.
		assertEquals(null, type.getMethod("getUrl").invoke(absent));
	}

	@Test
	public void wrapTextSplitsAtNewlinesAndAtTheWidth() {
		Font font = Font.getDefaultFont();
		assertArrayEquals(new String[] { "ab", "", "cd" }, TextResource.wrapText("ab\n\ncd", 1000, font, '\n'));
		String[] lines = TextResource.wrapText("abcdefghij", font.stringWidth("abc"), font, '\n');
		// With room for only three characters, ten characters must wrap. Each line has to fit the
		// width, and joining the lines must give back the same text.
		assertTrue(lines.length > 1);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.length; i++) {
			assertTrue(font.stringWidth(lines[i]) <= font.stringWidth("abc"));
			joined.append(lines[i]);
		}
		assertEquals("abcdefghij", joined.toString());
	}
}

/*
 * Static drawing helpers used by the social screens: shared font metrics, images loaded once from
 * the /bw30/ resources and cached, list-row renderers, and text wrapping and splitting. Most
 * helpers position by the static width and height. Item renderers highlight a row when their index
 * equals the selected one and return the next index, so callers chain them to number focusable
 * entries in paint order.
 */
package app.social;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiUtil {

	/**
	 * lineHeight adds 2 px of spacing, and rowHeight is two lines, e.g.
	 * font 16 gives 18 and 36.
	 */
	public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private static Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	/**
	 * Raw font height without the 2 px spacing; highlight boxes in drawItem use it.
	 */
	private static int fontHeight = font.getHeight();
	public static final int lineHeight = font.getHeight() + 2;
	public static final int rowHeight = lineHeight << 1;
	/**
	 * Not set here; both must be assigned before drawing or building screens, since centering and
	 * BaseScreen.viewHeight read them.
	 */
	public static int width;
	public static int height;
	private static int margin = 10;
	public static int radius = 10;
	private static Image toastImage = null;
	private static Image titleImage = null;
	private static Image starImage = null;
	private static Image friendImage = null;
	private static Image logoImage = null;
	private static Image lineImage = null;

	public static int textWidth(Graphics g, String text) {
		return g.getFont().stringWidth(text);
	}

	public static int drawMenuItem(Graphics g, int x, int y, int color, int bgColor, int textColor, int selectColor, String text, int selected, int index, boolean drawLine) {
		// The highlight box is exactly as wide as the text.
		return drawItem(g, x, y, textWidth(g, text), bgColor, textColor, selectColor, text, selected, index, drawLine);
	}

	public static int drawItem(Graphics g, int x, int y, int width, int bgColor, int textColor, int selectColor, String text, int selected, int index, boolean drawLine) {
		if (index == selected) {
			g.setColor(bgColor);
			// The highlight box is one font height tall, and the text colour switches for the
			// selected entry.
			g.fillRoundRect(x, y, width, fontHeight, radius, radius);
			g.setColor(selectColor);
		} else {
			g.setColor(textColor);
		}
		g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
		if (drawLine) {
			// Underline drawn 2 px above the bottom of the text box, as wide as the text.
			g.drawLine(x, y + fontHeight - 2, x + textWidth(g, text), y + fontHeight - 2);
		}
		return index + 1;
	}

	public static int drawCenteredItem(Graphics g, int y, int color, int bgColor, int textColor, int selectColor, String text, int selected, int index, boolean drawLine) {
		if (index == selected) {
			g.setColor(bgColor);
			// A full-width bar is filled first; drawMenuItem then adds its text-wide box over it.
			g.fillRoundRect(0, y, width, fontHeight, radius, radius);
		}
		return drawMenuItem(g, (width - textWidth(g, text)) / 2, y, color, bgColor, textColor, selectColor, text, selected, index, drawLine);
	}

	private static int drawItems(Graphics g, int y, int color, int bgColor, int textColor, int selectColor, String[] items, int selected, int startIndex, boolean drawLine) {
		int index = startIndex;
		// Equal cells across the width, each item centered in its cell, e.g. width 240 with two
		// items gives two 120 px cells.
		int cellWidth = width / items.length;
		int x = 0;
		for (int i = 0; i < items.length; i++) {
			String item = items[i];
			index = drawMenuItem(g, x + ((cellWidth - textWidth(g, item)) / 2), y, color, bgColor, textColor, selectColor, item, selected, index, drawLine);
			x += cellWidth;
		}
		return index;
	}

	public static String[] wrapText(String text, int maxWidth) {
		// Reserves the width of two wide characters, so a text fits on one line only if it is
		// narrower than maxWidth by that much.
		int availableWidth = maxWidth - font.stringWidth("北京");
		if (font.stringWidth(text) <= availableWidth) {
			return new String[] { text };
		}
		int length = text.length();
		char[] chars = text.toCharArray();
		Vector lines = new Vector();
		int start = 0;
		int end = 1;
		// Grows a run until its width reaches availableWidth, then emits that run as a line; each
		// line is the shortest run that reaches the limit, which the reserved two-character space
		// absorbs.
		while (start + end < length) {
			int width = font.charsWidth(chars, start, end);
			if (width < availableWidth) {
				end++;
			} else {
				lines.addElement(text.substring(start, start + end));
				start += end;
				end = 0;
			}
		}
		// Whatever is left when the loop stops becomes the last line.
		if (start < length) {
			lines.addElement(text.substring(start));
		}
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static void drawText(Graphics g, int x, int y, String text, int color) {
		g.setColor(color);
		g.drawString(text, x, y, 0);
	}

	public static void drawCentered(Graphics g, int y, String text, int color) {
		g.setColor(color);
		int textWidth = textWidth(g, text);
		// Centers across the static width, not the canvas width; anchor 0 places the text by its
		// top-left corner.
		g.drawString(text, (width - textWidth) / 2, y, 0);
	}

	public static void drawLeft(Graphics g, int y, String text, int color) {
		drawText(g, margin, y, text, color);
	}

	public static void drawRight(Graphics g, int y, String text, int color) {
		int textWidth = textWidth(g, text);
		drawText(g, (width - textWidth) - margin, y, text, color);
	}

	public static int drawNotices(Graphics g, int color, int selected, int startIndex) {
		if (toastImage == null) {
			toastImage = loadImage("toast.png");
		}
		if (toastImage != null) {
			// Only whole tiles fit here, e.g. width 240 with a 50 px image draws 4 tiles.
			int repeatCount = width / toastImage.getWidth();
			for (int i = 0; i < repeatCount; i++) {
				g.drawImage(toastImage, i * toastImage.getWidth(), 0, 0);
			}
		}
		String news = new StringBuffer("新的留言(").append(GcConfig.newMessages).append(")").toString();
		String requests = new StringBuffer("好友请求(").append(GcConfig.friendRequests).append(")").toString();
		// The two notice entries take indexes 0 and 1 in their own equal cells on the top edge, so
		// the next focusable entry starts at 2.
		return drawItems(g, 0, 0, 26315, 16777215, 16776960, new String[] { news, requests }, selected, 0, false);
	}

	public static int drawTitleBar(Graphics g, int y, String title, String description) {
		// Without a title image the text starts one line below y and y is not advanced for the
		// image.
		int yOffset = lineHeight;
		if (titleImage == null) {
			titleImage = loadImage("title.png");
		}
		if (titleImage != null) {
			int repeatCount = (width / titleImage.getWidth()) + 1;
			for (int i = 0; i < repeatCount; i++) {
				g.drawImage(titleImage, i * titleImage.getWidth(), y, 0);
			}
			// Centers the title and description lines within the image, e.g. image 50 px with
			// rowHeight 36 gives an offset of 7.
			yOffset = (titleImage.getHeight() - rowHeight) / 2;
		}
		g.setFont(titleFont);
		drawCentered(g, y + yOffset, title, 16777215);
		// The title font is switched back so later text uses the standard font.
		g.setFont(font);
		drawCentered(g, (y + yOffset) + lineHeight, description, 16777215);
		if (titleImage != null) {
			y += titleImage.getHeight();
		}
		if (lineImage == null) {
			lineImage = loadImage("line.png");
		}
		if (lineImage != null) {
			g.drawImage(lineImage, 0, y, 0);
			y += lineImage.getHeight();
		}
		// Returns the y just below the title image and separator line, where the caller continues
		// drawing.
		return y;
	}

	/**
	 * Draws a two-line rank row: the number and name with an optional right-aligned note on the
	 * first line, and a star for ranks 1 to 3 and a friend icon on the second.
	 */
	public static int drawRankItem(Graphics g, int y, int rank, FriendEntry entry, int selected, int index) {
		if (index == selected) {
			fillRowBackground(g, y);
			drawLeft(g, y, rank + ". " + entry.name, 16776960);
		} else {
			drawLeft(g, y, new StringBuffer(String.valueOf(rank)).append(". ").append(entry.name).toString(), 52479);
		}
		if (entry.note != null) {
			drawRight(g, y, entry.note, 52479);
		}
		int iconY = y + lineHeight;
		// The first three ranks get a star.
		if (rank < 4) {
			if (starImage == null) {
				starImage = loadImage("star.png");
			}
			if (starImage != null) {
				g.drawImage(starImage, margin, iconY, 0);
			}
		}
		if (entry.friend) {
			if (friendImage == null) {
				friendImage = loadImage("friend.png");
			}
			if (friendImage != null) {
				g.drawImage(friendImage, width - friendImage.getWidth(), iconY, 0);
			}
		}
		return index + 1;
	}

	public static int drawFriendItem(Graphics g, int y, FriendEntry entry, int selected, int index) {
		if (index == selected) {
			fillRowBackground(g, y);
			drawLeft(g, y, entry.name, 16776960);
		} else {
			drawLeft(g, y, entry.name, 52479);
		}
		int infoY = y + lineHeight;
		if (entry.text != null) {
			drawLeft(g, infoY, entry.text, 16777215);
		}
		// The play count is right-aligned on the second line even when no text is present.
		drawRight(g, infoY, new StringBuffer(String.valueOf(entry.count)).append("个人玩过").toString(), 16777215);
		return index + 1;
	}

	public static int drawNamedItem(Graphics g, int y, String name, int selected, int index) {
		if (index == selected) {
			fillRowBackground(g, y);
			drawLeft(g, y, name, 16776960);
		} else {
			drawLeft(g, y, name, 52479);
		}
		return index + 1;
	}

	private static void fillRowBackground(Graphics g, int y) {
		g.setColor(26315);
		// The highlight covers the full width and two lines, matching the two-line list rows.
		g.fillRoundRect(0, y, width, rowHeight, radius, radius);
	}

	public static void fillBackground(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, width, height);
	}

	public static int drawPlayerItem(Graphics g, int y, FriendEntry entry, int selected, int index) {
		if (index == selected) {
			fillRowBackground(g, y);
			drawLeft(g, y, entry.name, 16776960);
		} else {
			drawLeft(g, y, entry.name, 52479);
		}
		if (entry.friend) {
			if (friendImage == null) {
				friendImage = loadImage("friend.png");
			}
			if (friendImage != null) {
				g.drawImage(friendImage, width - friendImage.getWidth(), y, 0);
			}
		}
		// The friend icon sits on the first line here, unlike drawRankItem, and the game name goes
		// on the second.
		drawLeft(g, y + lineHeight, new StringBuffer("在玩:").append(entry.gameName).toString(), 16777215);
		return index + 1;
	}

	public static int drawMessageItem(Graphics g, int y, MessageEntry entry, int selected, int index) {
		if (index == selected) {
			fillRowBackground(g, y);
			drawLeft(g, y, entry.name, 16776960);
		} else {
			drawLeft(g, y, entry.name, 52479);
		}
		int infoY = y + lineHeight;
		drawLeft(g, infoY, entry.number, 16777215);
		String action = "短信邀请";
		// The action label is right-aligned and underlined, and since it uses the same index it is
		// highlighted together with the row; one index is used per message.
		return drawMenuItem(g, width - textWidth(g, action), infoY, 539516, 26315, 16777215, 16776960, action, selected, index, true);
	}

	public static String[] split(String text, String delimiter) {
		// Null or empty input comes back as a one-element array holding the input itself.
		if (text == null || text.length() == 0) {
			return new String[] { text };
		}
		Vector parts = new Vector();
		int start = 0;
		int index = text.indexOf(delimiter);
		// Adjacent delimiters yield empty parts, e.g. "a,,b" split on "," gives a, empty, b.
		while (index < text.length() && index != -1) {
			parts.addElement(text.substring(start, index));
			start = index + delimiter.length();
			index = text.indexOf(delimiter, start);
		}
		if (parts.size() == 0) {
			parts.addElement(text);
		} else if (start < text.length()) {
			parts.addElement(text.substring(start));
		}
		String[] result = new String[parts.size()];
		for (int i = 0; i < parts.size(); i++) {
			result[i] = (String) parts.elementAt(i);
		}
		return result;
	}

	public static Image loadImage(String path) {
		try {
			// A missing resource throws IOException and yields null; the caller's cache then stays
			// null, so the load is retried on the next draw.
			return Image.createImage(new StringBuffer("/bw30/").append(path).toString());
		} catch (IOException e) {
			return null;
		}
	}

	public static void drawLogo(Graphics g) {
		if (logoImage == null) {
			logoImage = loadImage("logo.png");
		}
		if (logoImage != null) {
			g.drawImage(logoImage, 0, 0, 0);
			// The title text is drawn to the right of the logo; nothing at all is drawn when the
			// logo cannot be loaded.
			drawText(g, logoImage.getWidth(), 0, "  星河乐园", 16777215);
		}
	}

	public static void drawDivider(Graphics g, int y) {
		if (lineImage == null) {
			// Shares the cached line image with drawTitleBar.
			lineImage = loadImage("line.png");
		}
		if (lineImage != null) {
			g.drawImage(lineImage, 0, y, 0);
		}
	}

	static {
		font.stringWidth("我");
	}

}

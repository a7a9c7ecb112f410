/*
 * Builds a set of settings and texts by reading one binary resource in a fixed order. Each string
 * field is a two-byte length followed by two bytes per character, and these are interleaved with
 * single-byte flags and a segment count. Numeric fields arrive as strings and are parsed. Two
 * strings hold one line per device model, and the constructor keeps only the line for the model
 * passed as name. The last string is split at '|', and the segment bounds are stored so getSegment
 * can cut the segments out later. All work happens in the constructor, and the getters return what
 * it stored, with defaults for anything it did not reach.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextResource {
    private String version;
    private String footer;
    private String url;
    private String heading;
    private String body;
    private boolean showTitle;
    private boolean showBody;
    private boolean enabled;
    private boolean hidden;
    /**
     * These stay 0 when their string is empty or the read ends before reaching them.
     */
    private int minLevel;
    private int maxLevel;
    private int count;
    /**
     * The last string in the stream; getSegment returns slices of it.
     */
    private String packed;
    /**
     * starts[k] and ends[k] are the first and last character index of segment k, both inclusive;
     * each array has segmentCount + 1 entries.
     */
    private short[] starts;
    private short[] ends;
    private byte segmentCount;
    /**
     * The lines chosen for this model from heading and body. getHeading and getBody return these
     * rather than the full strings, and both stay null when their source string is empty.
     */
    private String title;
    private String subtitle;

    public TextResource(String path, String name) {
        String part;
        InputStream in = null;
        try {
            // A missing resource or a truncated read is caught as IOException and leaves the
            // remaining fields at their defaults. A NumberFormatException from parseInt is not
            // caught. The stream is closed either way.
            in = path.getClass().getResourceAsStream(path);
            if (in == null) {
                throw new IOException(path);
            }
            DataInputStream dis = new DataInputStream(in);
            // each string: 16-bit byte length, then two encoded bytes per character
            int length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            byte[] buffer = new byte[length];
            dis.readFully(buffer);
            StringBuffer combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                // Each byte pair forms one char: the first byte minus 7 supplies the high 8 bits,
                // and the second plus 9, masked to 8 bits, the low 8. Lengths must be even,
                // because an odd length indexes one past the buffer and throws an uncaught
                // ArrayIndexOutOfBoundsException.
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            this.url = new String(combined);
            // The same read-and-combine steps repeat for every string below, in stream order.
            length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            buffer = new byte[length];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            this.footer = new String(combined);
            // Four single bytes follow in this order, and only the value 1 counts as true.
            this.showTitle = (dis.readUnsignedByte() == 1);
            this.showBody = (dis.readUnsignedByte() == 1);
            this.enabled = (dis.readUnsignedByte() == 1);
            this.hidden = (dis.readUnsignedByte() == 1);
            length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            buffer = new byte[length];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            part = new String(combined);
            // An empty string leaves minLevel at 0.
            if (!part.equals("")) {
                this.minLevel = Integer.parseInt(part);
            }
            length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            buffer = new byte[length];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            part = new String(combined);
            if (!part.equals("")) {
                this.maxLevel = Integer.parseInt(part);
            }
            length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            buffer = new byte[length];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            this.heading = new String(combined);
            if ((!this.heading.equals("")) && (this.heading != null)) {
                // one line per device model; pick the line for this model
                String[] lines = wrapText(this.heading, 1000, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), '\n');
                if ((lines.length <= 1) || (modelCode(name) >= lines.length)) {
                    this.title = lines[0];
                } else {
                    this.title = wrapText(this.heading, 1000, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), '\n')[modelCode(name)];
                }
            }
            length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            buffer = new byte[length];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            this.body = new String(combined);
            // The body string gets the same per-model selection, and the result goes into
            // subtitle.
            if ((!this.body.equals("")) && (this.body != null)) {
                String[] lines = wrapText(this.body, 1000, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), '\n');
                if ((lines.length <= 1) || (modelCode(name) >= lines.length)) {
                    this.subtitle = lines[0];
                } else {
                    this.subtitle = wrapText(this.body, 1000, Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), '\n')[modelCode(name)];
                }
            }
            length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            buffer = new byte[length];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            part = new String(combined);
            length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            buffer = new byte[length];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            part = new String(combined);
            if (!part.equals("")) {
                Integer.parseInt(part);
            }
            length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            buffer = new byte[length];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            part = new String(combined);
            if (!part.equals("")) {
                // Parsed like the level fields, and left at 0 when the string is empty.
                this.count = Integer.parseInt(part);
            }
            length = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            buffer = new byte[length];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < length; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            this.version = new String(combined);
            // A signed byte that sizes the bound arrays. It must be at least the number of '|'
            // characters in the packed string, or storing a bound runs past the arrays.
            this.segmentCount = dis.readByte();
            // packedLen counts bytes, so the combined string has packedLen >> 1 chars, which is
            // the limit of the scan below.
            int packedLen = (dis.readUnsignedByte() << 8) + dis.readUnsignedByte();
            this.starts = new short[this.segmentCount + 1];
            this.ends = new short[this.segmentCount + 1];
            buffer = new byte[packedLen];
            dis.readFully(buffer);
            combined = new StringBuffer();
            for (int idx = 0; idx < packedLen; idx += 2) {
                combined.append((char) ((buffer[idx] - 7 << 8) + (buffer[(idx + 1)] + 9 & 0xFF)));
            }
            this.packed = new String(combined);
            // record start/end of each '|'-separated segment
            int segIndex = 0;
            short lastDelim = -1;
            // For "ab|cd", the '|' at 2 records segment 0 as 0..1. Two adjacent bars produce an
            // empty segment whose end is one below its start, and substring turns that into "".
            for (short pos = 0; pos < packedLen >> 1; pos = (short) (pos + 1)) {
                if (combined.charAt(pos) == '|') {
                    this.starts[segIndex] = ((short) (lastDelim + 1));
                    this.ends[segIndex] = ((short) (pos - 1));
                    segIndex = (byte) (segIndex + 1);
                    lastDelim = pos;
                }
            }
            // The text after the last '|', or the whole string if there is none, always fills one
            // more slot; this is why the arrays have segmentCount + 1 entries. For "ab|cd" that
            // slot is 3..4, so getSegment(1) returns "cd".
            this.starts[segIndex] = ((short) (lastDelim + 1));
            this.ends[segIndex] = ((short) ((packedLen >> 1) - 1));
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final int getMinLevel() {
        return this.minLevel;
    }

    public final int getMaxLevel() {
        return this.maxLevel;
    }

    public final boolean isShowTitle() {
        return this.showTitle;
    }

    public final boolean isShowBody() {
        return this.showBody;
    }

    public final String getFooter() {
        return this.footer;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Valid indices run from 0 to the number of '|' characters. Slots beyond that, up to
     * segmentCount, keep bounds of 0 and 0 and return the first char.
     */
    public final String getSegment(int index) {
        return this.packed.substring(this.starts[index], this.ends[index] + 1);
    }

    public final String getHeading() {
        return this.title;
    }

    public final String getBody() {
        return this.subtitle;
    }

    // maps a device model name to its line index in per-model texts
    private static int modelCode(String model) {
        // Matching ignores case but must be exact. A null name throws, and a name not listed,
        // including one that only begins with a listed name, maps to 0, the same index as the
        // first entry.
        String key = model.toLowerCase();
        if (key.equals("n7210")) return 0;
        if (key.equals("n7260")) return 1;
        if (key.equals("n6101")) return 2;
        if (key.equals("n7610")) return 3;
        if (key.equals("qd")) return 4;
        if (key.equals("n7370")) return 5;
        if (key.equals("n73")) return 6;
        if ((key.equals("n6230i")) || (key.equals("n6230"))) return 7;
        if (key.equals("n5500")) return 8;
        if (key.equals("n3650")) return 9;
        if (key.equals("e62")) return 10;
        if (key.equals("5800xm")) return 11;
        if (key.equals("c650")) return 12;
        if (key.equals("l6")) return 13;
        if (key.equals("v600")) return 14;
        if (key.equals("e398")) return 15;
        if (key.equals("k1")) return 16;
        if (key.equals("l7")) return 17;
        if (key.equals("e680")) return 18;
        if (key.equals("e6")) return 19;
        if (key.equals("e2")) return 20;
        if (key.equals("v8")) return 21;
        if (key.equals("k300")) return 22;
        if (key.equals("k506")) return 23;
        if ((key.equals("k700c")) || (key.equals("k700"))) return 24;
        if (key.equals("s700")) return 25;
        if ((key.equals("k790")) || (key.equals("k790c"))) return 26;
        if ((key.equals("w958")) || (key.equals("w958c"))) return 27;
        if (key.equals("x108")) return 28;
        if (key.equals("e108")) return 29;
        if (key.equals("e258")) return 30;
        if (key.equals("d508")) return 31;
        if (key.equals("d608")) return 32;
        if (key.equals("p318")) return 33;
        if (key.equals("w629")) return 34;
        if (key.equals("x800")) return 35;
        if (key.equals("mx6")) return 36;
        if (key.equals("s1")) return 37;
        if (key.equals("kg90n")) return 38;
        if (key.equals("kg70")) return 39;
        if (key.equals("kg90")) return 40;
        if (key.equals("kg77")) return 41;
        if (key.equals("p908")) return 42;
        if (key.equals("a760")) return 43;
        if (key.equals("a668")) return 44;
        if (key.equals("v878")) return 45;
        if (key.equals("v800")) return 46;
        if (key.equals("s9")) return 47;
        if (key.equals("el71")) return 48;
        if (key.equals("e767")) return 49;
        return 0;
    }

    /**
     * Splits text at each '\n', which is dropped, and before any char that would make the line
     * wider than maxWidth in font. The first char of a line is taken without a width check, so
     * every line holds at least one char. "ab\ncd" gives ["ab","cd"] and "a\n\nb" gives
     * ["a","","b"], while a trailing '\n' adds no empty line. Empty text returns an empty array,
     * so callers test for "" before reading lines[0].
     */
    public static String[] wrapText(String text, int maxWidth, Font font, char separator) {
        Vector lines = new Vector();
        int len = text.length();
        // WrapState holds shared static counters that each call resets. lineCount gains one per
        // line produced, and 5 more after the loop.
        WrapState.lineCount = 0;
        WrapState.charCount = 0;
        for (int pos = 0; pos < len; ) {
            WrapState.lineCount += 1;
            if (text.charAt(pos) == '\n') {
                lines.addElement("");
                pos++;
            } else {
                boolean hasBreak = false;
                for (int i = 1; pos + i < len; i++) {
                    if (text.charAt(pos + i) == '\n') {
                        lines.addElement(text.substring(pos, pos + i));
                        pos += i + 1;
                        hasBreak = true;
                        break;
                    }
                    // Measures the i + 1 chars starting at pos; when they exceed maxWidth, the
                    // first i chars form the line and the overflowing char starts the next one.
                    if (font.charsWidth(text.toCharArray(), pos, i + 1) > maxWidth) {
                        lines.addElement(text.substring(pos, pos + i));
                        pos += i;
                        hasBreak = true;
                        break;
                    }
                }
                if (!hasBreak) {
                    lines.addElement(text.substring(pos));
                    break;
                }
            }
        }
        WrapState.lineCount += 5;
        int count = lines.size();
        String[] result = new String[count];
        for (int i = 0; i < count; i++) {
            result[i] = ((String) lines.elementAt(i));
        }
        return result;
    }
}

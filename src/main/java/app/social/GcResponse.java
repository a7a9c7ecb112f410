package app.social;

/**
 * One answer of the server: UTF-8 lines, the head fields joined by "||" on the first, then one
 * row a line.
 */
public final class GcResponse {

	/** Result code ("0" is success), then pid and psum on a paged answer, or the reason of a refusal. */
	public String[] heads;
	public String[] datas;
	public int dataCount;

	public GcResponse(String text) {
		String[] lines = UiUtil.split(text, "\n");
		heads = UiUtil.split(lines[0], "||");
		dataCount = lines.length - 1;
		datas = new String[dataCount];
		System.arraycopy(lines, 1, datas, 0, dataCount);
	}

	public static int toInt(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}

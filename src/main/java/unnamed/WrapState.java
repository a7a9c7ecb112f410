package unnamed;

/**
 * Counters that TextResource.wrapText sets on each call.
 */
public final class WrapState {

	public static int lineCount;
	public static int charCount;
}

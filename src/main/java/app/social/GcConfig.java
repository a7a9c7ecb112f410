package app.social;

/**
 * Settings shared by every screen: the server, the connection, and the logged-in player.
 */
public final class GcConfig {

	/** The server's base URL, ending in '/'; read from the JAD. */
	public static String baseUrl = "";
	/** The 移动梦网 WAP gateway's URL, ending in '/'; read from the JAD. */
	public static String gateway = "";
	public static boolean online = false;
	/** 0: 移动GPRS, straight to the server; 1: 移动梦网, through the gateway. */
	public static int channel = 1;
	/** The logged-in player's id. */
	public static String userId = "";
	/** New messages of the logged-in player. */
	public static int newMessages = 0;
	/** Friend requests waiting for the logged-in player. */
	public static int friendRequests = 0;
}

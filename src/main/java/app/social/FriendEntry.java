package app.social;

/**
 * One player row of the lists: a friend, a friend request, a ranking row, or a game's row.
 */
public final class FriendEntry {

	public String userId;
	public String name;
	public String gameId;
	public String gameName;
	/** Shown on the right of a ranking row: the score. */
	public String note;
	public boolean friend;
	/** A game's description, under its name. */
	public String text;
	/** How many players played a game. */
	public int count;

	/**
	 * friend is "1" for a friend of the logged-in player.
	 */
	public FriendEntry(String userId, String name, String gameId, String gameName, String note, String friend) {
		this.userId = userId;
		this.name = name;
		this.gameId = gameId;
		this.gameName = gameName;
		this.note = note;
		this.friend = "1".equals(friend);
	}
}

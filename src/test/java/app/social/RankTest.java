/*
 * Pages through the ranking and opens players from it, then opens a game from the friend list.
 * Each time it checks that going back returns the very same screen object.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RankTest extends MidletTest {

	static FriendEntry row(Object screen, String list, int i) {
		return (FriendEntry) ((Vector) field(screen, list)).elementAt(i);
	}

	@Test
	public void theRankingPagesAndOpensPlayers() throws Exception {
		login("xiaoming", "123456");
		menu(0);
		RankScreen rank = page(RankScreen.class);
		assertEquals("小明", row(rank, "players", 0).name);
		assertEquals("9500", row(rank, "players", 1).note);
		assertEquals(true, row(rank, "players", 1).friend);
		// Eight seeded players at three rows a page give (8 + 2) / 3 = 3 pages. Rows are sorted by
		// score, so 小红's 9500 comes second.
		assertEquals(3, rank.pidSum);

		select();
		assertEquals("xiaoming", ((UserInfo) field(page(ProfileScreen.class), "profile")).loginName);
		option(0);
		assertSame(rank, page(RankScreen.class));

		turn(rank, "players", Canvas.RIGHT);
		assertEquals(4, ((int[]) field(rank, "ranks"))[0]);
		// Page two holds ranks 4 to 6. 小芳 in row 2 has only sent player 1 a request, so she is not
		// a friend.
		assertEquals(false, row(rank, "players", 2).friend);
		game(Canvas.DOWN);
		select();
		UserInfoScreen player = page(UserInfoScreen.class);
		await(() -> field(player, "profile") != null);
		UserInfo info = (UserInfo) field(player, "profile");
		assertEquals("阿华", info.displayName);
		// For another player, the server sends the password as the text null.
		assertEquals("null", info.password);
		option(0);
		assertSame(rank, page(RankScreen.class));
		turn(rank, "players", Canvas.LEFT);
		assertEquals(1, ((int[]) field(rank, "ranks"))[0]);
	}

	@Test
	public void enterGameOpensTheGamePage() throws Exception {
		login("xiaoming", "123456");
		menu(2);
		FriendList list = page(FriendList.class);
		option(0);
		GameInfoScreen game = page(GameInfoScreen.class);
		// 小红, the first friend, plays game 2, and three seeded players have that game, hence the
		// count of 3.
		assertEquals("疯狂赛车", game.label);
		FriendEntry info = (FriendEntry) field(game, "game");
		assertEquals("驾驶赛车，第一个冲过终点。", info.text);
		assertEquals(3, info.count);
		option(0);
		assertSame(list, page(FriendList.class));
	}
}

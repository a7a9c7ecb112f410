/*
 * Stand-in for the community's game server, which can't be had: a small HTTP server that keeps a
 * few seeded players, games, friendships, friend requests and feedback messages in memory and
 * answers every request of the client from them, for the player who logged in last.
 * Wire format: the request body is DataOutputStream.writeUTF name/value pairs; the answer is UTF-8
 * lines, the head fields joined by "||" ("0" for success, then pid||psum on a paged answer, or
 * "1||reason" for a refusal), then one row a line, its fields joined by "||".
 * Run: java server.GameServer PORT
 */
package server;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class GameServer implements HttpHandler {

	/** Rows a page of the lists; the feedback boxes show one message a page. */
	static final int PAGE = 3;

	static final class Player {
		String id, login, pwd, nick, intro, gameId;
		int gender, age, score;
		final Set<String> friends = new LinkedHashSet<>();
		final Set<String> requests = new LinkedHashSet<>();
		final List<String> inbox = new ArrayList<>();
		final List<String> sent = new ArrayList<>();

		Player(String id, String login, String nick, String intro, int gender, int age, String gameId, int score) {
			this.id = id;
			this.login = login;
			this.pwd = "123456";
			this.nick = nick;
			this.intro = intro;
			this.gender = gender;
			this.age = age;
			this.gameId = gameId;
			this.score = score;
		}
	}

	private final Map<String, Player> players = new LinkedHashMap<>();
	/** id: name, description. */
	private final Map<String, String[]> games = new HashMap<>();
	private final Random random = new Random();
	private Player current;

	GameServer() {
		games.put("1", new String[] { "坦克大战", "经典坦克对战，守住基地。" });
		games.put("2", new String[] { "疯狂赛车", "驾驶赛车，第一个冲过终点。" });
		games.put("3", new String[] { "宝石迷阵", "交换宝石，三个相连即可消除。" });
		add(new Player("1", "xiaoming", "小明", "喜欢坦克大战，欢迎切磋。", 1, 20, "1", 9800));
		add(new Player("2", "xiaohong", "小红", "null", 0, 18, "2", 9500));
		add(new Player("3", "dawei", "大伟", "赛车高手", 1, 25, "2", 8600));
		add(new Player("4", "lili", "莉莉", "宝石迷阵爱好者", 0, 22, "3", 8100));
		add(new Player("5", "ahua", "阿华", "null", 1, 30, "1", 7700));
		add(new Player("6", "xiaofang", "小芳", "新手上路", 0, 19, "3", 6900));
		add(new Player("7", "laowang", "老王", "null", 1, 35, "1", 5200));
		add(new Player("8", "tiantian", "甜甜", "null", 0, 21, "2", 4300));
		for (String id : new String[] { "2", "3", "4", "5" }) {
			befriend(players.get("1"), players.get(id));
		}
		befriend(players.get("2"), players.get("3"));
		players.get("1").requests.add("6");
		players.get("1").requests.add("7");
		players.get("2").requests.add("8");
		List<String> inbox = players.get("1").inbox;
		inbox.add("2026-12-10 20:15||感谢您对社区的支持！本周末将举行坦克大战积分赛，比赛从周六上午十点开始，到周日晚上十点结束。"
				+ "比赛期间每局成绩都会计入排行榜，前三名将获得社区勋章和专属头像框。参赛前请确认已升级到最新版本，并保持网络畅通。"
				+ "如果在比赛中遇到掉线、成绩未上传等问题，请在留言中写明时间和游戏名称，我们会尽快为您处理。"
				+ "另外，积分赛结束后的三天内，排行榜会重新统计全部成绩，统计期间排名可能短暂变化，请以最终公布的结果为准。"
				+ "获奖玩家的勋章和头像框将在结果公布后的一周内发放到账户中，届时请留意社区的新消息。"
				+ "为了保证比赛公平，同一账号只能使用一部手机参赛，发现作弊行为的账号将被取消比赛资格，所得成绩也不计入排行榜。"
				+ "比赛期间服务器访问量较大，如果遇到连接缓慢，请稍等片刻再试，不要频繁重复提交成绩，以免影响正常统计。"
				+ "如果您对比赛规则有任何疑问或建议，也欢迎随时通过建议求助区给我们留言，我们会认真阅读每一条留言。祝您游戏愉快！||客服");
		inbox.add("2026-12-05 09:30||您反馈的排行榜显示问题已经修复，感谢支持。||客服");
		inbox.add("2026-12-01 10:00||欢迎来到玩家社区！有任何问题请给我们留言。||客服");
	}

	private void add(Player p) {
		players.put(p.id, p);
	}

	private static void befriend(Player a, Player b) {
		a.friends.add(b.id);
		b.friends.add(a.id);
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", new GameServer());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("game server on port " + server.getAddress().getPort());
	}

	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		DataInputStream in = new DataInputStream(exchange.getRequestBody());
		try {
			while (true) {
				params.put(in.readUTF(), in.readUTF());
			}
		} catch (EOFException end) {
		}
		String path = exchange.getRequestURI().getPath();
		byte[] answer = answer(path.substring(path.lastIndexOf('/') + 1), params).getBytes("UTF-8");
		exchange.sendResponseHeaders(200, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	String answer(String request, Map<String, String> p) {
		if (request.equals("logreg")) {
			return logreg(p);
		}
		if (current == null) {
			return "1||请先登录。";
		}
		switch (request) {
		case "mainrank": {
			List<Player> ranked = new ArrayList<>(players.values());
			ranked.sort((a, b) -> b.score - a.score);
			List<String> rows = new ArrayList<>();
			for (Player r : ranked) {
				rows.add((rows.size() + 1) + "||" + r.id + "||" + r.nick + "||" + r.gameId + "||" + games.get(r.gameId)[0]
						+ "||" + r.score + "||" + (current.friends.contains(r.id) ? "1" : "0"));
			}
			return page(rows, PAGE, p);
		}
		case "gameinfo": {
			String[] game = games.get(p.get("gid"));
			if (game == null) {
				return "1||没有这个游戏。";
			}
			return "0\n" + game[0] + "||" + game[1] + "||" + players.values().stream().filter(x -> x.gameId.equals(p.get("gid"))).count();
		}
		case "userfriend":
		case "myfriendrequest": {
			boolean friends = request.equals("userfriend");
			List<String> rows = new ArrayList<>();
			for (String id : friends ? current.friends : current.requests) {
				Player f = players.get(id);
				rows.add(f.id + "||" + f.nick + "||" + f.gameId + "||" + games.get(f.gameId)[0] + (friends ? "" : "||0"));
			}
			return page(rows, PAGE, p);
		}
		case "acceptfriend":
			if (current.requests.remove(p.get("fid")) && "0".equals(p.get("accept"))) {
				befriend(current, players.get(p.get("fid")));
			}
			return "0";
		case "userinfo": {
			Player other = players.get(p.get("fid"));
			return "0\n" + (other == null ? info(current) : info(other));
		}
		case "edituserinfo":
			current.nick = clean(p.get("nick"));
			current.intro = clean(p.get("intro"));
			current.gender = "0".equals(p.get("sex")) ? 0 : 1;
			try {
				current.age = Integer.parseInt(p.get("age"));
			} catch (NumberFormatException empty) {
				// an empty age keeps the one there
			}
			return "0\n" + info(current);
		case "resetpwd": {
			String name = clean(p.get("name"));
			for (Player other : players.values()) {
				if (other != current && other.login.equals(name)) {
					return "0\n" + info(current) + "||0";
				}
			}
			current.login = name;
			current.pwd = clean(p.get("pwd"));
			return "0\n" + info(current) + "||1";
		}
		case "cpmsg":
			return page(current.inbox, 1, p);
		case "msgtocp":
			return page(current.sent, 1, p);
		case "sendcpmsg":
			current.sent.add(0, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + "||" + clean(p.get("msg")) + "||" + current.nick);
			return "0";
		default:
			return "1||未知的请求。";
		}
	}

	/** lore 0 logs in with name and pwd; lore 1 makes a new account with a fresh name and password. */
	private String logreg(Map<String, String> p) {
		Player player;
		if ("1".equals(p.get("lore"))) {
			String id = String.valueOf(players.size() + 1);
			player = new Player(id, "player" + id, "玩家" + id, "null", 1, 18, "1", 0);
			player.pwd = String.valueOf(100000 + random.nextInt(900000));
			add(player);
		} else {
			player = null;
			for (Player other : players.values()) {
				if (other.login.equals(p.get("name"))) {
					player = other;
				}
			}
			if (player == null) {
				return "1||用户名不存在，请检查后重新输入。";
			}
			if (!player.pwd.equals(p.get("pwd"))) {
				return "1||密码错误，请重新输入。";
			}
		}
		current = player;
		return "0\n" + player.id + "||" + player.login + "||" + player.pwd + "||" + player.inbox.size() + "||" + player.requests.size();
	}

	/** id||nickname||intro||gender||login name||age||score||password; another player's account is "null". */
	private String info(Player p) {
		boolean own = p == current;
		return p.id + "||" + p.nick + "||" + p.intro + "||" + p.gender + "||" + (own ? p.login : "null") + "||" + p.age + "||" + p.score
				+ "||" + (own ? p.pwd : "null");
	}

	/** The page pid (from 1) of size rows, headed 0||pid||psum. */
	private static String page(List<String> rows, int size, Map<String, String> p) {
		int psum = (rows.size() + size - 1) / size;
		int pid = Math.max(1, Math.min(psum, p.containsKey("pid") ? Integer.parseInt(p.get("pid")) : 1));
		StringBuilder answer = new StringBuilder("0||" + pid + "||" + psum);
		for (String row : rows.subList(Math.min(rows.size(), (pid - 1) * size), Math.min(rows.size(), pid * size))) {
			answer.append('\n').append(row);
		}
		return answer.toString();
	}

	/** Keeps sent text from breaking the rows. */
	private static String clean(String text) {
		return text == null ? "" : text.replace("\n", " ").replace("||", "|");
	}
}

package app.social;

/**
 * A player's profile, from the server's eight-field row: id, nickname, introduction, gender,
 * login name, age, score, password.
 */
public final class UserInfo {

	public String displayName;
	/** "null" when the player wrote none. */
	public String intro;
	public String loginName;
	public String password;
	/** 0 女, 1 男. */
	public int gender;
	public String age;

	/**
	 * userId, photo and score are not kept: no screen shows them.
	 */
	public UserInfo(String userId, String displayName, String intro, String photo, String age, String loginName, int gender, String password, String score) {
		this.displayName = displayName;
		this.intro = intro;
		this.loginName = loginName;
		this.password = password;
		this.gender = gender;
		this.age = age;
	}
}

// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.domain): an IM user's name, nick and avatar as EaseUI shows them.
package com.hyphenate.easeui.domain;

public class EaseUser {

	private final String username;
	private String nick;
	private String avatar;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	/** Same as setNick. */
	public void setNickname(String nickname) {
		this.nick = nickname;
	}

	/** The nick, or the user name when none is set. */
	public String getNick() {
		return nick != null ? nick : username;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar() {
		return avatar;
	}
}

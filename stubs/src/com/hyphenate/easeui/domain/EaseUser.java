// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui.domain): an IM user's name, nick and avatar as EaseUI shows them.
package com.hyphenate.easeui.domain;

public class EaseUser {

	private final String username;
	private String nick;

	public EaseUser(String username) {
		this.username = username;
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

	/** The stand-in's lists and chat rows show no pictures, so the avatar is not kept. */
	public void setAvatar(String avatar) {
	}
}

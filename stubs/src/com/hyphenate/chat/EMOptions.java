// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the options EMClient is set up with.
package com.hyphenate.chat;

public class EMOptions {

	private boolean autoLogin = true;
	private boolean acceptInvitationAlways = true;
	private boolean requireAck = true;
	private boolean requireDeliveryAck;

	/** With auto login the signed-in user is kept over restarts until logout. */
	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean getAutoLogin() {
		return autoLogin;
	}

	public void setAcceptInvitationAlways(boolean value) {
		this.acceptInvitationAlways = value;
	}

	public void setRequireAck(boolean value) {
		this.requireAck = value;
	}

	public void setRequireDeliveryAck(boolean value) {
		this.requireDeliveryAck = value;
	}
}

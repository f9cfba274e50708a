// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the options EMClient is set up with.
package com.hyphenate.chat;

public class EMOptions {

	private boolean autoLogin = true;

	/** With auto login the signed-in user is kept over restarts until logout. */
	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean getAutoLogin() {
		return autoLogin;
	}

	/** No IM server: there are no invitations and no acknowledgements, so these set nothing. */
	public void setAcceptInvitationAlways(boolean value) {
	}

	public void setRequireAck(boolean value) {
	}

	public void setRequireDeliveryAck(boolean value) {
	}
}

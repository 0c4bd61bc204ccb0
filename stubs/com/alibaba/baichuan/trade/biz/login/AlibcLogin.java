// Stand-in for the Baichuan trade SDK (not served):
// the sign-in page signs in only the account it was handed; with none it is closed unsigned.
package com.alibaba.baichuan.trade.biz.login;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {
	private static final AlibcLogin instance = new AlibcLogin();
	private Session account;
	private Session session;

	public static AlibcLogin getInstance() {
		return instance;
	}

	/** The account the person signs in with on the sign-in page (null: they close the page). */
	public void setAccount(Session account) {
		this.account = account;
	}

	public boolean isLogin() {
		return session != null;
	}

	public Session getSession() {
		return session != null ? session : new Session();
	}

	public void showLogin(AlibcLoginCallback callback) {
		if (account == null) {
			callback.onFailure(10004, "sign-in page closed");
			return;
		}
		session = account;
		callback.onSuccess(0, session.openId, session.nick);
	}

	public void logout(AlibcLoginCallback callback) {
		session = null;
		callback.onSuccess(0, null, null);
	}
}

// Stand-in for the Baichuan trade SDK (not served):
// the answer to sign-in and sign-out.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
	void onSuccess(int loginResult, String openId, String userNick);

	void onFailure(int code, String msg);
}

// Stand-in for the Baichuan trade SDK (not served):
// the answer to initialisation.
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
	void onSuccess();

	void onFailure(int code, String msg);
}

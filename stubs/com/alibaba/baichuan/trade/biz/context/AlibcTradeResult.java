// Stand-in for the Baichuan trade SDK (not served):
// a paid trade's result; only a test's own call hands one to AlibcTrade.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
	private final String orderId;

	public AlibcTradeResult(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String toString() {
		return "paid order " + orderId;
	}
}

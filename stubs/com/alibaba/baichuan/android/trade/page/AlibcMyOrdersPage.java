// Stand-in for the Baichuan trade SDK (not served):
// a page whose address is built from its constructor's values.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
	public AlibcMyOrdersPage(int status, boolean allOrder) {
		super("https://h5.m.taobao.com/mlapp/olist.html?status=" + status + "&allOrder=" + allOrder);
	}
}

// Stand-in for the Baichuan trade SDK (not served):
// a page whose address is built from its constructor's values.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
	public AlibcMyCartsPage() {
		super("https://h5.m.taobao.com/mlapp/cart.html");
	}
}

// Stand-in for the Baichuan trade SDK (not served):
// a page whose address is built from its constructor's values.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage extends AlibcBasePage {
	public AlibcDetailPage(String itemId) {
		super("https://item.taobao.com/item.htm?id=" + itemId);
	}
}

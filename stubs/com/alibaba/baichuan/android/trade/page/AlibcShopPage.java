// Stand-in for the Baichuan trade SDK (not served):
// a page whose address is built from its constructor's values.
package com.alibaba.baichuan.android.trade.page;

public class AlibcShopPage extends AlibcBasePage {
	public AlibcShopPage(String shopId) {
		super("https://shop.m.taobao.com/shop/shop_index.htm?shop_id=" + shopId);
	}
}

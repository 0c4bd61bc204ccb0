// Stand-in for the Baichuan trade SDK (not served):
// where a page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
	Native
}

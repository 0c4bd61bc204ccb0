// Stand-in for the Baichuan trade SDK (not served):
// what happens when the client app cannot be opened.
package com.alibaba.baichuan.trade.biz.applink.adapter;

public enum AlibcFailModeType {
	AlibcNativeFailModeJumpH5
}

// Stand-in for the Baichuan trade SDK (not served):
// how a page is shown; the stand-in's pages ignore it.
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {
	public void setOpenType(OpenType openType) {
	}

	public void setClientType(String clientType) {
	}

	public void setBackUrl(String backUrl) {
	}

	public void setNativeOpenFailedMode(AlibcFailModeType nativeOpenFailedMode) {
	}
}

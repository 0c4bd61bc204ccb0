// Stand-in for the Baichuan trade SDK (not served):
// the affiliate (taoke) parameters of a page; the stand-in's pages ignore them.
package com.alibaba.baichuan.trade.biz.core.taoke;

public class AlibcTaokeParams {
	public AlibcTaokeParams(String pid, String unionId, String subPid) {
	}

	public void setPid(String pid) {
	}

	public void setAdzoneid(String adzoneid) {
	}
}

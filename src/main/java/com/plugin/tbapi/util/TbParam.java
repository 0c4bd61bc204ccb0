/*
 * Keeps the Baichuan show, taoke and tracking parameters in static fields, so one component can
 * store them and another read them later without passing them along; each getter returns null
 * until its setter has run.
 */
package com.plugin.tbapi.util;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * TBPlugin 打开授权页前存放的百川参数, PPwebActivity 打开页面时取回
 * **/
public class TbParam {

	/**
	 * Shared by the whole process: a later set replaces the value for every reader.
	 */
	private static AlibcShowParams showParams;
	private static AlibcTaokeParams taokeParams;
	private static Map<String, String> trackParams;

	public static AlibcShowParams getShowParams() {
		return showParams;
	}

	public static void setShowParams(AlibcShowParams showParams) {
		TbParam.showParams = showParams;
	}

	public static AlibcTaokeParams getTaokeParams() {
		return taokeParams;
	}

	public static void setTaokeParams(AlibcTaokeParams taokeParams) {
		TbParam.taokeParams = taokeParams;
	}

	public static Map<String, String> getTrackParams() {
		return trackParams;
	}

	public static void setTrackParams(Map<String, String> trackParams) {
		TbParam.trackParams = trackParams;
	}
}

// Stand-in for the H5+ runtime's callback helper: hands the page its answer as one script line.
package io.dcloud.common.util;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.common.DHInterface.IWebview;

public class JSUtil {
	public static final int OK = 1;

	public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
		JSONObject args = new JSONObject();
		args.put("callbackId", callbackId);
		args.put("status", status);
		args.put("message", message);
		args.put("keepCallback", keepCallback);
		webview.evalJS("plus.bridge.callbackFromNative(" + args.toJSONString() + ");");
	}
}

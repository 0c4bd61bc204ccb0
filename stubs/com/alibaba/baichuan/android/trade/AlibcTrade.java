// Stand-in for the Baichuan trade SDK (not served):
// opens a page in the given WebView, or else for the person with an ACTION_VIEW intent, then
// answers the trade as unpaid unless a test's own call set a paid result.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
	private static AlibcTradeResult paidResult;

	/** For tests only: later trades answer paid with this result (null: unpaid again). */
	public static void setPaidResult(AlibcTradeResult result) {
		paidResult = result;
	}

	public static void openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient webViewClient,
			WebChromeClient webChromeClient, String bizCode, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
			Map<String, String> trackParams, AlibcTradeCallback callback) {
		openByUrl(activity, bizCode, page.getUrl(), webView, webViewClient, webChromeClient, showParams, taokeParams,
				trackParams, callback);
	}

	public static void openByUrl(Activity activity, String identity, String url, WebView webView,
			WebViewClient webViewClient, WebChromeClient webChromeClient, AlibcShowParams showParams,
			AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
		if (webView != null) {
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(webChromeClient);
			webView.loadUrl(url);
		} else {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		if (paidResult != null) {
			callback.onTradeSuccess(paidResult);
		} else {
			callback.onFailure(1001, "trade not paid");
		}
	}
}

/*
 * Shows an authorization page in a web view, opened through the Alibc trade SDK with the URL from
 * the "url" extra and the show, taoke and track params that TBPlugin stored in TbParam before
 * launching this activity. A page-start listener watches for the authorization redirect and
 * returns its code and state to the caller in a result intent with result code 2, then finishes.
 */
package com.plugin.tbapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.duoleg.com.R;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alipay.sdk.widget.WebViewWindow;
import com.plugin.tbapi.util.TbParam;

public class PPwebActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pp_activity_web);
		WebViewWindow webViewWindow = findViewById(R.id.myweb);
		final String url = getIntent().getStringExtra("url");
		// Both trade callbacks are empty, so the SDK's own success or failure produces no result;
		// only the redirect handled below does.
		AlibcTrade.openByUrl(this, "淘宝客基础页面包", url, webViewWindow.getWebView(),
				new WebViewClient(), new WebChromeClient(), TbParam.getShowParams(), TbParam.getTaokeParams(),
				TbParam.getTrackParams(), new AlibcTradeCallback() {
			@Override
			public void onTradeSuccess(AlibcTradeResult tradeResult) {
				
			}
			@Override
			public void onFailure(int code, String msg) {
			}
		});
		webViewWindow.getWebView().setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				 // A redirect carrying "?code=" ends the authorization. The query is assumed to
				 // list code first and state second; with no "&" there is no state.
				 if(url.indexOf("?code=") > 0){
						String param = url.substring(url.lastIndexOf("?")+1);
						String code = param.split("&")[0].replace("code=", "");
						String state = param.contains("&") ? param.split("&")[1].replace("state=", "") : null;
						Intent it = new Intent();
						it.putExtra("code", code);
						it.putExtra("state", state);
						// Result code 2, together with request code 1000857, is what
						// customActivityResult in TBPlugin checks before answering H5.
						PPwebActivity.this.setResult(2, it );
						finish();
				}
				super.onPageStarted(view, url, favicon);
			}
		});
	}
}

// Stand-in for the Alipay SDK's WebViewWindow (not served): a layout that holds one WebView.
package com.alipay.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebViewWindow extends FrameLayout {
	private final WebView webView;

	public WebViewWindow(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView);
	}

	public WebView getWebView() {
		return webView;
	}
}

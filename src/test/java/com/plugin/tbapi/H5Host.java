/*
 * Lets TBPlugin run in a JVM test by acting as the page's webview, frame view and app at once.
 * call feeds the plug-in one H5 call, each answer it evaluates is appended to scripts, and
 * activities it starts are queued by Robolectric and taken with nextStarted. runAuthPage drives a
 * started PPwebActivity and, once that page finishes, passes its result to the listeners the
 * plug-in registered, which is how an authorization answer reaches the page.
 */
package com.plugin.tbapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import app.duoleg.com.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.widget.WebViewWindow;

import io.dcloud.common.DHInterface.IApp;
import io.dcloud.common.DHInterface.IFrameView;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.common.DHInterface.IWebview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Plays the H5+ runtime around TBPlugin: the page's webview, its frame view and the app. */
public class H5Host implements IWebview, IFrameView, IApp {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	final TBPlugin plugin = new TBPlugin();
	/** Every script line the page was handed, in order. */
	final List<String> scripts = new ArrayList<>();
	private final List<ISysEventListener> listeners = new ArrayList<>();

	H5Host() {
		// Assigned before onStart so the context is already in place when the plug-in starts.
		plugin.mApplicationContext = RuntimeEnvironment.getApplication();
		plugin.onStart(activity, null, new String[0]);
	}

	void call(String line) throws JSONException {
		plugin.sendTbOrder(this, new JSONArray(line));
	}

	/** The message of the last callback the page received. */
	JSONObject answer() {
		String script = scripts.get(scripts.size() - 1);
		// Each script has the form name({...}); so the text between the first '(' and the last ')'
		// is the argument object, whose message field is itself JSON text and is parsed a second
		// time; an empty scripts list throws.
		JSONObject args = JSON.parseObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
		return JSON.parseObject(args.getString("message"));
	}

	/** The activity the plug-in started last, taken off the list, or null. */
	IntentForResult nextStarted() {
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Runs PPwebActivity as started, plays the redirect, hands back its result; returns what it loaded. */
	String runAuthPage(IntentForResult started, String redirect) {
		PPwebActivity page = Robolectric.buildActivity(PPwebActivity.class, started.intent).setup().get();
		WebView web = ((WebViewWindow) page.findViewById(R.id.myweb)).getWebView();
		String loaded = shadowOf(web).getLastLoadedUrl();
		if (redirect != null) {
			// Only onPageStarted is fired, so the plug-in sees the redirect address without
			// anything loading it.
			shadowOf(web).getWebViewClient().onPageStarted(web, redirect, null);
		}
		// A page still open delivers no result, and the listeners are not told.
		if (page.isFinishing()) {
			activityResult(started.requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		}
		return loaded;
	}

	void activityResult(int requestCode, int resultCode, Intent data) {
		// Iterates a copy so a listener that unregisters itself while handling the result does not
		// disturb the loop.
		for (ISysEventListener listener : new ArrayList<>(listeners)) {
			listener.onExecute(ISysEventListener.SysEventType.onActivityResult,
					new Object[] { requestCode, resultCode, data });
		}
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public IFrameView obtainFrameView() {
		return this;
	}

	@Override
	public void evalJS(String script) {
		scripts.add(script);
	}

	@Override
	public IApp obtainApp() {
		return this;
	}

	@Override
	public void registerSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type) {
		listeners.add(listener);
	}

	@Override
	public void unregisterSysEventListener(ISysEventListener listener, ISysEventListener.SysEventType type) {
		listeners.remove(listener);
	}
}

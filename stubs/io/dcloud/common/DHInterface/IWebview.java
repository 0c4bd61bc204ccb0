// Stand-in for the H5+ runtime's webview of the calling page (the host implements it).
package io.dcloud.common.DHInterface;

import android.app.Activity;

public interface IWebview {
	Activity getActivity();

	IFrameView obtainFrameView();

	/** Runs one line of script in the page. */
	void evalJS(String script);
}

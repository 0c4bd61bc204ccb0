// Stand-in for the H5+ runtime's plug-in base class (a host program, not served).
// The host sets mApplicationContext, then calls onStart when the app starts.
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

public class StandardFeature implements ISysEventListener {
	public Context mApplicationContext;

	public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
	}

	public Context getDPluginContext() {
		return mApplicationContext;
	}

	@Override
	public boolean onExecute(SysEventType pEventType, Object pArgs) {
		return false;
	}
}

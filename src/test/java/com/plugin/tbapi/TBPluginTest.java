package com.plugin.tbapi;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TBPluginTest {
	private H5Host host;

	@Before
	public void start() {
		host = new H5Host();
	}

	@Test
	public void startInitialisesTradeSdk() {
		assertEquals("onSuccess: SDK初始化成功", ShadowLog.getLogsForTag("pppp").get(0).msg);
	}
}

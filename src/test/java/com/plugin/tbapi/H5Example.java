package com.plugin.tbapi;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSON;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: plays the H5+ runtime for the calls in -Dcalls=FILE (one H5 call a line), signs
 * in with -Daccount=JSON when the sign-in page shows, and plays -Dredirect=URL on the
 * authorization page. Prints the log, each address opened and each answer the page receives.
 */
@RunWith(RobolectricTestRunner.class)
public class H5Example {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		String account = System.getProperty("account");
		// With no -Daccount there is no account to sign in with, so any sign-in the plug-in asks
		// for fails.
		AlibcLogin.getInstance().setAccount(account == null ? null : JSON.parseObject(account, Session.class));
		H5Host host = new H5Host();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// Blank lines in the calls file are skipped instead of being parsed as a JSON array.
			if (line.isBlank()) {
				continue;
			}
			System.out.println("H5 call: " + line);
			// The answer count before this call, so that only the answers this call added are
			// printed below.
			int answered = host.scripts.size();
			host.call(line);
			// Takes every activity the call started. An intent with no component opens an address;
			// the others were started for a result.
			for (IntentForResult started; (started = host.nextStarted()) != null;) {
				if (started.intent.getComponent() == null) {
					System.out.println("opened: " + started.intent.getDataString());
				} else {
					System.out.println("started " + started.intent.getComponent().getShortClassName()
							+ " for result " + started.requestCode + ", loaded: "
							+ host.runAuthPage(started, System.getProperty("redirect")));
				}
			}
			for (String script : host.scripts.subList(answered, host.scripts.size())) {
				System.out.println("page <- " + script);
			}
		}
	}
}

/*
 * Runs MainActivity against a PortalStub HTTP server to test the update check, the usage posts and
 * the navigation-word fetch. Each test starts a server with the version it should report and a
 * temp file where the server appends one line per record received. @After stops the server. Work
 * on other threads is awaited by polling with idleUntil, either for a MainActivity log line or for
 * enough records in the file.
 */
package com.caldabex.tangcard;

import static com.caldabex.tangcard.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.caldabex.tangcard.asyncTask.NavWordTask;
import com.caldabex.tangcard.entity.Urls;
import com.caldabex.tangcard.mgr.NavWordMgr;
import com.caldabex.tangcard.utils.HttpNetUtil;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalStub;

/** The jobs that talk to the portal, against the portal stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {
	/**
	 * Download URL the server hands out, checked later against the DownloadManager request.
	 */
	private static final String APK = "http://127.0.0.1/tangcard-9.9.apk";
	private HttpServer portal;
	private File records;

	private void startPortal(String versionNo) throws Exception {
		records = File.createTempFile("portal", ".log");
		// The port comes from the portal.port system property. Integer.getInteger gives null when
		// it is unset.
		portal = PortalStub.start(Integer.getInteger("portal.port"), versionNo, APK, records.getPath());
	}

	@After
	public void stopPortal() {
		// This is null when a test has already stopped the server itself.
		if (portal != null) {
			portal.stop(0);
		}
	}

	private List<String> records(final int count) throws Exception {
		// Waits until this phone's records reach count, then reads again. If they never do, the
		// caller's get(index) fails.
		idleUntil(() -> records.length() > 0 && lines().size() >= count);
		return lines();
	}

	/** This test's own records: those of the phone it sets up (an earlier test's late post may land too). */
	private List<String> lines() {
		try {
			return Files.readAllLines(records.toPath()).stream().filter(l -> l.contains("imsi=460000000000001"))
					.collect(Collectors.toList());
		} catch (Exception e) {
			// A file that cannot be read counts as having no records, so polling carries on.
			return Collections.emptyList();
		}
	}

	private static MainActivity startAndAwait(final String versionLog) throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// MainActivity logs a status word under its class tag for each check result, and the test
		// waits for the word given.
		idleUntil(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals(versionLog)));
		return activity;
	}

	@Test
	public void newerVersionShowsTheUpdateDialog() throws Exception {
		// The server reports 9.9 while the app shows v1.0, so the strings differ and UpdateHelper
		// reports status 1.
		startPortal("9.9");
		startAndAwait("update");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("当前版本：v1.0", ((TextView) dialog.findViewById(R.id.oldVersion)).getText().toString());
		assertEquals("发现新版本：v9.9", ((TextView) dialog.findViewById(R.id.newVersion)).getText().toString());
		// OK must close the dialog and queue the download, titled with the app name.
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		assertFalse(dialog.isShowing());
		DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(Uri.parse(APK), shadowOf(shadowOf(dm).getRequest(0)).getUri());
		assertEquals("唐卡", shadowOf(shadowOf(dm).getRequest(0)).getTitle().toString());

		// A second activity runs the check again. Cancel must close the dialog without queuing
		// anything, so the request count stays 1.
		startAndAwait("update");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, shadowOf(dm).getRequestCount());
	}

	@Test
	public void sameVersionOrNoServerShowsNoDialog() throws Exception {
		startPortal("1.0");
		// Equal version strings give status 2 and no dialog.
		startAndAwait("noUpdate");
		assertNull(ShadowDialog.getLatestDialog());
		// With the server gone, the test waits for the netException log (status 4) and still
		// expects no dialog.
		portal.stop(0);
		portal = null;
		startAndAwait("netException");
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void usageStatisticsArePosted() throws Exception {
		startPortal("1.0");
		Application app = RuntimeEnvironment.getApplication();
		// Grants the phone-state permission and fills in the telephony shadow, so PhoneInfoUtil
		// returns these values instead of "".
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setLine1Number("13800000000");
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId("460000000000001");
		shadowOf(telephony).setNetworkOperatorName("中国移动");

		// Starting the activity posts a type 1 record. Build values can be empty here, so only
		// their key names are checked.
		Robolectric.setupActivity(MainActivity.class);
		String first = records(1).get(0);
		for (String field : new String[] { "type=1", "phone=13800000000", "imei=860000000000001",
				"imsi=460000000000001", "operator=中国移动", "terminalBrand=", "terminalModel=", "terminalSystem=" }) {
			assertTrue(first, first.contains(field));
		}
		// A second launch adds a type 3 record. Records are indexed in the order they arrive.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertTrue(records(2).get(1).contains("type=3"));
		// rigsterLog posts a type 2 record carrying the number passed to it, not the device's
		// number.
		activity.rigsterLog("13900000000");
		assertTrue(records(3).get(2).contains("phone=13900000000"));
		assertTrue(records(3).get(2).contains("type=2"));

		// Back on the start page finishes the activity and posts the type 4 traffic record.
		// liuliang may be negative, matching the TrafficStats unsupported value.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(records(4).get(3).contains("type=4"));
		assertTrue(records(4).get(3).matches(".*liuliang=-?\\d+.*"));

		// Posts directly through HttpNetUtil with an Integer type, to check that values that are
		// not strings still reach the server.
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("imsi", "460000000000001");
		param.put("type", 5);
		new HttpNetUtil().requestPost(Urls.domain + Urls.log_url, param);
		assertTrue(records(5).get(4).contains("type=5"));
	}

	@Test
	public void navigationWordsAreFetchedAndCachedEncrypted() throws Exception {
		startPortal("1.0");
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// NavWordTask fetches the words for language 1. The poll ends once NavWordMgr can read
		// them back from the cache.
		new NavWordTask(activity, 1, "nav words").execute();
		idleUntil(() -> new NavWordMgr(activity).getNavWords() != null);
		assertEquals(AppTest.TIBETAN, new NavWordMgr(activity).getNavWords());
		File cached = new File(activity.getCacheDir(), "ACache/nav_message");
		// The cached file must not contain a word from the plain response, because ACache stores
		// it encrypted.
		assertFalse(new String(Files.readAllBytes(cached.toPath()), "UTF-8").contains("title"));

		// Without the server, the task must show the network error toast.
		portal.stop(0);
		portal = null;
		new NavWordTask(activity, 0, "nav").execute();
		idleUntil(() -> "网络出状况啦".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("网络出状况啦", ShadowToast.getTextOfLatestToast());
	}
}

package com.caldabex.tangcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts MainActivity under Robolectric and prints what its screen shows
 * (the README's start command; not part of the ordinary test run).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Thread.sleep(2000); // the version check and the statistics run on their own threads
		shadowOf(Looper.getMainLooper()).idle();
		int[] tabs = { R.id.rb_knowledge, R.id.rb_appreciate, R.id.rb_discovery, R.id.rb_mall, R.id.rb_private };
		for (int tab : tabs) {
			RadioButton button = (RadioButton) activity.findViewById(tab);
			System.out.println((button.isChecked() ? "[x] " : "[ ] ") + button.getText());
		}
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		WebView web = (WebView) page.getView().findViewById(R.id.frg_web);
		System.out.println("page: " + shadowOf(web).getLastLoadedUrl());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.oldVersion)).getText()
					+ " / " + ((TextView) dialog.findViewById(R.id.newVersion)).getText());
		}
	}
}

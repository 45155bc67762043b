package com.caldabex.tangcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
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
		Thread.sleep(2000); // the version check runs on its own thread
		shadowOf(Looper.getMainLooper()).idle();
		for (int tab : TestSupport.TABS) {
			RadioButton button = (RadioButton) activity.findViewById(tab);
			System.out.println((button.isChecked() ? "[x] " : "[ ] ") + button.getText());
		}
		System.out.println("page: " + TestSupport.shownUrl(activity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.oldVersion)).getText()
					+ " / " + ((TextView) dialog.findViewById(R.id.newVersion)).getText());
		}
	}
}

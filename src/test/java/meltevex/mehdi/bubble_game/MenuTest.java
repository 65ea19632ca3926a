/*
 * Exercises the menu as the launcher starts it and supplies the helpers GameTest reuses. launch
 * resolves the launcher activity through the package manager, so a manifest naming another
 * activity fails the cast. next consumes the last started intent and builds that activity from it,
 * which is why a later check can find no started activity.
 */
package meltevex.mehdi.bubble_game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 6, 7, 8 and 9: the menu as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** Opens the activity that the manifest's MAIN/LAUNCHER entry names, with its intent. */
	@SuppressWarnings("unchecked")
	static ActivityFirst launch() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("meltevex.mehdi.bubble_game");
		// Loads the class named in the launch intent rather than naming ActivityFirst, so the test
		// follows the manifest.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup brings the activity to resumed and visible, so the buttons count as shown.
		return (ActivityFirst) Robolectric.buildActivity(type, intent).setup().get();
	}

	static int drawableOf(View view) {
		// Gives the resource id the drawable was created from; the view must be an ImageView.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** Opens the activity that the menu started last, as the system would. */
	static Activity next(Activity from, Class<? extends Activity> expected) {
		// getNextStartedActivity removes the intent it returns, so each started activity is opened
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void launcherOpensMenuWithItsFourButtons() throws Exception {
		ActivityFirst menu = launch();
		int[] ids = {R.id.imgStartGame, R.id.imgExit, R.id.imgAbout, R.id.imgHelp};
		int[] drawables = {R.drawable.start_game, R.drawable.exit, R.drawable.about, R.drawable.help};
		for (int i = 0; i < ids.length; i++) {
			View button = menu.findViewById(ids[i]);
			assertTrue(button.isShown());
			assertEquals(drawables[i], drawableOf(button));
		}
	}

	@Test
	public void exitAsksAndOnlyYesFinishes() throws Exception {
		ActivityFirst menu = launch();
		menu.findViewById(R.id.imgExit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("خروج", shadowOf(dialog).getTitle());
		assertEquals("آیا از برنامه خارج میشوید ؟", shadowOf(dialog).getMessage());
		// android.R.id.icon is the dialog's title icon, which must be the exit_free image.
		assertEquals(R.drawable.exit_free, drawableOf(dialog.findViewById(android.R.id.icon)));
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal the click posted before the dialog is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		menu.findViewById(R.id.imgExit).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void aboutAndHelpShowTheirPagesAndBackReturns() throws Exception {
		ActivityFirst menu = launch();
		int[] buttons = {R.id.imgAbout, R.id.imgHelp};
		List<Class<? extends Activity>> pages = List.of(ActivityAbout.class, ActivityHelp.class);
		int[] drawables = {R.drawable.about_page, R.drawable.help_page};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Activity page = next(menu, pages.get(i));
			// The content frame's first child is the root of the page layout, which must be an
			// image showing the page picture.
			ViewGroup content = page.findViewById(android.R.id.content);
			assertEquals(drawables[i], drawableOf(content.getChildAt(0)));
			// Back closes only the page; the menu stays open, as checked after the loop.
			page.onBackPressed();
			assertTrue(page.isFinishing());
		}
		assertFalse(menu.isFinishing());
	}

	@Test
	public void backNeedsASecondPressWithinThreeSeconds() throws Exception {
		ActivityFirst menu = launch();
		menu.onBackPressed();
		// The first press only shows a toast and starts the three-second window.
		assertEquals("برای خروج یکبار دیگر دکمه بازگشت را فشار دهید", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());

		ShadowToast.reset();
		ActivityFirst again = launch();
		// 3100 ms is past the window, so this press counts as a first press again: one toast, no
		// finish.
		Thread.sleep(3100);
		again.onBackPressed();
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(again.isFinishing());
	}
}

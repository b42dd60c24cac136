/*
 * Checks the menu activity through Robolectric by starting it from the manifest's launcher entry
 * and driving its buttons, dialog buttons and options-menu items. Each test then reads the intents
 * the menu started, whether it is finishing, the component state in the package manager, and the
 * latest toast. Whether the launcher-required dialog appears depends on which packages the shadow
 * package manager holds when the menu starts, so install must be called before start. The helpers
 * idle the main looper after each action so that queued work has run before the assertions.
 */
package kov.adwtheme.savannah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class splashActivityTest {

	private static final String PACKAGE = "kov.adwtheme.savannah";

	private static PackageManager packageManager() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}

	/** Starts the menu as the launcher does, from the MAIN/LAUNCHER entry of the manifest. */
	private static splashActivity start() {
		Intent launch = packageManager().getLaunchIntentForPackage(PACKAGE);
		// Fails if the manifest's launcher entry points at some other activity.
		assertEquals(PACKAGE + ".splashActivity", launch.getComponent().getClassName());
		splashActivity menu = Robolectric.buildActivity(splashActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	/**
	 * Registers a fake package in the shadow package manager, so the menu sees it as installed
	 * when it starts.
	 */
	private static void install(String packageName, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		shadowOf(packageManager()).installPackage(info);
	}

	/**
	 * Reads only the most recent dialog, so it checks the dialog opened by the last action, and it
	 * throws NullPointerException if no dialog was shown.
	 */
	private static AlertDialog dialogTitled(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent click(splashActivity menu, int id) {
		menu.findViewById(id).performClick();
		// Returns the next started intent that has not been read yet, or null if nothing was
		// started, and each call consumes the intent it returns.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void startShowsTheSixButtons() {
		splashActivity menu = start();
		// The ids and labels are paired by index.
		int[] ids = {R.id.get_pro, R.id.find_apps, R.id.twitter, R.id.website, R.id.wallpapers, R.id.set_theme};
		String[] labels = {"Get Pro", "More Apps", "Twitter", "Website", "Wallpapers", "Apply Theme"};
		for (int i = 0; i < ids.length; i++) {
			Button button = menu.findViewById(ids[i]);
			assertEquals(labels[i], button.getText().toString());
			assertTrue(button.isShown());
		}
	}

	@Test
	public void withoutLauncherTheDialogOffersBothAndExit() {
		// pages[i] is the market page expected for buttons[i]: the positive button opens the first
		// page and the neutral button the second.
		String[] pages = {"market://details?id=org.adwfreak.launcher", "market://details?id=org.adw.launcher"};
		int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};
		for (int i = 0; i < buttons.length; i++) {
			// A new menu is built for each round, so each press goes to a freshly shown dialog.
			splashActivity menu = start();
			press(dialogTitled("ADW LAUNCHER REQUIRED"), buttons[i]);
			Intent market = shadowOf(menu).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals(pages[i], market.getDataString());
		}
		splashActivity menu = start();
		// The negative button is the exit choice and must finish the menu.
		press(dialogTitled("ADW LAUNCHER REQUIRED"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void launcherWithoutVersionNameCountsAsMissing() {
		// A package whose versionName is null must still count as not installed, so the dialog has
		// to appear.
		install("org.adwfreak.launcher", null);
		start();
		dialogTitled("ADW LAUNCHER REQUIRED");
	}

	@Test
	public void installedLauncherGivesNoDialog() {
		install("org.adw.launcher", "1.3.6");
		start();
		// Null here means no dialog was created at all during this test, not merely that one was
		// hidden.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void applyThemeOffersTheSetThemeIntentInAChooser() {
		Intent chooser = click(start(), R.id.set_theme);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("activating theme...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		// This wrapped intent is the one the chooser hands on to whichever app the user picks.
		Intent go = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals("org.adw.launcher.SET_THEME", go.getAction());
		assertEquals(PACKAGE, go.getStringExtra("org.adw.launcher.theme.NAME"));
	}

	@Test
	public void linkButtonsOpenTheirPages() {
		splashActivity menu = start();
		int[] ids = {R.id.get_pro, R.id.find_apps, R.id.twitter, R.id.website};
		String[] links = {"market://details?id=kov.adwtheme.thasavannah", "market://search?q=pub:themedev",
				"http://twitter.com/exampleuser", "http://www.themedev.example/"};
		for (int i = 0; i < ids.length; i++) {
			// Several clicks on one menu work because each read consumes its intent, so every
			// round sees its own link.
			Intent view = click(menu, ids[i]);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(links[i], view.getDataString());
		}
	}

	@Test
	public void exitClosesTheMenu() {
		splashActivity menu = start();
		// Item 0 is the exit item, and the true result shows the menu handled it.
		assertTrue(shadowOf(menu).clickMenuItem(0));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void hideIconRemovesTheLauncherEntryOnlyWhenConfirmed() {
		ComponentName entry = new ComponentName(PACKAGE, PACKAGE + ".splashActivity");
		splashActivity menu = start();
		// The prior state is recorded so that declining can be checked as no change, whatever the
		// default is.
		int before = packageManager().getComponentEnabledSetting(entry);
		shadowOf(menu).clickMenuItem(1);
		press(dialogTitled("HIDE APP ICON"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(before, packageManager().getComponentEnabledSetting(entry));
		assertFalse(menu.isFinishing());

		shadowOf(menu).clickMenuItem(1);
		press(dialogTitled("HIDE APP ICON"), DialogInterface.BUTTON_POSITIVE);
		// Confirming disables the launcher component, which removes the icon, then shows the toast
		// and finishes the menu.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager().getComponentEnabledSetting(entry));
		assertEquals("Icon will be removed. Exiting app!", ShadowToast.getTextOfLatestToast());
		assertTrue(menu.isFinishing());
	}
}

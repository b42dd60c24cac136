/*
 * Renders the menu that the launcher entry opens under Robolectric, with native graphics so the
 * real layout draws into a bitmap, and prints what a user would see instead of asserting anything.
 * It resolves the launch intent, takes the activity through its whole start-up lifecycle, drains
 * the main looper, then prints the button labels, the dialog title if a dialog is up, and writes
 * the window as a PNG.
 */
package kov.adwtheme.savannah;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: Robolectric plays Android and opens the menu from its launcher entry, prints the
 * buttons and any dialog, and saves the window as target/screen.png.
 * Run: mvn -q test -Dtest=MenuStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuStart {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("kov.adwtheme.savannah");
		splashActivity menu = Robolectric.buildActivity(splashActivity.class, launch).setup().get();
		// Runs work queued on the main thread during setup, so the buttons and any dialog read
		// below are settled.
		shadowOf(Looper.getMainLooper()).idle();

		int[] ids = {R.id.get_pro, R.id.set_theme, R.id.wallpapers, R.id.find_apps, R.id.twitter, R.id.website};
		for (int id : ids) {
			System.out.println("button: " + ((Button) menu.findViewById(id)).getText());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle());
		}

		View window = menu.getWindow().getDecorView();
		// The bitmap takes the decor view's size after setup, and ARGB_8888 keeps full colour with
		// alpha.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// Quality 100 has no effect on PNG, which is lossless.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
	}
}

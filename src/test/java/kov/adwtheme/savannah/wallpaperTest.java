/*
 * Follows the wallpapers button into the chooser and sets a wallpaper from start to finish. The
 * started intent is resolved to confirm that it targets the chooser, and the chooser is then built
 * from that same intent. The third gallery item is selected, and Set must store that item's full
 * image in the shadow wallpaper manager and close the chooser.
 */
package kov.adwtheme.savannah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class wallpaperTest {

	@Test
	public void wallpapersButtonOpensTheChooserThatSetsTheSelectedWallpaper() {
		splashActivity menu = Robolectric.buildActivity(splashActivity.class).setup().get();
		menu.findViewById(R.id.wallpapers).performClick();
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(wallpaper.class.getName(),
				menu.getPackageManager().resolveActivity(started, 0).activityInfo.name);

		wallpaper chooser = Robolectric.buildActivity(wallpaper.class, started).setup().get();
		Gallery gallery = chooser.findViewById(R.id.gallery);
		// The count is the number of names in the wallpapers array, here six.
		assertEquals(6, gallery.getAdapter().getCount());

		gallery.setSelection(2);
		// Idling lets the selection callback run before the preview is read.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView preview = chooser.findViewById(R.id.wallpaper);
		assertEquals(R.drawable.wall_leopard, shadowOf(preview.getDrawable()).getCreatedFromResId());
		chooser.findViewById(R.id.set).performClick();
		WallpaperManager manager = WallpaperManager.getInstance(chooser);
		assertTrue(manager.hasResourceWallpaper(R.drawable.wall_leopard));
		// The negative check shows that only the selected image was set, not a neighbouring one.
		assertFalse(manager.hasResourceWallpaper(R.drawable.wall_cheetah));
		assertTrue(chooser.isFinishing());
	}
}

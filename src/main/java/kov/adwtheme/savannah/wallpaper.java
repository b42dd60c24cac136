package kov.adwtheme.savannah;

import java.io.IOException;

import android.app.Activity;
import android.app.WallpaperManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Wallpaper chooser: the gallery holds the thumbnails of the wallpapers named in the wallpapers
 * array, the selected one shows full size, and Set makes it the device wallpaper.
 */
public class wallpaper extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener{

	// Log tag (for debugging purposes)
	private static final String TAG = "wallpaper - ";

	// Full image and thumbnail ids, in the order of the wallpapers array; a thumbnail is named
	// after its image with "_small" added.
	private int[] images;
	private int[] thumbs;

	private ImageView preview;
	private Gallery gallery;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wallpaper_chooser);

		String[] names = getResources().getStringArray(R.array.wallpapers);
		images = new int[names.length];
		thumbs = new int[names.length];
		for (int i = 0; i < names.length; i++) {
			images[i] = getResources().getIdentifier(names[i], "drawable", getPackageName());
			// getIdentifier returns 0 when no drawable has that name, so each thumbnail must be
			// named after its image with "_small" added.
			thumbs[i] = getResources().getIdentifier(names[i] + "_small", "drawable", getPackageName());
		}

		preview = findViewById(R.id.wallpaper);
		gallery = findViewById(R.id.gallery);
		gallery.setAdapter(new ThumbAdapter());
		gallery.setOnItemSelectedListener(this);
		Button set = findViewById(R.id.set);
		set.setOnClickListener(this);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Gallery positions index images directly, because the adapter counts thumbs, which always
		// has the same length as images.
		preview.setImageResource(images[position]);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void onClick(View v) {
		try {
			// The wallpaper set is the gallery's current selection, the same index the preview
			// shows.
			WallpaperManager.getInstance(this).setResource(images[gallery.getSelectedItemPosition()]);
		} catch (IOException e) {
			Log.e(TAG, "Failed to set wallpaper", e);
		}
		// The chooser closes whether or not the wallpaper was set; a failure is only logged.
		finish();
	}

	// One wallpaper_item view a thumbnail
	private class ThumbAdapter extends BaseAdapter {

		public int getCount() {
			return thumbs.length;
		}

		public Object getItem(int position) {
			// The position is both item and id, since nothing else identifies a wallpaper.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused unchanged, so the root of wallpaper_item must be an
			// ImageView for this cast to hold.
			ImageView thumb = (ImageView) (convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.wallpaper_item, parent, false));
			thumb.setImageResource(thumbs[position]);
			return thumb;
		}
	}
}

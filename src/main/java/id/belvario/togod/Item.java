package id.belvario.togod;

import android.graphics.Bitmap;

/**
 * One tile of a home grid: its image and its title.
 */
public class Item {

	Bitmap image;
	String title;

	public Item(Bitmap image, String title) {
		this.image = image;
		this.title = title;
	}
}

/*
 * Binds Item tiles to rows of the layout id given to the constructor; the ArrayAdapter superclass
 * keeps that id as well, along with the list it backs.
 */
package id.belvario.togod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each tile of a home grid, its image above its title, in the given row layout.
 */
public class CustomGridViewAdapter extends ArrayAdapter<Item> {

	int layoutResourceId;

	public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<Item> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row is reused and only its image and text are reset; a new row is inflated
		// with attachToRoot false so the parent supplies its layout params.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		Item item = getItem(position);
		((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.image);
		((TextView) row.findViewById(R.id.item_text)).setText(item.title);
		return row;
	}
}

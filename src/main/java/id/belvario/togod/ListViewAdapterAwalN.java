/*
 * Binds ListLaguAwalN rows to a ListView with three text fields per row. On tap it opens the laguN
 * screen with the row's judul and a text file path built from that judul. As in the other
 * adapters, the shown list is the caller's list, which filter edits in place. filter rebuilds it
 * from a copy taken at construction and here matches on judul.
 */
package id.belvario.togod;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapterAwalN extends BaseAdapter {
	/**
	 * Shared with the caller by reference: filter clears and refills this same object.
	 */
	private List<ListLaguAwalN> lagupopulationlist = null;
	Context mContext;
	LayoutInflater inflater;
	private ArrayList<ListLaguAwalN> arraylist;
	public class ViewHolder {
		TextView idl;
		TextView judul;
		TextView awal;
	}

	public ListViewAdapterAwalN(Context context,
								List<ListLaguAwalN> lagupopulationlist) {
		mContext = context;
		this.lagupopulationlist = lagupopulationlist;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<ListLaguAwalN>();
		this.arraylist.addAll(lagupopulationlist);
	}

	@Override
	public int getCount() {
		return lagupopulationlist.size();
	}

	@Override
	public ListLaguAwalN getItem(int position) {
		return lagupopulationlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are current indexes, so they shift whenever filter changes the list.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) 
		{  
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.view_itemn, null);
			holder.idl = (TextView) view.findViewById(R.id.textViewDate);
			holder.judul = (TextView) view.findViewById(R.id.textViewDescription);
			holder.awal = (TextView) view.findViewById(R.id.awal);

			view.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		holder.idl.setText(lagupopulationlist.get(position).getIdl());
		holder.judul.setText(lagupopulationlist.get(position).getJudul());
		holder.awal.setText(lagupopulationlist.get(position).getAwal());

		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				File file = null;

				// Song name
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// The path is the external storage root plus SuperNotes/<judul>.txt, so judul
					// "Doa" gives .../SuperNotes/Doa.txt. Only the path is built here; no file is
					// opened.
					file = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + lagupopulationlist.get(position).getJudul() + ".txt");
				}else{
					file = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + lagupopulationlist.get(position).getJudul() + ".txt");
				}

				// Send single item click data to laguN
				Intent intent = new Intent(mContext, laguN.class);
				// The judul goes out twice, under nama and nama22, and the built path goes under
				// judul, so laguN receives the path under the key the other adapters use for the
				// title.
				intent.putExtra("nama",(lagupopulationlist.get(position).getJudul()));
				intent.putExtra("nama22",(lagupopulationlist.get(position).getJudul()));
				intent.putExtra("judul",file.toString());
				
				mContext.startActivity(intent);

				
			}
		});
		return view;
	}

	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		lagupopulationlist.clear();
		// An empty query restores every snapshot row; any other query keeps the rows whose judul
		// contains it, ignoring case.
		if (charText.length() == 0) {
			lagupopulationlist.addAll(arraylist);
		} 
		else 
		{
			for (ListLaguAwalN wp : arraylist) 
			{
				if (wp.getJudul().toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					lagupopulationlist.add(wp);
				}
				
			}
		}
		notifyDataSetChanged();
	}
	

}

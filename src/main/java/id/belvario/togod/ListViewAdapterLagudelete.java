/*
 * Binds rows and searches by judul in the same way as ListViewAdapterLagu, but a tap starts the
 * lagudelete screen. It passes the row's fields under the keys id, judul, awal and reff. The shown
 * list is the caller's list, which filter empties and refills from a snapshot copied in the
 * constructor. getView reads that list by position on every bind and every click.
 */
package id.belvario.togod;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapterLagudelete extends BaseAdapter {
	// Declare Variables
	Context mContext;
	LayoutInflater inflater;
	private List<ListLagu> lagupopulationlist = null;
	/**
	 * The full set of rows as they were at construction. filter reads only from here, so a row
	 * added to the caller's list afterwards is dropped by the next filter call.
	 */
	private ArrayList<ListLagu> arraylist;

	public ListViewAdapterLagudelete(Context context,
			List<ListLagu> lagupopulationlist) {
		mContext = context;
		this.lagupopulationlist = lagupopulationlist;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<ListLagu>();
		this.arraylist.addAll(lagupopulationlist);
	}

	public class ViewHolder {
		TextView idl;
		TextView judul;
		TextView awal;
		TextView reff;
	}

	@Override
	public int getCount() {
		return lagupopulationlist.size();
	}

	@Override
	public ListLagu getItem(int position) {
		return lagupopulationlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the index, not a stored id, so ids stay stable only until the list is filtered
		// again.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		// A null view means there is nothing to recycle, so the row layout is inflated and its
		// TextViews are cached once in the tag.
		if (view == null) 
		{  
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.view_item, null);
			holder.idl = (TextView) view.findViewById(R.id.textViewDate);
			holder.judul = (TextView) view.findViewById(R.id.textViewDescription);
			holder.awal = (TextView) view.findViewById(R.id.awal);
			holder.reff = (TextView) view.findViewById(R.id.reff);
			view.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		holder.idl.setText(lagupopulationlist.get(position).getIdl());
		holder.judul.setText(lagupopulationlist.get(position).getJudul());
		holder.awal.setText(lagupopulationlist.get(position).getAwal());
		holder.reff.setText(lagupopulationlist.get(position).getReff());
		
		
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// Send single item click data to lagudelete
				Intent intent = new Intent(mContext, lagudelete.class);

				intent.putExtra("id",(lagupopulationlist.get(position).getIdl()));
				intent.putExtra("judul",(lagupopulationlist.get(position).getJudul()));
				intent.putExtra("awal",(lagupopulationlist.get(position).getAwal()));
				intent.putExtra("reff",(lagupopulationlist.get(position).getReff()));
				mContext.startActivity(intent);

				
			}
		});
		return view;
	}

	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		lagupopulationlist.clear();
		if (charText.length() == 0) {
			lagupopulationlist.addAll(arraylist);
		} 
		else 
		{
			for (ListLagu wp : arraylist) 
			{
				//pencarian berdasarkan judul
				if (wp.getJudul().toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					lagupopulationlist.add(wp);
				}
				
			}
		}
		notifyDataSetChanged();
	}
	
	}

/*
 * Adapter that shows ListDataLagu items in a list, one row per item with its idl and judul, and
 * narrows the rows by a case-insensitive title search. The constructor keeps the caller's list as
 * the shown list and copies every item into arraylist; filter clears the shown list and refills it
 * from that copy, then asks the view to redraw. Tapping a row starts ListMainBarView with that
 * row's idl and judul as extras.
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

public class ListDataLaguService extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * The shown list is the caller's own object, so filtering also changes the list the caller
     * holds; items added to it after construction are not in arraylist and drop out at the next
     * filter.
     */
    private List<ListDataLagu> lagupopulationlist = null;
    private ArrayList<ListDataLagu> arraylist;

    public ListDataLaguService(Context context, List<ListDataLagu> lagupopulationlist) {
        mContext = context;
        this.lagupopulationlist= lagupopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<ListDataLagu>();
        this.arraylist.addAll(lagupopulationlist);
    }

    /**
     * Tagged onto each row view so a recycled row reuses its two TextViews without calling
     * findViewById again.
     */
    public class ViewHolder {
        TextView idl;
        TextView judul;
    }

    @Override
    public int getCount() {
        return lagupopulationlist.size();
    }

    @Override
    public ListDataLagu getItem(int position) {
        return lagupopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the same item gets a different id after a filter.
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_item_lagu, null);
            // Locate the TextViews in the item layout
            holder.idl = (TextView) convertView.findViewById(R.id.idl);
            holder.judul = (TextView) convertView.findViewById(R.id.judul);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set the results into TextViews
        holder.idl.setText(lagupopulationlist.get(position).getIdl());
        holder.judul.setText(lagupopulationlist.get(position).getJudul());
        // Listen for ListView Item
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, ListMainBarView.class);
                // Send the selected item over to ListMainBarView
                intent.putExtra("idl", (lagupopulationlist.get(position).getIdl()));
                intent.putExtra("judul", (lagupopulationlist.get(position).getJudul()));
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    // Filters the list by title
    public void filter(String charText) {
        // Both the query and each title are lowercased with the default locale, so "grace" matches
        // "Amazing Grace"; an empty query brings back every item in its original order.
        charText = charText.toLowerCase(Locale.getDefault());
        lagupopulationlist.clear();
        if (charText.length() == 0) {
            lagupopulationlist.addAll(arraylist);
        } else {
            for (ListDataLagu wp : arraylist) {
                if (wp.getJudul().toLowerCase(Locale.getDefault()).contains(charText)) {
                    lagupopulationlist.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}

/*
 * Shows book rows in a ListView and narrows them by title search. The constructor keeps the
 * caller's list as the live data and copies it into a snapshot. getCount, getItem and getView read
 * the live list, while filter clears that same list and refills it from the snapshot. Because the
 * live list is the caller's own object, filtering also changes the caller's list. Rows added to it
 * after construction are not in the snapshot and disappear on the next filter.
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

/**
 * Book list adapter. A tap and a long press both open the chapter screen with the row's data.
 */
public class AdapterAlkitab extends BaseAdapter
{
    LayoutInflater inflater;
    Context mContext;
    /**
     * Live rows, shared with the caller; filter empties and refills this list in place.
     */
    private List<ListLaguAwalPasal> lagupopulationlist = null;
    /**
     * Unfiltered copy taken once in the constructor; filter always rebuilds from it.
     */
    private ArrayList<ListLaguAwalPasal> arraylist;

    public AdapterAlkitab(Context context,
                            List<ListLaguAwalPasal> lagupopulationlist) {
        mContext = context;
        this.lagupopulationlist = lagupopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<ListLaguAwalPasal>();
        this.arraylist.addAll(lagupopulationlist);
    }

    /**
     * Holds the three TextViews found in a row, so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView judul;
        TextView idl;
        TextView awal;

    }

    @Override
    public int getCount() {
        return lagupopulationlist.size();
    }

    @Override
    public ListLaguAwalPasal getItem(int position) {
        return lagupopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so after filtering the same id can name a different book.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its holder is
        // stored as its tag; otherwise that tag is read back.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.view_itemn, null);
            holder.idl = (TextView) view.findViewById(R.id.textViewDate);
            holder.judul = (TextView) view.findViewById(R.id.textViewDescription);
            holder.awal = (TextView) view.findViewById(R.id.awal);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Set the results into TextViews
        holder.idl.setText(lagupopulationlist.get(position).getIdl());
        holder.judul.setText(lagupopulationlist.get(position).getJudul());
        holder.awal.setText(lagupopulationlist.get(position).getAwal());


        // Listen for ListView Item Click
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent intent = new Intent(context, AlkitabPasalList.class);
                // The row's data is read from the live list at tap time. Listeners are reattached
                // on every getView, so position matches what the row currently shows.
                intent.putExtra("kitab",(lagupopulationlist.get(position).getJudul()));
                intent.putExtra("plpb",(lagupopulationlist.get(position).getAwal()));
                intent.putExtra("pasal",(lagupopulationlist.get(position).getPasal()));
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing chapter screen
                // in the task rather than stacking a new one on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });

        // Listen for ListView Item Long Click
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                Context context = view.getContext();
                Intent intent = new Intent(context, AlkitabPasalList.class);
                intent.putExtra("kitab",(lagupopulationlist.get(position).getJudul()));
                intent.putExtra("plpb",(lagupopulationlist.get(position).getAwal()));
                intent.putExtra("pasal",(lagupopulationlist.get(position).getPasal()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);


                // consumed, so the release does not open the chapters a second time
                return true;
            }
        });

        return view;
    }

    // Filter the list by title
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        lagupopulationlist.clear();
        if (charText.length() == 0) {
            lagupopulationlist.addAll(arraylist);
        }
        else
        {
            for (ListLaguAwalPasal wp : arraylist)
            {
                if (wp.getJudul().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    lagupopulationlist.add(wp);
                }
            }
        }
        // Without this the ListView keeps the old row count and can index past the shrunken list.
        notifyDataSetChanged();
    }

}

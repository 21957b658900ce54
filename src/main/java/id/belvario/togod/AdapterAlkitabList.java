/*
 * Lists rows with a title search and opens WeWorshipServiceAlkitab for the tapped row. The
 * caller's list is kept as the live data, and a copy of it serves as the unfiltered snapshot.
 * filter empties the live list and refills it from the snapshot, so the caller's list narrows too.
 * getView binds three text fields and attaches listeners that read the live list when they fire.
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

public class AdapterAlkitabList extends BaseAdapter
{
    LayoutInflater inflater;
    Context mContext;
    /**
     * Live rows; this is the caller's own list object, which filter changes in place.
     */
    private List<ListLaguAwalN> lagupopulationlist = null;
    /**
     * Copy made once at construction; rows added to the caller's list later are not in it.
     */
    private ArrayList<ListLaguAwalN> arraylist;

    public AdapterAlkitabList(Context context,
                          List<ListLaguAwalN> lagupopulationlist) {
        mContext = context;
        this.lagupopulationlist = lagupopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<ListLaguAwalN>();
        this.arraylist.addAll(lagupopulationlist);
    }

    /**
     * Caches the row's TextViews in the view tag, so recycled rows skip findViewById.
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
    public ListLaguAwalN getItem(int position) {
        return lagupopulationlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever filter changes the rows.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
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
                Intent intent = new Intent(context, WeWorshipServiceAlkitab.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // "kitab" carries getAwal and "pasal" carries getJudul. These keys and getters
                // must stay in step with what WeWorshipServiceAlkitab reads.
                intent.putExtra("kitab",(lagupopulationlist.get(position).getAwal()));
                intent.putExtra("pasal",(lagupopulationlist.get(position).getJudul()));
                mContext.startActivity(intent);
            }
        });

        // Listen for ListView Item Long Click
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                Context context = view.getContext();
                Intent intent = new Intent(context, WeWorshipServiceAlkitab.class);

                intent.putExtra("kitab",(lagupopulationlist.get(position).getAwal()));
                intent.putExtra("pasal",(lagupopulationlist.get(position).getJudul()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);


                // Returning false reports the long press as not consumed.
                return false;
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
            for (ListLaguAwalN wp : arraylist)
            {
                if (wp.getJudul().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    lagupopulationlist.add(wp);
                }
            }
        }
        // Makes the ListView re-read getCount and redraw, since its backing list was just
        // rewritten in place.
        notifyDataSetChanged();
    }

}

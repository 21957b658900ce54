/*
 * Lists rows with a title search. A tap opens WptActivity and a long press opens WptEditActivity;
 * each receives only the row's title as "judul". The constructor keeps the caller's list as the
 * live data and copies it once into a snapshot. filter clears the live list and refills it from
 * that snapshot, so the caller's list narrows too. getView reads the live list both when binding
 * and when a listener fires.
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

public class AdapterWWPT extends BaseAdapter
{
    LayoutInflater inflater;
    Context mContext;

    /**
     * The caller's own list; getCount, getItem and getView read it, and filter rewrites it.
     */
    private List<ListLaguAwalN> lagupopulationlist = null;
    /**
     * Snapshot from construction time, the only source filter rebuilds from.
     */
    private ArrayList<ListLaguAwalN> arraylist;

    public AdapterWWPT(Context context,
                          List<ListLaguAwalN> lagupopulationlist) {
        mContext = context;
        this.lagupopulationlist = lagupopulationlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<ListLaguAwalN>();
        this.arraylist.addAll(lagupopulationlist);
    }

    /**
     * Stored as the row's tag, so a recycled row reuses the TextViews already found.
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row already carries its
        // holder.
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
                Intent intent = new Intent(context, WptActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Position is read when the tap happens, and listeners are reattached on every
                // bind, so it matches the row shown.
                intent.putExtra("judul",(lagupopulationlist.get(position).getJudul()));
                mContext.startActivity(intent);
            }
        });

        // Listen for ListView Item Long Click
        view.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                Context context = view.getContext();
                // Sends the same "judul" extra as the tap, but the long press goes to the edit
                // screen.
                Intent intent = new Intent(context, WptEditActivity.class);
                intent.putExtra("judul",(lagupopulationlist.get(position).getJudul()));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);


                // consumed, so the release does not also open the slide screen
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
            for (ListLaguAwalN wp : arraylist)
            {
                if (wp.getJudul().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    lagupopulationlist.add(wp);
                }
            }
        }
        // Required after the in-place rewrite, so the ListView re-reads the new count and rows.
        notifyDataSetChanged();
    }

}

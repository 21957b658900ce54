/*
 * Binds ListLaguAwal rows to a ListView. On tap it appends the row as one dash-joined line to a
 * schedule text file named after titlewl.title12, unless that title is still "title" or empty.
 * filter narrows the caller's list in place by awal, rebuilding it from a snapshot taken at
 * construction, and remove edits only the shown list. A separate set of selected positions is kept
 * in a SparseBooleanArray through toggleSelection, selectView and removeSelection, and each change
 * to it calls notifyDataSetChanged.
 */
package id.belvario.togod;

import android.content.Context;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ListViewAdapterSelect2 extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	private List<ListLaguAwal> lagupopulationlist = null;
	private ArrayList<ListLaguAwal> arraylist;
	/**
	 * Only true entries are stored, because selectView deletes a position instead of storing
	 * false, so size() counts the selected rows. Keys are list indexes, so after filtering they
	 * point at other rows.
	 */
	private SparseBooleanArray mSelectedItemsIds;
	public ListViewAdapterSelect2(Context context,
								  List<ListLaguAwal> lagupopulationlist) {
		mSelectedItemsIds = new SparseBooleanArray();
		mContext = context;
		this.lagupopulationlist = lagupopulationlist;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<ListLaguAwal>();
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
	public ListLaguAwal getItem(int position) {
		return lagupopulationlist.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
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
				
				String idl = lagupopulationlist.get(position).getIdl();
				String title12 = titlewl.title12;
				// Both guard branches only show a toast asking for a title to be set first;
				// nothing is written while the title is the literal "title" or is empty.
				if (title12.toString().equals("title")){
					Toast.makeText(mContext, "Isi / Ubah titlenya dahulu", Toast.LENGTH_SHORT).show();
				}
				else if (title12.toString().isEmpty())
				{
					Toast.makeText(mContext, "Change title First!", Toast.LENGTH_SHORT).show();
				}
				else {

					// Song name
					String judul = lagupopulationlist.get(position).getJudul();
					// Joins the four fields with dashes: idl "7", judul "Kasih", awal "A" and reff
					// "B" give the line "7-Kasih-A-B".
					String baris = idl + "-" + judul + "-" + lagupopulationlist.get(position).getAwal() + "-" + lagupopulationlist.get(position).getReff();
					addTextToFile(baris, judul.toString());
				}
			}
		});
		return view;
	}
	
	//pencarian
	public void filter(String charText) {	
		charText = charText.toLowerCase(Locale.getDefault());
		lagupopulationlist.clear();
		if (charText.length() == 0) {
			lagupopulationlist.addAll(arraylist);
		} 
		else 
		{
			for (ListLaguAwal wp : arraylist) 
			{
				//pencarian berdasarkan awal
				if (wp.getAwal().toLowerCase(Locale.getDefault()).contains(charText)) 
				{
					lagupopulationlist.add(wp);
				}
				
			}
		}
		notifyDataSetChanged();
	}
	//hapus
	public void remove(ListLaguAwal wp)
	{
		// Removes the row from the shown list only; the snapshot keeps it, so the next filter call
		// can bring it back.
		lagupopulationlist.remove(wp);
		notifyDataSetChanged();
	}
	//ambil daftar lagu
	public List<ListLaguAwal> getWorldPopulation()
	{
		return lagupopulationlist;
	}
	//select item
	public void toggleSelection(int position)
	{
		// Flips the stored state: get returns false for a missing key, so an unselected position
		// becomes selected.
		selectView(position, !mSelectedItemsIds.get(position));
	}
	//untuk remove selection
	public void removeSelection()
	{
		// Clears every selection by replacing the array, then redraws.
		mSelectedItemsIds = new SparseBooleanArray();
		notifyDataSetChanged();
	}
	//select view
	public void selectView(int position,boolean value)
	{
		if (value)
			mSelectedItemsIds.put(position, value);
		else
			mSelectedItemsIds.delete(position);
		notifyDataSetChanged();
	}
	//get selected count
	public int getSelectedCount()
	{
		return mSelectedItemsIds.size();
	}
	//all selected items
	public SparseBooleanArray getSelectedIds()
	{
		return mSelectedItemsIds;
	}

	//tambah baris lagu ke file schedule
	public void addTextToFile(String baris,String judul) {
		String title12 = titlewl.title12;
		// The file is the external storage root plus ToGOD/<title>.txt, so the title "Minggu"
		// gives .../ToGOD/Minggu.txt.
		File logFile = new File(Environment.getExternalStorageDirectory()+"/ToGOD/"+title12.toString()+".txt");
		if (!logFile.exists())
		{
			try
			{
				logFile.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		try
		{
			// FileWriter in append mode keeps the earlier lines and adds this one followed by a
			// line break. The success toast appears only if no IOException is thrown; otherwise
			// the stack trace is printed and no toast is shown.
			BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
			buf.append(baris);
			buf.newLine();
			buf.close();

			Toast.makeText(mContext, judul.toString()+"  berhasil di tambahkan Ke Schedule:"+title12.toString(), Toast.LENGTH_SHORT).show();

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	}

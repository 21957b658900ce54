/*
 * Reads every row of table lagu once in onCreate, into a list of ListDataLagu shown by
 * ListDataLaguService and into a map from idl to isi. The adapter is subclassed so a tap on a row
 * passes idl, jdl and isi to ListDataLaguEdit without a second query. The search box hands its
 * lower-case text to the adapter's filter, and the third button is renamed and opens
 * ListDataLaguNewSongs. Rows are not reread when the screen resumes, so the list shows the table
 * as it was at creation.
 */
package id.belvario.togod;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The "Setting" screen: the songs of table lagu listed like ListDataLaguList. A tap opens the song in
 * ListDataLaguEdit; the New Song button opens ListDataLaguNewSongs.
 */
public class ListDataLaguListSetting extends Activity {

	ListView lv;
	EditText editsearch;
	Button btnbljr;
	ListDataLaguService adapter;
	ArrayList<ListDataLagu> arraylist = new ArrayList<ListDataLagu>();
	/**
	 * Keyed by idl as text, for example "7", the same string the row's ListDataLagu holds, so a
	 * tap finds its song's HTML.
	 */
	HashMap<String, String> isi = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);

		lv = (ListView) findViewById(R.id.listView1);
		btnbljr = (Button) findViewById(R.id.btnbljr);
		btnbljr.setText("New Song");
		findViewById(R.id.btnuts).setVisibility(View.GONE);
		findViewById(R.id.btnuas).setVisibility(View.GONE);

		SQLiteDatabase db = new OperasiDatabase(this).getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT idl, judul, isi FROM lagu", null);
		while (cursor.moveToNext()) {
			arraylist.add(new ListDataLagu(cursor.getString(0), cursor.getString(1)));
			isi.put(cursor.getString(0), cursor.getString(2));
		}
		cursor.close();
		// Both are closed right after the read, because the list and the map already hold
		// everything the screen uses.
		db.close();

		// The rows of "All Songs", but a tap edits the song instead of showing it.
		adapter = new ListDataLaguService(this, arraylist) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Set on every call, recycled views included, so the listener always carries this
				// call's position and replaces any listener the base adapter set on the row.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ListDataLagu lagu = getItem(position);
						Intent intent = new Intent(ListDataLaguListSetting.this, ListDataLaguEdit.class);
						intent.putExtra("idl", lagu.getIdl());
						intent.putExtra("jdl", lagu.getJudul());
						intent.putExtra("isi", isi.get(lagu.getIdl()));
						startActivity(intent);
					}
				});
				return view;
			}
		};
		lv.setAdapter(adapter);

		editsearch = (EditText) findViewById(R.id.search);
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				adapter.filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		btnbljr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ListDataLaguListSetting.this, ListDataLaguNewSongs.class));
			}
		});
	}
}

/*
 * Lists every song in the lagu table and lets the user narrow it by typing. onCreate loads all
 * rows into arraylist and fills the listsongs fields with every idl plus the smallest and largest
 * idl. It then builds a ListDataLaguService adapter over arraylist for the list view. The search
 * box sends its lowercased text to the adapter's filter after each change. The three buttons open
 * this list again, ByReff or main5, and the menu shows an about dialog or returns to mainscreen.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ListDataLaguList extends Activity {

	String idlagu,hasil,nama;
	Context cntx;
	int idMin,idMax;
	private OperasiDatabase oprDatabase = null;
	private SQLiteDatabase db = null;
	ListView list;
	TextView txtV,txtV2;
	ListDataLaguService adapter;
	EditText editsearch;
	ListView lv;
	Button btnbljr,btnuts,btnuas;
	/**
	 * openAndQueryDatabase fills this with one id and title per row, and the adapter is built over
	 * it.
	 */
	ArrayList<ListDataLagu> arraylist = new ArrayList<ListDataLagu>();

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);

		AdView mAdView;
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);

		btnuts = (Button) findViewById(R.id.btnuts);
		btnuas = (Button) findViewById(R.id.btnuas);
		btnbljr = (Button) findViewById(R.id.btnbljr);
		lv = (ListView) findViewById(R.id.listView1);
		txtV = (TextView) findViewById(R.id.text);
			// All three loads finish before the adapter is created, so it starts with the full
			// list; each one opens and closes its own database handle.
			openAndQueryDatabase();
			openMin();
			openMax();
			adapter = new ListDataLaguService(this, arraylist);
		lv.setAdapter(adapter);
		editsearch = (EditText) findViewById(R.id.search);
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}


			@Override
			public void afterTextChanged(Editable s) {
				// Lowercased with the default locale on every edit, so clearing the box passes an
				// empty string to filter.
				String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
				adapter.filter(text);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
		btnuts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a fresh copy of this same activity, which reloads every row from the
				// database.
				Intent a = new Intent(ListDataLaguList.this, ListDataLaguList.class);
				startActivity(a);
			}
		});
		btnuas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent a = new Intent(ListDataLaguList.this, ByReff.class);
				startActivity(a);
			}
		});
		btnbljr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent a = new Intent(ListDataLaguList.this, main5.class);
				startActivity(a);
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()){
			case R.id.menu_about:
				about();
				// about falls through to the superclass handler after the break, while home
				// returns true directly.
				break;
			case R.id.menu_home:
				Intent i = new Intent(this, mainscreen.class);
				// CLEAR_TOP finishes the activities above an existing mainscreen in the task
				// rather than stacking a new copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				return true;

		}

		return super.onOptionsItemSelected(item);

	}

	// read a file from the raw resources
	private StringBuilder readRaw(Context c) throws IOException {
		// Reads the mdn_test_328 raw resource. Each line gains "\n", and the reader is closed in
		// finally even when reading fails.
		InputStream inputStream = c.getResources().openRawResource(R.raw.mdn_test_328);

		BufferedReader in = new BufferedReader(new InputStreamReader(
				inputStream));
		StringBuilder buffer = new StringBuilder();
		try {
			String line;

			while (( line = in.readLine()) != null) {
				buffer.append(line).append("\n");
			}
		} finally {
			in.close();
		}
		return buffer;
	}
	private void openMin() {
		try {


			oprDatabase = new OperasiDatabase(this);
			db = oprDatabase.getWritableDatabase();
			// MIN over the whole table yields exactly one row, so the loop body runs once and
			// stores the value in both idMin and listsongs.min.
			Cursor cursor = db.rawQuery("SELECT MIN(idl) FROM lagu", null);

			if  (cursor.moveToFirst()) {
				do {
					listsongs.min = idMin = cursor.getInt(0);
				}
				while (cursor.moveToNext());
			}

		} catch (SQLiteException e) {

			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");

		} finally {
			db.close();

		}
	}

	private void openMax() {
		try {


			oprDatabase = new OperasiDatabase(this);
			db = oprDatabase.getWritableDatabase();
			// As in openMin, there is one aggregate row; the largest idl goes to both idMax and
			// listsongs.max.
			Cursor cursor = db.rawQuery("SELECT MAX(idl) FROM lagu", null);

			if  (cursor.moveToFirst()) {
				do {
					listsongs.max = idMax = cursor.getInt(0);
				}
				while (cursor.moveToNext());
			}

		} catch (SQLiteException e) {

			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");

		} finally {
			db.close();

		}
	}
	private void openAndQueryDatabase() {
		try {


            oprDatabase = new OperasiDatabase(this);
            db = oprDatabase.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM lagu", null);

			if (cursor != null ) {
				if  (cursor.moveToFirst()) {
					do {
						String idb = cursor.getString(cursor.getColumnIndex("idl"));
						idlagu = idb;
						// idl is read as a string and parsed here, so listsongs.iddl ends with the
						// last row's id. A non-numeric idl throws NumberFormatException, which the
						// SQLiteException catch does not handle.
						listsongs.iddl = Integer.parseInt(idlagu);
						String hasil = cursor.getString(cursor.getColumnIndex("judul"));
						nama=hasil;

						// Each row adds its id and title to arraylist and its id to
						// listsongs.listsong, in cursor order.
						ListDataLagu lagu = new ListDataLagu(idlagu,hasil);
						arraylist.add(lagu);
						listsongs.listsong.add(idlagu);
					}
					while (cursor.moveToNext());
				}
			}

		} catch (SQLiteException e) {

			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");

		} finally {
			db.close();

		}
	}
	/**
	 * Walks every row the same way as openAndQueryDatabase, but keeps only the last id and title
	 * in idlagu and nama.
	 */
	private void openAndQueryDatabaseTest() {
		try {


			oprDatabase = new OperasiDatabase(this);
			db = oprDatabase.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM lagu", null);

			if (cursor != null ) {
				if  (cursor.moveToFirst()) {
					do {
						String idb = cursor.getString(cursor.getColumnIndex("idl"));
						idlagu = idb;
						String hasil = cursor.getString(cursor.getColumnIndex("judul"));
						nama=hasil;

						Map<String, String> data = new HashMap<String, String>();
					}
					while (cursor.moveToNext());
				}
			}

		} catch (SQLiteException e) {

			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");

		} finally {
			db.close();

		}
	}

	public void about(){
		LayoutInflater li = LayoutInflater.from(this);
		// With a null parent the about layout is inflated without being attached; the dialog takes
		// it through setView.
		View promptsView = li.inflate(R.layout.about, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set the about view to the alertdialog builder
		alertDialogBuilder.setView(promptsView);


		// set dialog message
		alertDialogBuilder
				.setTitle("ToGOD")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});



		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
}

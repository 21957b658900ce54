/*
 * Builds a searchable song list from the raw resource mdn_test_328, read into txtV by readRaw and
 * parsed back out of it. Each line is split on "-", and its first three fields are collected into
 * id, jdl and rp strings joined with "--", then split again into parallel arrays that pair up by
 * index into ListLaguAwalN rows. Search text is lowercased with the default locale and passed to
 * the adapter's filter. The menu returns to mainscreen or shows the about dialog.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import java.util.Locale;

/**
 * Same listing as ByAwal, from the same index, but each row takes the first three fields,
 * id-title-first line, and uses its own layout and menu.
 */
public class ByAwalN extends Activity {

	String[] idl, judul, awal;
	String hasil;
	TextView txtV, txtV2;
	Context cntx;

	EditText editsearch;

    ListView lv;
	ListView list;
	ListViewAdapterAwalN adapter;

	ArrayList<ListLaguAwalN> arraylist = new ArrayList<ListLaguAwalN>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2n);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		list = (ListView) findViewById(R.id.listView1);
		lv = (ListView) findViewById(R.id.listView1);

		txtV = (TextView) findViewById(R.id.text);
		cntx = this;

		StringBuilder stringbuilder;

		try {
			// If readRaw throws, the trace is printed and the parse below runs on the view's
			// existing text.
			stringbuilder = readRaw(cntx);
			txtV.setText(stringbuilder);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		String m = txtV.getText().toString();
		String[] a = m.split("\n");

		String id = "";
		String jdl = "";
		String rp = "";

		int y;

		// Every line needs at least three "-"-separated fields; an empty line throws
		// ArrayIndexOutOfBoundsException. Example: "7-Title B-First line-Ref" appends "7--",
		// "Title B--" and "First line--", and "Ref" is dropped.
		for (String n : a) {
			id += n.split("-")[0] + "--";
			jdl += n.split("-")[1] + "--";
			rp += n.split("-")[2] + "--";
		}
		id.substring(0, id.length() - 1);
		jdl.substring(0, jdl.length() - 1);
		rp.substring(0, rp.length() - 1);

		// A field never contains "-", having come from a split on it, so "--" always marks a
		// boundary; the trailing "--" yields no empty last entry.
		String[] id2 = id.split("--");
		String[] jdl2 = jdl.split("--");
		String[] rp2 = rp.split("--");

		// Reads jdl2 and rp2 at id2's indices, so both need at least as many entries as id2.
		for (y = 0; y < id2.length; y++) {
			ListLaguAwalN ka = new ListLaguAwalN(id2[y], jdl2[y], rp2[y]);
			arraylist.add(ka);
		}

		adapter = new ListViewAdapterAwalN(this, arraylist);
		list.setAdapter(adapter);

		editsearch = (EditText) findViewById(R.id.search);

		// Capture Text in EditText
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
				adapter.filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainn, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_home:
			Intent intent = new Intent(getApplicationContext(), mainscreen.class);
			// CLEAR_TOP finishes the activities above an existing mainscreen instead of adding
			// another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;

		case R.id.menu_about:
			about();
			return super.onOptionsItemSelected(item);

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void about() {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.about, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(textEntryView);
		// With setCancelable(false), back and outside touches do nothing; OK and Cancel both close
		// the dialog.
		alertDialogBuilder.setTitle("ToGOD Notes").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**
	 * Appends "\n" after each line, read with the platform default charset; the finally block
	 * closes the reader, and the resource stream under it, even if a read fails.
	 */
	private StringBuilder readRaw(Context context) throws IOException {
		InputStream inputStream = context.getResources().openRawResource(R.raw.mdn_test_328);

		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder stringbuilder = new StringBuilder();
		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				stringbuilder.append(line);
				stringbuilder.append("\n");
			}
		} finally {
			reader.close();
		}

		return stringbuilder;
	}
	
}

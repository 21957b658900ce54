/*
 * Loads the song index into a list of ListLagu rows when the screen is created, hands that list to
 * a ListViewAdapterReff and narrows the adapter on every edit of the search box. readRaw has to
 * run before the adapter is built, because the adapter is given the list already filled. Three
 * buttons start ByAwal, another ByReff and main5, and the options menu either goes home or shows
 * the about layout in a dialog.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The song index (raw/mdn_test_328, one "id-judul-awal-reff" line a song) searched by its chorus;
 * a tap opens lagu.
 */
public class ByReff extends Activity {

	Button btnuts, btnuas, btnbljr;
	ListView lv;
	EditText editsearch;
	ListViewAdapterReff adapter;
	/**
	 * Filled once in onCreate and then passed as is to the adapter.
	 */
	ArrayList<ListLagu> arraylist = new ArrayList<ListLagu>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		btnuts = (Button) findViewById(R.id.btnuts);
		btnuas = (Button) findViewById(R.id.btnuas);
		btnbljr = (Button) findViewById(R.id.btnbljr);
		lv = (ListView) findViewById(R.id.listView1);

		try {
			// Splitting on "\n" drops the empty string after readRaw's final newline, so the last
			// line adds no row.
			for (String n : readRaw(this).split("\n")) {
				// Each line must split into at least four parts, since f[3] is read;
				// "12-Kasih-Awal-Reff" gives the four ListLagu arguments, and any parts after the
				// fourth are ignored.
				String[] f = n.split("-");
				arraylist.add(new ListLagu(f[0], f[1], f[2], f[3]));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		adapter = new ListViewAdapterReff(this, arraylist);
		lv.setAdapter(adapter);

		editsearch = (EditText) findViewById(R.id.search);
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// Lowercased with the device locale, so the adapter always gets lower-case search
				// text.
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

		btnuts.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(), ByAwal.class));
			}
		});

		btnuas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(), ByReff.class));
			}
		});

		btnbljr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(), main5.class));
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
		switch (item.getItemId()) {
		case R.id.menu_home:
			Intent intent = new Intent(getApplicationContext(), mainscreen.class);
			// With CLEAR_TOP, if mainscreen is already in the task, every screen above it is
			// finished, so a new copy is not stacked on top of them.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case R.id.menu_about:
			// Inflated with no parent, because the dialog supplies the container for this view.
			new AlertDialog.Builder(this)
					.setView(LayoutInflater.from(this).inflate(R.layout.about, null))
					.setTitle("ToGOD")
					.setPositiveButton("OK", null)
					.show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/** Reads the whole raw resource, a "\n" after every line. */
	private String readRaw(Context context) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(R.raw.mdn_test_328)));
		StringBuilder text = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append("\n");
			}
		} finally {
			// Closed in finally, so the stream is released even when readLine throws.
			reader.close();
		}
		return text.toString();
	}
}

/*
 * Builds the note entries once in onCreate and hands them to ListViewAdapterAwalN, whose filter
 * the search box drives with lowercased text. The options menu can also return to mainscreen,
 * closing the screens above it, or show a dialog that only its OK button closes.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the notes, SuperNotes/<title>.txt on external storage, with a search on the title. A tap
 * opens laguN (through ListViewAdapterAwalN); the menu's New opens NewSong.
 */
public class WLListN extends Activity {

	EditText editsearch;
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

		// setting.txt, made by laguN, is not a note.
		File dir = new File(Environment.getExternalStorageDirectory() + "/SuperNotes");
		if (!dir.exists()) {
			// mkdirs also creates any missing parent folders; a newly made folder gives an empty
			// list.
			dir.mkdirs();
		}
		for (File file : dir.listFiles()) {
			String nama = file.getName();
			if (nama.endsWith(".txt") && !nama.equals("setting.txt")) {
				// Each entry gets its 1-based number as a string, the title without ".txt" and an
				// empty third value. Because setting.txt is skipped before a number is taken, the
				// numbers stay consecutive: two notes get "1" and "2", in the order listFiles
				// returns them.
				arraylist.add(new ListLaguAwalN(String.valueOf(arraylist.size() + 1), nama.substring(0, nama.length() - 4), ""));
			}
		}

		list = (ListView) findViewById(R.id.listView1);
		adapter = new ListViewAdapterAwalN(this, arraylist);
		list.setAdapter(adapter);

		editsearch = (EditText) findViewById(R.id.search);
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
				// The text is lowercased before it reaches the adapter, so the adapter always
				// receives one case.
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
		getMenuInflater().inflate(R.menu.main2n, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.note:
			startActivity(new Intent(getApplicationContext(), NewSong.class));
			return true;

		case R.id.menu_home:
			Intent intent = new Intent(getApplicationContext(), mainscreen.class);
			// With CLEAR_TOP, if mainscreen is already in the task, the screens above it are
			// closed rather than a new copy being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;

		case R.id.menu_about:
			about();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void about() {
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.about, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(textEntryView);
		// The dialog cannot be cancelled, so only OK closes it; the empty listener is enough
		// because a dialog button dismisses the dialog on its own.
		alertDialogBuilder.setTitle("ToGOD Notes").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		alertDialogBuilder.create().show();
	}
}

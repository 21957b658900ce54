/*
 * Shows a searchable list of numbered chapter rows for one book, built from the "kitab" and
 * "pasal" extras of the starting intent. onCreate reads the extras, prepares a WeWorship folder
 * and the root path, and calls alkitab() to fill arraylist before the adapter is created, so the
 * list is already filled when first drawn. Each edit in the search box is lowercased and handed to
 * the adapter's filter. The options menu opens WptAddActivity, returns to mainscreenpremium or
 * shows the about dialog.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AlkitabPasalList extends Activity {

	String[] idl, judul, awal;
	String hasil, kitab, pasal, plpb;
	TextView txtV, txtV2;
	Context cntx;
	Button btnuts, btnuas, btnbljr;
	ListView lv;
	ListView list;
	int valuepasal;

	EditText editsearch;

	/**
	 * Row data filled by alkitab() and getDir() and shown by the adapter; it must be filled before
	 * the adapter is built in onCreate.
	 */
	ArrayList<ListLaguAwalN> arraylist = new ArrayList<ListLaguAwalN>();
	AdapterAlkitabList adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Intent data = getIntent();
		kitab = data.getStringExtra("kitab");
		plpb = data.getStringExtra("plpb");
		pasal = data.getStringExtra("pasal");
		// pasal must be a decimal integer string; Integer.parseInt throws NumberFormatException on
		// null or any other text, so onCreate stops before the list is set up.
		valuepasal = Integer.parseInt(pasal);

		// From Android M on, the folder lives in the app's private files directory; older versions
		// use the external storage root. root records whichever path was chosen, and getDir()
		// compares its argument against it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			File sddir = new File(getApplicationContext().getFilesDir().getPath() + "/WeWorship");
			if (!sddir.exists()) {
				sddir.mkdir();
			}
			root = getApplicationContext().getFilesDir().getPath() + "/WeWorship";
			alkitab();
		} else {
			File sddir = new File(Environment.getExternalStorageDirectory().getPath() + "/WeWorship");
			if (!sddir.exists()) {
				sddir.mkdir();
			}
			root = Environment.getExternalStorageDirectory().getPath() + "/WeWorship";
			alkitab();
		}

		// menu
		btnuts = (Button) findViewById(R.id.btnuts);
		btnuas = (Button) findViewById(R.id.btnuas);
		btnbljr = (Button) findViewById(R.id.btnbljr);
		// All three menu buttons end up hidden, leaving only the search box and the list.
		btnuts.setVisibility(View.GONE);
		btnuas.setVisibility(View.GONE);
		btnbljr.setVisibility(View.VISIBLE);
		btnbljr.setVisibility(View.GONE);

        list = (ListView) findViewById(R.id.listView1);

		lv = (ListView) findViewById(R.id.listView1);
		txtV = (TextView) findViewById(R.id.text);

		// The adapter receives arraylist after alkitab() has already filled it.
		adapter = new AdapterAlkitabList(this, arraylist);
		list.setAdapter(adapter);

        editsearch = (EditText) findViewById(R.id.search);

		// Capture Text in EditText
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				// Lowercased with the device's default locale, then passed to the adapter's filter
				// after every change; the other two watcher callbacks do nothing.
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
		
		
		// Opens WptAddActivity with "tindakan" set to "baru" and empty "namalagu" and "revisi"
		// extras.
		btnbljr.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(), WptAddActivity.class);
				i.putExtra("namalagu", "");
				i.putExtra("tindakan", "baru");
				i.putExtra("revisi", "");
				startActivity(i);
			}
		});

	}
	
	/**
	 * Adds one row per chapter from 1 to valuepasal inclusive: the number, then "kitab n" as the
	 * title, then the book name. Example: kitab "K" with valuepasal 3 gives ("1","K 1","K"),
	 * ("2","K 2","K"), ("3","K 3","K"). With valuepasal 0 or less no rows are added.
	 */
	private void alkitab() {
		String q;
		for(int n=1;n<=valuepasal;n++) {
			q = String.valueOf(n);
			arraylist.add(new ListLaguAwalN(q, kitab + " " + q, kitab));
		}
		
	}
	
	/**
	 * Rebuilds item and path and appends an arraylist row for each visible, readable plain file in
	 * dirPath; folders go into path but get no row. Outside root, path first gets root and the
	 * parent folder as its two leading entries. Each row title is the file name minus its last
	 * five characters, e.g. "Song A.text" becomes "Song A".
	 */
	private void getDir(String dirPath){
        item = new ArrayList<String>();
        path = new ArrayList<String>();
        File f = new File(dirPath);
        File[] files = f.listFiles();
        int i;
        if(!dirPath.equals(root)) {
            path.add(root);
            path.add(f.getParent());
        }

        int len = files.length;
        for (i = 0; i< len; i++)
        {
            File file = files[i];

            if(!file.isHidden() && file.canRead()){
                path.add(file.getPath());
                if(!file.isDirectory()){

                    //menghapus format text dsb
                    String y = file.getName().substring(0, file.getName().length() - 5);

                    //menambahkan ke array
                    ListLaguAwalN m = new ListLaguAwalN("1", y, "test");
                    arraylist.add(m);


                }
            }
        }
    }

    private List<String> item = null;
    private List<String> path = null;
    private String root;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main2n, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Opens WptAddActivity for a new entry, then still returns super's result for the item.
		case R.id.note:
			Intent i = new Intent(getApplicationContext(),
					WptAddActivity.class);
			i.putExtra("tindakan", "baru");
			startActivity(i);
			return super.onOptionsItemSelected(item);

		case R.id.menu_home:
			Intent intent = new Intent(getApplicationContext(),
					mainscreenpremium.class);
			// CLEAR_TOP finishes the activities above an existing mainscreenpremium instead of
			// stacking another copy on top.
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
	
	public void about(){
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.about, null);
		// setCancelable(false) blocks back-key and outside-touch dismissal, so only OK or Cancel
		// closes the dialog; OK's empty handler still closes it because AlertDialog buttons
		// dismiss by default.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(textEntryView);
		alertDialogBuilder.setTitle("WeWorship Presentation")
		.setCancelable(false)
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			}
		  })
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();		
	}
	
}

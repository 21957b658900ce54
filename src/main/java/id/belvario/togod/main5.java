/*
 * Shows a searchable list of songs read from a bundled raw text resource, with an ad banner and
 * buttons that open ByAwal, ByReff or a new main5. onCreate reads the resource through readRaw
 * into the TextView, splits that text into lines and each line into four '-'-separated fields, and
 * turns each line into a ListLagu kept in arraylist. That list backs a ListViewAdapterLagu on the
 * ListView, and each edit of the search box passes the lowercased query to the adapter's filter.
 * The options menu returns to mainscreen or shows the about dialog.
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
import java.util.Locale;

public class main5 extends Activity {
	TextView txtV,txtV2;
	Button btnuts,btnuas,btnbljr;
	ListView list;
	ListView lv;
	String hasil;
	ListViewAdapterLagu adapter;
	EditText editsearch;
	ArrayList<ListLagu> arraylist = new ArrayList<ListLagu>();
	String[] idl; 
	String[] judul; 
	String[] awal;
	String[] reff; 

	Context cntx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main2);

		AdView mAdView = (AdView) findViewById(R.id.adView);
	AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		
		btnuts = (Button) findViewById(R.id.btnuts);
		btnuas=(Button) findViewById(R.id.btnuas);
		btnbljr=(Button) findViewById(R.id.btnbljr);
		list=(ListView)findViewById(R.id.listView1);
		lv=(ListView)findViewById(R.id.listView1);

		txtV=(TextView)findViewById(R.id.text);

		cntx=this;

		try {
			StringBuilder text=readRaw(cntx);
			txtV.setText(text);
		} catch (IOException e) {
			e.printStackTrace();
		}


		// The list is built from the text shown in txtV. If readRaw threw, the split runs on
		// whatever txtV already held.
		String[] hasile = txtV.getText().toString().split("\n");

				String madl="";
				String majudul="";
				String maawal = "";
				String mareff="";
				// Each line needs at least four '-'-separated parts, or the indexing below throws;
				// parts after the fourth are ignored. For example, 12-Title-Start-Chorus-x adds
				// 12, Title, Start and Chorus to the four strings, each followed by a comma.
				for (String z :hasile) {
				madl=madl+z.split("-")[0]+",";
				majudul=majudul+z.split("-")[1]+",";
				maawal=maawal+z.split("-")[2]+",";
				mareff=mareff+z.split("-")[3]+",";
				}

madl.substring(0,madl.length()-1);
majudul.substring(0,majudul.length()-1);
maawal.substring(0,maawal.length()-1);
mareff.substring(0,mareff.length()-1);
				// Splitting the comma-joined strings gives parallel arrays in line order;
				// String.split drops the empty string after the last comma, so no extra element
				// appears.
				String[] id=madl.split(",");
String[] judulh=majudul.split(",");
String[] awalh=maawal.split(",");
String[] reffh=mareff.split(",");

// Index i takes the same line from all four arrays, so the four arrays must have equal lengths for
// each entry's fields to line up.
for (int i=0;i<id.length;i++){

ListLagu s =new ListLagu(id[i],judulh[i],awalh[i],reffh[i]);
arraylist.add(s);

}




adapter = new ListViewAdapterLagu(this, arraylist);
list.setAdapter(adapter);



editsearch = (EditText) findViewById(R.id.search);

// Capture Text in EditText
editsearch.addTextChangedListener(new TextWatcher() {

	@Override
	public void afterTextChanged(Editable arg0) {
		// Runs after every change, including a clear to the empty string; the query is lowercased
		// with the device's default locale before the adapter gets it.
		String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
		adapter.filter(text);

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}
});


btnuts.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		
		Intent i = new Intent(getApplicationContext(), ByAwal.class);
		startActivity(i);
		
	}
	});

btnuas.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		
		Intent i = new Intent(getApplicationContext(), ByReff.class);
		startActivity(i);
		
	}
	});

btnbljr.setOnClickListener(new View.OnClickListener() {
	
	@Override
	public void onClick(View arg0) {
		
		// Starts a fresh main5 on top of this one, which reads the resource and builds its own
		// list again in onCreate.
		Intent i = new Intent(getApplicationContext(), main5.class);
		startActivity(i);
		
	}
	});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		case R.id.menu_home:
			Intent i = new Intent(getApplicationContext(), mainscreen.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if mainscreen is already in the task, the activities
			// above it, this one included, are closed rather than stacking another copy.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i); 
			return true;
			
		case R.id.menu_about:
			about();
			return super.onOptionsItemSelected(item);
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	/**
	 * Reads R.raw.mdn_test_328 line by line with the platform default charset and adds a newline
	 * after each line, the last included; the split in onCreate drops the trailing empty piece
	 * this leaves. The finally block closes the reader, and with it the stream, even when a read
	 * throws, and the IOException then reaches the caller.
	 */
	private StringBuilder readRaw(Context context) throws IOException {
		InputStream is = context.getResources().openRawResource(R.raw.mdn_test_328);
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		StringBuilder total = new StringBuilder();
	try {

		String line = null;

		while((line = r.readLine()) != null) {

			total.append(line).append('\n');
		}
	}finally{
		r.close();
	}
		return total;



	}



/**
 * Shows R.layout.about in a dialog that back presses and outside taps do not close; only its
 * buttons end it, OK through the dialog's own dismissal and Cancel through cancel().
 */
public void about(){
	LayoutInflater li = LayoutInflater.from(this);  
	   View promptsView = li.inflate(R.layout.about, null);  
	   AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);  
	  
	   aboutDialog.setView(promptsView);  
	  
	  
	    aboutDialog.setTitle("ToGOD").setCancelable(false)  
	        .setPositiveButton("OK",new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog,int id) {  
	            
	            }  
	        })  
	        .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog,int id) {  
	                dialog.cancel();  
	            }  
	        });  
	   
	    AlertDialog alert = aboutDialog.create();  
	    alert.show();  
	
	}




}

package id.belvario.togod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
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
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists songs from the raw resource mdn_test. Each line has the form "idl-judul-awal-reff".
 * The screen also has a search box and a title field kept in titlewl.title12.
 */
public class WorshipLeader extends Activity {
	TextView txtV;
	TextView txtV2;
	Button btnuts;
	Button btnuas;
	Button btnbljr;
	String[] judul;
	String[] idl;
	ListView list;
	ListView lv;
	String[] reff;
	String[] awal;
	String hasil;
	EditText editsearch;
	EditText editjudul;

	Context cntx;

	ListViewAdapterSelect2 adapter;

	ArrayList<ListLaguAwal>arraylist= new ArrayList<ListLaguAwal>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainwl);
		AdView av = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		av.loadAd(adRequest);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			File fl = new File(Environment.getExternalStorageDirectory().getPath()+"/ToGOD");	   
			if (!fl.exists()) {
				fl.mkdir();
			}
		}else{
			File fl = new File(Environment.getExternalStorageDirectory().getPath()+"/ToGOD");	   
			if (!fl.exists()) {
				fl.mkdir();
			}
		}


		btnuts = (Button)findViewById(R.id.btnuts);
		btnuas = (Button)findViewById(R.id.btnuas);
		btnbljr = (Button)findViewById(R.id.btnbljr);
		btnuts.setVisibility(View.GONE);
		list = (ListView) findViewById(R.id.listView1);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv = (ListView) findViewById(R.id.listView1);
		txtV = (TextView) findViewById(R.id.text);
		cntx= this;    
		try {
			StringBuilder value = readSongList(cntx);
			txtV.setText(value);
		} catch (IOException e) {
			e.printStackTrace();
		}

		String datautuh = txtV.getText().toString();
		// readSongList ends every line with "\n", and String.split drops trailing empty strings, so
		// the final newline adds no empty entry.
		String[] lines = datautuh.split("\n");
		String ids = "";
		String titles = "";
		String firstLines = "";
		String choruses ="";

		// Every line needs at least four hyphen-separated fields, or indexing throws
		// ArrayIndexOutOfBoundsException. For example "12-Holy-a-b" gives id "12", title "Holy",
		// first line "a", chorus "b". A hyphen inside a field shifts all later fields.
		for (String entry : lines) {
			ids = ids + entry.split("-")[0]+",";
			titles = titles + entry.split("-")[1]+",";
			firstLines = firstLines + entry.split("-")[2]+",";
			choruses = choruses + entry.split("-")[3]+",";
		}
		ids.substring(0, ids.length()-1);
		titles.substring(0, titles.length()-1);
		firstLines.substring(0, firstLines.length()-1);
		choruses.substring(0, choruses.length()-1); 
		// Fields are joined with commas and split again. A comma inside a field therefore splits
		// it into extra entries and misaligns the four arrays.
		String[] idList = ids.split(",");
		String[] titleList = titles.split(",");
		String[] firstLineList = firstLines.split(",");
		String[] chorusList = choruses.split(",");
		// The loop runs to idList's length, so the other three arrays must be at least that
		// long. split also drops a trailing empty field, which can shorten one of them.
		for (int i=0; i<idList.length; i++){
			ListLaguAwal laguawal = new ListLaguAwal(idList[i],titleList[i],firstLineList[i],chorusList[i]);
			arraylist.add(laguawal);
		}

		adapter = new ListViewAdapterSelect2(this, arraylist);

		list.setAdapter(adapter);

		editsearch = (EditText) findViewById(R.id.search);
		editjudul = (EditText) findViewById(R.id.fname);
		// The shared title is reset to "title" each time this screen is created.
		titlewl.title12="title";
		editjudul.setText(titlewl.title12);
		editjudul.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		editjudul.setTextColor(Color.parseColor("#ff0000"));

		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable cs) {
				String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
				adapter.filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, 
					int count, int after) {    
			}

			@Override
			public void onTextChanged(CharSequence s, int start, 
					int before, int count) {
			}
		});
		editjudul.addTextChangedListener(new TextWatcher()
		{
		    @Override
		    public void afterTextChanged(Editable cs)
		    {
		    	// The title is stored lower-cased, so its original casing is not kept. Both
		    	// callbacks write the same value.
		    	titlewl.title12=editjudul.getText().toString().toLowerCase(Locale.getDefault());
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, 
		        int count, int after) {

		    }

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	titlewl.title12=editjudul.getText().toString().toLowerCase(Locale.getDefault());
		    }
		});

		btnbljr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					Intent intentnext = new Intent(getApplicationContext(),WLList.class);
					startActivity(intentnext);
				}

			}
		}); 

		btnuts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					Intent intentnext = new Intent(getApplicationContext(),WorshipLeader.class);
					startActivity(intentnext);
				}

			}
		}); 

		btnuas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					Intent intentnext = new Intent(getApplicationContext(),ByReff.class);
					startActivity(intentnext);
				}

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
		switch (item.getItemId()) {
		case R.id.menu_home:
			// Home clears the stack back to mainscreenpremium but does not finish this activity.
			Intent i = new Intent(getApplicationContext(), mainscreenpremium.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	// Reads the song list from the raw resource

	private StringBuilder readSongList(Context context) throws IOException {
		InputStream inputStream =  context.getResources().openRawResource(R.raw.mdn_test);

		BufferedReader reader2 = new BufferedReader( new InputStreamReader(inputStream));

		StringBuilder out = new StringBuilder();

		String line;
		try {
			while ((line = reader2.readLine()) != null) {
				out.append(line);
				out.append("\n");
			}
		} finally {
			reader2.close();
		}

		return out;
	}
}

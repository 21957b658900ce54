/*
 * Shows a searchable list of songs from the same raw resource and layout as main5, without the ad
 * banner or buttons. onCreate reads the resource into the TextView, splits it into lines and each
 * line into four '-'-separated fields, stores them in idl, judul, awal and reff, and builds one
 * ListLagu per line for a ListViewAdapterLagu. Search box edits pass the lowercased query to the
 * adapter's filter.
 */
package id.belvario.togod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class main52 extends Activity {
	TextView txtV,txtV2;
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


		String[] hasile = txtV.getText().toString().split("\n");

				String madl="";
				String majudul="";
				String maawal = "";
				String mareff="";
				// Each line needs at least four '-'-separated parts; parts after the fourth are
				// dropped.
				for (String z :hasile) {
				madl=madl+"\""+z.split("-")[0]+"\",";
				majudul=majudul+"\""+z.split("-")[1]+"\",";
				maawal=maawal+"\""+z.split("-")[2]+"\",";
				mareff=mareff+"\""+z.split("-")[3]+"\",";
				}



				// One element per song: the quotes and commas around the fields are taken off, so a
				// comma inside a field stays.
				this.idl=madl.substring(1, madl.length()-2).split("\",\"");
this.judul=majudul.substring(1, majudul.length()-2).split("\",\"");
this.awal=maawal.substring(1, maawal.length()-2).split("\",\"");
this.reff=mareff.substring(1, mareff.length()-2).split("\",\"");



// One ListLagu per song.
for (int i=0;i<idl.length;i++){

ListLagu s =new ListLagu(idl[i],judul[i],awal[i],reff[i]);
arraylist.add(s);

}




adapter = new ListViewAdapterLagu(this, arraylist);
list.setAdapter(adapter);



editsearch = (EditText) findViewById(R.id.search);

// Capture Text in EditText
editsearch.addTextChangedListener(new TextWatcher() {

	@Override
	public void afterTextChanged(Editable arg0) {
		// Runs after every edit, with the query lowercased in the default locale.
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


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Reads the same way as main5's readRaw: each line gets a trailing newline, and the reader is
	 * closed in finally.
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


}

/*
 * Shows the song list from the raw resource mdn_test_328 as four-column rows and opens the song
 * screen lagu for a tapped row. onCreate reads the resource into txtV, splits it into lines, and
 * splits each line on '-' into maps of id, title, opening line and chorus. A SimpleAdapter binds
 * those maps to the four text views of view_item. The click handler reads the four values back
 * from the tapped row and passes them as the extras id, judul, awal and reff, the same names
 * lagudelete reads from its intent.
 */
package id.belvario.togod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class main3 extends Activity{
	 ListView lv;
		TextView txtV,txtV2;
		String hasil;
		Context cntx;
		
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main2);
	 
	        lv = (ListView) findViewById(R.id.listView1);
	        txtV = (TextView)findViewById(R.id.text);
		        
		        cntx = this;
		        try {
		            StringBuilder text = readRaw(cntx);
		            txtV.setText(text);
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
		        // This local hides the field of the same name, which stays null.
		        String hasil=txtV.getText()
		        		.toString();
	        
	        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
			
			// each line is "id-judul-awal-reff"
			String[] isi = hasil.split("\n");
			
			// split drops trailing empty strings, so the final '\n' adds no row. A blank line in
			// the middle, or a line with fewer than three dashes, makes split("-")[1] to [3] throw
			// ArrayIndexOutOfBoundsException. Parts after the fourth are ignored, so "96-Allah Itu
			// Baik-x-y-z" gives reff "y".
			for (int x=0;x<isi.length;x++){
				HashMap<String,String> song = new HashMap<String,String>();
				song.put("id",isi[x].split("-")[0]);
				song.put("judul",isi[x].split("-")[1]);
				song.put("awal",isi[x].split("-")[2]);
				song.put("reff",isi[x].split("-")[3]);
				aList.add(song);
			}
	        
	        // Keys and view ids pair up by position: id goes to textViewDate, judul to
	        // textViewDescription, and awal and reff to the views of the same names.
	        SimpleAdapter adapter = new SimpleAdapter(this, aList, R.layout.view_item,
	                new String[] {"id", "judul", "awal", "reff" }, new int[] {
	                        R.id.textViewDate, R.id.textViewDescription, R.id.awal, R.id.reff });
	        
	        lv.setAdapter(adapter);
	        
	        lv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					 	// The values come from the tapped row's views, which hold exactly the
					 	// strings the adapter bound from aList.
					 	String nomorlagu	= ((TextView) view.findViewById(R.id.textViewDate)).getText().toString();
					 	String judullagu	= ((TextView) view.findViewById(R.id.textViewDescription)).getText().toString();
					 	String awallagu	= ((TextView) view.findViewById(R.id.awal)).getText().toString();
					 	String refflagu	= ((TextView) view.findViewById(R.id.reff)).getText().toString();
					 	
					 	parent.getSelectedItemId();
					 	
					 	// pesan is only written to the debug log under the tag "Pesan".
					 	String pesan="No Lagu:"+nomorlagu+"  Judul Lagu:"+judullagu+awallagu+refflagu;
					 	
					 	Log.d("Pesan", pesan);
				        
					 	Intent i = new Intent(getApplicationContext(), lagu.class);
				        i.putExtra("id",nomorlagu);
				        i.putExtra("judul",judullagu);
				        i.putExtra("awal",awallagu);
				        i.putExtra("reff",refflagu);
				        
				        startActivity(i);
					
				}
			});
	    
	    }
	 
	    /**
	     * Inflates the main menu. With no onOptionsItemSelected here, item taps get the default
	     * Activity handling.
	     */
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.main, menu);
	        return true;
	    }
	    
	    /**
	     * Reads mdn_test_328 line by line, appending '\n' after each line and closing the reader
	     * even if a read fails.
	     */
	    private StringBuilder readRaw(Context cntx) throws IOException {
		    InputStream is = cntx.getResources().openRawResource(R.raw.mdn_test_328);
		    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		    StringBuilder text = new StringBuilder();

		    try {
		        String line;
		        while ((line = reader.readLine()) != null) {
		            text.append(line);
		            text.append('\n');
		        }
		    } finally {
		        reader.close();
		    }
		    return text;
		}
	}

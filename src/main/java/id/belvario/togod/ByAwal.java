/*
 * Lists songs from the raw text resource mdn_test_328 with a search box. onCreate reads the
 * resource through readRaw into the text view txtV, reads it back, splits it into lines and splits
 * each line on "-" into four fields kept as id, jdl, tipe and rp. Each column is joined with
 * commas, then split again into parallel arrays whose entries at the same index form one
 * ListLaguAwal row. Search text is lowercased and passed to the adapter's filter, and the three
 * buttons open ByAwal, ByReff and main5.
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

public class ByAwal extends Activity {

    String[] idl,judul,awal,reff;
    String hasil;
    TextView txtV,txtV2;
    Context cntx;
    
    EditText editsearch;

    Button btnuts, btnuas, btnbljr;
    
    ListView lv;
    ListView list;
    ListViewAdapterAwal adapter;

    ArrayList<ListLaguAwal> arraylist = new ArrayList<ListLaguAwal>();
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
// Load an ad into the AdMob banner view.
AdView mAdView = (AdView) findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder().build();
mAdView.loadAd(adRequest);
        
        btnuts = (Button)findViewById(R.id.btnuts);
        btnuas = (Button)findViewById(R.id.btnuas);
        btnbljr = (Button)findViewById(R.id.btnbljr);

        list = (ListView) findViewById(R.id.listView1);
        lv = (ListView)findViewById(R.id.listView1);

        txtV  = (TextView) findViewById(R.id.text);
        cntx = this;
        
        StringBuilder stringbuilder;

        try {
			// txtV holds the whole file, and its text is what gets parsed below; if readRaw
			// throws, the trace is printed and parsing runs on whatever text the view already had.
			stringbuilder = readRaw(cntx);
			txtV.setText(stringbuilder);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

        String m = txtV.getText().toString();
        // readRaw ends every line with "\n". split drops the trailing empty string, so no blank
        // last row appears.
        String[] a = m.split("\n");

        String id = "";
        String jdl = "";
        String tipe = "";
        String rp = "";

        int y;

        // Each line needs at least four "-"-separated fields; a blank line or one with fewer
        // throws ArrayIndexOutOfBoundsException, and fields past the fourth are ignored. Example:
        // "12-Title A-X-Ref 3" appends "12," to id, "Title A," to jdl, "X," to tipe and "Ref 3,"
        // to rp.
        for(String n : a) {
            id+=n.split("-")[0] + ",";
            jdl+=n.split("-")[1] + ",";
            tipe+=n.split("-")[2] + ",";
            rp+=n.split("-")[3] + ",";
        }
        id.substring(0, id.length()-1);
        jdl.substring(0, jdl.length()-1);
        tipe.substring(0, tipe.length()-1);
        rp.substring(0, rp.length()-1);

        // The trailing comma yields no empty last entry. A comma inside a field adds an extra
        // entry to that column alone, shifting its later entries against the other columns'
        // indices.
        String[] id2 = id.split(",");
        String[] jdl2 = jdl.split(",");
        String[] tipe2 = tipe.split(",");
        String[] rp2 = rp.split(",");

        // Reads all four arrays at id2's indices, so each of the other columns must have at least
        // as many entries as id2.
        for(y=0;y<id2.length;y++)
        {
            ListLaguAwal ka = new ListLaguAwal(id2[y], jdl2[y], tipe2[y], rp2[y]);
            arraylist.add(ka);
        }

        adapter = new ListViewAdapterAwal(this, arraylist);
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
        
      //menu utama
        
        btnuts.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
            	// Starts a new ByAwal on top of this one rather than reusing it.
            	Intent i = new Intent(getApplicationContext(),ByAwal.class);
                startActivity(i);
            }
        });
        
        btnuas.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
            	Intent i = new Intent(getApplicationContext(),ByReff.class);
                startActivity(i);
            }
        });
        
        btnbljr.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
            	Intent i = new Intent(getApplicationContext(),main5.class);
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
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Handle item selection
	    switch (item.getItemId()) 
	    {
	    case R.id.menu_home:
	        Intent intent = new Intent(getApplicationContext(), mainscreen.class);
	        // CLEAR_TOP finishes the activities above an existing mainscreen instead of adding
	        // another copy.
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        return true;
	    
	    case R.id.menu_about:
            about();
            // The dialog is shown first, then super's result for the item is returned.
            return super.onOptionsItemSelected(item);
	 
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}


    /**
     * Reads the resource line by line with the platform default charset, appending "\n" after each
     * line, so every line ending becomes "\n". The finally block closes the reader, and the
     * resource stream under it, even when a read fails.
     */
    private StringBuilder readRaw(Context context) throws IOException
   {
           InputStream inputStream = context.getResources().openRawResource(R.raw.mdn_test_328);

           BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
           StringBuilder stringbuilder = new StringBuilder();
           String line = null;

           try {
                   while((line = reader.readLine()) != null){
                           stringbuilder.append(line);
                           stringbuilder.append("\n");
                   }
           } finally {
                   reader.close();
           }

           return stringbuilder;
   }

    public void about(){
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.about, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(textEntryView);
        // setCancelable(false) leaves only OK or Cancel to close the dialog; both dismiss it.
        alertDialogBuilder.setTitle("ToGOD")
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

/*
 * Lists comma-separated entries from the raw resource mdn_test_328. The resource is read into
 * txtV, split on commas, and each piece becomes a row of listView1 through an ArrayAdapter.
 * Tapping a row shows its text in a toast and opens main, which shows its own fixed song whatever
 * row was tapped.
 */
package id.belvario.togod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The activity is its own row-click listener and registers itself on the list in onCreate.
 */
public class main2 extends Activity implements OnItemClickListener {
	 private ListView listView;
	    private ArrayAdapter<String> arrayAdapter;
	    
	TextView txtV,txtV2;
	String hasil;
	Context cntx;
	private String[] programmingLang = {"Java", "C", "C++", "C#", "Visual Basic", "Ruby", "Python", "PHP", "Lisp"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main2);
	        
	        txtV = (TextView)findViewById(R.id.text);
	        
	        cntx = this;
	        try {
	            StringBuilder text = readRaw(cntx);
	            txtV.setText(text);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        // Only commas split items, so the '\n' that readRaw adds stays inside them: "a,b\n"
	        // gives the rows "a" and "b\n". Text without a comma gives a single row.
	        String text=txtV.getText()
	        		.toString();
	        // Each element of the array is a row in the listview
	         String[] songs = text.split(",");
	        
	                
	        listView = (ListView) findViewById(R.id.listView1);
	        // This is the array adapter, it takes the context of the activity as a
	        // first parameter, the type of list view as a second parameter and your
	        // array as a third parameter.
	        arrayAdapter = new ArrayAdapter<String>(
	                this,
	                android.R.layout.simple_list_item_1,
	                songs);

	        listView.setAdapter(arrayAdapter);
	        listView.setOnItemClickListener(this);
	}
	
	
	/**
	 * The row view is cast straight to TextView, which works because simple_list_item_1 rows are
	 * single TextViews.
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // ListView Clicked item value
        TextView  itemValue    = (TextView) view;

        Toast.makeText(this,"Lagu yang kamu pilih "+itemValue.getText(), Toast.LENGTH_SHORT).show();
        // No extra is passed, so the tapped row has no effect on what main shows.
        Intent i = new Intent(getApplicationContext(), main.class);
        startActivity(i);

    }
	
	/**
	 * Reads mdn_test_328 line by line, appending '\n' after each line and closing the reader even
	 * if a read fails.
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

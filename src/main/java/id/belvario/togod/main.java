/*
 * Reads the fixed song resource allah_itu_baik_96 into txtV. It then shows that text followed by a
 * copy in which each listed chord token is moved down a whole tone, and shows a toast when the
 * copy contains a G chord.
 */
package id.belvario.togod;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class main extends Activity {
	TextView txtV,txtV2;
	Context cntx;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.main);
	        txtV = (TextView)findViewById(R.id.text);
	        
	        cntx = this;
	        try {
	            StringBuilder text = readRaw(cntx);
	            txtV.setText(text);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        // A keeps the unshifted text so that both versions can be shown one after the other.
	        String A = txtV.getText().toString();
	        // Same chain as lagudelete. Each target is rewritten before any source mapping onto
	        // it, so no chord shifts twice. Spaces are doubled while the chords shift, so chords one
	        // space apart don't share theirs: " A A " gives " G G ".
	        String G = txtV.getText().toString().replace(" ", "  ")
	                .replace(" A ", " G ")
	                .replace(" Bm ", " Am ")
	                .replace(" Bm7 ", " Am7 ")
	                .replace(" C# ", " B ")
	                .replace(" D ", " C ")
	                .replace(" Dm ", " Cm ")
	                .replace(" Dm7 ", " Cm7 ")
	                .replace(" D# ", " C# ")
	                .replace(" E ", " D ")                
	                .replace(" E7 ", " D7 ")
	                .replace(" Em7 ", " Dm7 ")
	                .replace(" F ", " D# ")
	                .replace(" Fm ", " D#m ")
	                .replace(" Fm7 ", " D#m7 ")
	                .replace(" F# ", " E ")
	                .replace(" F#m ", " Em ").replace("  ", " ");
	                // Shows the original, a line break, then the shifted copy. Because readRaw
	                // ends A with '\n', a non-empty song gets a blank line between the two
	                // versions.
	                txtV.setText(A+"\n"+G);
	                
	                // Tests the shifted copy, so the toast appears for a song with an A chord or
	                // with an unchanged G chord.
	                if(G.contains(" G ")){
	                	
	                	Toast.makeText(this, "Nada Dasar G ", Toast.LENGTH_SHORT).show();
	                }
	}
	
	
	
	/**
	 * Reads the fixed resource line by line, ending every line with '\n', and closes the reader
	 * even if a read fails.
	 */
	private StringBuilder readRaw(Context cntx) throws IOException {
	    InputStream is = cntx.getResources().openRawResource(R.raw.allah_itu_baik_96);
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

/*
 * Shows one song, read from a raw resource named after the title and number given in the starting
 * intent, and lets the user reload, share or resize it or open a video. onCreate reads the raw
 * text into txtlagu, splits it at a dashed separator into lyrics and chords, and puts the lyrics
 * into txtV. The flag oke, set once in onCreate, then decides whether ceklagu, ceklagu2 and
 * shareTextUrl use the full text or only the lyrics. The menu returns home or sets one of three
 * text sizes.
 */
package id.belvario.togod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class lagu extends Activity {

	public static String VIDEO_ID = "n7lAgV9ld1U";
	String judul,id,awal,reff,tampillagu,tampilchord,LIRIK;
	
	TextView txtlagu,txtV;
	Button btnbljr,btnyoutube,btnshare;
	int rawId;
	/**
	 * Boxed and null until onCreate sets it; the methods that test it unbox it, so they rely on
	 * onCreate having run.
	 */
	private Boolean oke;
	Context cntx;

	@SuppressWarnings("deprecation")
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
       
        txtlagu = (TextView) findViewById(R.id.lagu);
		txtV = (TextView) findViewById(R.id.text);
		btnbljr = (Button) findViewById(R.id.btnbljr);
        btnyoutube = (Button)findViewById(R.id.btnyoutube);
	  	btnshare = (Button) findViewById(R.id.btnshare);
	  	btnshare.setBackgroundResource(R.drawable.ic_menu_share11);
	  	btnyoutube.setText("Open");

  	  	Intent i = getIntent();
	      
	      id = i.getStringExtra("id");
	      judul = i.getStringExtra("judul");
	      awal = i.getStringExtra("awal");
	      reff = i.getStringExtra("reff");
	      // Lowercased title with spaces turned to underscores, then "_" and the id: judul "My
	      // Song" with id "7" looks up raw/my_song_7. judul must not be null, and getIdentifier
	      // returns 0 when no name matches.
	      rawId = getResources().getIdentifier(judul.toLowerCase().replace(" ", "_") + "_" + id, "raw", getPackageName());
	      cntx = this;

	      try {
			// readRaw depends on rawId, so the lookup above must come first; an IOException is
			// only logged, and the split below then works on txtlagu's layout text.
			StringBuilder text = readRaw(cntx);
		      txtlagu.setText(text);
		} catch (IOException e) {
			e.printStackTrace();
		}
	      
	// kondisi is a fixed literal, so oke is set true here.
	String kondisi = "baru"; 	 
	      if (kondisi.equalsIgnoreCase("baru")) {
	    	  oke = true;
	      }
	      else{     
	    	  oke = false;
	      }
			// This reads txtV before it gets the lyrics, so it sees the layout text, not the song.
			// Replacements run in order on space-padded tokens, so " E " becomes " D " after the "
			// D " rule has run and is not lowered again to " C ".
			String correctChord = txtV.getText().toString();
	  		correctChord = correctChord.replace(" A ", " G "); //bug filter. replace correct chord
	  		correctChord = correctChord.replace(" Bm ", " Am ");
	  		correctChord = correctChord.replace(" Bm7 ", " Am7 ");
	  		correctChord = correctChord.replace(" C# ", " B ");
	  		correctChord = correctChord.replace(" D ", " C ");
	  		correctChord = correctChord.replace(" Dm ", " Cm ");
	  		correctChord = correctChord.replace(" Dm7 ", " Cm7 ");
	  		correctChord = correctChord.replace(" D# ", " C# ");
	  		correctChord = correctChord.replace(" E ", " D ");
	  		correctChord = correctChord.replace(" E7 ", " D7 ");
	  		correctChord = correctChord.replace(" Em7 ", " Dm7 ");
	  		correctChord = correctChord.replace(" F ", " D# ");
	  		correctChord = correctChord.replace(" Fm ", " D#m ");
	  		correctChord = correctChord.replace(" Fm7 ", " D#m7 ");
	  		correctChord = correctChord.replace(" F# ", " E ");
	  		correctChord = correctChord.replace(" F#m ", " Em ");
	  		// The text must contain the separator, or tokens has one element and tokens[1] throws;
	  		// text after a second separator is not shown.
	  		String[] tokens =
	      	          txtlagu.getText().toString().split("---------- ----------");
	      	      	        String lyrics = tokens[0];
	      	      	        String Chord = tokens[1];
	      	      	      tampillagu = lyrics;
	      	      	      tampilchord = Chord;
	      	      	      LIRIK = tampillagu;
	      	              txtV.setText(LIRIK.toString());
	      // True when the layout text held " A ", which was mapped to " G ", or already held " G
	      // ".
	      if (correctChord.contains(" G ")){
      		
	    	  Toast.makeText(this,"No Lagu:"+" "+id+"  "+"Judul Lagu:"+" "+judul+"  "+"Awal Lagu:"+" "+awal+"  "+"Reff Lagu:"+" "+reff, Toast.LENGTH_SHORT).show();
	      }
	      
	      btnbljr.setOnClickListener(new View.OnClickListener(){
		  		public void onClick(View v) {
		  			
		  		// With oke true, both calls set txtV to the whole unsplit song, chords included.
		  		ceklagu();	 
		  		ceklagu2();	  			
		  		}
		  	});
	      
	      btnyoutube.setOnClickListener(new View.OnClickListener(){
		  		public void onClick(View v) {
		  			
		  		Uri uri = Uri.parse("http://www.youtube.com/watch?v=" + VIDEO_ID);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
		  			
		  		}
		  	});
	      
	      btnshare.setOnClickListener(new View.OnClickListener(){

				 public void onClick(View v){
					
					 shareTextUrl();
					 
				  }
			  });
	      
	}

    /**
     * Each line gets a trailing "\n", so "\r\n" endings come back as "\n"; closing the reader in
     * finally also closes the raw stream when a read fails.
     */
    private StringBuilder readRaw(Context context) throws IOException {
        InputStream inputStream = context.getResources().openRawResource(rawId);

        BufferedReader reader = new BufferedReader(
                new InputStreamReader(inputStream));
        StringBuilder text = new StringBuilder();

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }
        } finally {
            reader.close();
        }

        return text;
    }

	private void ceklagu(){
		 if (oke) {
			    txtV.setText(txtlagu.getText().toString());
	        } 
	        else if (!oke) {
	        	txtV.setText(tampillagu.toString());
	        }
	}

	@SuppressWarnings("deprecation")
	private void setClipboard(Context context, String text) {
        // Below Honeycomb only the older text clipboard exists; newer versions store a plain-text
        // ClipData labelled "Copied Text".
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            android.content.ClipData clip =
                    android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }
	
	private void ceklagu2(){
		 if (oke) {
			 	txtV.setText(txtlagu.getText().toString());
	        } 
	        else if (!oke) {
		       Toast.makeText(lagu.this, "In Development", Toast.LENGTH_SHORT).show();
	        }
		
	}
	private void shareTextUrl() {
		 
		 // txtV's text goes to the clipboard whatever oke holds, even though the shared body below
		 // may differ.
		 setClipboard(this,txtV.getText().toString());
	     Intent share = new Intent(Intent.ACTION_SEND);
	     share.setType("text/plain");
	     share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	     // Both branches send the same subject and differ only in the body: txtV's text or the
	     // lyrics part.
	     if (oke) {
	     share.putExtra(Intent.EXTRA_SUBJECT, judul.toString());
	     share.putExtra(Intent.EXTRA_TEXT, txtV.getText().toString()+"\nThis Song Shared Via ToGOD, GBU! \n https://play.google.com/store/apps/details?id=id.belvario.togod");

	     startActivity(Intent.createChooser(share, "Share Song Via"));
	     }
	     else if (!oke) {
	    	 share.putExtra(Intent.EXTRA_SUBJECT, judul.toString());
		     share.putExtra(Intent.EXTRA_TEXT, tampillagu.toString()+"\nThis Song Shared Via ToGOD, GBU! \n https://play.google.com/store/apps/details?id=id.belvario.togod");

		     startActivity(Intent.createChooser(share, "Share Song Via"));
	     }
	     
	     

	}	  

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.mainx, menu);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		// Sizes are in scaled pixels (20 normal, 30 large, 40 extra large), and each item returns
		// true without consulting the superclass.
		switch (menuitem.getItemId()){
		case R.id.menu_home:
			Intent i = new Intent(getApplicationContext(), mainscreen.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(i);
			return true;
		case R.id.menu_large:
			txtV.setTextSize(30);
			return true;
		case R.id.menu_xlarge:
			txtV.setTextSize(40);
			return true;
		case R.id.menu_normal:
			txtV.setTextSize(20);
			return true;
		}
		return super.onOptionsItemSelected(menuitem);
	}
	
}

/*
 * Shows one scheduled song and lets the user remove it from a schedule file. onCreate takes the
 * song's id, title, opening line and chorus from the launching intent. It loads the song text from
 * a raw resource named after the title and id, and loads the whole schedule file whose path is
 * held in titlewl.titledelete. The schedule text stays in txtubah until addTextToFile strips this
 * song's line from it, rewrites the file and opens WLScheduled. Sharing, a video button, text-size
 * menu items and a home item complete the screen, and a banner ad is requested on start.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Every field below is filled in onCreate and read later by the click handlers and menu, so those
 * handlers rely on onCreate having run to the end.
 */
public class lagudelete extends Activity {
	

	/**
	 * gabung holds this song's schedule line in the form "id-judul-awal-reff". tampillagu and
	 * tampilchord hold the song text before and after the separator line in the raw resource.
	 */
	String id,judul,awal,reff,gabung,tampillagu,tampilchord;
	/**
	 * Resource id of the song text, resolved by name in onCreate before readRaw is called; readRaw
	 * opens whatever id this holds.
	 */
	int rawId;
	TextView txtV,txtlagu,txtubah;
	Context cntx;
	String LIRIK;
	Button btnbljr,btnshare,btndelete;
	Button btnyoutube;
	/**
	 * Video id appended to the watch URL when the Open button is tapped.
	 */
	String VIDEO_ID = "n7lAgV9ld1U";
	/**
	 * Chooses, in ceklagu, ceklagu2 and shareTextUrl, between the full song text (true) and only
	 * the lyrics part (false).
	 */
	private Boolean oke;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.maindelete);
	        
	        // Requests a banner ad with a default AdRequest for the adView in the maindelete
	        // layout.
	        AdView mAdView = (AdView) findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mAdView.loadAd(adRequest);
	        
	        txtlagu=(TextView)findViewById(R.id.lagu);
	        txtV = (TextView)findViewById(R.id.text);
	        txtubah = (TextView)findViewById(R.id.ubah);
	            
	        btnbljr=(Button)findViewById(R.id.btnbljr);
	        btndelete=(Button)findViewById(R.id.btndelete);
	        btnshare=(Button)findViewById(R.id.btnshare);
	        btnyoutube=(Button)findViewById(R.id.btnyoutube); 
	        
	        btnyoutube.setText("Open");
	        btnshare.setBackgroundResource(R.drawable.ic_menu_share11);
			
			// All four extras must be present: a missing one comes back null, and the toLowerCase
			// or toString calls below then throw NullPointerException.
			final Intent intent = getIntent();
			id = intent.getStringExtra("id");
			judul = intent.getStringExtra("judul");
			awal = intent.getStringExtra("awal");
			reff = intent.getStringExtra("reff");
			// The resource name is the title in lower case with spaces turned to underscores, then
			// "_" and the id, so title "Allah Itu Baik" with id "96" gives raw/allah_itu_baik_96.
			// With no such resource getIdentifier returns 0, and openRawResource in readRaw throws
			// Resources.NotFoundException, which the IOException catch below does not handle.
			rawId = getResources().getIdentifier(judul.toLowerCase().replace(" ", "_") + "_" + id, "raw", getPackageName());
			// Must match the schedule file's line exactly, because addTextToFile removes the song
			// by searching for this string followed by '\n'.
			gabung = id.toString()+"-"+judul.toString()+"-"+awal.toString()+"-"+reff.toString();
	        
	        
			
	        cntx = this;
	        
	         
	        
	        // On a read failure the stack trace is printed and txtlagu keeps its layout text.
	        try {
	            StringBuilder text = readRaw(cntx);
	            txtlagu.setText(text);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        
	        // A missing schedule file makes FileReader throw FileNotFoundException, caught here.
	        // txtubah then keeps its layout text, and addTextToFile later works on that text.
	        try {
	            StringBuilder text2 = readSchedule(cntx);
	            txtubah.setText(text2);
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        
	        // ce is fixed to "baru", so oke is set to true here and the true branches in the
	        // helpers are the ones taken.
	        String ce = "baru";
        	if(ce.equalsIgnoreCase ("baru")){
    			oke = true;
    		}else{
    			oke =false;
    		}
        	
	        
	        // Shifts whole chord tokens down a whole tone (A to G, D to C). The spaces on both
	        // sides keep " Dm " from matching inside " Dm7 ". Order matters: each target is
	        // rewritten before any source that maps onto it. So " E " becomes " D " only after " D
	        // " has already become " C ", and no chord is shifted twice. Spaces are doubled while
	        // the chords shift, so chords one space apart don't share theirs: " A A " gives " G G ".
	        String shifted = txtV.getText().toString().replace(" ", "  ")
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
	        
	        // The song resource must contain "---------- ----------". Without it split returns one
	        // element and nyantol[1] throws ArrayIndexOutOfBoundsException. Only the part before
	        // the separator, the lyrics, is shown at first.
	        String [] nyantol = txtlagu.getText().toString().split("---------- ----------");
	             tampillagu = nyantol[0];
	             tampilchord = nyantol[1];
	             
	             LIRIK=tampillagu;
	        
	        txtV.setText(LIRIK.toString());
	        
	        
	        // The shifted text has a " G " token when the source had an A chord, which the chain
	        // turns into G, or a G chord, which no step changes.
	        if(shifted.contains(" G ")){
	        	
	        	Toast.makeText(this, "No Lagu: "+id+"  Judul Lagu: "+judul+"  Awal Lagu: "+awal+"  Reff Lagu: "+reff, Toast.LENGTH_SHORT).show();
	        	
	        }
	        
	        // While oke is true both helpers put the whole resource text into txtV. A tap
	        // therefore swaps the lyrics-only view for lyrics and chords together.
	        btnbljr.setOnClickListener(new OnClickListener(){
		         
				public void onClick(View view) {

					ceklagu();
					ceklagu2();

				
				}
		         
		        });
	        
	        btnshare.setOnClickListener(new OnClickListener(){
	        	 
	            public void onClick(View view) {
	 
	                // membuat intent untuk share
	            	
	                shareTextUrl();
	           
	            }
	 
	        });
	        
	        // Opens the watch URL with ACTION_VIEW, and the system picks an app that can handle
	        // it.
	        btnyoutube.setOnClickListener(new OnClickListener(){
	        	 
	            public void onClick(View view) {
	 
	            	Uri uri = Uri.parse("http://www.youtube.com/watch?v=" + VIDEO_ID);
	            	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	            	startActivity(intent);
	            
	            }
	 
	        });
	        
	        // The song is removed only on OK. The dialog is not cancelable, so back or a tap
	        // outside does not close it, and the user must choose OK or Cancel.
	        btndelete.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {

			        LayoutInflater li = LayoutInflater.from(lagudelete.this);
			        View promptsView = li.inflate(R.layout.prompts, null);
			 
			        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
			                lagudelete.this);
			        
			        alertDialogBuilder.setView(promptsView);
			 
			 
			        // set dialog message
			        alertDialogBuilder
			                .setTitle("Remove Song From Schedule!")
			                .setCancelable(false)
			                .setPositiveButton("OK",
			                  new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog,int id) {
			                    	addTextToFile();
			                    }
			                  })
			                .setNegativeButton("Cancel",
			                  new DialogInterface.OnClickListener() {
			                    public void onClick(DialogInterface dialog,int id) {
			                        dialog.cancel();
			                    }
			                  });
			 
			                // create alert dialog
			                AlertDialog alertDialog = alertDialogBuilder.create();
			 
			                // show it
			                alertDialog.show();

					
				}
			});
	        
	        
	}
	
	
	
	/**
	 * Reads the raw resource whose id is in rawId. Every line ends with '\n', including the last
	 * one. An empty resource gives an empty builder. The reader is closed even if readLine throws.
	 */
	private StringBuilder readRaw(Context cntx) throws IOException {
	    InputStream is = cntx.getResources().openRawResource(rawId);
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
	
	
	

	
	
	
	/**
	 * Reads the schedule file line by line, like readRaw. A missing file makes the FileReader
	 * constructor throw before the try, so there is no reader to close in that case.
	 */
	private StringBuilder readSchedule(Context cntx) throws IOException {
		File scheduleFile = new File(titlewl.titledelete.toString());
	    
	    BufferedReader reader = new BufferedReader(new FileReader(scheduleFile));
	    StringBuilder text2 = new StringBuilder();

	    try {
	        String line;
	        while ((line = reader.readLine()) != null) {
	        	text2.append(line);
	        	text2.append('\n');
	        }
	    } finally {
	        reader.close();
	    }
	    return text2;
	}
	
	

	/**
	 * Shows the full song text when oke is true; otherwise it shows only the lyrics part split off
	 * in onCreate.
	 */
	private void ceklagu() {



		if (oke){
   
      txtV.setText(txtlagu.getText().toString());


      
   }
   else if(!oke){

      txtV.setText(tampillagu.toString());
     

   }
		
		
	}
	
	
	/**
	 * With oke true this repeats ceklagu's update; with oke false it only shows an "In
	 * Development" toast.
	 */
	private void ceklagu2() {



		if (oke){
   
      txtV.setText(txtlagu.getText().toString());

      
   }
   else if(!oke){
  
Toast.makeText(lagudelete.this, "In Development", Toast.LENGTH_SHORT).show();

     
   }
		
		
	}
	
	/**
	 * Below API 11 (HONEYCOMB) only android.text.ClipboardManager exists, so its setText is used.
	 * Newer versions set a plain-text ClipData labelled "Copied Text" as the primary clip.
	 */
	private void setClipboard(Context context, String text) {
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
			clipboard.setPrimaryClip(clip);
		}
	}
	
	
	/**
	 * Copies the shown text to the clipboard, then offers it through a share chooser with the
	 * title as subject and a fixed footer appended. With oke true the text is whatever txtV shows;
	 * otherwise it is only the lyrics part.
	 */
	private void shareTextUrl() {
		
		setClipboard(lagudelete.this, txtV.getText().toString());

		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET lets the activity opened from the chooser be cleared
		// from this task when the task is reset from the launcher.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		if(oke){
		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_SUBJECT, judul.toString());
		share.putExtra(Intent.EXTRA_TEXT, txtV.getText().toString() + "\nThis Song Shared Via ToGOD, GBU! \n https://play.google.com/store/apps/details?id=com.example.songbook" );

		startActivity(Intent.createChooser(share, "Share Song Via"));
		}
		
		
		else if (!oke){
			
			share.putExtra(Intent.EXTRA_SUBJECT, judul.toString());
			share.putExtra(Intent.EXTRA_TEXT, tampillagu.toString()+  "\nThis Song Shared Via ToGOD, GBU! \n https://play.google.com/store/apps/details?id=com.example.songbook" );

			startActivity(Intent.createChooser(share, "Share Song Via"));
			
			
		}
		
		
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.mainx, menu);
	    return true;
	}

	/**
	 * setTextSize(float) takes scaled pixels, so 40, 30 and 20 follow the user's font scale. Home
	 * opens mainscreen with FLAG_ACTIVITY_CLEAR_TOP: if mainscreen is already in the back stack,
	 * the activities above it, this one included, are finished.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    case R.id.menu_xlarge:
	        txtV.setTextSize(40);
	        return true;
	            case R.id.menu_large:
	            	txtV.setTextSize(30);
	                return true;
	            case R.id.menu_normal:
	            	txtV.setTextSize(20);
	                return true;
	            case R.id.menu_home:
		     	Intent i = new Intent(getApplicationContext(), mainscreen.class);
		        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(i);
		        return true;
	            default:
	                return super.onOptionsItemSelected(item);
	    }
	}

//=====================================================================================================================================================
//TULIS KE FILE====================================================================================================================================================		
	
			
			public void addTextToFile(){
				
				// Works on the schedule text read in onCreate, not on a fresh read of the file.
				// Any change made to the file since then is overwritten.
				String text1 = txtubah.getText().toString();
		        // Removes every copy of this song's line. readSchedule adds '\n' after every line,
		        // so even the last line of the file matches.
		        String text=text1.replace(gabung.toString()+"\n", "");
		        
		        // The file is deleted and recreated so that the append-mode FileWriter below
		        // starts on an empty file. The file then holds only the filtered text, not the old
		        // contents followed by it.
		        File oldFile = new File (titlewl.titledelete.toString());
	    		if(oldFile.exists())
	    			oldFile.delete();
		        
			
				File scheduleFile = new File (titlewl.titledelete.toString());
				// A failure of createNewFile is only printed. The FileWriter below then creates
				// the file itself or throws.
				if(!scheduleFile.exists()){
				try {
					scheduleFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
				}
				try {
					
					    BufferedWriter writer = new BufferedWriter(new FileWriter(scheduleFile, true));
		                writer.append(text);
		                // newLine adds one more line break after text, which already ends in '\n'
		                // when any line is left.
		                writer.newLine(); 
		                writer.close();
		                
		                Toast.makeText(this, judul.toString()+"  Remove Song From Scheduled Success",Toast.LENGTH_SHORT).show(); 
		                
		                // WLScheduled gets the file name with ".txt" removed as nama, so
		                // ".../Sunday.txt" gives "Sunday", and the full path as path. CLEAR_TOP
		                // finishes the activities above an existing WLScheduled in the back stack.
		                Intent i = new Intent(lagudelete.this, WLScheduled.class);
		    	  		   i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                   i.putExtra("nama",scheduleFile.getName().replace(".txt", ""));
		                   i.putExtra("path",titlewl.titledelete.toString());
		                   startActivity(i);
				 
				} catch (IOException e) {
					e.printStackTrace();
				} 
				
			}
	
	
	
}

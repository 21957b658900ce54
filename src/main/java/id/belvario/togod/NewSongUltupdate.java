/*
 * Opens an existing song for editing. The extras of the launching intent supply the title under
 * "judul" and the HTML body under "isi", and Html.fromHtml turns the body back into styled text in
 * the editor. The style buttons and the folder setup work as in the new-song editor. The menu can
 * save through addTextToFile to ToGODSongs/<title>.txt, delete the file for the title the editor
 * opened with, or go home. Each menu choice and the back key then start GetAllRawFilesSD with
 * CLEAR_TOP, and back does so without writing anything.
 */
package id.belvario.togod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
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

public class NewSongUltupdate extends Activity {
	String judul2,reff,id,id2,nama,nama22,awal;
	TextView txtlagu;
	EditText txtv, txtjudul;
	ScrollView scrol;
	Button btnbljr, btnnormal;
	Button btnbold, btnitalic, btnunder;
	Button btnshare;
	String judul;
	String tampilchord,tampillagu;
	int rawId;
	private Boolean oke;
	Context cntx;

	Bundle bundle;
	/**
	 * juduldel keeps the title the song was opened with, so delete finds the original file even
	 * after the user edits the title field.
	 */
	String juduldel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainn);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// The bundle is dereferenced directly, so the launching intent has to carry extras; the
		// title goes into txtjudul and the body is parsed as HTML.
		bundle = getIntent().getExtras();
		String inisongjuduldel = (String) bundle.get("judul");
		juduldel=inisongjuduldel;
		String inisongtextdel = (String) bundle.get("isi");

		txtjudul = (EditText) findViewById(R.id.judul);

		txtjudul.setText(inisongjuduldel);

		txtv = (EditText) findViewById(R.id.text);
		// The stored body is HTML written by Html.toHtml, so parsing it restores the bold, italic
		// and underline spans that the buttons below add and remove.
		txtv.setText(Html.fromHtml(inisongtextdel));
		btnbold = (Button) findViewById(R.id.btnbold);
		btnitalic = (Button) findViewById(R.id.btnitalic);
		btnunder = (Button) findViewById(R.id.btnunder2);
		btnnormal = (Button) findViewById(R.id.btnnormal);
		scrol = (ScrollView) findViewById(R.id.SCROLLER_ID);
		scrol.setVisibility(View.VISIBLE);

		
		// Both branches create the same ToGODSongs folder when it is missing, so a save from this
		// editor has a directory to write into.
		final int versionActual = Build.VERSION.SDK_INT;
        if(versionActual >= Build.VERSION_CODES.M) {
             
            File fajlfoldaernyet = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs");
             if (!fajlfoldaernyet.exists()){
            	 fajlfoldaernyet.mkdir();
             }
            
        } else {
        	File fajlfoldaer = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs");
            if (!fajlfoldaer.exists()){
            	fajlfoldaer.mkdir();
            }
            
            
        	
        	File fajlfoldaer22 = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs");
            if (!fajlfoldaer22.exists()){
            	fajlfoldaer22.mkdir();
            }
            
        }		
        cntx = this;

		btnbold.setText(Html.fromHtml("<B>B</B>"));
		btnbold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A backward drag reports start after end; swapping gives an ordered range, for
				// example 7 and 2 become 2 and 7, before the bold span is set.
				int start = txtv.getSelectionStart();
				int end = txtv.getSelectionEnd();
				if (start > end) {
					start = txtv.getSelectionEnd();
					end = txtv.getSelectionStart();
				}
				Spannable WordtoSpan = txtv.getText();
				WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end,
						0);
				// Resetting the text moves the cursor, so the range is selected again and the user
				// can stack another style on the same words.
				txtv.setText(WordtoSpan);
				txtv.setSelection(start, end);
			}
		});

		btnitalic.setText(Html.fromHtml("<I>I</I>"));
		btnitalic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int start = txtv.getSelectionStart();
				int end = txtv.getSelectionEnd();
				if (start > end) {
					start = txtv.getSelectionEnd();
					end = txtv.getSelectionStart();
				}
				Spannable WordtoSpan = txtv.getText();
				WordtoSpan.setSpan(new StyleSpan(Typeface.ITALIC), start, end,
						0);
				txtv.setText(WordtoSpan);
				txtv.setSelection(start, end);
			}
		});

		btnunder.setText(Html.fromHtml("<U>U</U>"));
		btnunder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int start = txtv.getSelectionStart();
				int end = txtv.getSelectionEnd();
				if (start > end) {
					start = txtv.getSelectionEnd();
					end = txtv.getSelectionStart();
				}
				// The underline is added straight to the editable text; because it is exclusive at
				// both ends, text typed next to the range stays plain.
				Editable spannableText = txtv.getEditableText();
				CharacterStyle span = new UnderlineSpan();
				spannableText.setSpan(span, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtv.setSelection(start, end);
			}
		});
		
		btnnormal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				int start = txtv.getSelectionStart();
				int end = txtv.getSelectionEnd();
				if (start > end) {
					start = txtv.getSelectionEnd();
					end = txtv.getSelectionStart();
				}
				// Strip bold, italic and underline from the selection
				Spannable spans = txtv.getText();
				// Every overlapping span is removed from the selection only; where it extends past
				// the selection it stays. BOLD_ITALIC spans do not match either test and stay.
				StyleSpan[] ss1 = spans.getSpans(start, end, StyleSpan.class);

				// Only spans whose style is exactly BOLD or ITALIC pass these tests; for each
				// match, Spans.remove receives the span together with the selected range.
				for (int ii = 0; ii < ss1.length; ii++) {
					if (ss1[ii].getStyle() == Typeface.BOLD) {
						Spans.remove(spans, ss1[ii], start, end);
					}
					if (ss1[ii].getStyle() == Typeface.ITALIC) {
						Spans.remove(spans, ss1[ii], start, end);
					}
					
				}
				UnderlineSpan[] ss2 = spans.getSpans(start, end,
						UnderlineSpan.class);
				for (int ij = 0; ij < ss2.length; ij++) {
					Spans.remove(spans, ss2[ij], start, end);
				}

				txtv.setText(spans);
				txtv.setSelection(start, end);

			}
		});


	}

	/**
	 * Reads the file at the path in judul2, appending a newline after every line read, and closes
	 * the reader in finally even if reading fails.
	 */
	private StringBuilder readFile(Context context) throws IOException {
		File file = new File(judul2.toString());
		BufferedReader reader = new BufferedReader(new FileReader(file));

		StringBuilder stringBuilder = new StringBuilder();
		String line = null;
		String lineSeparator = "\n";

		try {
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line);
				stringBuilder.append(lineSeparator);
			}
		} finally {
			reader.close();
		}

		return stringBuilder;
	}

	/**
	 * renameTo returns false instead of throwing when the move into RawHasil does not happen, so
	 * that case and any exception each show their own toast.
	 */
	public void pindah() {
		try {
			File from = new File(judul2.toString());
			File to = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/RawHasil/" + nama22.toString());
			if (from.renameTo(to)) {
				// moved success
				Toast.makeText(this, "Berhasil di edit dan di pindahkan!",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "Move file failed.", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {

			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();

		}
	}

	/***
	 * Method untuk menulis string ke dalam File txt
	 * 
	 * @param text
	 *            String untuk dituliskan
	 * @param fileName
	 *            Nama file dan path
	 */
	public boolean addTextToFile(String text, String fileName) {

		File fajlwrite = null;
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;

		
		
		if (currentApiVersion >= android.os.Build.VERSION_CODES.M) {
			// For the title Amazing this yields <external storage>/ToGODSongs/Amazing.txt; the
			// path does not depend on the API level.
			fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
		} else {
			fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
		}

		// Removing the old file before the append-mode write makes the save replace the song text
		// rather than extend it.
		if (fajlwrite.exists()) {
			fajlwrite.delete();
		}
		
		final int versionActual = Build.VERSION.SDK_INT;
        if(versionActual >= Build.VERSION_CODES.M) {
        	fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
             
        } else {
        	fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
        }

		// A creation error is only logged; a write error shows a toast and returns false, so the
		// caller keeps the editor open.
		if (!fajlwrite.exists()) {
			try {
				fajlwrite.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Writes under the title now in txtjudul; if the user changed it, the file under juduldel
		// stays where it is and a second file appears under the new name.
		try {
			// BufferedWriter for performance, true to set append to file flag
			BufferedWriter buf = new BufferedWriter(new FileWriter(fajlwrite,
					true));
			buf.append(text);
			buf.newLine();
			buf.close();
			// The success toast comes after close, so the text has been flushed to the file by the
			// time it shows.
			Toast.makeText(this,
					fileName.toString() + "  Save New Song Success",
					Toast.LENGTH_SHORT).show();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, fileName.toString() + "  Save Song Failed", Toast.LENGTH_LONG).show();
			return false;
		}
	}
	
	/**
	 * Performs the same replace-and-write as addTextToFile but returns nothing and shows no toast,
	 * so a caller cannot tell whether the write succeeded; an IOException is only printed.
	 */
	public void addTextToFile2(String text, String fileName) {

		File fajlwrite = null;
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;

		
		
		if (currentApiVersion >= android.os.Build.VERSION_CODES.M) {
			fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
		} else {
			fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
		}

		if (fajlwrite.exists()) {
			fajlwrite.delete();
		}

		
		final int versionActual = Build.VERSION.SDK_INT;
        if(versionActual >= Build.VERSION_CODES.M) {
        	fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
             
        } else {
        	fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
        }
		if (!fajlwrite.exists()) {
			try {
				fajlwrite.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// BufferedWriter for performance, true to set append to file flag
			BufferedWriter buf = new BufferedWriter(new FileWriter(fajlwrite,
					true));
			buf.append(text);
			buf.newLine();
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainn, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_home:
			// Home here opens GetAllRawFilesSD, the same list that save, delete and back return
			// to, and it discards unsaved edits.
			Intent intentt = new Intent(getApplicationContext(), GetAllRawFilesSD.class);
			 intentt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intentt);

				return true;
				
			 case R.id.save: {				 
					
					// If the write fails, returning true ends the menu handling and keeps the user
					// in the editor, so the styled text is not lost.
					if (!addTextToFile(Html.toHtml(txtv.getText()), txtjudul
							.getText().toString())) return true;
					
					 Intent intents = new Intent(getApplicationContext(), GetAllRawFilesSD.class);
					 intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivity(intents);
			return true;
				 }
			
 			 case R.id.delete: {				 
 						
 				// Delete works from juduldel, the title the editor opened with, not the current
 				// text of the title field.
 				File fajls = null;
 				
 				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
 					fajls = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+juduldel.toString()+".txt");
 				}else{
 					fajls = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+juduldel.toString()+".txt");
 				}
 				
 				
 				if (fajls.exists()) {
 					   fajls.delete();
 					}
 				
 			 			// The toast and the return to the list follow whether or not a file
 			 			// existed to delete.
 			 			Toast.makeText(this, "Delete Song Success",
					Toast.LENGTH_SHORT).show();
 				Intent intents = new Intent(getApplicationContext(), GetAllRawFilesSD.class);
 				intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 				startActivity(intents);
 				return true;
 				 }

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not save: edits made since the last save are dropped and the list of songs is
		// shown again.
		Intent intents = new Intent(getApplicationContext(), GetAllRawFilesSD.class);
		 intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(intents);

	}

}

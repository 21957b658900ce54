/*
 * Provides the editor for a new song: a title field and a text body that the user styles with
 * bold, italic and underline buttons, plus a button that strips those styles from the selection.
 * onCreate loads an ad, binds the views, makes sure the ToGODSongs folder exists on external
 * storage, and wires up the style buttons. Saving happens from the menu or on back. It turns the
 * body into HTML with Html.toHtml and writes it through addTextToFile or addTextToFile2 to
 * ToGODSongs/<title>.txt. The activity starts GetAllRawFilesUlt with CLEAR_TOP only when that
 * write returns true.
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

public class NewSongUlt extends Activity {
	String judul2,reff,id,id2,nama,nama22,awal;
	TextView txtlagu;
	/**
	 * txtv holds the styled song body whose spans become the saved HTML, and the text of txtjudul
	 * becomes the file name it is saved under.
	 */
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainn);

		// Look up the AdView as a resource and load a request.
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		txtjudul = (EditText) findViewById(R.id.judul);
		txtv = (EditText) findViewById(R.id.text);
		btnbold = (Button) findViewById(R.id.btnbold);
		btnitalic = (Button) findViewById(R.id.btnitalic);
		btnunder = (Button) findViewById(R.id.btnunder2);
		btnnormal = (Button) findViewById(R.id.btnnormal);
		scrol = (ScrollView) findViewById(R.id.SCROLLER_ID);
		scrol.setVisibility(View.VISIBLE);
		
		// Both branches check for the same ToGODSongs folder and create it with mkdir when it is
		// absent, so the save methods later write into that directory whatever the API level.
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

		// The button label is built by parsing a small HTML string, so the B itself shows in bold;
		// the italic and underline buttons below do the same with their own tags.
		btnbold.setText(Html.fromHtml("<B>B</B>"));
		btnbold.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Selection ends come back in the order the user dragged, so a backward drag from
				// 10 to 4 gives start 10 and end 4; the swap makes start 4 and end 10 before the
				// span is applied.
				int start = txtv.getSelectionStart();
				int end = txtv.getSelectionEnd();
				if (start > end) {
					start = txtv.getSelectionEnd();
					end = txtv.getSelectionStart();
				}
				Spannable WordtoSpan = txtv.getText();
				WordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end,
						0);
				// Setting the text again refreshes the field and moves the cursor, so the
				// selection is restored afterwards to keep the range highlighted for another
				// style.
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
				// Underline is set directly on the editable text without a setText call;
				// SPAN_EXCLUSIVE_EXCLUSIVE means characters typed at either edge of the range do
				// not pick up the underline.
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

				// The same swap as in the style buttons gives getSpans and each removal an ordered
				// range.
				int start = txtv.getSelectionStart();
				int end = txtv.getSelectionEnd();
				if (start > end) {
					start = txtv.getSelectionEnd();
					end = txtv.getSelectionStart();
				}
				// Strip bold, italic and underline from the selection
				Spannable spans = txtv.getText();
				// getSpans returns every span that overlaps the range; a span reaching past the
				// selection keeps its style outside it. Only plain BOLD and ITALIC styles match; a
				// BOLD_ITALIC span stays.
				StyleSpan[] ss1 = spans.getSpans(start, end, StyleSpan.class);

				for (int ii = 0; ii < ss1.length; ii++) {
					if (ss1[ii].getStyle() == Typeface.BOLD) {
						Spans.remove(spans, ss1[ii], start, end);
					}
					if (ss1[ii].getStyle() == Typeface.ITALIC) {
						Spans.remove(spans, ss1[ii], start, end);
					}
					
				}
				// Unlike the style spans above, which are filtered by their style value, every
				// underline span found in the range is passed on for removal.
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
	 * Reads the file whose path is in judul2 line by line and appends a newline after each line,
	 * so a file with lines always yields text ending in a newline; the finally block closes the
	 * reader even if readLine throws.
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
	 * Moves the file at judul2 into the RawHasil folder under the name nama22 with File.renameTo.
	 * renameTo reports failure by returning false rather than throwing, so each outcome, including
	 * an exception, ends in its own toast.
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

		// Builds <external storage>/ToGODSongs/<fileName>.txt, so the title Amazing gives
		// .../ToGODSongs/Amazing.txt; both API branches produce the same path.
		File fajlwrite = null;
		int currentApiVersion = android.os.Build.VERSION.SDK_INT;

		if (currentApiVersion >= android.os.Build.VERSION_CODES.M) {
			fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
		} else {
			fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
		}

		// Deleting an existing file first means the append-mode writer below starts from an empty
		// file, so each save replaces the song instead of adding to it.
		if (fajlwrite.exists()) {
			fajlwrite.delete();
		}
		
		// The path is built a second time with the same value, so fajlwrite names the same file as
		// before.
		final int versionActual = Build.VERSION.SDK_INT;
        if(versionActual >= Build.VERSION_CODES.M) {
        	fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
             
        } else {
        	fajlwrite = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs"+"/"+fileName+".txt");
        }

		// A createNewFile failure is only logged. FileWriter then tries to create the file itself;
		// an IOException there shows a toast and returns false, so the caller keeps the editor.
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
			// The whole HTML body is written once and followed by a platform line separator; close
			// flushes the buffer, so the text reaches the file before the success toast is shown.
			buf.append(text);
			buf.newLine();
			buf.close();
			Toast.makeText(this,
					fileName.toString() + "  Save New Song Success",
					Toast.LENGTH_SHORT).show();
			// Returning true tells onOptionsItemSelected that it may leave the editor and open the
			// song list.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, fileName.toString() + "  Save Song Failed", Toast.LENGTH_LONG).show();
			return false;
		}
	}
	
	
	
	
	/**
	 * Same write as addTextToFile but without the success toast. It is used on back, so leaving
	 * the editor saves quietly; a failed write still shows its toast and returns false.
	 */
	public boolean addTextToFile2(String text, String fileName) {

		// Uses the same path, delete and create steps as addTextToFile, so either method leaves
		// exactly one file per title.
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
			// No toast on success, so the back key leaves the editor without a message; the return
			// value alone tells onBackPressed whether to navigate.
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, fileName.toString() + "  Save Song Failed", Toast.LENGTH_LONG).show();
			return false;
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
		// menu_home goes back to mainscreen without saving; CLEAR_TOP removes the activities
		// stacked above an existing mainscreen.
		switch (item.getItemId()) {
					case R.id.menu_home:
						Intent intentt = new Intent(getApplicationContext(), mainscreen.class);
						intentt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentt);
						return true;


			
			 case R.id.save: {				 
			
				// Html.toHtml turns the bold, italic and underline spans of the body into tags, so
				// the saved file keeps the styling; if the write fails, the method returns true
				// and the editor stays open.
				if (!addTextToFile(Html.toHtml(txtv.getText()), txtjudul
						.getText().toString())) return true;
				
				 Intent intents = new Intent(getApplicationContext(), GetAllRawFilesUlt.class);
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
		// Back saves quietly and then opens the song list; super.onBackPressed is never called, so
		// a failed write keeps the user in the editor with the text intact.
		if (!addTextToFile2(Html.toHtml(txtv.getText()), txtjudul
				.getText().toString())) return;
		Intent intents = new Intent(getApplicationContext(), GetAllRawFilesUlt.class);
		 intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(intents);
	}

}

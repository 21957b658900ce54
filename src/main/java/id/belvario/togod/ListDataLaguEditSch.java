/*
 * Edits one song stored in the lagu table, writes it back, then returns to the WLScheduled screen.
 * onCreate reads the judul, nama and path extras, and openLagu loads the matching row. openLagu
 * keeps the row's idl and shows its HTML body as styled text. The four format buttons add or strip
 * bold, italic and underline spans on the current selection. Saving from the menu, or leaving with
 * back, converts the editor to HTML and calls updateLagusch with the kept idl. It then starts
 * WLScheduled with the same nama and path.
 */
package id.belvario.togod;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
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

public class ListDataLaguEditSch extends AppCompatActivity {

	ScrollView scrol;
	TextView txtlagu;
	EditText txtv,txtjudul;
	int rawId;
	Button btnbold,btnitalic,btnunder,btnnormal,btnbljr,btnshare;
	/**
	 * isi and judul hold the body and title of the last row openLagu read; judul also decides when
	 * that loop stops.
	 */
	String isi,judul;
	/**
	 * idl is the key of the row openLagu loaded and is passed to updateLagusch by both save paths,
	 * so it stays null when no row matched.
	 */
	String id,judul2,awal,tampillagu,tampilchord,jdl,nama,nama22,id2,idl,reff;
	/**
	 * schnama and schpath come from the launching intent and are handed back unchanged to
	 * WLScheduled on every way out of this screen.
	 */
	String schnama,schpath;
	Context cntx;
	private OperasiDatabase oprDatabase = null;
	private SQLiteDatabase db = null;
	private Boolean oke;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainn);

		AdView mAdView;
		mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);

		oprDatabase = new  OperasiDatabase(this);
		db = oprDatabase.getWritableDatabase();
		txtjudul = (EditText) findViewById(R.id.judul);
		txtv = (EditText) findViewById(R.id.text);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);


		btnbold = (Button) findViewById(R.id.btnbold);
		btnitalic = (Button) findViewById(R.id.btnitalic);
		btnunder = (Button) findViewById(R.id.btnunder2);
		btnnormal = (Button) findViewById(R.id.btnnormal);
		scrol = (ScrollView) findViewById(R.id.SCROLLER_ID);
		scrol.setVisibility(ScrollView.VISIBLE);
		Intent in = getIntent();
		jdl = in.getStringExtra("judul");
		schnama = in.getStringExtra("nama");
		schpath = in.getStringExtra("path");
			// openLagu may set the title field to the matched row's own title; the next line puts
			// the requested title back. So if asking for "Kasih" lands on a row titled "Kasih
			// Setia", the field still shows "Kasih".
			openLagu(jdl);
			txtjudul.setText(jdl);


		btnbold.setText(Html.fromHtml("<B>B</B>"));
		btnbold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int startSelection=txtv.getSelectionStart();
				int endSelection=txtv.getSelectionEnd();
				// A selection dragged backwards gives a start greater than the end, so the two are
				// swapped first. With no selection both equal the cursor and the span covers
				// nothing.
				if (startSelection > endSelection){
					startSelection=txtv.getSelectionEnd();
					endSelection=txtv.getSelectionStart();
				}
				Spannable spanable = txtv.getText();
				StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
				spanable.setSpan(boldSpan, startSelection, endSelection,  0);
				// Setting the text again moves the cursor, which is why the selection is restored
				// right after it.
				txtv.setText(spanable);
				txtv.setSelection(startSelection, endSelection);
			}
		});

		btnitalic.setText(Html.fromHtml("<I>I</I>"));
		btnitalic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int startSelection=txtv.getSelectionStart();
				int endSelection=txtv.getSelectionEnd();
				if (startSelection > endSelection){
					startSelection=txtv.getSelectionEnd();
					endSelection=txtv.getSelectionStart();
				}
				Spannable spanable = txtv.getText();
				StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
				spanable.setSpan(italicSpan, startSelection, endSelection,  0);
				txtv.setText(spanable);
				txtv.setSelection(startSelection, endSelection);

			}
		});

		btnunder.setText(Html.fromHtml("<U>U</U>"));
		btnunder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int startSelection=txtv.getSelectionStart();
				int endSelection=txtv.getSelectionEnd();
				if (startSelection > endSelection){
					startSelection=txtv.getSelectionEnd();
					endSelection=txtv.getSelectionStart();
				}
				// Unlike bold and italic, this works on the editable text in place and skips
				// setText, so the span appears without resetting the selection.
				Spannable span = txtv.getEditableText();
				UnderlineSpan underlineSpan = new UnderlineSpan();
				span.setSpan(underlineSpan, startSelection, endSelection, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				txtv.setSelection(startSelection, endSelection);

			}
		});

		btnnormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int startSelection=txtv.getSelectionStart();
				int endSelection=txtv.getSelectionEnd();
				if (startSelection > endSelection){
					startSelection=txtv.getSelectionEnd();
					endSelection=txtv.getSelectionStart();
				}
				Spannable span = txtv.getText();
				// getSpans returns every span that overlaps the selection. Each one is removed
				// from the selection only, so styling that runs past it stays.
				StyleSpan[] culpritSpans = span.getSpans(startSelection, endSelection, StyleSpan.class);

				// Only plain BOLD and ITALIC styles are cleared; a StyleSpan whose style is
				// BOLD_ITALIC matches neither check and is left as is.
				for (int i = 0; i < culpritSpans.length; i++) {
					if (culpritSpans[i].getStyle() == Typeface.BOLD){
						Spans.remove(span, culpritSpans[i], startSelection, endSelection);
					}
					if (culpritSpans[i].getStyle() == Typeface.ITALIC){
						Spans.remove(span, culpritSpans[i], startSelection, endSelection);
					}
				}
				// Every underline overlapping the selection is cleared the same way.
				UnderlineSpan[] underlines = span.getSpans(startSelection, endSelection, UnderlineSpan.class);
				for (int i = 0; i < underlines.length; i++) {
					Spans.remove(span, underlines[i], startSelection, endSelection);
				}
				txtv.setText(span);
				txtv.setSelection(startSelection, endSelection);
			}
		});
	}




	// read the file at judul2 line by line
	private StringBuilder readFile(Context c) throws IOException {
		// Each line read gets "\n" appended, so the result always ends in a newline even when the
		// file does not, and \r\n endings come back as \n.
		File inputFile= new File(judul2.toString());
		BufferedReader in = new BufferedReader(new FileReader(inputFile));
		StringBuilder buffer = new StringBuilder();
		try {
			String line;

			while (( line = in.readLine()) != null) {
				buffer.append(line).append("\n");
			}
		} finally {
			in.close();
		}
		return buffer;
	}

	public void pindah(){
		try{

			// File.renameTo reports failure by returning false rather than throwing, hence the
			// else branch. The target is the RawHasil folder under external storage, named by
			// nama22.
			if( new File(judul2.toString()).renameTo( new File(Environment.getExternalStorageDirectory()+"/RawHasil/"+nama22.toString() ))){
				Toast.makeText(this, "Berhasil di edit dan di pindahkan!", Toast.LENGTH_LONG).show();

			}else{
				Toast.makeText(this, "Move file failed.", Toast.LENGTH_SHORT).show();
			}
		}
		catch(Exception e){
			// Any runtime error while building the paths, such as a null judul2 or nama22, lands
			// here and its message is toasted.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	public void addTextToFile(String str,String title){
		// Deleting first and then creating a fresh file means the append-mode writer below starts
		// from an empty file, which ends up holding just str and one line separator.
		File old = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs/"+title+".txt");
		if(old.exists()){
			old.delete();
		}
		// Create text file in sd card if not exist
		File file = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs/"+title+".txt");
		if(!file.exists()){
			try {
				file.createNewFile();
			}catch (IOException e){
				// A failed create is only logged; the writer below still tries to open the same
				// path.
				e.printStackTrace();
			}}
		// Add text to file
		try {
			BufferedWriter fWrite = new BufferedWriter(new FileWriter(file, true));
			fWrite.append(str);
			fWrite.newLine();
			fWrite.close();
			Toast.makeText(this, title.toString()+"  Save New Song Success", Toast.LENGTH_SHORT).show();

		}catch (IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * Runs the same delete, create and write steps as addTextToFile, but shows no success toast.
	 */
	public void addTextToFile2(String str,String title){
		File old = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs/"+title+".txt");
		if(old.exists()){
			old.delete();
		}
		// Create text file in sd card if not exist
		File file = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs/"+title+".txt");
		if(!file.exists()){
			try {
				file.createNewFile();
			}catch (IOException e){
				e.printStackTrace();
			}}
		// Add text to file
		try {
			BufferedWriter fWrite = new BufferedWriter(new FileWriter(file, true));
			fWrite.append(str);
			fWrite.newLine();
			fWrite.close();

		}catch (IOException e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainn, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()){
			case R.id.menu_home:
				Intent i = new Intent(this, mainscreenpremium.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				return true;

			case R.id.save:
				// The HTML form keeps the bold, italic and underline spans for storage; the plain
				// string is used only to test for an empty body.
				String text = Html.toHtml(txtv.getText());
				String plainText  = txtv.getText().toString();
				// The title is checked before the body, so with both empty only the title field
				// shows an error, and nothing is saved in either case.
				if(TextUtils.isEmpty(txtjudul.getText().toString())) {
					txtjudul.setError("Title Cannot Empty!!!");
				}else if(TextUtils.isEmpty(plainText)) {
					txtv.setError("Songs Cannot Empty!!!");
				}else {
					try {

						oprDatabase = new  OperasiDatabase(this);
						db = oprDatabase.getWritableDatabase();
						// The kept idl from openLagu goes in alongside the edited title and the
						// HTML body.
						oprDatabase.updateLagusch(db,txtjudul.getText().toString(),text, idl);

					} catch (SQLiteException e) {

						Log.e(getClass().getSimpleName(), "Could not create or Open the database");

					} finally {
						// The finally block runs whether the update worked or raised
						// SQLiteException, so a save attempt always ends by returning to
						// WLScheduled.
						db.close();
						Intent in = new Intent(this, WLScheduled.class);
						in.putExtra("nama",schnama);
						in.putExtra("path",schpath);
						// FLAG_ACTIVITY_CLEAR_TOP finishes this editor and any other activities
						// above an existing WLScheduled in the task instead of stacking a new
						// copy.
						in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(in);
					}
				}
				return true;

		}

		return super.onOptionsItemSelected(item);
	}


	private void openLagu(String title) {
		try {


			oprDatabase = new OperasiDatabase(this);
			db = oprDatabase.getWritableDatabase();
			// A substring LIKE match, so several rows can match; the loop stops at the row whose title
			// is title itself. A null title is concatenated as the text "null", and % or _ inside the
			// title act as wildcards.
			Cursor cursor = db.rawQuery("SELECT * FROM lagu Where judul like ?", new String[]{"%"+title+"%"});

			if (cursor != null ) {
				if  (cursor.moveToFirst()) {
					do {
						// Each matching row overwrites idl, judul, isi and the editor content, so
						// the row with this very title wins, else the last row returned.
						idl = cursor.getString(cursor.getColumnIndex("idl"));
						judul = cursor.getString(cursor.getColumnIndex("judul"));
						isi = cursor.getString(cursor.getColumnIndex("isi"));

						txtjudul.setText(judul);
						// A toast with the row's idl appears for every row the loop visits.
						Toast.makeText(this,idl,Toast.LENGTH_SHORT).show();
						// FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH exists only from API 24 (N) and
						// parses paragraphs with single line breaks between them; older versions
						// use the one-argument fromHtml.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {



							Spanned spanned = Html.fromHtml(isi,Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);

							txtv.setText(spanned);
						} else {
							Spanned spanned = Html.fromHtml(isi);


							txtv.setText(spanned);
						}

					}
					while (!judul.equals(title) && cursor.moveToNext());
				}
				// The cursor is closed here while db is closed in finally, so the database is
				// released even when the query throws.
				cursor.close();


			}

		} catch (SQLiteException e) {

			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");

		} finally {
			db.close();

		}
	}
	@Override
	public void onBackPressed() {
		// super is never called, so this activity is not finished directly; it goes away through
		// the CLEAR_TOP launch when WLScheduled is already below it.
		String text = Html.toHtml(txtv.getText());
		String plainText  = txtv.getText().toString();
		// An empty title or empty body skips the save and simply returns; otherwise the same
		// update as the save menu item runs first.
		if(TextUtils.isEmpty(txtjudul.getText().toString())) {
			Intent i = new Intent(this, WLScheduled.class);
			i.putExtra("nama",schnama);
			i.putExtra("path",schpath);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}else if(TextUtils.isEmpty(plainText)) {
			Intent i = new Intent(this, WLScheduled.class);
			i.putExtra("nama",schnama);
			i.putExtra("path",schpath);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}else {
			try {

				oprDatabase = new  OperasiDatabase(this);
				db = oprDatabase.getWritableDatabase();
				oprDatabase.updateLagusch(db,txtjudul.getText().toString(),text, idl);

			} catch (SQLiteException e) {

				Log.e(getClass().getSimpleName(), "Could not create or Open the database");

			} finally {
				db.close();
				Intent i = new Intent(this, WLScheduled.class);
				i.putExtra("nama",schnama);
				i.putExtra("path",schpath);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		}
	}

}

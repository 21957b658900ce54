/*
 * Displays one schedule file named by the "path" and "nama" extras, and lets the user open,
 * search, share, extend or delete it. onCreate first empties the shared listsongs state and then
 * reads the whole file into txtV. It fills mylist and listsongs.listsong from the same
 * hyphen-stripped lines. If the text starts in index form, onCreate swaps in a
 * ListViewAdapterLagudelete. Tapping a plain row calls bukalagu, which loads the song text from a
 * ToGODSongs file or a raw resource and opens GetAllRawFilesViewD with this schedule's path and
 * name. txtV's text is read again later by bukalagu, the share button and Add Song, so it must be
 * set before any of them run.
 */
package id.belvario.togod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows one saved schedule. It reads the file named by the "path" extra, lists one song title per
 * line, and opens a song on tap (index lines from WorshipLeader open lagudelete). It can also share
 * the list or delete the schedule file.
 */
public class WLScheduled extends Activity {
	/**
	 * Holds the schedule file's text as read; list building, sharing, Add Song and bukalagu's
	 * "listlagu" extra all take their data from here.
	 */
	TextView txtV;
	TextView txtV2;
	Button btnuts;
	Button btnuas;
	Button btnbljr;
	Button btnuts2;
	private ListView mainList;
	private Boolean oke;
	String[] judul;
	String[] idl;
	ListView list;
	ListView lv;
	String[] reff;
	String reff2;
	String id2;
	String[] awal;
	String awal2;
	String hasil;
	EditText editsearch;
	EditText editjudul;

	Context cntx;

	/**
	 * Set only when the file is in index form; the search watcher checks it for null to decide
	 * which adapter to filter.
	 */
	ListViewAdapterLagudelete adapter;

	String path;
	String nama;

	/**
	 * Backs the plain ArrayAdapter; each entry is one trimmed line with every hyphen removed.
	 */
	ArrayList<String> mylist = new ArrayList<String>();

	List<ListLagu2>arraylist= new ArrayList<ListLagu2>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainwl2);
		// Resets the shared song state before this schedule refills it, so jumlahlagu ends equal
		// to the number of entries added to listsong.
		listsongs.listsong.clear();
		listsongs.jumlahlagu =0;
		listsongs.kategorilagu ="";
		AdView av = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		av.loadAd(adRequest);
		// Both branches build the same folder path, and mkdir creates only the final folder.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			File fl = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs");	   
			if (!fl.exists()) {
				fl.mkdir();
			}
		}else{
			File fl = new File(Environment.getExternalStorageDirectory().getPath()+"/ToGODSongs");	   
			if (!fl.exists()) {
				fl.mkdir();
			}
		}


		// path must be non-null, because new File(null) throws NullPointerException and only
		// IOException is caught below. readListFile, the delete dialog and addTextToFile all act
		// on this path.
		Intent intent=getIntent();

		nama=intent.getStringExtra("nama");
		path=intent.getStringExtra("path");

		btnuts = (Button)findViewById(R.id.btnuts);
		btnuts2 = (Button)findViewById(R.id.btnuts2);
		btnuas = (Button)findViewById(R.id.btnuas);
		btnuas.setVisibility(View.VISIBLE);
		btnuas.setText("X");
		btnbljr = (Button)findViewById(R.id.btnbljr);
		btnbljr.setText("Add Song");
		list = (ListView) findViewById(R.id.listView1);
		list.setBackgroundColor(0x00000000);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mainList = (ListView)findViewById(R.id.listView1);
		lv = (ListView) findViewById(R.id.listView1);
		txtV = (TextView) findViewById(R.id.text);
		cntx= this;    
		try {
			// If reading fails, the stack trace is printed and txtV keeps its layout text, which
			// then feeds the list below.
			StringBuilder value = readListFile(cntx);
			txtV.setText(value);
		} catch (IOException e) {
			e.printStackTrace();
		}

		String datautuh = txtV.getText().toString();

		Toast.makeText(WLScheduled.this, datautuh, Toast.LENGTH_SHORT).show();
		// Hyphens go before splitting, e.g. "- Amazing Grace\n- Holy\n" becomes "Amazing Grace"
		// and "Holy" after the trims.
		datautuh = datautuh.replace("-", "");
		datautuh = datautuh.trim();
		String[] lines = datautuh.split("\n");

		for (int i = 0; i<lines.length; i++) {
			String entry = lines[i];
			// After splitting on "\n" no entry contains a newline, so only the empty and
			// single-space checks can reject a line.
			if (entry != null&&!entry.equals("")&&!entry.equals(" ")&&!entry.equals("\n")&&!entry.contains("\n")) {
				mylist.add(entry.replace("-", "").replace("\n","").trim());
				// One increment per added entry keeps jumlahlagu, listsong and mylist in step, so
				// a row position is also a listsong index.
				listsongs.jumlahlagu++;
				listsongs.listsong.add(entry.replace("-", "").replace("\n","").trim());
			}
		}

		mainList = (ListView)findViewById(R.id.listView1);
		lv = (ListView) findViewById(R.id.listView1);
		// This local adapter shadows the field; getView restyles every row blue, bold, 18 sp, with
		// the borderbb background.
		final ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mylist) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView text1 = (TextView) view.findViewById(android.R.id.text1);
				text1.setTextColor(Color.BLUE);
				text1.setTextSize(18);
				text1.setTypeface(null, Typeface.BOLD);
				text1.setBackgroundResource(R.drawable.borderbb);
				return view;
			}
		};


		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast relies on simple_list_item_1 rows being TextViews; the position goes to
				// listsongs.idl before bukalagu opens the song.
				final String item = ((TextView) view).getText().toString();
				listsongs.idl=position;
				bukalagu(item.replace("-", "").replace("\n","").trim());
			}
		});

		list.setAdapter(adapter);
		// A schedule built by WorshipLeader holds index lines "id-judul-awal-reff": it is listed
		// through ListViewAdapterLagudelete, whose tap opens lagudelete on this schedule's file.
		String isi = txtV.getText().toString().trim();
		// (?s) lets the pattern span lines, so only the start needs digits and a hyphen. For
		// example, "12-Holy-a-b-c" splits with limit 4 into "12", "Holy", "a" and "b-c", and a
		// line with fewer than four fields is skipped. mylist and listsong were already filled
		// from this text with hyphens removed, e.g. "12Holyab".
		if (isi.matches("(?s)\\d+-.*")) {
			List<ListLagu> lagu = new ArrayList<ListLagu>();
			for (String baris : isi.split("\n")) {
				String[] kolom = baris.split("-", 4);
				if (kolom.length == 4) lagu.add(new ListLagu(kolom[0], kolom[1], kolom[2], kolom[3]));
			}
			this.adapter = new ListViewAdapterLagudelete(this, lagu);
			// Stored before the adapter is attached, so any tap already sees this schedule's path.
			titlewl.titledelete = path;
			list.setAdapter(this.adapter);
		}

		editsearch = (EditText) findViewById(R.id.search);
		editjudul = (EditText) findViewById(R.id.fname);
		// Shows the schedule name read-only in red at 22 sp.
		editjudul.setText(nama);
		editjudul.setEnabled(false);
		editjudul.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		editjudul.setTextColor(Color.parseColor("#ff0000"));

		editsearch = (EditText) findViewById(R.id.search);
		editsearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable cs) {
				String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
				// Text is lower-cased in the default locale. The ArrayAdapter's filter runs off
				// the UI thread and keeps entries whose text, or one of its space-separated words,
				// starts with the typed text.
				if (WLScheduled.this.adapter != null) WLScheduled.this.adapter.filter(text);
				else adapter.getFilter().filter(text);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, 
					int count, int after) {    
			}

			@Override
			public void onTextChanged(CharSequence s, int start, 
					int before, int count) {
			}
		});

		btnbljr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					Intent intentnext = new Intent(WLScheduled.this,GetAllRawFilesWLUltAdd.class);

					// Passes the whole trimmed schedule text and its name, so the add screen can
					// extend this schedule.
					String str = txtV.getText().toString().trim();

					intentnext.putExtra("judullagu", str);
					intentnext.putExtra("judul", nama);
					startActivity(intentnext);
				}

			}
		}); 

		btnuts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareTextUrl();
			}
		}); 

		btnuts2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CLEAR_TOP closes any screens above an existing WLList in this task, this one
				// included; with no WLList in the task, a new one starts.
				Intent intentnext = new Intent(WLScheduled.this,WLList.class);
				intentnext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentnext);
			}
		}); 

		btnuas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater li = LayoutInflater.from(WLScheduled.this);
				View promptsView = li.inflate(R.layout.prompts, null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						WLScheduled.this);

				alertDialogBuilder.setView(promptsView);

				alertDialogBuilder
				.setTitle("Remove Schedule")
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// delete the schedule file and go back to the list
						final File file = new File(path);
						
						// A missing file skips the toast, but the screen still returns to WLList.
						if(file.exists()){
							file.delete();
							Toast.makeText(WLScheduled.this, "Remove Success." , Toast.LENGTH_SHORT).show();
						}
						
						Intent intentnext = new Intent(WLScheduled.this,WLList.class);
						intentnext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentnext);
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


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home returns to WLList and finishes this screen. About shows its dialog and then falls
		// through to the superclass result.
		switch (item.getItemId()) {
		case R.id.menu_home:
			Intent i = new Intent(this, WLList.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
			return true;

		case R.id.menu_about:
				about();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	// Opens a song from the songs folder, or from the raw resources when no file exists
	public void bukalagu(String  item){
		// Looks first for "<item>.txt" in ToGODSongs, e.g. "Amazing Grace" becomes
		// ".../ToGODSongs/Amazing Grace.txt".
		File serverfile;
		String namafile = item;
		cntx= this;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			serverfile = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs/"+namafile+".txt");
		}
		else{
			serverfile = new File(Environment.getExternalStorageDirectory().getPath()+"/ToGODSongs/"+namafile+".txt");
		}

		if (serverfile.exists()) {
			cntx = this;
			try {
				String info2 = txtV.getText().toString().trim();
				// The viewer gets the song text, the File itself as a Serializable extra, the
				// schedule text, the title twice, and the schedule path and name. If reading
				// throws, no screen starts.
				StringBuilder value = readFileAt(cntx,serverfile.toString());
				Intent intentnext = new Intent(WLScheduled.this,GetAllRawFilesViewD.class);
				// Only this file branch adds CLEAR_TOP; the raw-resource branch starts the viewer
				// without it.
				intentnext.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentnext.putExtra("lagu", value.toString());
				intentnext.putExtra("lagus", serverfile);
				intentnext.putExtra("listlagu", info2);
				intentnext.putExtra("judullagu", item);
				intentnext.putExtra("judul", item);
				intentnext.putExtra("filelagu", path);
				intentnext.putExtra("namafilelagu", nama);
				startActivity(intentnext);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			// The raw resource name comes from the title, e.g. "Amazing Grace" becomes
			// "amazing_grace". With no such resource, getIdentifier returns 0 and the song is
			// reported as not found.
			String des= namafile.replace(" ", "_").toLowerCase().trim();
			des.substring(0, des.length() - 1);
			int rawId = getResources().getIdentifier(des, "raw", getPackageName());
			if (rawId == 0) {
				Toast.makeText(WLScheduled.this, "Song Not Found!", Toast.LENGTH_SHORT).show();
				return;
			}
			// Each line is followed by "\n", matching readFileAt's form; an IOException partway
			// keeps the lines read so far and still opens the viewer.
			InputStream inputStream =  getResources().openRawResource(rawId);
			BufferedReader reader2 = new BufferedReader( new InputStreamReader(inputStream));
			StringBuilder out = new StringBuilder();
			String line;
			try {
				while ((line = reader2.readLine()) != null) {
					out.append(line);
					out.append("\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			String info2 = txtV.getText().toString().trim();
			Intent intentnext = new Intent(WLScheduled.this,GetAllRawFilesViewD.class);
			intentnext.putExtra("lagu", out.toString());
			intentnext.putExtra("listlagu", info2);
			intentnext.putExtra("judullagu", item);
			intentnext.putExtra("judul", item);
			intentnext.putExtra("filelagu", path);
			intentnext.putExtra("namafilelagu", nama);
			startActivity(intentnext);
		}
	}

	/**
	 * readLine strips "\n" or "\r\n", so "a\r\nb" comes back as "a\nb\n". A missing file throws
	 * from FileReader before the try; once open, the reader is closed even if a read fails.
	 */
	private StringBuilder readFileAt(Context context,String filePaths) throws IOException {
		File file = new File(filePaths);
		BufferedReader reader = new BufferedReader(new FileReader(file));
		StringBuilder text = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append("\n");    
			}
		}finally{
			reader.close();
		}

		return text;
	}

	/**
	 * Reads the schedule file at path in the same line-by-line form as readFileAt.
	 */
	private StringBuilder readListFile(Context context) throws IOException {
		File file = new File(path);
		BufferedReader reader = new BufferedReader(new FileReader(file));
		StringBuilder text = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append("\n");    
			}
		}finally{
			reader.close();
		}

		return text;
	}

	/**
	 * Performs the same read of path as readListFile.
	 */
	private StringBuilder readStoredFile(Context context) throws IOException {
		File file = new File(path);
		BufferedReader reader = new BufferedReader(new FileReader(file));
		StringBuilder text = new StringBuilder();
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append("\n");    
			}
		}finally{
			reader.close();
		}

		return text;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void setClipboard(final Context context, final String text) {
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			clipboard.setText(text);
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
			android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
			clipboard.setPrimaryClip(clip);
		}
	}

	private void shareTextUrl() {
		// nama must be non-null here. With nama "sunday" and text "A\nB\n", the clipboard gets
		// "SUNDAY1\n=A\nB\n", and the share text starts "SUNDAY\n=A\nB=\n".
		String title=nama.toUpperCase();
		setClipboard(this,title+"1"+"\n="+txtV.getText().toString());
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// Add data to the intent, the receiving app will decide
		// what to do with it.
		share.putExtra(Intent.EXTRA_TEXT, title+"\n="+txtV.getText().toString().trim()+"=\n"
		+"This Songs Shared Via WeWorship, GBU! \n "
		+ "https://play.google.com/store/apps/details?id=id.belvario.togod");

		// The chooser is shown on every share, even when a default app for plain text is set.
		startActivity(Intent.createChooser(share, "Share Songs Via"));
	}

	/**
	 * Deletes and recreates the file, so text replaces the old contents and the append flag writes
	 * into an empty file; "A\nB" is stored followed by the platform line separator.
	 */
	public void addTextToFile(String text) {
		final File file = new File(path);
		if(file.exists()){
			file.delete();
		}
		final File file2 = new File(path);
		if (!file2.exists()) {
			try {
				file2.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			BufferedWriter buf = new BufferedWriter(new FileWriter(file2, true)); 
			buf.append(text);
			buf.newLine();
			buf.close();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both buttons only close the dialog; the OK handler is empty, and the dialog dismisses itself
	 * on any button press.
	 */
	public void about(){
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.about, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptsView);

		alertDialogBuilder
		.setTitle("ToGOD")
		.setCancelable(false)
		.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {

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
	
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, WLList.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	      finish();
	}
}

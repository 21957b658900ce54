/*
 * Shows one song from a worship schedule and lets the user swipe through the schedule's songs.
 * onCreate loads the song named by the intent's "judul" extra through openLagu, which reads the
 * title and HTML lyrics from the SQLite table lagu. It then finds that title in the shared
 * listsongs.listsong to set the next and previous indices. onSwipe shows the song at one of those
 * indices, updates listsongs.idl and the prev/next labels, and recomputes both indices after each
 * move. The buttons rewrite the schedule file without this song, open an edit screen when
 * titlewl.nama is set and not "free", or start WeWorshipService with the lyrics on screen.
 */
package id.belvario.togod;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Registers itself as the gesture listener, so SimpleGestureFilter calls onSwipe and onDoubleTap
 * for the touches that dispatchTouchEvent passes on.
 */
public class GetAllRawFilesViewD extends AppCompatActivity implements SimpleGestureFilter.SimpleGestureListener {
    Context cntx;
    private GoogleApiClient client;
    private ListView mainList;
    private SimpleGestureFilter detector;
    TextView title,Textv,prev,nex;
    Button btndel,btnAdd,btnLive;
    int pathlagu;
    private String[] listContent;
    /**
     * judul, isi and idlagu hold the title, HTML lyrics and id of the row openLagu last applied;
     * openLagu compares this judul with the title it was asked for.
     */
    String nama,judul,tampillagu,tampilchord,idlagu,idlaguMin,idlaguPlus,judulMin,judulPlus,isi;
    EditText editjudul,editsearch;
    /**
     * Extras of the starting intent; the button handlers read "listlagu", "filelagu" and
     * "namafilelagu" from it when they are clicked.
     */
    Bundle bundle;
    ArrayList<String> mylist = new ArrayList<String>();
    int nomorlagu = 1;
    /**
     * nomorlagut is the listsongs.listsong index that a swipe with code 3 will show next, and
     * nomorlaguk is the one code 4 will show. Both stay 0 when the opening title is not found in
     * the list.
     */
    int nomorlagut = 0;
    int nomorlaguk = 0;
    private Boolean oke;
    /**
     * openLagu creates a new helper and database each time it is called and closes the database
     * before it returns.
     */
    private OperasiDatabase oprDatabase = null;
    private SQLiteDatabase db = null;
    private String sString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlaguviewsweepd);
        detector = new SimpleGestureFilter(this,this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        btndel = (Button) findViewById(R.id.btnDel);
        btnAdd =(Button) findViewById(R.id.btnAdd);
        btnLive = (Button)findViewById(R.id.btnlive);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The edition comes from static state in titlewl: "free" loads a banner ad, "ult" hides
        // the ad view, and null or any other value leaves the view as laid out with no ad loaded.
        nama = titlewl.nama;
        if(nama!=null) {
            if (nama.equals("free")) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
            if (nama.equals("ult")) {
                mAdView.setVisibility(View.GONE);
            }
        }
        Textv = (TextView) findViewById(R.id.textView);
        title  = (TextView) findViewById(R.id.title);
        prev  = (TextView) findViewById(R.id.previous);
        nex  = (TextView) findViewById(R.id.next);

        bundle = getIntent().getExtras();

        String judulsave;
        // The starting intent must carry extras with a "judul" entry; without extras, bundle is
        // null and this call throws.
        judulsave = (String) bundle.get("judul");

        openLagu(judulsave);

        // The loop has no break, so if a title appears more than once, the last match sets the
        // indices. For 5 songs with a match at i = 0, nomorlagut becomes 1 and nomorlaguk becomes
        // (0 - 1 + 5) % 5 = 4.
        for(int i=0;i<=listsongs.listsong.size()-1;i++) {
            if(listsongs.listsong.get(i).equals(judulsave)){
                nomorlagut = (i + 1) % listsongs.listsong.size();
                nomorlaguk = (i - 1 + listsongs.listsong.size()) % listsongs.listsong.size();
                listsongs.idl = i;
            }
        }
        btndel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "listlagu" must hold the schedule text and "filelagu" the path of its file; both
                // are read at click time from the bundle saved in onCreate.
                String listlagu = (String) bundle.get("listlagu");
                String filenyalama = (String) bundle.get("filelagu");
                String namafilelagu = (String) bundle.get("namafilelagu");
                // The schedule holds one "-Title" line per song. Every line that is exactly this
                // title (trailing spaces aside) is removed, so "-A \n-AB \n" without "A" becomes
                // "-AB \n".
                String result = listlagu.replaceAll("(?m)^-" + Pattern.quote(title.getText().toString().trim()) + " *(\n|$)", "");
                // The file is rewritten before navigating. addTextToFile only prints its
                // IOExceptions, so the move to WLScheduled happens even if the write failed.
                addTextToFile(result,filenyalama);
                Intent back = new Intent(GetAllRawFilesViewD.this,WLScheduled.class);
                back.putExtra("nama", namafilelagu);
                back.putExtra("path", filenyalama);
                back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(back);
            }

        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String filenyalama = (String) bundle.get("filelagu");
                String namafilelagu = (String) bundle.get("namafilelagu");

                // A null edition is treated like "free", so the edit screen opens only when
                // titlewl.nama is set and is not "free".
                if(nama == null || nama.equals("free")){
                    Toast.makeText(GetAllRawFilesViewD.this,"Upss This Feature Only For Donation Version!", Toast.LENGTH_SHORT).show();
                }else{
                    Intent back = new Intent(GetAllRawFilesViewD.this,ListDataLaguEditSch.class);
                    back.putExtra("nama", namafilelagu);
                    back.putExtra("path", filenyalama);
                    // Passes the displayed title as a CharSequence extra, which can be the row
                    // title openLagu applied rather than the title this screen was opened with.
                    back.putExtra("judul",title.getText());
                    back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(back);
                }
            }

        });
        btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GetAllRawFilesViewD.this,WeWorshipService.class);
                // Sends the lyrics text on screen, not the title, under the "judul" key.
                intent.putExtra("judul",Textv.getText().toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        });

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * A song file named "<judul>.txt" in ToGODSongs on external storage takes priority and is
     * shown as a long Toast. Without it, the lyrics come from a raw resource and fill the main
     * text view.
     */
    public void bukalagu(String judul) {

        File file = new File(Environment.getExternalStorageDirectory() + "/ToGODSongs/"+judul+".txt");
        if (file.exists()) {
            cntx = this;
            StringBuilder text = null;
            try {
                text = readFileAt(cntx, file.toString());
                Toast.makeText(GetAllRawFilesViewD.this,Html.fromHtml(text.toString()), Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Turns the title into a raw resource name: "Amazing Grace" becomes "amazing_grace".
            // Spaces are replaced before trim runs, so trailing spaces become trailing
            // underscores.
            String filename = judul.replace(" ", "_");
            filename = filename.toLowerCase();
            filename = filename.trim();
            filename.substring(0, filename.length() - 1);
            // When no raw resource has this name, getIdentifier returns 0 and openRawResource
            // throws Resources.NotFoundException, which this method does not catch.
            int fileId = GetAllRawFilesViewD.this.getResources().getIdentifier(filename, "raw",
                    GetAllRawFilesViewD.this.getPackageName());
            InputStream inputStream = GetAllRawFilesViewD.this.getResources().openRawResource(fileId);

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();

            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Textv.setText(sb);
        }



    }
    /**
     * Reads the file line by line and ends every line with '\n', including the last one. An empty
     * file gives an empty builder, and the IOException from opening a missing file goes to the
     * caller.
     */
    private StringBuilder readFileAt(Context context, String path) throws IOException {
        File file = new File(path);

        String strLine;
        StringBuilder text = new StringBuilder();


        BufferedReader reader = new BufferedReader(new FileReader(file));

        try {
            while ((strLine = reader.readLine()) != null) {
                text.append(strLine);
                text.append('\n');
            }
        } finally {
            reader.close(); // Don't forget to close your reader to free any resources
        }

        return text;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me){
        // Call onTouchEvent of SimpleGestureFilter class
        this.detector.onTouchEvent(me);
        // Returning the normal dispatch result keeps taps and scrolling working while the gesture
        // filter watches the same events.
        return super.dispatchTouchEvent(me);
    }

    // Direction codes come from SimpleGestureFilter: 3 moves to the next song, 4 to the previous one
    @Override
    public void onSwipe(int direction) {

        // Case 3 shows the song at nomorlagut, then moves the labels and pointers one step
        // forward. With 5 songs and index 4 shown, prev shows 3, next wraps to 0 and nomorlagut
        // resets to 0. In a one-song list that song is its own previous and next.
        switch (direction) {
            case 3:
                title.setText(listsongs.listsong.get(nomorlagut));
                openLagu(listsongs.listsong.get(nomorlagut));
                listsongs.idl = nomorlagut;
                if(nomorlagut==0) {
                    prev.setText(listsongs.listsong.get(listsongs.listsong.size() - 1));
                    nex.setText(listsongs.listsong.get(1 % listsongs.listsong.size()));
                }else{
                    if(listsongs.listsong.size()-1!=nomorlagut) {
                        prev.setText(listsongs.listsong.get(nomorlagut - 1));
                        nex.setText(listsongs.listsong.get(nomorlagut + 1));
                    }else{
                        prev.setText(listsongs.listsong.get(nomorlagut - 1));
                        nex.setText(listsongs.listsong.get(0));
                    }
                }
                nomorlagut = (listsongs.idl + 1) % listsongs.listsong.size();
                nomorlaguk = (listsongs.idl - 1 + listsongs.listsong.size()) % listsongs.listsong.size();

                break;
            // Case 4 mirrors case 3 and steps backward. With 5 songs and index 0 shown, nomorlaguk
            // is 4, so song 4 is shown with prev 3 and next 0. Then nomorlagut becomes 0 and
            // nomorlaguk becomes 3.
            case 4:
                title.setText(listsongs.listsong.get(nomorlaguk));
                openLagu(listsongs.listsong.get(nomorlaguk));
                listsongs.idl = nomorlaguk;
                if(nomorlaguk==0) {
                    prev.setText(listsongs.listsong.get(listsongs.listsong.size() - 1));
                    nex.setText(listsongs.listsong.get((nomorlaguk+1) % listsongs.listsong.size()));
                }else{
                    if(listsongs.listsong.size()-1!=nomorlaguk) {
                        prev.setText(listsongs.listsong.get(nomorlaguk - 1));
                        nex.setText(listsongs.listsong.get(nomorlaguk + 1));
                    }else{
                        prev.setText(listsongs.listsong.get(nomorlaguk - 1));
                        nex.setText(listsongs.listsong.get(0));
                    }
                }
                // Both indices are recomputed from listsongs.idl, so the next swipe in either
                // direction starts from the song now shown.
                nomorlagut = (listsongs.idl + 1) % listsongs.listsong.size();
                nomorlaguk = (listsongs.idl - 1 + listsongs.listsong.size()) % listsongs.listsong.size();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDoubleTap() {
        Toast.makeText(this, "Double Tap", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        // App indexing is started here and ended in onStop with an identical Action, so both calls
        // describe the same view.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "GetAllRawFiles Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://id.belvario.togod/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "GetAllRawFiles Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://id.belvario.togod/http/host/path")
        );
        // end must run before disconnect, because it sends through the client that disconnect
        // closes.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainx, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.menu_large:
                // setTextSize(float) takes scaled pixels, so the three menu sizes (20, 30 and 40)
                // follow the user's font scale.
                Textv.setTextSize(30);
                return true;
            case R.id.menu_xlarge:
                Textv.setTextSize(40);
                return true;
            case R.id.menu_normal:
                Textv.setTextSize(20);
                return true;
            case R.id.menu_shared:
                shareTextUrl();
                return true;
            case R.id.menu_home:
                Intent scr2 = new Intent(GetAllRawFilesViewD.this, mainscreen.class);
                scr2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(scr2);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * LIKE with % on both sides matches any title that contains judul. Rows are applied in turn
     * until the row whose title is judul itself, so that row (else the last containing one) is
     * what stays on screen and in idlagu, judul and isi. The title is bound as a parameter, so
     * quotes in it do not alter the query.
     */
    private void openLagu(String judul) {
        try {
            oprDatabase = new OperasiDatabase(this);
            db = oprDatabase.getWritableDatabase();
            // The title is wrapped in % and bound with ?, so any title containing judul matches,
            // including a longer one. When no row matches, the screen and the fields keep their
            // previous values.
            String param = "%"+judul+"%";
            Cursor cur = db.rawQuery("SELECT * FROM lagu Where judul like ?", new String[]{param});
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        // The flag form of Html.fromHtml exists only from API 24. Older devices
                        // use the single-argument form, which gives slightly different paragraph
                        // spacing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            idlagu = cur.getString(cur.getColumnIndex("idl"));
                            this.judul = cur.getString(cur.getColumnIndex("judul"));
                            isi = cur.getString(cur.getColumnIndex("isi"));
                            title.setText(this.judul);
                            Textv.setText(Html.fromHtml(isi,Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH));
                        } else {
                            idlagu = cur.getString(cur.getColumnIndex("idl"));
                            this.judul = cur.getString(cur.getColumnIndex("judul"));
                            isi = cur.getString(cur.getColumnIndex("isi"));
                            title.setText(this.judul);
                            Textv.setText(Html.fromHtml(isi));
                        }
                    } while (!this.judul.equals(judul) && cur.moveToNext());
                }
                cur.close();
            }
        } catch (SQLiteException se) {
            Log.e(getClass().getSimpleName(), "Could not create or Open the database");
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }
    private void ceklagu(){
        if(!oke){
            oke.booleanValue();
        }
    }
    private void setClipboard(Context context, String text) {
        // Before API 11 only android.text.ClipboardManager exists. Later versions store a ClipData
        // labelled "Copied Text" as the primary clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
    }
    private void ceklagu2(){
        if(!oke && !oke){
            Toast.makeText(this, "In Development", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Copies the lyrics to the clipboard and also offers them, with an appended signature line, to
     * any app that accepts text/plain through a chooser.
     */
    private void shareTextUrl() {
        setClipboard(GetAllRawFilesViewD.this,Textv.getText().toString());
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_TEXT, Textv.getText()+"\nThis Song Shared Via WeWorship, GBU! \n https://play.google.com/store/apps/details?id=id.belvario.togod");
        startActivity(Intent.createChooser(share, "Share Song Via"));
    }


    /**
     * The existing file is deleted and recreated, so the append-mode writer starts on an empty
     * file and the result is a full overwrite that ends with a line separator. If createNewFile
     * fails, FileWriter still tries to create the file, and errors are only printed.
     */
    public void addTextToFile(String isi,String filename) {
        File deledir = new File(filename);
        if(deledir.exists()){
            deledir.delete();
        }
        File localfile = new File(filename);
        if(!localfile.exists()){
            try {
                localfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(localfile, true));

            buf.append(isi);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Back only calls finish() and skips the default handling, so the user returns to whatever
     * activity is below this one.
     */
    @Override
    public void onBackPressed() {
        Intent scr2 = new Intent(GetAllRawFilesViewD.this, WLList.class);
        scr2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
    }
}

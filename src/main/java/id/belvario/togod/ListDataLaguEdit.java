/*
 * Lets the user edit one stored song and save it back. The song's id, title and HTML body arrive
 * as intent extras, and the body is shown as styled text in an EditText. Four buttons add bold,
 * italic or underline spans to the current selection, or strip them. Save turns the spans back
 * into HTML and passes the title, HTML and id to the database helper. Home, save and back all
 * return to the main screen with clear-top, and helper methods read, move or write plain text
 * files on external storage.
 */
package id.belvario.togod;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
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

public class ListDataLaguEdit extends AppCompatActivity {
    /**
     * Created in onCreate, together with the writable database below it; the save menu item uses
     * both.
     */
    private OperasiDatabase oprDatabase = null;
    private SQLiteDatabase db = null;
    EditText txtjudul,txtv;
    TextView txtlagu;
    Context cntx;
    /**
     * idl, jdl and isi hold the row id, title and HTML body from the intent; idl is handed back
     * unchanged to updateLagu so the edited row can be matched.
     */
    String awal,isi,jdl,idl,tampillagu,tampilchord,id,id2,judul,judul2,nama,nama22,reff;
    int rawId;
    ScrollView  scrol;
    Button btnbold,btnitalic,btnunder,btnnormal,btnbljr,btnshare;
    private Boolean oke;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainn);
        //----------AD
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        //_________AD-----------------
        //----------toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //---------------db
        oprDatabase = new OperasiDatabase(this);
        // Opened once here and reused for every save while the activity lives.
        db = oprDatabase.getWritableDatabase();

//--------Set
        txtjudul = (EditText) findViewById(R.id.judul);
        txtv = (EditText) findViewById(R.id.text);
        btnbold = (Button) findViewById(R.id.btnbold );
        btnitalic = (Button) findViewById(R.id.btnitalic );
        btnunder = (Button) findViewById(R.id.btnunder2 );
        btnnormal = (Button) findViewById(R.id.btnnormal );
        scrol =  (ScrollView) findViewById(R.id.SCROLLER_ID);
        scrol.setVisibility((ScrollView.VISIBLE));
        //-------------isi
        Intent guu2 = getIntent();
        idl = guu2.getStringExtra("idl");
        jdl = guu2.getStringExtra("jdl");
        isi = guu2.getStringExtra("isi");
        txtjudul.setText(jdl);
        // Html.fromHtml turns the stored tags into spans, matching the Html.toHtml call on save,
        // so formatting survives an edit and save round trip.
        Spanned spa = Html.fromHtml(isi);
        txtv.setText(spa);
        cntx = this;

        //--------------
        // set bold
        btnbold.setText(Html.fromHtml("<B>" + "B" + "</B>"));
        btnbold.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A selection dragged backwards reports start after end, for example 12 and 5; the
                // swap makes it 5 to 12, so the span range passed on is always ordered.
                int startSelection = txtv.getSelectionStart();
                int endSelection = txtv.getSelectionEnd();
                if(startSelection > endSelection){
                    int startSelection2 = startSelection;
                    startSelection = endSelection;
                    endSelection = startSelection2;
                }
                Spannable str = txtv.getText();
                // With nothing selected, start equals end and the span covers no characters, so
                // the visible text does not change.
                str.setSpan(new StyleSpan(Typeface.BOLD), startSelection, endSelection, 0);
                // setText moves the cursor, so the next line selects the same range again and
                // another button can act on it.
                txtv.setText(str);
                txtv.setSelection(startSelection, endSelection);
            }
        });

        // set italic
        btnitalic.setText(Html.fromHtml("<I>" + "I" + "</I>"));
        btnitalic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int startSelection = txtv.getSelectionStart();
                int endSelection = txtv.getSelectionEnd();
                if(startSelection > endSelection){
                    int startSelection2 = startSelection;
                    startSelection = endSelection;
                    endSelection = startSelection2;
                }
                Spannable str = txtv.getText();
                str.setSpan(new StyleSpan(Typeface.ITALIC), startSelection, endSelection, 0);
                txtv.setText(str);
                txtv.setSelection(startSelection, endSelection);
            }
        });

        // set underline
        btnunder.setText(Html.fromHtml("<U>" + "U" + "</U>"));
        btnunder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int startSelection = txtv.getSelectionStart();
                int endSelection = txtv.getSelectionEnd();
                if(startSelection > endSelection){
                    int startSelection2 = startSelection;
                    startSelection = endSelection;
                    endSelection = startSelection2;
                }
                // Unlike bold and italic, the span goes straight onto the editable text without
                // setText; SPAN_EXCLUSIVE_INCLUSIVE means text typed right at the end of the range
                // is underlined too.
                txtv.getEditableText().setSpan(new UnderlineSpan(), startSelection, endSelection, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                txtv.setSelection(startSelection, endSelection);
            }
        });

        // set normal
        btnnormal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                int startSelection = txtv.getSelectionStart();
                int endSelection = txtv.getSelectionEnd();
                if(startSelection > endSelection){
                    int startSelection2 = startSelection;
                    startSelection = endSelection;
                    endSelection = startSelection2;
                }
                Spannable spanRange = txtv.getText();
                // getSpans returns every span that overlaps the selection. A span reaching past
                // the selection keeps its formatting outside it.
                StyleSpan[] boldSpans =
                        spanRange.getSpans(startSelection, endSelection, StyleSpan.class);
                // Only spans whose style is exactly BOLD or exactly ITALIC are passed to
                // Spans.remove, with the selection bounds; a StyleSpan with another style value is
                // left in place.
                for (int i = 0; i < boldSpans.length; i++) {
                    if (boldSpans[i].getStyle() == Typeface.BOLD)
                        Spans.remove(spanRange, boldSpans[i], startSelection, endSelection);
                    if (boldSpans[i].getStyle() == Typeface.ITALIC)
                        Spans.remove(spanRange, boldSpans[i], startSelection, endSelection);
                }
                UnderlineSpan[] usSpans=spanRange.getSpans(startSelection,endSelection,UnderlineSpan.class);
                // Every UnderlineSpan overlapping the selection goes to the same removal call with
                // the same bounds.
                for (int i=0; i < usSpans.length; i++)
                    Spans.remove(spanRange, usSpans[i], startSelection, endSelection);

                // Re-setting the text redraws the changed spans, and the selection is then
                // restored as in the other buttons.
                txtv.setText(spanRange);
                txtv.setSelection(startSelection, endSelection);
            }
        });


    }

    /**
     * Builds the text line by line and appends '\n' after each line, so the result always ends
     * with a newline, even when the file does not. The path comes from judul2.
     */
    private StringBuilder readFile(Context cntx) throws IOException {
        // Read text from file

        File file = new File(judul2.toString());

        BufferedReader br = new BufferedReader(new FileReader(file));
        StringBuilder text = new StringBuilder();

        try {
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } finally {
            // The finally block closes the reader even when readLine throws; the exception still
            // goes to the caller.
            br.close();
        }


        return text;
    }

    /**
     * Moves the file at judul2 into RawHasil under external storage, named by nama22. renameTo
     * reports failure by returning false, which gives the short toast; any thrown exception shows
     * its message instead.
     */
    public void pindah() {
        try {
            File from = new File (judul2.toString());
            File to = new File (Environment.getExternalStorageDirectory().getPath()+"/RawHasil/"+nama22.toString());
            if(from.renameTo(to)){
                Toast.makeText(this, "Berhasil di edit dan di pindahkan!", Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(this, "Move file failed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }}

    /**
     * Writes text to ToGODSongs/<fileName>.txt, replacing any earlier file.
     */
    public void addTextToFile(String text, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/ToGODSongs/" + fileName + ".txt");
        // Remove any existing file
        if (file.exists()) {
            // The old file is deleted first, so the append-mode writer below starts on an empty
            // file and the result is just the text plus one line break.
            file.delete();
        }

        file = new File(Environment.getExternalStorageDirectory()
                + "/ToGODSongs/" + fileName + ".txt");
        // If file does not exist, then create it
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // IO errors are only printed; the success toast comes after close inside the same try, so
        // it appears only when the write finished.
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
            buf.append(text);
            buf.newLine();
            buf.close();
            Toast.makeText(this, fileName.toString() + "" + "  Save New Song Success", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same replace-then-write steps as addTextToFile, but shows no toast on success.
     */
    public void addTextToFile2(String text, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/ToGODSongs/" + fileName + ".txt");
        // Remove any existing file
        if (file.exists()) {
            file.delete();
        }

        file = new File(Environment.getExternalStorageDirectory()
                + "/ToGODSongs/" + fileName + ".txt");
        // If file does not exist, then create it
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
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
        // Returning true makes the inflated menu appear.
        return true;

    }



    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menu_home:

                Intent g2 = new Intent(this, mainscreenpremium.class);
                // CLEAR_TOP finishes any activities above an existing main screen instance, this
                // one included, rather than stacking a new copy on top.
                g2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(g2);

                return true;

            case R.id.save:
                // a is the HTML form that gets stored; b is the plain text, used only for the
                // empty check. TextUtils.isEmpty tests for zero length, so a body of spaces
                // passes.
                final String a = Html.toHtml(txtv.getText());
                final String b = txtv.getText().toString();
                // The title is checked first, so only one field gets an error per press, and
                // nothing is written until both are non-empty.
                if (TextUtils.isEmpty(txtjudul.getText().toString())) {
                    txtjudul.setError("Title Cannot Empty!!!");
                } else if (TextUtils.isEmpty(b)) {
                    txtv.setError("Songs Cannot Empty!!!");
                } else {
                    // The edited title, the HTML body and the original id go to the helper in that
                    // order, and the activity then returns to the main screen.
                    oprDatabase.updateLagu(db,txtjudul.getText().toString(),a,idl);
                    Intent g3 = new Intent(this, mainscreenpremium.class);
                    g3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(g3);
                }
                // true is returned on every branch, including failed validation, so the tap is
                // consumed and never reaches the superclass.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called; back always goes to the main screen, using the same
        // clear-top intent as the home item.
        Intent g2 = new Intent(this, mainscreenpremium.class);
        g2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(g2);

    }


}

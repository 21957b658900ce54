/*
 * Screen for writing a new song: a title field and a body field in which the selected text can be
 * made bold, italic or underlined, or stripped of those styles. Choosing save in the options menu
 * turns the body's styled text into HTML and inserts it with the title through OperasiDatabase,
 * then returns to mainscreenpremium; home and back return there the same way without saving.
 * onCreate must run first, since it opens the writable database kept in db for that insert, wires
 * the four style buttons to txtv and makes sure a ToGODSongs folder exists on external storage.
 * The file helpers read, move and rewrite text files on external storage, sharing the judul2 path
 * field and that folder.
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
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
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

public class ListDataLaguNewSongs extends AppCompatActivity {

    /**
     * oprDatabase and db are set in onCreate and used only by the save menu item, which passes db
     * to insertLagu.
     */
    private OperasiDatabase oprDatabase = null;
    private SQLiteDatabase db = null;

    ScrollView scrol;

    EditText txtjudul,txtv;
    TextView txtlagu;

    Button btnshare,btnbljr,btnnormal;
    Button btnbold, btnitalic, btnunder;

    String tampillagu,id, judul, nama,nama22,
            awal, tampilchord, reff;

    /**
     * judul2 is read as a file path by readFile and pindah.
     */
    String id2, judul2;
    int rawId;
    Context cntx;
    private Boolean oke;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainn);

        // The banner is requested with a default AdRequest; loadAd returns at once and the ad
        // loads in the background, so the rest of setup is not held up.
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Mendefinisikan kelas DB Operation
        oprDatabase = new OperasiDatabase(this);
        //Membuat DB untuk proses read dan write
        db = oprDatabase.getWritableDatabase();

        txtjudul = (EditText) findViewById(R.id.judul);
        txtv = (EditText) findViewById(R.id.text);
        btnbold = (Button)findViewById(R.id.btnbold);
        btnitalic= (Button)findViewById(R.id.btnitalic);
        btnunder= (Button)findViewById(R.id.btnunder2);
        btnnormal= (Button)findViewById(R.id.btnnormal);

        scrol = (ScrollView)findViewById(R.id.SCROLLER_ID);
        scrol.setVisibility(View.VISIBLE);

        // mkdir creates only the last path part and returns false on failure instead of throwing,
        // so a folder that could not be made only shows up when a file is later written into it.
        File folder = new File(Environment.getExternalStorageDirectory()
                + "/ToGODSongs");

        if (!folder.exists()) {

            folder.mkdir();
        }

        // folder2 names the same directory as folder, so this check finds it present unless the
        // first mkdir failed.
        final File folder2 = new File(Environment.getExternalStorageDirectory()
                + "/ToGODSongs");

        if (!folder2.exists()) {

            folder2.mkdir();
        }

        cntx = this;

        // Html.fromHtml gives each button a label drawn in the style it applies.
        btnbold.setText(Html.fromHtml("<B>B</B>"));
        btnbold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A selection made backwards reports start after end; swapping keeps start <= end
                // as setSpan requires, so selecting from 10 back to 4 styles 4..10. With nothing
                // selected both equal the cursor and the span covers no characters.
                int startSelection=txtv.getSelectionStart();
                int endSelection=txtv.getSelectionEnd();
                if(startSelection>endSelection)
                {
                    startSelection=txtv.getSelectionEnd();
                    endSelection=txtv.getSelectionStart();
                }
                Spannable str = txtv.getText();
                str.setSpan(new StyleSpan(Typeface.BOLD), startSelection, endSelection, 0);
                // Setting the text again redraws it but moves the cursor, so the selection is
                // restored for the next button press.
                txtv.setText(str);
                txtv.setSelection(startSelection, endSelection);
            }
        });

        btnitalic.setText(Html.fromHtml("<I>I</I>"));
        btnitalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int startSelection=txtv.getSelectionStart();
                int endSelection=txtv.getSelectionEnd();
                if(startSelection>endSelection)
                {
                    startSelection=txtv.getSelectionEnd();
                    endSelection=txtv.getSelectionStart();
                }
                Spannable str = txtv.getText();
                str.setSpan(new StyleSpan(Typeface.ITALIC), startSelection, endSelection, 0);
                txtv.setText(str);
                txtv.setSelection(startSelection, endSelection);
            }
        });

        btnunder.setText(Html.fromHtml("<U>U</U>"));
        btnunder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int startSelection=txtv.getSelectionStart();
                int endSelection=txtv.getSelectionEnd();
                if(startSelection>endSelection)
                {
                    startSelection=txtv.getSelectionEnd();
                    endSelection=txtv.getSelectionStart();
                }
                // Unlike bold and italic, the underline goes onto the live Editable with
                // SPAN_EXCLUSIVE_EXCLUSIVE, so characters typed at either edge stay plain, and no
                // setText call is needed to show it.
                Editable str = txtv.getEditableText();
                str.setSpan(new UnderlineSpan(), startSelection, endSelection,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                txtv.setSelection(startSelection , endSelection);
            }
        });

        // Removes bold, italic and underline from the selection
        btnnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int startSelection=txtv.getSelectionStart();
                int endSelection=txtv.getSelectionEnd();
                if(startSelection>endSelection)
                {
                    startSelection=txtv.getSelectionEnd();
                    endSelection=txtv.getSelectionStart();
                }
                Spannable str = txtv.getText();
                // getSpans returns every span touching the range; Spans.remove takes each off the
                // selection only, so bold over 0..20 cleared on 5..8 stays bold on 0..5 and 8..20.
                StyleSpan[] ss = str.getSpans(startSelection,endSelection, StyleSpan.class);
                // Only plain BOLD and ITALIC spans are taken off; a StyleSpan with
                // Typeface.BOLD_ITALIC fails both tests and stays. Each span matches at most one
                // of the two tests, so it is removed once.
                for (int i=0;i<ss.length;i++) {
                    if (ss[i].getStyle() == Typeface.BOLD)
                        Spans.remove(str, ss[i], startSelection, endSelection);
                    if (ss[i].getStyle() == Typeface.ITALIC)
                        Spans.remove(str, ss[i], startSelection, endSelection);
                }
                // Every underline touching the selection is trimmed off it, whatever flags it was
                // set with.
                UnderlineSpan[] us = str.getSpans(startSelection,endSelection,UnderlineSpan.class);
                for (int j=0;j<us.length;j++) {
                    Spans.remove(str, us[j], startSelection, endSelection);
                }

                txtv.setText(str);
                txtv.setSelection(startSelection, endSelection);
            }
        });
    }

    /**
     * Reads the whole file named by judul2, appending "\n" after every line, so a file holding
     * "a\r\nb" comes back as "a\nb\n" and an empty file as an empty buffer. The reader is closed
     * in finally even when readLine throws, and a failure to open propagates as an IOException.
     */
    private StringBuilder readFile (Context context) throws IOException{
        File file = new File(judul2.toString());
        BufferedReader in = new BufferedReader(
                new FileReader(file));
        StringBuilder buffer = new StringBuilder();
        String line;
        try {
            while ((line = in.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        }
        finally {
            in.close();
        }
        return buffer;
    }

    /**
     * Moves the file at judul2 into RawHasil under the name nama22. renameTo reports failure by
     * returning false rather than throwing.
     */
    public void pindah(){
        try {
            if (new File(judul2.toString())
                    .renameTo(new File(Environment.getExternalStorageDirectory().getPath() +
                            "/RawHasil/" +nama22.toString()))) {
                Toast.makeText(this, "Berhasil di edit dan di pindahkan!",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Move file failed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Anything thrown while building the paths or by renameTo lands here, and its message
            // is shown instead of the failure toast.
            Toast.makeText(this, e.getMessage(),
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

    }

    /**
     * Overwrites ToGODSongs/<judulz>.txt with text plus a line separator: the old file is deleted
     * first, so the append-mode writer starts from an empty file; for judulz "Psalm 23" the result
     * is ToGODSongs/Psalm 23.txt. The success toast shows only when the write and close finish
     * without an IOException.
     */
    public void addTextToFile(String text,String judulz) {
        final File fileToDelete = new File(Environment.getExternalStorageDirectory() + "/ToGODSongs/" + judulz+".txt");
        if (fileToDelete.exists()) {
            fileToDelete.delete();
        }

        File file = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs/"+judulz+".txt");
        if (!file.exists()) {
            try {
                // If createNewFile fails the error is only printed; FileWriter below still tries
                // to create the file itself and lands in the catch if it cannot.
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
            Toast.makeText(ListDataLaguNewSongs.this,judulz.toString()+"  Save New Song Success", Toast.LENGTH_SHORT).show();
        }catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same delete-then-write sequence as addTextToFile, for ToGODSongs/<nama>.txt, but with no
     * toast on success.
     */
    public void addTextToFile2(String text,String nama) {
        final File fileToDelete = new File(Environment.getExternalStorageDirectory() + "/ToGODSongs/" + nama+".txt");
        if (fileToDelete.exists()) {
            fileToDelete.delete();
        }

        File file = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs/"+nama+".txt");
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
        }catch (IOException e) {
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
        // This local id hides the String field id for the rest of the method.
        int id = item.getItemId();

        // With CLEAR_TOP, if mainscreenpremium is already in the task, everything above it, this
        // editor included, is finished rather than kept in the back stack.
        if (id == R.id.menu_home) {
            Intent i2 = new Intent(this, mainscreenpremium.class);
            i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i2);
            return true;
        } else if(id == R.id.save){
            // The HTML is built before validation and keeps bold, italic and underline spans as
            // tags. The emptiness checks use plain text, so a title of only spaces passes
            // TextUtils.isEmpty and is saved.
            String  html = Html.toHtml(txtv.getText());
            String songs;
            songs = txtv.getText().toString();
            // The title is checked before the body, so with both empty only the title shows an
            // error; the insert and navigation run only when both are non-empty, and true is
            // returned in every case so the item counts as handled.
            if(TextUtils.isEmpty(txtjudul.getText().toString()))
            {txtjudul.setError("Title Cannot Empty!!!"); }
            else if(TextUtils.isEmpty(songs))
            {txtv.setError("Songs Cannot Empty!!!"); }
            else
            {oprDatabase.insertLagu(db, txtjudul.getText().toString(), html);
                Intent i2 = new Intent(this, mainscreenpremium.class);
                i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i2);}
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        Intent i2 = new Intent(this, mainscreenpremium.class);
        i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i2);
    }
}

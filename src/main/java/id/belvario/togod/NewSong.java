/*
 * Provides a note editor that saves notes as HTML text files under a SuperNotes folder on external
 * storage. onCreate makes sure that folder exists, loads a banner ad and wires four buttons that
 * add or remove bold, italic and underline spans on the selected part of txtv. Saving from the
 * menu or the back key converts txtv's styled text with Html.toHtml and writes it to
 * SuperNotes/<title>.txt, where the title comes from txtjudul. After a successful save it opens
 * WLListN with CLEAR_TOP. A failed save leaves the user on the editor with a toast. readNote and
 * pindah work on the path in judul2 instead of a title.
 */
package id.belvario.togod;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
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

public class NewSong extends AppCompatActivity {

    Context cntx;

    Button btnbljr, btnbold, btnitalic, btnunder, btnnormal, btnshare;

    ScrollView scrol;

    private Boolean oke;

    String tampillagu, tampilchord, awal, judul, judul2, reff;
    TextView txtlagu;

    String nama22, id,id2,nama;

    EditText txtjudul, txtv;
    int rawId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainn);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        txtjudul = (EditText) findViewById(R.id.judul);
        txtv = (EditText) findViewById(R.id.text);
        btnbold = (Button) findViewById(R.id.btnbold);
        btnitalic = (Button) findViewById(R.id.btnitalic);
        btnunder = (Button) findViewById(R.id.btnunder2);
        btnnormal = (Button) findViewById(R.id.btnnormal);


        scrol = (ScrollView) this.findViewById(R.id.SCROLLER_ID);

        scrol.setVisibility(ScrollView.VISIBLE);

        // Both branches create the same directory; mkdirs also creates any missing parent folders,
        // and its result is not checked.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            File dir = new File(Environment.getExternalStorageDirectory() + "/SuperNotes");
            if (!dir.exists()) {
                dir.mkdirs();

            }
        } else {
            File dir = new File(Environment.getExternalStorageDirectory() + "/SuperNotes");
            if (!dir.exists()) {
                dir.mkdirs();

            }


        }


        cntx = this;

        btnbold.setText(Html.fromHtml("<B>B</B>"));
        btnbold.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        // A selection dragged backwards gives a start greater than the end, and
                        // setSpan rejects a range whose end comes before its start, so the two
                        // values are swapped first. With no selection both equal the cursor
                        // position and the span covers no characters.
                        int startSelection = txtv.getSelectionStart();
                        int endSelection = txtv.getSelectionEnd();
                        if (startSelection > endSelection) {
                            //swap the values
                            startSelection = txtv.getSelectionEnd();
                            endSelection = txtv.getSelectionStart();
                        }
                        Spannable str = txtv.getText();
                        StyleSpan span = new StyleSpan(android.graphics.Typeface.BOLD);
                        str.setSpan(span, startSelection, endSelection, 0);
//         Always set the text to the edittext or textview
                        txtv.setText(str);
                        txtv.setSelection(startSelection, endSelection);
                        //set the cursor to old position of user
                    }
                }
        );

        btnitalic.setText(Html.fromHtml("<I>I</I>"));
        btnitalic.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        int startSelection = txtv.getSelectionStart();
                        int endSelection = txtv.getSelectionEnd();
                        if (startSelection > endSelection) {
                            //swap the values
                            startSelection = txtv.getSelectionEnd();
                            endSelection = txtv.getSelectionStart();
                        }
                        Spannable str = txtv.getText();
                        StyleSpan span = new StyleSpan(android.graphics.Typeface.ITALIC);
                        str.setSpan(span, startSelection, endSelection, 0);
//         Always set the text to the edittext or textview
                        txtv.setText(str);
                        txtv.setSelection(startSelection, endSelection);
                    }
                }
        );

        btnunder.setText(Html.fromHtml("<U>U</U>"));
        btnunder.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        int startSelection = txtv.getSelectionStart();
                        int endSelection = txtv.getSelectionEnd();
                        if (startSelection > endSelection) {
                            //swap the values
                            startSelection = txtv.getSelectionEnd();
                            endSelection = txtv.getSelectionStart();
                        }
                        // The span goes straight onto the view's Editable, so no setText is
                        // needed. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the
                        // range from being underlined.
                        Editable str = txtv.getEditableText();
                        UnderlineSpan span = new UnderlineSpan();
                        str.setSpan(span, startSelection, endSelection,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        txtv.setSelection(startSelection, endSelection);
                    }
                }
        );

        btnnormal.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        int startSelection = txtv.getSelectionStart();
                        int endSelection = txtv.getSelectionEnd();
                        if (startSelection > endSelection) {
                            //swap the values
                            startSelection = txtv.getSelectionEnd();
                            endSelection = txtv.getSelectionStart();
                        }


                        Spannable str = txtv.getText();

                        // Collects every StyleSpan that overlaps the selection; only bold and
                        // italic styles are passed to Spans.remove together with the selected
                        // range.
                        CharacterStyle[] spans = str.getSpans(startSelection, endSelection,
                                StyleSpan.class);


                        for (int i = 0; i < spans.length; ++i) {
                            if (((StyleSpan) spans[i]).getStyle() == Typeface.BOLD) {
                                Spans.remove(str, spans[i], startSelection, endSelection);
                            }
                            if (((StyleSpan) spans[i]).getStyle() == Typeface.ITALIC) {
                                Spans.remove(str, spans[i], startSelection, endSelection);
                            }
                        }

                        // Underline spans are collected in a second query because they are not
                        // StyleSpan instances.
                        CharacterStyle[] spans2 = str.getSpans(startSelection, endSelection,
                                UnderlineSpan.class);
                        for (int j = 0; j < spans2.length; ++j) {
                            Spans.remove(str, spans2[j], startSelection, endSelection);
                        }

                        //         Always set the text to the edittext or textview
                        txtv.setText(str);
                        txtv.setSelection(startSelection, endSelection);
                    }
                }
        );


    }

    /**
     * Reads the file at judul2 line by line into a StringBuilder.
     *
     * @throws IOException
     */
    private StringBuilder readNote(Context context) throws IOException {

        File file = new File(this.judul2);

        BufferedReader br = new BufferedReader(new FileReader(file));

        StringBuilder text = new StringBuilder();
        try {

            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }

        } finally {
            br.close();
        }
        return text;
    }


    public void pindah() {
        try {
            // renameTo reports failure by returning false, for example when the target folder does
            // not exist, and that case shows the short toast. Any exception thrown here is caught
            // and its message shown instead.
            boolean fileMoved = new File(this.judul2.toString()).
                    renameTo(new File(Environment.getExternalStorageDirectory().
                            getPath() + "/RawHasil/" + this.nama22.toString()));
            if (fileMoved) {
                Toast.makeText(this, "Berhasil di edit dan di pindahkan!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Move file failed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(),
                    Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    /**
     * The title is used as-is in the path, so "Lagu" is written to SuperNotes/Lagu.txt. Deleting
     * first and then opening in append mode means the file ends up holding only this text.
     */
    public boolean addTextToFile(String text, String judul) {
        File logFile = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            logFile = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        } else {
            logFile = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        }
        if (logFile.exists()) {
            logFile.delete();
        }


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            logFile = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        } else {
            logFile = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        }

        if (!logFile.exists()) {
            try {
                // A failure here is only printed; FileWriter below tries to create the file again,
                // and if that fails too the catch shows the failure toast and returns false.
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //BufferedWriter for performance, true to set append to file flag
        try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true))) {
            buf.append(text);
            // The saved file therefore always ends with a line separator after the HTML.
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, judul + "  Save File Failed", Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(this, judul + "  Save File Success", Toast.LENGTH_SHORT).show();
        return true;
    }


    /**
     * Same write as addTextToFile, but it shows no toast on success, so the back key saves quietly
     * and shows a toast only on failure.
     */
    public boolean addTextToFile2(String text, String judul) {
        File logFile = null;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            logFile = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        } else {
            logFile = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        }
        if (logFile.exists()) {
            logFile.delete();
        }


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            logFile = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        } else {
            logFile = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        }

        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //BufferedWriter for performance, true to set append to file flag
        try (BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true))) {
            buf.append(text);
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, judul + "  Save File Failed", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainn, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.save:
                // On a failed save the method returns true without navigating, so the user stays
                // on the editor with the text still in place.
                if (!addTextToFile(Html.toHtml(txtv.getText()), txtjudul.getText().toString())) return true;
                Intent intent = new Intent(getApplicationContext(), WLListN.class);
                // Clear the activities above the target
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.menu_home:
                Intent intent4 = new Intent(getApplicationContext(), mainscreen.class);
                // Clear the activities above the target
                intent4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back always saves first and does not call super; on failure it returns and the editor
        // stays open. Otherwise WLListN is opened.
        if (!addTextToFile2(Html.toHtml(txtv.getText()), txtjudul.getText().toString())) return;
        Intent intent = new Intent(getApplicationContext(), WLListN.class);
        // Clear the activities above the target
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}

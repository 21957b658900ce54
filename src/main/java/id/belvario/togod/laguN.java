/*
 * Shows one note stored as an HTML file, lets the user restyle it, and writes it back. onCreate
 * takes the file path from the "judul" extra into judul2, reads it with readNote, and parses the
 * markup into both a read-only view with clickable links and an editable copy in txtv. The
 * activity starts in view mode, and the Edit button switches to edit mode, where the B, I, U and N
 * buttons add or strip spans on the selected text. Save and back both serialize txtv with
 * Html.toHtml and overwrite the file at judul2 before returning to WLListN. The menu also offers
 * delete, share, copy and the projector screen.
 */
package id.belvario.togod;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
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

public class laguN extends AppCompatActivity {

    private Boolean oke;
    /**
     * judul2 is the note's file path from the "judul" extra and is read, overwritten and deleted
     * in place. nama is the title shown in txtjudul, in toasts and as the share subject. nama22 is
     * the file name that pindah moves the note to.
     */
    String nama, judul, judul2,nama22, reff,id,id2,tampilchord, awal,tampillagu;
    int rawId;
    /**
     * txtlagu receives the raw file text with its markup. txtlagu2 shows the same text parsed from
     * HTML and is the view hidden when edit mode starts.
     */
    TextView txtlagu, txtlagu2;
    ScrollView scrol;
    /**
     * txtv is the editable copy whose spans the style buttons change and whose HTML is saved.
     * txtjudul only displays the title, since it is disabled.
     */
    EditText txtjudul, txtv;
    /**
     * btnbold serves two roles: labeled "To Projector" it opens the projector screen, and once
     * relabeled as B it bolds the selection.
     */
    Button btnbold,btnitalic,btnunder,btnnormal,btnbljr,btndelete,btnshare;
    Context cntx;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainn);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        txtlagu=(TextView)findViewById(R.id.lagu);
        txtlagu2=(TextView)findViewById(R.id.lagu2);
        scrol=(ScrollView)findViewById(R.id.SCROLLER_ID);
        txtjudul=(EditText)findViewById(R.id.judul);
        txtv=(EditText)findViewById(R.id.text);
        // LinkMovementMethod lets links parsed from the note's HTML be tapped in the rendered
        // view.
        txtlagu2.setMovementMethod(LinkMovementMethod.getInstance());
        txtjudul.setEnabled(false);

        btnbold = (Button) findViewById(R.id.btnbold);
        btnitalic = (Button) findViewById(R.id.btnitalic);
        btnunder = (Button) findViewById(R.id.btnunder2);
        btnnormal = (Button) findViewById(R.id.btnnormal);
        // View mode starts with only the projector and Edit
        // buttons visible.
        btnbold.setVisibility(View.VISIBLE);
        btnitalic.setVisibility(View.GONE);
        btnunder.setVisibility(View.GONE);
        // The button labels act as mode flags, because the listeners below compare the text with
        // "Edit" and "To Projector" to decide what a press does.
        btnnormal.setText("Edit");
        btnbold.setText("To Projector");


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Both branches make sure the SuperNotes directory and an empty setting.txt exist on
            // external storage. A failed createNewFile is only logged, and onCreate carries on.
            File notesDir = new File(Environment
                    .getExternalStorageDirectory()+"/SuperNotes");
            if (!notesDir.exists())
                notesDir.mkdirs();
            File settingFile = new File(Environment.getExternalStorageDirectory()+"/SuperNotes/setting.txt");
            if(!settingFile.exists()){
                try {
                    settingFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }else{
            File notesDir = new File(Environment
                    .getExternalStorageDirectory()+"/SuperNotes");
            if (!notesDir.exists())
                notesDir.mkdirs();
            File settingFile = new File(Environment.getExternalStorageDirectory()+"/SuperNotes/setting.txt");
            if(!settingFile.exists()){
                try {
                    settingFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Intent i = this.getIntent();
        // The caller must supply these extras: nama is dereferenced right away, and judul becomes
        // the file path used by readNote, both saves and delete.
        nama22 = i.getStringExtra("nama22");
        nama = i.getStringExtra("nama");
        judul2= i.getStringExtra("judul");
        txtjudul.setText(nama.toString());
        cntx=this;
        // A read failure is only logged, and the parsing below then works on whatever txtlagu
        // already holds.
        try {
            StringBuilder hasillagu = readNote(cntx);
            txtlagu.setText(hasillagu);
        } catch (IOException e) {
            e.printStackTrace();
        }



        // The same markup is parsed twice so the editor and the rendered view hold separate span
        // sets. The '\n' added by readNote counts as plain whitespace in HTML, so visible line
        // breaks come only from tags such as the <br> and <p> that Html.toHtml writes on save.
        txtv.setText(Html.fromHtml(txtlagu.getText().toString()));
        txtlagu2.setText(Html.fromHtml(txtlagu.getText().toString()));

        btnbold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In view mode the label is "To Projector", and a press only forwards txtv's plain
                // text under the "judul" extra, with toString dropping the spans. After Edit the
                // label is the spanned "B", whose toString is "B", so this check fails and the
                // code below bolds the selection.
                if(btnbold.getText().toString().equals("To Projector")) {
                    Intent j = new Intent(laguN.this,WeWorshipService.class);
                    j.putExtra("judul",txtv.getText().toString());
                    startActivity(j);
                    return;
                }

                int selectionStart = 0;
                int selectionEnd = 0;
                selectionStart = txtv.getSelectionStart();
                selectionEnd = txtv.getSelectionEnd();

                //We set the starting and ending selection if it went from right to left instead of left to right
                if (selectionStart > selectionEnd) {
                    // For example, a drag from offset 10 back to 4 reports start 10 and end 4,
                    // which the swap turns into the range 4 to 10.
                    int temp = selectionEnd;
                    selectionEnd = selectionStart;
                    selectionStart = temp;
                }
                // getText returns the editor's live Editable, so setSpan styles the text in place.
                // setText then replaces the content with that same text, which can reset the
                // cursor, so the selection is set again after it.
                Spannable str = txtv.getText();
                StyleSpan bss = new StyleSpan(android.graphics.Typeface.BOLD);//Span to make text bold
                str.setSpan(bss, selectionStart, selectionEnd, 0);
                txtv.setText(str);
                txtv.setSelection(selectionStart, selectionEnd);//We keep the selection on the current selected text
            }});
        btnitalic.setText(Html.fromHtml("<I>I</I>"));
        btnitalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectionStart = 0;
                int selectionEnd = 0;
                selectionStart = txtv.getSelectionStart();
                selectionEnd = txtv.getSelectionEnd();

                //We set the starting and ending selection if it went from right to left instead of left to right
                if (selectionStart > selectionEnd) {
                    int temp = selectionEnd;
                    selectionEnd = selectionStart;
                    selectionStart = temp;
                }
                Spannable str = txtv.getText();
                // These are the same steps as the bold handler, with an italic StyleSpan. Pressing
                // it twice adds a second span rather than toggling the style off.
                StyleSpan bss = new StyleSpan(Typeface.ITALIC);// Span to make text italic
                str.setSpan(bss, selectionStart, selectionEnd, 0);
                txtv.setText(str);
                txtv.setSelection(selectionStart, selectionEnd);//We keep the selection on the current selected text
            }});
        btnunder.setText(Html.fromHtml("<U>U</U>"));
        btnunder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectionStart = 0;
                int selectionEnd = 0;
                selectionStart = txtv.getSelectionStart();
                selectionEnd = txtv.getSelectionEnd();

                //We set the starting and ending selection if it went from right to left instead of left to right
                if (selectionStart > selectionEnd) {
                    int temp = selectionEnd;
                    selectionEnd = selectionStart;
                    selectionStart = temp;
                }
                // Unlike bold and italic, the underline span is set directly on the editable
                // without setText. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the
                // range from being underlined.
                txtv.getEditableText().setSpan(new UnderlineSpan(), selectionStart, selectionEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtv.setSelection(selectionStart, selectionEnd);//We keep the selection on the current selected text
            }});
        btnnormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first press switches from view mode to edit mode. It shows the B/I/U buttons
                // and the editor, hides the rendered view, and relabels itself "N".
                if(btnnormal.getText().toString().equals("Edit")) {
                    btnbold.setText(Html.fromHtml("<B>B</B>"));
                    btnbold.setVisibility(View.VISIBLE);
                    btnitalic.setVisibility(View.VISIBLE);
                    btnunder.setVisibility(View.VISIBLE);
                    scrol.setVisibility(View.VISIBLE);
                    txtlagu2.setVisibility(View.GONE);
                    btnnormal.setText("N");
                    return;
                }
                // Any later press, when the label is "N", strips formatting from the selection
                // instead.
                int selectionStart = 0;
                int selectionEnd = 0;
                selectionStart = txtv.getSelectionStart();
                selectionEnd = txtv.getSelectionEnd();

                //We set the starting and ending selection if it went from right to left instead of left to right
                if (selectionStart > selectionEnd) {
                    int temp = selectionEnd;
                    selectionEnd = selectionStart;
                    selectionStart = temp;
                }
                Spannable str = txtv.getText();
                //We get all the StyleSpans in the selection
                StyleSpan ss[] = str.getSpans(selectionStart, selectionEnd, StyleSpan.class);
                //and remove the bold and italic ones
                for(int i=0; i<ss.length; i++){
                    // Only spans overlapping the selection are fetched, and each bold or italic
                    // one is handed to Spans.remove with the selection bounds. Other StyleSpan
                    // styles, such as BOLD_ITALIC, match neither check and are left as they are.
                    if(ss[i].getStyle() == Typeface.BOLD) Spans.remove(str, ss[i], selectionStart, selectionEnd);
                    if(ss[i].getStyle() == Typeface.ITALIC) Spans.remove(str, ss[i], selectionStart, selectionEnd);
                }
                //Same for underline
                UnderlineSpan uss[] = str.getSpans(selectionStart, selectionEnd, UnderlineSpan.class);
                // Every underline span found is handed over the same way, since underline spans
                // carry no style to check.
                for(int i=0; i<uss.length; i++) Spans.remove(str, uss[i], selectionStart, selectionEnd);
                txtv.setText(str);
                txtv.setSelection(selectionStart, selectionEnd);
            }});
    }

    private StringBuilder readNote(Context cntx) throws IOException{
        // The path comes from judul2, so readNote depends on onCreate having stored the "judul"
        // extra first. The reader is closed in finally even when a read throws.
        File file = new File(judul2);
        BufferedReader br = new BufferedReader(new FileReader(file));
        String line;
        StringBuilder hasil = new StringBuilder();
        try {
            while ((line = br.readLine()) != null)
            {
                // Each line gets a trailing '\n', so a file with lines a and b yields "a\nb\n"
                // whether or not the file ended with a newline.
                hasil.append(line);
                hasil.append('\n');
            }}
        finally {
            br.close();
        }
        return hasil;
    }
    /**
     * Moves the note file from judul2 to RawHasil/nama22 on external storage. renameTo signals
     * failure by returning false rather than throwing, so the result is checked and shown as a
     * toast. The catch handles exceptions such as a SecurityException.
     */
    public void pindah(){
        // File (or directory) with old name
        try{
            File file = new File(judul2);

            // File (or directory) with new name
            File file2 = new File(Environment.getExternalStorageDirectory().getPath()+"/RawHasil/"+nama22);
            boolean sukses = file.renameTo(file2);

            if(sukses){
                Toast.makeText(this, "Berhasil di edit dan di pindahkan!", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(this, "Move file failed.", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Deleting, recreating and then appending amounts to an overwrite of judul2. The old file is
     * removed before the write, so if the write throws, the previous content is not kept; the
     * failure is shown and false returned, so the caller keeps the editor open.
     */
    public boolean addTextToFile(String text,String content) {
        File dst = new File(judul2);
        if (dst.exists () ) {
            dst.delete();
        }
        File noteFile = new File(judul2);
        if(!noteFile.exists()){
            try {
                noteFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Append mode on a freshly recreated file still leaves only the new text followed by one
        // line separator. FileWriter creates the file itself if createNewFile failed above.
        try (BufferedWriter buf = new BufferedWriter(new FileWriter(noteFile, true))) {
            buf.append(text);
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this,"  Edit File Failed: "+nama.toUpperCase(), Toast.LENGTH_SHORT).show();
            return false;
        }
        Toast.makeText(this,"  Edit File Success: "+nama.toUpperCase(), Toast.LENGTH_SHORT).show();
        return true;
    }
    /**
     * Same overwrite as addTextToFile, without the success toast. It is used on back so leaving
     * stays silent unless the write fails.
     */
    public boolean addTextToFile2(String text,String content) {
        File dst = new File(judul2);
        if (dst.exists () ) {
            dst.delete();
        }
        File noteFile = new File(judul2);
        if(!noteFile.exists()){
            try {
                noteFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try (BufferedWriter buf = new BufferedWriter(new FileWriter(noteFile, true))) {
            buf.append(text);
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this,"  Edit File Failed: "+nama.toUpperCase(), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Returning true with no toast lets onBackPressed move on to the list silently.
        return true;
    }
    private void shareTextUrl() {
        // Sharing copies the plain text to the clipboard first. Both steps use toString, so the
        // bold, italic and underline spans are not carried over.
        setClipboard(this, txtv.getText().toString());

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, nama);
        share.putExtra(Intent.EXTRA_TEXT, txtv.getText().toString());

        startActivity(Intent.createChooser(share, "Share Notes Via"));
    }
    private void setClipboard(Context context, String text) {
        // Before Honeycomb only the older android.text.ClipboardManager is available. From
        // Honeycomb on, the text goes in as a ClipData item labeled "Copied Text".
        if(Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);clipboard.setPrimaryClip(clip);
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
        // Handle item selection
        switch (item.getItemId()) {
            // CLEAR_TOP brings an existing instance of the target to the front if one is in the
            // task, and finishes the activities above it, including this one.
            case R.id.menu_home:
                Intent k = new Intent(getApplicationContext(), mainscreenpremium.class);
                k.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(k);
                return true;
            case R.id.topc:
                Intent ii =new Intent(this, WeWorshipService.class);
                // This is the same hand-off as the To Projector button, passing the plain editor
                // text under "judul".
                ii.putExtra("judul",txtv.getText().toString());
                startActivity(ii);
                return true;
            case R.id.menu_about:
                // This case breaks instead of returning, so after the dialog is shown the item
                // still goes to super.onOptionsItemSelected.
                about();
                break;
            case R.id.shared:
                shareTextUrl();
                return true;
            case R.id.save:
                // A failed write returns early and leaves the editor open with its text. Only a
                // successful overwrite moves on to the list.
                if (!addTextToFile(Html.toHtml(txtv.getText()),  judul2.toString())) return true;
                Intent oke = new Intent(getApplicationContext(), WLListN.class);
                oke.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(oke);
                return true;
            case R.id.copy:
                // Copies only the plain characters, without the spans.
                setClipboard(this, txtv.getText().toString());
                return true;

            case R.id.delete:
                LayoutInflater li = LayoutInflater.from(this);
                View promptsView = li.inflate(R.layout.prompts, null);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setView(promptsView);
                // setCancelable(false) means only the two buttons close the dialog, not back or a
                // tap outside it. The prompts layout is only the dialog body, and nothing is read
                // from it when OK is pressed.
                alertDialogBuilder
                        .setTitle("Delete Notes!")
                        .setCancelable(false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The toast appears whenever the file existed, whatever
                                        // delete() returned. The return to WLListN happens even
                                        // when there was no file.
                                        File dst = new File(judul2);
                                      if (dst.exists () ) {
                                            dst.delete();
                                            Toast.makeText(laguN.this, "Delete Success.", Toast.LENGTH_SHORT).show();
                                        }

                                        Intent kk = new Intent(getApplicationContext(), WLListN.class);
                                        kk.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(kk);

                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }public void about() {
        // Shows the about layout in a dialog. Both buttons only close it, since an AlertDialog
        // button dismisses the dialog after its listener runs.
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.about, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder
                .setTitle("ToGOD Notes")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }@Override
    public void onBackPressed() {
        // Back never calls super. It always rewrites the note at judul2 with the editor's current
        // HTML, then returns to WLListN through CLEAR_TOP only if that write succeeded, so every
        // exit by back saves the note.
        if (!addTextToFile2(Html.toHtml(txtv.getText()), judul2)) return;
        // Reached only after a successful write. On failure, addTextToFile2 has already shown its
        // toast and the user stays on this screen.
        Intent oke = new Intent(getApplicationContext(), WLListN.class);
        oke.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(oke);
    }


}

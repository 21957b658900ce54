/*
 * Lists the .wwpt files in the WeWorship folder of external storage, filters them as the user
 * types and opens the editor for a new one. onCreate creates the folder if needed, and getDir
 * scans it into arraylist as ListLaguAwalN entries. Only after that is the AdapterWWPT built over
 * that list, so the scan has to come first. The New WWPT button and the note menu item both start
 * WptAddActivity with "tindakan" set to "baru".
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WptList extends Activity {
    /**
     * Folder getDir compares against; set in onCreate before the first scan.
     */
    private String root;
    private List<String> item = null;
    private List<String> path = null;
    TextView txtV,txtV2;
    EditText editsearch;
    ListView list,lv;
    Button btnuts;
    Button btnuas;
    Button btnbljr;
    String[] idl;
    String[] judul,awal;
    String hasil;
    AdapterWWPT adapter;
    Context cntx;
    /**
     * Filled by getDir, one entry per .wwpt file, then handed to the adapter.
     */
    ArrayList<ListLaguAwalN> arraylist = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        AdView ad = (AdView)findViewById(R.id.adView);
        AdRequest ad2 = new AdRequest.Builder().build();
        ad.loadAd(ad2);
        // membuat direktori untuk membaca file

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            File f = new File(Environment.getExternalStorageDirectory() + "/WeWorship");
            if (!f.exists()) {
                // Creating the folder here gives later saves under /WeWorship/ a parent directory.
                f.mkdir();
            }
            root = Environment.getExternalStorageDirectory() + "/WeWorship";
            getDir(root);
        } else {
            File f = new File(Environment.getExternalStorageDirectory() + "/WeWorship");
            if (!f.exists()) {
                f.mkdir();
            }
            root = Environment.getExternalStorageDirectory() + "/WeWorship";
            getDir(root);
        }

        btnuts =(Button)findViewById(R.id.btnuts);
        btnuas =(Button)findViewById(R.id.btnuas);
        btnbljr =(Button)findViewById(R.id.btnbljr);
        btnuts.setVisibility(View.GONE);
        btnuas.setVisibility(View.GONE);
        btnbljr.setVisibility(View.VISIBLE);
        // Only this button is shown; the other two are hidden.
        btnbljr.setText("New WWPT");
        list = (ListView)findViewById(R.id.listView1);
        lv = (ListView)findViewById(R.id.listView1);
        /* set list view*/
        txtV = (TextView) findViewById(R.id.text);
        // Built after getDir so it starts with the scanned files.
        adapter = new AdapterWWPT(this,arraylist);
        list.setAdapter(adapter);
        editsearch = (EditText)findViewById(R.id.search);

        // Capture Text in EditText
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Every edit lowercases the whole query with the default locale and refilters; an
                // empty query is passed on as well.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }
        });

        btnbljr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new entry: empty namalagu and revisi, with "tindakan" set to "baru".
                Intent akh = new Intent(getApplicationContext(), WptAddActivity.class);
                akh.putExtra("namalagu","");
                akh.putExtra("tindakan","baru");
                akh.putExtra("revisi","");
                startActivity(akh);
            }
        });
    }



    /**
     * Scans one folder: path collects readable, non-hidden entries and arraylist gains a
     * ListLaguAwalN for each .wwpt file among them.
     */
    private void getDir(String dirPath){

        item = new ArrayList<String>();
        path = new ArrayList<String>();

        File f = new File(dirPath);
        // listFiles gives null when the folder cannot be read: the list stays empty.
        File[] files = f.listFiles();
        if (files == null) return;

        // Only for a subfolder, where root and the parent folder are put first; onCreate passes
        // root itself, so this is skipped there.
        if (!dirPath.equals(root))
        {
            path.add(root);
            path.add(f.getParent());

        }

        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            // Hidden or unreadable entries are left out of both lists.
            if (!file.isHidden() && file.canRead())
            {
                path.add(file.getPath());
                if (!file.isDirectory() && file.getName().endsWith(".wwpt")){
                    // strip the ".wwpt" extension
                    String puter = file.getName();
                    // Cuts the 5-character ".wwpt" suffix, e.g. "Amazing.wwpt" becomes "Amazing";
                    // other files are not listed.
                    puter = puter.substring(0,file.getName().length()-5);

                    // Only the name varies; the other two arguments are always "1" and "test".
                    ListLaguAwalN wt = new ListLaguAwalN("1", puter, "test");
                    arraylist.add(wt);

                }
            }
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2n, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){

            case R.id.menu_home:{
                Intent h = new Intent(getApplicationContext(),mainscreenpremium.class);
                h.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(h);
                return true;
            }
            case R.id.menu_about:{
                about();
                return true;
            }

            // Starts the editor for a new item, then falls through to return the superclass result
            // instead of true.
            case R.id.note:{
                Intent o = new Intent(getApplicationContext(),WptAddActivity.class);
                o.putExtra("tindakan","baru");
                startActivity(o);
            }
            return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
    public void about() {

        View dialogView = LayoutInflater.from(WptList.this).inflate( R.layout.about, null);
        AlertDialog.Builder alertBuIlder = new AlertDialog.Builder(WptList.this);
        alertBuIlder.setView(dialogView);
        alertBuIlder.setTitle("WeWorship Presentation");
        // Not cancelable, so only the two buttons close the dialog; OK closes it through the
        // dialog's default button handling.
        alertBuIlder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })


                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = alertBuIlder.create();
        dialog.show();
    }
}

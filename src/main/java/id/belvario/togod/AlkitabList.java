/*
 * Lists the 66 books from a fixed table and narrows them as the user types in a search box.
 * onCreate picks and creates a WeWorship folder, fills arraylist via alkitab, then hands that same
 * list to AdapterAlkitab. This order matters because the adapter snapshots the list when it is
 * built, and every later filter rebuilds from that snapshot. Each text change calls
 * adapter.filter, which rewrites arraylist in place. The options menu goes home, shows an about
 * dialog, or opens WptAddActivity.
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

public class AlkitabList extends Activity
{
    //Array
    String[] awal;
    String hasil;
    String[] idl;
    String[] judul;
    //Variable
    EditText editsearch;
    //Advance
    AdapterAlkitab adapter;
    Context cntx;
    ListView lv;
    /**
     * Handed to the adapter as its live data, so after a search it holds only the matching books;
     * the full set stays in the adapter's snapshot.
     */
    ArrayList<ListLaguAwalPasal> arraylist = new ArrayList<ListLaguAwalPasal>();
    //Button
    Button btnbljr;
    Button btnuas;
    Button btnuts;
    //listview
    ListView list;
    TextView txtV;
    TextView txtV2;

    private List<String> item = null;
    private List<String> path = null;
    /**
     * Absolute path of the WeWorship folder chosen in onCreate.
     */
    private String root;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Activity requires super.onCreate. Calling it first keeps the base setup ahead of the
        // layout and view lookups below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);

        // Banner ad
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // End banner ad

        // Storage directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            File path = new File(this.getApplicationContext().getFilesDir().getPath()+"/WeWorship");
            if (!path.exists()) {
                // mkdir makes only the final WeWorship folder, not any missing parents; an
                // existing folder is left as it is.
                path.mkdir();
            }
            this.root = this.getApplicationContext().getFilesDir().getPath()+"/WeWorship";
            // alkitab runs in both branches, before the adapter is built below, so the adapter's
            // snapshot holds all 66 books.
            alkitab();
        }
        else
        {
            File path = new File(Environment.getExternalStorageDirectory().getPath()+"/WeWorship");
            if (!path.exists()) {
                path.mkdir();
            }
            this.root = Environment.getExternalStorageDirectory().getPath()+"/WeWorship";
            alkitab();
        }
        // End storage directory

        //Button
        btnuts = (Button) findViewById(R.id.btnuts);
        btnuas = (Button) findViewById(R.id.btnuas);
        btnbljr = (Button) findViewById(R.id.btnbljr);
        // All three buttons end up hidden: btnbljr is set VISIBLE and then GONE, and the last call
        // wins.
        btnuts.setVisibility(View.GONE);
        btnuas.setVisibility(View.GONE);
        btnbljr.setVisibility(View.VISIBLE);
        btnbljr.setVisibility(View.GONE);
        // End Button

        list= (ListView)findViewById(R.id.listView1);
        lv = (ListView) findViewById(R.id.listView1);
        txtV = (TextView) findViewById(R.id.text);

        // Mencari
        adapter = new AdapterAlkitab(this, arraylist);
        list.setAdapter(adapter);
        editsearch = (EditText) findViewById(R.id.search);
        // afterTextChanged fires after every edit, so the list re-filters on each keystroke. The
        // other two callbacks are required by TextWatcher and do nothing.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // filter lowercases again. Clearing the box gives an empty string, which brings
                // back all books.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }
        });
        // End mencari

        btnbljr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String namalagu="";
                String kata="baru";
                String revisi="";
                Intent intent = new Intent(getApplicationContext(), WptAddActivity.class);
                intent.putExtra("namalagu",namalagu);
                intent.putExtra("tindakan",kata);
                intent.putExtra("revisi",revisi);
                startActivity(intent);
            }
        });

    }


    /**
     * Appends 66 rows in order, numbered "1" to "66" in the first field. Rows 1 to 39 carry "PL"
     * and rows 40 to 66 carry "PB". A second call would duplicate every row, so it runs once per
     * onCreate.
     */
    private void alkitab()
    {
        arraylist.add(new ListLaguAwalPasal("1", "Kejadian","PL","50"));
        arraylist.add(new ListLaguAwalPasal("2", "Keluaran","PL","40"));
        arraylist.add(new ListLaguAwalPasal("3", "Imamat","PL","27"));
        arraylist.add(new ListLaguAwalPasal("4", "Bilangan","PL","36"));
        arraylist.add(new ListLaguAwalPasal("5", "Ulangan","PL","34"));
        arraylist.add(new ListLaguAwalPasal("6", "Yosua","PL","24"));
        arraylist.add(new ListLaguAwalPasal("7", "Hakim Hakim","PL","21"));
        arraylist.add(new ListLaguAwalPasal("8", "Rut","PL","4"));
        arraylist.add(new ListLaguAwalPasal("9", "1 Samuel","PL","31"));
        arraylist.add(new ListLaguAwalPasal("10", "2 Samuel","PL","24"));
        arraylist.add(new ListLaguAwalPasal("11", "1 Raja Raja","PL","22"));
        arraylist.add(new ListLaguAwalPasal("12", "2 Raja Raja","PL","25"));
        arraylist.add(new ListLaguAwalPasal("13", "1 Tawarikh","PL","29"));
        arraylist.add(new ListLaguAwalPasal("14", "2 Tawarikh","PL","36"));
        arraylist.add(new ListLaguAwalPasal("15", "Ezra","PL","10"));
        arraylist.add(new ListLaguAwalPasal("16", "Nehemia","PL","13"));
        arraylist.add(new ListLaguAwalPasal("17", "Ester","PL","10"));
        arraylist.add(new ListLaguAwalPasal("18", "Ayub","PL","42"));
        arraylist.add(new ListLaguAwalPasal("19", "Mazmur","PL","150"));
        arraylist.add(new ListLaguAwalPasal("20", "Amsal","PL","31"));
        arraylist.add(new ListLaguAwalPasal("21", "Pengkhotbah","PL","12"));
        arraylist.add(new ListLaguAwalPasal("22", "Kidung Agung","PL","8"));
        arraylist.add(new ListLaguAwalPasal("23", "Yesaya","PL","66"));
        arraylist.add(new ListLaguAwalPasal("24", "Yeremia","PL","52"));
        arraylist.add(new ListLaguAwalPasal("25", "Ratapan","PL","5"));
        arraylist.add(new ListLaguAwalPasal("26", "Yeheskiel","PL","48"));
        arraylist.add(new ListLaguAwalPasal("27", "Daniel","PL","12"));
        arraylist.add(new ListLaguAwalPasal("28", "Hosea","PL","14"));
        arraylist.add(new ListLaguAwalPasal("29", "Yoel","PL","3"));
        arraylist.add(new ListLaguAwalPasal("30", "Amos","PL","9"));
        arraylist.add(new ListLaguAwalPasal("31", "Obaja","PL","1"));
        arraylist.add(new ListLaguAwalPasal("32", "Yunus","PL","4"));
        arraylist.add(new ListLaguAwalPasal("33", "Mikha","PL","7"));
        arraylist.add(new ListLaguAwalPasal("34", "Nahum","PL","3"));
        arraylist.add(new ListLaguAwalPasal("35", "Habakuk","PL","3"));
        arraylist.add(new ListLaguAwalPasal("36", "Zefanya","PL","3"));
        arraylist.add(new ListLaguAwalPasal("37", "Hagai","PL","2"));
        arraylist.add(new ListLaguAwalPasal("38", "Zakharia","PL","14"));
        arraylist.add(new ListLaguAwalPasal("39", "Maleakhi","PL","4"));

        arraylist.add(new ListLaguAwalPasal("40", "Matius","PB","28"));
        arraylist.add(new ListLaguAwalPasal("41", "Markus","PB","16"));
        arraylist.add(new ListLaguAwalPasal("42", "Lukas","PB","24"));
        arraylist.add(new ListLaguAwalPasal("43", "Yohanes","PB","21"));
        arraylist.add(new ListLaguAwalPasal("44", "Kisah Para Rasul","PB","28"));
        arraylist.add(new ListLaguAwalPasal("45", "Roma","PB","16"));
        arraylist.add(new ListLaguAwalPasal("46", "1 Korintus","PB","16"));
        arraylist.add(new ListLaguAwalPasal("47", "2 Korintus","PB","13"));
        arraylist.add(new ListLaguAwalPasal("48", "Galatia","PB","6"));
        arraylist.add(new ListLaguAwalPasal("49", "Efesus","PB","6"));
        arraylist.add(new ListLaguAwalPasal("50", "Filipi","PB","4"));
        arraylist.add(new ListLaguAwalPasal("51", "Kolese","PB","4"));
        arraylist.add(new ListLaguAwalPasal("52", "1 Tesalonika","PB","5"));
        arraylist.add(new ListLaguAwalPasal("53", "2 Tesalonika","PB","3"));
        arraylist.add(new ListLaguAwalPasal("54", "1 Timotius","PB","6"));
        arraylist.add(new ListLaguAwalPasal("55", "2 Timitius","PB","4"));
        arraylist.add(new ListLaguAwalPasal("56", "Titus","PB","3"));
        arraylist.add(new ListLaguAwalPasal("57", "Filemon","PB","1"));
        arraylist.add(new ListLaguAwalPasal("58", "Ibrani","PB","13"));
        arraylist.add(new ListLaguAwalPasal("59", "Yakobus","PB","5"));
        arraylist.add(new ListLaguAwalPasal("60", "1 Pertus","PB","5"));
        arraylist.add(new ListLaguAwalPasal("61", "2 Petrus","PB","3"));
        arraylist.add(new ListLaguAwalPasal("62", "1 Yohanes","PB","5"));
        arraylist.add(new ListLaguAwalPasal("63", "2 Yohanes","PB","1"));
        arraylist.add(new ListLaguAwalPasal("64", "3 Yohanes","PB","1"));
        arraylist.add(new ListLaguAwalPasal("65", "Yudas","PB","1"));
        arraylist.add(new ListLaguAwalPasal("66", "Wahyu","PB","22"));
    }



    private void getDir(String dirPath)
    {
        item = new ArrayList<String>();
        path = new ArrayList<String>();

        File f = new File(dirPath);
        File[] files = f.listFiles();


        if(!dirPath.equals(root))
        {
            path.add(root);
            path.add(f.getParent());
        }

        for(int i=0; i < files.length; i++)
        {
            File file = files[i];

            if(!file.isHidden() && file.canRead()){
                path.add(file.getPath());
                if(!file.isDirectory())
                {
                    // Strip a five-character extension from the file name
                    String namas = file.getName().substring(0, file.getName().length() - 5);
                    ListLaguAwalPasal x = new ListLaguAwalPasal("1",namas,"test", "");
                    arraylist.add(x);
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Fills the action bar from R.menu.main2n; returning true lets the menu show.
        getMenuInflater().inflate(R.menu.main2n, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id=item.getItemId();
        // The home and about branches return true to mark the item handled.
        if (id == R.id.menu_home)
        {
            // CLEAR_TOP returns to an existing mainscreenpremium in the task by closing the
            // screens above it, instead of stacking a new copy.
            Intent ii = new Intent(getApplicationContext(), mainscreenpremium.class);
            ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(ii);
            return true;
        }
        else if(id==R.id.menu_about)
        {
            about();
            return true;
        }
        else if(id==R.id.note)
        {
            // Sends only tindakan "baru", without the namalagu and revisi extras the button adds.
            // This branch has no return, so control falls through to the superclass call.
            Intent ii = new Intent(getApplicationContext(), WptAddActivity.class);
            ii.putExtra("tindakan","baru");
            startActivity(ii);
        }

        // Reached for unmatched items and for the note item; the base Activity decides the result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the about layout in a dialog that only its buttons can close.
     */
    public void about()
    {
        LayoutInflater factory = LayoutInflater.from(this);
        final View view = factory.inflate(R.layout.about, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // setCancelable(false) blocks Back and outside taps, so OK or Cancel is the only way out.
        // AlertDialog dismisses itself after either button's listener runs, so OK's empty listener
        // still closes it.
        builder.setTitle("WeWorship Presentation")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {

                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,int id)
                            {
                                // cancel dismisses the dialog and would also call a cancel
                                // listener, though none is set.
                                dialog.cancel();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}

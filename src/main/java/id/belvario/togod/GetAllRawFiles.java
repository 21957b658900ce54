package id.belvario.togod;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

/**
 * All Songs: the song files in ToGODSongs, then every raw song, built as the swipe viewer builds
 * them; a tap opens the song in GetAllRawFilesViewSweep. The category screens set kategori to
 * their book's prefix and list only the raw songs named with it, shown without it.
 */
public class GetAllRawFiles extends Activity {
    String kategori = "";
    String root;
    String nama;
    private String sString;
    ArrayList<String> mylist = new ArrayList<String>();
    ListView mainList;
    EditText editsearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        nama = titlewl.nama;
        if(nama!=null){
            if (nama.equals("free")){
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
            if(nama.equals("ult")){
                mAdView.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.btnbljr).setVisibility(View.GONE);
        findViewById(R.id.btnuts).setVisibility(View.GONE);
        findViewById(R.id.btnuas).setVisibility(View.GONE);

        // The viewers list this folder when they open, so it is made here when missing.
        root = Environment.getExternalStorageDirectory() + "/ToGODSongs";
        File f = new File(root);
        if (!f.exists()) {
            f.mkdir();
        }
        isiDaftar();

        mainList = (ListView) findViewById(R.id.listView1);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mylist);
        mainList.setAdapter(adapter);
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                buka(adapter.getItem(position));
            }
        });
        editsearch = (EditText) findViewById(R.id.search);
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                adapter.getFilter().filter(editsearch.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });
    }

    /**
     * All Songs lists the song files first, then the raw songs; a category only its raw songs.
     * The viewer swipes through this list and puts kategorilagu in front of each title.
     */
    void isiDaftar() {
        if (kategori.length() == 0) {
            getDir(root);
        }
        listRaw();
        listsongs.listsong = mylist;
        listsongs.kategorilagu = kategori;
    }

    /**
     * Adds each readable, non-hidden file name without its ".txt".
     */
    void getDir(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            if (!file.isHidden() && file.canRead() && !file.isDirectory()) {
                mylist.add(file.getName().substring(0, file.getName().length() - 4));
            }
        }
    }

    /**
     * Adds each raw resource named with kategori, the prefix cut off, as a title: "kj_kasih_bapa"
     * with kategori "kj_" becomes "Kasih Bapa ", with a trailing space as in the viewer.
     */
    void listRaw() {
        Field[] fields = R.raw.class.getFields();
        for (int count = 0; count < fields.length; count++) {
            sString = fields[count].getName();
            if (sString.startsWith(kategori)) {
                String[] words = sString.substring(kategori.length()).split("_");
                String sa = "";
                for (int cc = 0; cc < words.length; cc++) {
                    sa += words[cc].substring(0, 1).toUpperCase() + words[cc].substring(1) + " ";
                }
                mylist.add(sa);
            }
        }
    }

    /**
     * Opens the song as the viewer opens it on a swipe: ToGODSongs/<kategori + title>.txt, sent as
     * HTML, wins over the raw song, whose name is the title with "_" for spaces, in lower case,
     * without its last character.
     */
    void buka(String judul) {
        Intent intent = new Intent(this, GetAllRawFilesViewSweep.class);
        intent.putExtra("judul", judul);
        File file = new File(root, kategori + judul + ".txt");
        try {
            if (file.exists()) {
                intent.putExtra("lagu", baca(new FileInputStream(file)));
                intent.putExtra("lagus", "html");
            } else {
                String ps = (kategori + judul).replace(" ", "_").toLowerCase();
                int id = getResources().getIdentifier(ps.substring(0, ps.length() - 1), "raw", getPackageName());
                intent.putExtra("lagu", baca(getResources().openRawResource(id)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivity(intent);
    }

    String baca(InputStream inputStream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();
        try {
            String line;
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
        } finally {
            in.close();
        }
        return builder.toString();
    }
}

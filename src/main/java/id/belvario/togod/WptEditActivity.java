/*
 * Edits one saved set of entries, each pairing a text with an image path, kept as a .wwpt file in
 * the WeWorship folder of external storage. onCreate reads the "judul" extra and, when it is not
 * empty, bukalagu parses that file into the shared android_version list and the wwpt string, which
 * then feed a DataAdapterEdit on the RecyclerView. Picking an image from the gallery, or pressing
 * btnClear after one was picked, appends the current text and image path to both. It then rewrites
 * the whole file through addTextToFile and restarts this activity with the same title, so the
 * screen is rebuilt from disk. Within this class wwpt and the list are only ever appended to,
 * never trimmed.
 */
package id.belvario.togod;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class WptEditActivity extends AppCompatActivity {
    /**
     * Request code sent with the gallery pick; onActivityResult acts only on results carrying it.
     */
    private static final int MY_INTENT_CLICK = 302;
    RecyclerView recyclerView;
    DataAdapterEdit adapter;
    private ImageView gambar;
    private Button btnNew;
    private Button btnSave;
    private Button btnClear;
    private Button btnDelete;
    private EditText pesan,judul;
    private Button pho;
    /**
     * Serialized form of every entry loaded or added so far, written whole as the file body; e.g.
     * text "Verse 1" with image "/sdcard/a.jpg" adds "Verse 1--p3456789an--/sdcard/a.jpg--a2a--".
     */
    public String wwpt = "";
    /**
     * Path of the last picked image; empty until onActivityResult sets it, and btnClear refuses to
     * add an entry while it is empty.
     */
    public String urlgambar = "";
    Context cntx;
    ArrayList<AndroidVersion> androidVersions3 ;
    /**
     * Set by bukalagu from prepareData2, so it refers to the same object as android_version.
     */
    ArrayList<AndroidVersion> androidVersions2 ;
    /**
     * Single list that prepareData and prepareData2 add to and return; every adapter built in this
     * class receives this same list.
     */
    ArrayList<AndroidVersion> android_version = new ArrayList<>();
    /**
     * Parallel to android_image_urls: prepareData pairs the name at index i with the path at index
     * i, ten of each.
     */
    private final String[] android_version_names = {
            "Donut","Eclair","Froyo","Gingerbread","Honeycomb",
            "Ice Cream Sandwich","Jelly Bean","KitKat","Lollipop","Marshmallow"};

    private final String[] android_image_urls = {
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg",
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg",
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg",
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg",
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg",
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg",
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg",
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg",
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg",
            Environment.getExternalStorageDirectory()+"/bluetooth/Sovenir.jpg"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpt_main);
        gambar=(ImageView) findViewById(R.id.imageView3);
        btnNew= (Button) findViewById(R.id.btnNew);
        btnSave= (Button) findViewById(R.id.btnSave);
        btnClear= (Button) findViewById(R.id.btnClear);
        btnClear.setText("Text");
        btnDelete= (Button) findViewById(R.id.btnDel);
        pho= (Button) findViewById(R.id.btnPho);
        judul= (EditText) findViewById(R.id.judul);
        pesan = (EditText) findViewById(R.id.pesan);
        // initViews must run before bukalagu, because bukalagu sets an adapter on recyclerView.
        initViews();
        Intent in = getIntent();
        String nama = in.getStringExtra("judul");
        // An empty title skips loading, so a new set starts with no entries.
        if(nama.length()>=1){
            judul.setText(nama);
            bukalagu(in.getStringExtra("judul"));
        }
        pho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // membuat Intent untuk memanggil Gallery
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // memulai activity untuk melakukan aksi, dan menunggu untuk mendapatkan hasil kembalian dari activity yang dipanggil
                // string MY_INTENT_CLICK adalah request code
                startActivityForResult(intent, MY_INTENT_CLICK);              }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btnClear (relabelled "Text" above) adds the typed text together with the last
                // picked image, so a chosen image is a precondition.
                if(urlgambar.length() >=1) {
                    ArrayList<AndroidVersion> androidVersions2 = prepareData2(pesan.getText().toString(), urlgambar);
                    // Same entry format as in onActivityResult, so bukalagu can split it back
                    // apart after the restart.
                    wwpt += pesan.getText().toString()+"--p3456789an--"+urlgambar+"--a2a--";
                    adapter = new DataAdapterEdit(getApplicationContext(), androidVersions2, judul.getText().toString(), wwpt);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.invalidate();
                    // The file is rewritten with the full wwpt, then the activity is started again
                    // with the same title so bukalagu reloads the saved entries.
                    addTextToFile(wwpt, judul.getText().toString());
                    Intent out = new Intent(getBaseContext(), WptEditActivity.class);
                    out.putExtra("judul", judul.getText().toString());
                    startActivity(out);
                }
                else{
                    Toast.makeText(getBaseContext(),"Choose Image First!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes wwpt as it stands; text typed in pesan but never added as an entry is not
                // part of it.
                addTextToFile(wwpt, judul.getText().toString());
            }
        });
        btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pesan.setText("");
            }
        });
    }
    private void initViews(){
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager lLayout = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(lLayout);
    }

    /**
     * Reads /WeWorship/<namalagu>.wwpt, splits it into entries, adds each to android_version and
     * rebuilds wwpt from them; a missing file leaves the list empty.
     */
    public void bukalagu(String namalagu) {
        // Load text from file
        cntx = this;
        File baca;
        // Both branches build the same path, so the SDK level does not change which file is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            baca = new File(Environment.getExternalStorageDirectory() + "/WeWorship/" + namalagu + ".wwpt");

        } else {
            baca = new File(Environment.getExternalStorageDirectory() + "/WeWorship/" + namalagu + ".wwpt");
        }
        if (baca.exists()) {
            cntx = this;
            try {
                StringBuilder hasil = readFileAt(cntx,baca.toString());
                // A set saved with no entries holds only a line break: the list stays empty.
                if (hasil.toString().trim().isEmpty()) return;
                // Drops the final "--a2a--" plus the newline added on read, e.g.
                // "a--p3456789an--b--a2a--\n" becomes "a--p3456789an--b".
                String tanpatanda = hasil.toString().substring(0,hasil.toString().length()-8);
                // E.g. "A--p3456789an--x.jpg--a2a--B--p3456789an--y.jpg" splits into
                // "A--p3456789an--x.jpg" and "B--p3456789an--y.jpg".
                String[] ayat=tanpatanda.split("--a2a--");
                for(int i = 0;i<ayat.length;i++) {
                    // Each piece yields [text, image path]; trim drops the surrounding whitespace
                    // and line breaks left between entries.
                    String[] ayatya = ayat[i].trim().split("--p3456789an--");

                    // Each call adds one entry and returns the shared list, so after the loop
                    // androidVersions2 holds every entry read.
                    androidVersions2 = prepareData2(ayatya[0], ayatya[1]);
                    // Because bukalagu runs from onCreate before anything else appends, wwpt ends
                    // up holding the file's entries, ready for further appends.
                    wwpt+=ayatya[0]+"--p3456789an--"+ayatya[1]+"--a2a--";

                }
                adapter = new DataAdapterEdit(getApplicationContext(), androidVersions2,namalagu,wwpt);
                recyclerView.setAdapter(adapter);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_INTENT_CLICK) {
            if (resultCode == RESULT_OK && data != null) {
                // mendapatkan path
                String picturePath = getPath(data.getData());
                // getPath yields null only when the picker returned no URI; nothing is changed
                // then.
                if (picturePath == null) return;
                // memasukkan path ke image view
                gambar.setImageBitmap(BitmapFactory.decodeFile(picturePath));
                urlgambar =picturePath;
                Toast.makeText(getBaseContext(),picturePath,Toast.LENGTH_LONG).show();
                ArrayList<AndroidVersion> androidVersions2 = prepareData2(pesan.getText().toString(), picturePath);
                // Appends text plus picture path in the separator format bukalagu splits on.
                wwpt += pesan.getText().toString()+"--p3456789an--"+picturePath+"--a2a--";
                adapter = new DataAdapterEdit(getApplicationContext(), androidVersions2,judul.getText().toString(),wwpt);
                recyclerView.setAdapter(adapter);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                recyclerView.invalidate();
                addTextToFile(wwpt, judul.getText().toString());
                Intent out = new Intent(getBaseContext(), WptEditActivity.class);
                out.putExtra("judul", judul.getText().toString());
                // Starts this activity again with the title, so onCreate reloads the file just
                // written.
                out.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(out);
            }
        }
    }
    /**
     * Turns a content URI into a file path by reading its DATA column; when the resolver returns
     * no cursor, the URI's own path is used instead.
     */
    public String getPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // mendapatkan path
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read; a picked image URI names a single item.
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return uri.getPath();
    }
    /**
     * Returns the file's text with '\n' after every line, including the last; that trailing
     * newline is part of the 8 characters bukalagu drops.
     */
    private StringBuilder readFileAt(Context context ,String fileLocation) throws IOException {
        File file = new File(fileLocation);
        BufferedReader br = new BufferedReader(new FileReader(file));
        String line;

        StringBuilder text = new StringBuilder();

        try {
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } finally {
            // Closing in finally releases the reader even when a read throws.
            br.close();
        }
        return text;

    }
    /**
     * Replaces /WeWorship/<fileName>.wwpt with kalimat followed by one line break, showing a toast
     * for success or failure.
     */
    public void addTextToFile(String kalimat,String fileName){
        File sdCard;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sdCard = new File(Environment.getExternalStorageDirectory().getPath() + "/WeWorship/" + fileName + ".wwpt");

        } else {
            sdCard = new File(Environment.getExternalStorageDirectory().getPath() + "/WeWorship/" + fileName + ".wwpt");
        }

        if (!sdCard.exists()) {

        }else{
            // Deleting first means the append-mode writer below starts from an empty file, so the
            // file never holds an older copy ahead of the new text.
            sdCard.delete();
        }
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = new File(Environment.getExternalStorageDirectory().getPath()+"/WeWorship/"+fileName+".wwpt");
        }
        else
        {
            file = new File(Environment.getExternalStorageDirectory().getPath() +"/WeWorship/"+fileName+".wwpt");
        }
        if (!file.exists() ) {

            try {
                // If the WeWorship folder is missing this throws; the stack trace is printed and
                // the writer below then fails too, showing the failure toast.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try{
            BufferedWriter gpxwriter = new BufferedWriter(new
                    FileWriter(file, true));
            gpxwriter.append(kalimat);
            // This trailing line break is what readFileAt returns as the final '\n'.
            gpxwriter.newLine();
            gpxwriter.close();
            Toast.makeText(WptEditActivity.this, fileName+"  Save File Success", Toast.LENGTH_SHORT).show();
        }catch(IOException e){
            e.printStackTrace();
            Toast.makeText(WptEditActivity.this, fileName+"  Save File Failed", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Adds one entry for each of the ten names, with its matching image path, to android_version
     * and returns that list.
     */
    private ArrayList<AndroidVersion> prepareData(){
        for(int i=0;i<android_version_names.length;i++){
            AndroidVersion androidVersion = new AndroidVersion();
            androidVersion.setAndroid_version_name(android_version_names[i]);
            androidVersion.setAndroid_image_url(android_image_urls[i]);
            android_version.add(androidVersion);
        }
        return android_version;
    }
    /**
     * Adds one text and image pair to the shared android_version and returns the whole list, not
     * just the new entry.
     */
    private ArrayList<AndroidVersion> prepareData2(String android_version_name,String android_image_url){
        AndroidVersion androidVersion = new AndroidVersion();
        androidVersion.setAndroid_version_name(android_version_name);
        androidVersion.setAndroid_image_url(android_image_url);
        android_version.add(androidVersion);
        return android_version;
    }



    @Override
    public void onBackPressed() {
        // Back always leads to the WptList screen, with CLEAR_TOP, instead of the previous screen.
        Intent balik = new Intent(this,WptList.class);
        balik.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(balik);
    }


}

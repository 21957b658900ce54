/*
 * Builds or edits a set of items, each a caption and an image path, and saves it to <external
 * storage>/WeWorship/<title>.wwpt. The whole set lives in the wwpt string as entries of the form
 * caption--p3456789an--path--a2a--, while prepareData2 keeps the matching items in a shared list
 * for DataAdapterAdd. Picking a gallery image sets urlgambar, appends an entry with the current
 * pesan text, saves through addTextToFile and opens WptEditActivity for the title. The button
 * labelled "Text" appends another entry with that same image. In edit mode the entries arrive in
 * the "revisi" extra and are parsed back into the list first.
 */
package id.belvario.togod;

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

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class WptAddActivity extends AppCompatActivity {
    /**
     * wwpt holds the serialized set written on each save; urlgambar is the last picked image path
     * and stays empty until a pick succeeds.
     */
    public String wwpt="", urlgambar="";
    RecyclerView recyclerView;
    DataAdapterAdd adapter;
    ArrayList<AndroidVersion> android_version = new ArrayList<AndroidVersion>();
    // prepareData2 returns this same shared list; an empty set leaves it empty.
    ArrayList<AndroidVersion> androidVersions3 = android_version;
    private final String[] android_version_names = {
            "Donut", "Eclair",
            "Froyo", "Gingerbread", "Honeycomb", "Ice Cream Sandwich", "Jelly Bean",
            "KitKat", "Lollipop", "Marshmallow"
    };
    private Button btnClear, btnNew, btnSave, btnDelete, pho;
    private EditText judul, pesan;
    private ImageView gambar;
    private static final int MY_INTENT_CLICK = 302;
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
        // Uses the same wpt_main layout as WptActivity; btnClear is relabelled "Text" below and
        // appends entries instead.
        setContentView(R.layout.wpt_main);
        gambar  = findViewById(R.id.imageView3);
        btnNew  = findViewById(R.id.btnNew);
        btnSave = findViewById(R.id.btnSave);
        btnClear= findViewById(R.id.btnClear);
        btnClear.setText("Text");
        btnDelete= findViewById(R.id.btnDel);
        pho = findViewById(R.id.btnPho);
        judul   = findViewById(R.id.judul);
        pesan   = findViewById(R.id.pesan);

        initViews();

        Intent incomingIntent = getIntent();
        String namalagu = incomingIntent.getStringExtra("namalagu");
        String tindakan = incomingIntent.getStringExtra("tindakan");
        String revisi   = incomingIntent.getStringExtra("revisi");

        // tindakan must be present in the starting intent, since contains is called on it; with
        // "edit" the title field, wwpt and the list are seeded from the extras.
        if(tindakan.contains("edit")){
            judul.setText(namalagu);
            // Keeping revisi in wwpt means new entries go after the existing ones, and every save
            // rewrites them all.
            wwpt = revisi;
            String textStr = revisi;
            String  strText;
            // Drops the 7-character trailing "--a2a--"; an empty revisi (its last entry removed)
            // lists nothing.
            strText = textStr.isEmpty() ? "" : textStr.substring(0,textStr.length()-7);
            // For "A--p3456789an--/x.jpg--a2a--B--p3456789an--/y.jpg--a2a--" the cut and split
            // give two entries, A and B.
            String[] separated = strText.isEmpty() ? new String[0] : strText.split("--a2a--");
            for(int i=0; i<separated.length; i++) {
                // Each entry needs the inner separator, since separated2[1] is read; part 0 is the
                // caption and part 1 the image path.
                String[] separated2 = separated[i].trim().split("--p3456789an--");
                androidVersions3 = prepareData2(separated2[0], separated2[1]);
            }

            // Besides the shared list, the adapter gets the title and the current wwpt string.
            adapter = new DataAdapterAdd(getApplicationContext(), androidVersions3, namalagu, wwpt);
            recyclerView.setAdapter(adapter);

        }
        pho.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {

                // PICK ACTION =  SELECT AN ITEM AND RETURN IT TO THE CALLER
                // IN THIS CASE: AN IMAGE FROM THE GALLERY
                final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // start the Intent (for returning a result)
                startActivityForResult(intent, MY_INTENT_CLICK);
            }// end onClick
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
            }// end onClick
        });
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {

                // An image must have been picked first; the new entry reuses that image with the
                // caption now typed in pesan.
                if (urlgambar.length() >= 1) {
                    ArrayList<AndroidVersion> androidVersions2 = prepareData2(pesan.getText().toString(), urlgambar);
                    // With caption "Hi" and path "/p.jpg" this appends
                    // "Hi--p3456789an--/p.jpg--a2a--".
                    wwpt = wwpt + pesan.getText().toString() + "--p3456789an--" + urlgambar + "--a2a--";
                    adapter = new DataAdapterAdd(getApplicationContext(), androidVersions2, judul.getText().toString(), wwpt);
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                    recyclerView.invalidate();
                    // Saves at once, so the file matches wwpt after each added entry.
                    addTextToFile(wwpt, judul.getText().toString());
                }else{
                    Toast.makeText(getBaseContext(), "Choose Image First!!!", Toast.LENGTH_SHORT).show();
                }
            }// end onClick
        });

        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                // Writes the current wwpt under the title now in the judul field; a changed title
                // writes a new file and leaves the old one in place.
                addTextToFile(wwpt, judul.getText().toString());
            }// end onClick
        });

        btnNew.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {

                // Clears only the caption field; wwpt and the list keep their entries.
                pesan.setText("");
            }// end onClick
        });


    }// end on create

    private void initViews(){
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (requestCode == MY_INTENT_CLICK) {
            if (resultCode == RESULT_OK) {
                if (null == imageReturnedIntent) return;

                final String     path    = getPath(imageReturnedIntent.getData());
                if (path == null) return;
                gambar.setImageBitmap(BitmapFactory.decodeFile(path));
                // Remembered so the "Text" button can add more entries with this image.
                urlgambar = path;

                Toast.makeText(getBaseContext(), path, Toast.LENGTH_LONG).show();
                ArrayList<AndroidVersion> androidVersions2 = prepareData2(pesan.getText().toString(), path);
                // The entry takes whatever caption is in pesan now, which may be empty.
                wwpt = wwpt + pesan.getText().toString() + "--p3456789an--" + path + "--a2a--";
                adapter = new DataAdapterAdd(getApplicationContext(), androidVersions2, judul.getText().toString(), wwpt);
                recyclerView.setAdapter(adapter);

                adapter.notifyDataSetChanged();
                recyclerView.invalidate();
                addTextToFile(wwpt, judul.getText().toString());
                // After saving, WptEditActivity is started with the title as "judul";
                // FLAG_ACTIVITY_CLEAR_TOP finishes activities above it if one is already in the
                // task.
                Intent sisi = new Intent(getBaseContext(), WptEditActivity.class);
                sisi.putExtra("judul", judul.getText().toString());
                sisi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(sisi);
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row,
     * falling back to the URI's own path when the resolver returns no cursor.
     */
    public String getPath(final Uri uri) {
        if (uri == null) {
            return null;
        }
        final String[] projection = {MediaStore.Images.ImageColumns.DATA};
        final Cursor   cursor     = getContentResolver().query(uri, projection, null, null, null);
        if (cursor != null) {
            final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            final String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return uri.getPath();
    }// end getPath

    /**
     * Replaces <external storage>/WeWorship/<judul>.wwpt with data followed by one line separator:
     * the file is deleted, recreated and appended to. readFileAt in WptActivity turns that
     * separator into the trailing '\n' that bukalagu cuts along with "--a2a--".
     */
    public void addTextToFile(String data, String judul) {
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = new File(Environment.getExternalStorageDirectory() + "/WeWorship/" + judul + ".wwpt");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/WeWorship/" + judul + ".wwpt");
        }
        if (file.exists()){
            file.delete();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = new File(Environment.getExternalStorageDirectory() + "/WeWorship/" + judul + ".wwpt");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/WeWorship/" + judul + ".wwpt");
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
            buf.append(data);
            buf.newLine();
            buf.close();
            Toast.makeText(this, judul +"  Save File Success", Toast.LENGTH_SHORT).show();
        }
        catch(IOException e){
            e.printStackTrace();
            // A failed write shows a toast here, but a failed createNewFile above is only printed.
            Toast.makeText(this, judul +"  Save File Failed", Toast.LENGTH_SHORT).show();
        }
    }// end addTextToFile


    private ArrayList<AndroidVersion> prepareData() {

        for (int i = 0; i < android_version_names.length; i++) {
            AndroidVersion version = new AndroidVersion();
            version.setAndroid_version_name(android_version_names[i]);
            version.setAndroid_image_url(android_image_urls[i]);
            android_version.add(version);
        }
        return android_version;
    }

    /**
     * Appends one item and returns the shared android_version list itself, so androidVersions2 and
     * androidVersions3 all point at the same growing list.
     */
    private ArrayList<AndroidVersion> prepareData2(String judul, String pesan) {

        AndroidVersion version = new AndroidVersion();
        version.setAndroid_version_name(judul);
        version.setAndroid_image_url(pesan);
        android_version.add(version);
        return android_version;
    }

    @Override
    public void onBackPressed() {
        // Goes to WptList with FLAG_ACTIVITY_CLEAR_TOP instead of the default back handling, so
        // activities above an existing WptList in the task are finished.
        Intent intent = new Intent(this, WptList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}

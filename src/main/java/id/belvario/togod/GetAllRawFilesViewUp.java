/*
 * Shows one song's text passed in through the launching Intent and lets the user edit it, share
 * it, change its text size or go back to the song list. onCreate reads the "lagus", "lagu" and
 * "judul" extras, and the update button passes "lagu" and "judul" on to NewSongUltupdate. The ad
 * view is loaded or hidden based on the static nama value read from titlewl. onStart and onStop
 * wrap the visible period in an App Indexing view action on the client built in onCreate. Both
 * Back and the home menu item return to GetAllRawFilesSD.
 */
package id.belvario.togod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class GetAllRawFilesViewUp extends Activity {

    /**
     * The App Indexing client is built in onCreate, connected in onStart and disconnected in
     * onStop, so it must exist before the first onStart.
     */
    private GoogleApiClient client;
    private String[] listContent;
    private String sString;
    private Boolean oke;
    EditText editjudul,editsearch;
    ArrayList<String> mylist = new ArrayList<String>() ;
    private ListView mainList;
    Context cntx;
    TextView Textv;
    String tampillagu,tampilchord;
    String nama;
    Button btndel;
    /**
     * Holds the launching Intent's extras so the update button can read them at click time. The
     * activity must be started with extras, because the code reads from this bundle directly.
     */
    Bundle bundle;
    int pathlagu;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainlaguviewd);
        btndel = (Button)findViewById(R.id.btnDel);
        btndel.setText("update");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Ads load only for "free" and the view is hidden only for "ult". With any other value,
        // including null, the ad view stays as the layout defines it.
        nama  =titlewl.nama;
        if(nama!=null){
            if (nama.equals("free")){
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
            if(nama.equals("ult")){
                mAdView.setVisibility(View.GONE);
            }

        }
        Textv = (TextView)findViewById(R.id.textView);

        bundle = getIntent().getExtras();
        // The "lagus" extra acts only as a flag. When it is present, the text still comes from
        // "lagu" but is parsed as HTML. Otherwise "lagu" is shown as plain text, and if neither
        // extra is set, the layout's text remains.
        if(bundle.getString("lagus")!=null){
            String lagu =(String) bundle.get("lagu");
            Textv.setText(Html.fromHtml(lagu));
        }else if(bundle.getString("lagu")!=null) {
            String lagu = (String) bundle.get("lagu");
            Textv.setText(lagu);
        }

        btndel.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // Both "lagu" and "judul" must be present, because toString is called on each
                // before they are forwarded as "isi" and "judul".
                String lagu = (String) bundle.get("lagu");
                String jdl =(String) bundle.get("judul");
                Intent intent= new Intent(GetAllRawFilesViewUp.this, NewSongUltupdate.class );
                intent.putExtra("isi",lagu.toString());
                intent.putExtra("judul",jdl.toString());
                startActivity(intent);
            }
        });
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    public void bukalagu(String judul){
        // Turns a list title into a raw resource name. For example, "Amazing Grace " becomes
        // "amazing_grace_", and cutting the last character gives "amazing_grace". The title must
        // be at least one character long.
        judul = judul.replace(" ","_").toLowerCase();
        judul = judul.trim();
        // drop the trailing space added to list titles
        judul = judul.substring(0,judul.length()-1);
        Resources resources = getResources();
        // getIdentifier returns 0 for an unknown name, and openRawResource then throws
        // Resources.NotFoundException.
        final InputStream inputStream = resources.openRawResource(resources.getIdentifier(judul,"raw",getPackageName()));
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder s = new StringBuilder();
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                s.append(line);
                s.append("\n");
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Replaces the shown text with the whole resource, with every line ending in "\n".
        Textv.setText(s);
    }
    @Override
    public void onStart() {
        super.onStart();

        // The client connects before the view action starts. onStop builds an identical action so
        // that the end call matches this start.
        client.connect();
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
        AppIndex.AppIndexApi.end(client, viewAction);
        // The end call goes out before the client is disconnected.
        client.disconnect();
    }

    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.mainx,menu);

        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case R.id.menu_shared:
                shareTextUrl();

                return true;
            case R.id.menu_home:
                Intent ke = new Intent(getApplicationContext(),GetAllRawFilesSD.class);
                ke.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ke);
                return true;


            case R.id.menu_normal:
                Textv.setTextSize(20);//menyeting ukuran Text view
                return true;
            case R.id.menu_large:
                Textv.setTextSize(30);
                return true;
            case R.id.menu_xlarge:
                Textv.setTextSize(40);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }





    private void ceklagu(){

        if (oke==false){

        }else if (oke) {


        }
    }
    @SuppressWarnings("deprecation")
    private void setClipboard(Context context, String text) {

        // Devices below Honeycomb use the older text clipboard. Newer ones get a ClipData labelled
        // "Copied Text".
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(context.CLIPBOARD_SERVICE);
            clipboard.setText(text);// Set the text
        }else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text",text);
            clipboard.setPrimaryClip(clip);
        }
    }

    private void ceklagu2(){
        if (oke==false&&oke==false){
            Toast.makeText(this, "In Development", Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("NewApi")
    private  void shareTextUrl() {
        // The song is copied to the clipboard first and then sent as plain text with a footer
        // added. The chooser asks the user for a target every time.
        setClipboard(this,Textv.getText().toString());

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_TEXT, Textv.getText().toString() +"\nThis Song Shared Via ToGOD, GBU!"
                +" \n https://play.google.com/store/apps/details?id=id.belvario.togod");



        startActivity(Intent.createChooser(share, "Share Song Via"));
    }

    public void addTextToFile(String testin,String pathlagu){

        // Deleting the file and then reopening it in append mode leaves it holding only testin
        // plus one newline.
        File testdel = new File (pathlagu.toString());
        if(testdel.exists()){
            testdel.delete();
        }
        File checkfile = new File(pathlagu.toString());
        if(!checkfile.exists()){
            try {
                checkfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
         BufferedWriter bufferedWriter=null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(checkfile, true));
            bufferedWriter.append(testin);
            bufferedWriter.newLine();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void onBackPressed()
    {
        // super is not called. Instead, the song list is started with CLEAR_TOP, so if it is
        // already in the back stack, the activities above it are finished.
        Intent to = new Intent(getApplicationContext(),GetAllRawFilesSD.class);

        to.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(to);
    }

}

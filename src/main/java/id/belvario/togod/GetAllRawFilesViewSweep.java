/*
 * Shows one song's text and lets the user swipe to the next or previous title in the shared
 * listsongs.listsong list. onCreate first gathers titles into mylist, from .txt files under
 * ToGODSongs on external storage and from raw resource names. It then shows the title and text
 * passed in the intent extras and finds that title in the list to seed the neighbour indices.
 * Every touch passes through the gesture detector, whose onSwipe callback loads a neighbouring
 * song via bukalagu, which prefers a storage file and otherwise falls back to a raw resource. The
 * menu changes text size, goes home or shares the text, and onStart/onStop open and close an
 * app-indexing view action.
 */
package id.belvario.togod;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GetAllRawFilesViewSweep extends Activity implements SimpleGestureFilter.SimpleGestureListener {

    /**
     * Collects titles from getDir (storage file names without their extension) and then listRaw
     * (title-cased raw resource names), in that order; nothing in this class clears it.
     */
    ArrayList<String> mylist=new ArrayList<String>();
    private ListView mainList;
    private String root;
    private String[] listContent;
    private String sString;
    EditText editjudul, editsearch;
    TextView Textv, title, prev, nex;
    String nama;
    String tampilchord,tampillagu;
    /**
     * nomorlagut and nomorlaguk are indices into listsongs.listsong of the song after and the song
     * before the one shown; each swipe recomputes them from listsongs.idl.
     */
    int pathlagu, nomorlagu=1, nomorlagut=0, nomorlaguk=0;
    Context cntx;
    private SimpleGestureFilter detector;
    private Boolean oke;



    @SuppressLint({ "SetJavaScriptEnabled", "SdCardPath" })
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainlaguviewsweep);

        // The filter reports gestures back to this activity's onSwipe and onDoubleTap, so it has
        // to exist before dispatchTouchEvent forwards the first touch.
        detector = new SimpleGestureFilter(this,this);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The ad view depends on titlewl.nama: "free" loads a banner, "ult" hides the view, and
        // any other value or null leaves the layout's ad view as it is.
        this.nama = titlewl.nama;


        if(nama!= null){
            if (nama.equals("free")){
                AdRequest adRequest = new AdRequest.Builder().build();

                mAdView.loadAd(adRequest);
            }
            if (nama.equals("ult")){
                mAdView.setVisibility(View.GONE);
            }
        }

        root=Environment.getExternalStorageDirectory() + "/ToGODSongs";
        // getDir compares its argument with root, so root must be set first; called with root
        // itself, it adds no navigation entries.
        getDir(root);
        listRaw();
        Textv=(TextView)findViewById(R.id.textView);
        title=(TextView)findViewById(R.id.title);
        prev=(TextView)findViewById(R.id.previous);
        nex=(TextView)findViewById(R.id.next);

        // The launching intent must carry extras: judul is the title to show and look up, and the
        // lagus and lagu keys decide what text appears.
        Bundle extras = getIntent().getExtras();
        String judul = (String) extras.get("judul");
        title.setText(judul);
        // Linear search for the shown title. If several entries match, the last one wins; if none
        // matches, both indices stay 0 and idl keeps its earlier value. Example with 5 songs: a
        // match at 0 gives next (0+1)%5 = 1 and previous (0-1+5)%5 = 4.
        for (int lagu= 0; lagu < listsongs.listsong.size(); lagu ++){
            if(listsongs.listsong.get(lagu).toString().equals(judul)){
                // Neighbour indices wrap around the ends of the song list
                nomorlagut = (lagu + 1) % listsongs.listsong.size();
                nomorlaguk = (lagu - 1 + listsongs.listsong.size()) % listsongs.listsong.size();
                listsongs.idl = lagu;
            }
        }

        // A non-null lagus extra acts as a flag that lagu holds HTML, and its own value is never
        // displayed. Without it, lagu is shown as plain text; with neither key, the text view
        // keeps its layout content.
        if (extras.getString("lagus")!= null) {
            String lagu = (String) extras.get("lagu");
            Textv.setText(Html.fromHtml(lagu));

        }else if(extras.getString("lagu")!= null){
            String lagu = (String) extras.get("lagu");
            Textv.setText(lagu);
        }


        // The client is built here but connected in onStart, which the framework calls after
        // onCreate.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Passing each event to the detector before normal dispatch lets swipes register even over
     * child views that consume touches. The event is still delivered to the views as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me){
        // Call onTouchEvent of SimpleGestureFilter class
        this.detector.onTouchEvent(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public void onSwipe(int direction) {
        // Direction 3 opens the song at nomorlagut (after the current one) and direction 4 the
        // song at nomorlaguk (before it); any other value does nothing.
        switch (direction) {

            case 3 :  title.setText(listsongs.listsong.get(nomorlagut).toString());
                listsongs.idl = nomorlagut;
                // The storage file name and raw resource name are built from the category prefix
                // joined directly to the title, with no separator.
                bukalagu(listsongs.kategorilagu + listsongs.listsong.get(nomorlagut).toString());
                // These branches fill the previous and next labels around the new song, wrapping
                // at the ends. Example with 5 songs and nomorlagut 4: prev shows item 3 and next
                // shows item 0.
                if (nomorlagut == 0) {
                    prev.setText(listsongs.listsong.get(listsongs.listsong.size() - 1).toString());
                    nex.setText(listsongs.listsong.get(1).toString());
                    nomorlagut++;

                } else if (listsongs.listsong.size() - 1 == nomorlagut) {
                    prev.setText(listsongs.listsong.get(nomorlagut - 1).toString());
                    nex.setText(listsongs.listsong.get(0).toString());
                    nomorlagut = 0;

                } else {
                    prev.setText(listsongs.listsong.get(nomorlagut - 1).toString());
                    nex.setText(listsongs.listsong.get(nomorlagut + 1).toString());

                    nomorlagut++;
                    nomorlaguk = nomorlagut - 2;

                }
                // Whatever the branch left in the indices, both are recomputed here from the new
                // idl. Example with 5 songs and idl 4: next becomes 0 and previous becomes 3.
                nomorlagut = (listsongs.idl + 1) % listsongs.listsong.size();
                nomorlaguk = (listsongs.idl - 1 + listsongs.listsong.size()) % listsongs.listsong.size();
                break;


            case 4 :
                title.setText(listsongs.listsong.get(nomorlaguk).toString());
                listsongs.idl = nomorlaguk;
                bukalagu(listsongs.kategorilagu + listsongs.listsong.get(nomorlaguk).toString());
                // Example with 5 songs and nomorlaguk 0: prev shows item 4 and next shows item 1.
                if (nomorlaguk == 0){
                    prev.setText(listsongs.listsong.get(listsongs.listsong.size() - 1).toString());
                    nex.setText(listsongs.listsong.get(nomorlaguk + 1).toString());
                    nomorlaguk = listsongs.listsong.size() - 1;

                } else if (listsongs.listsong.size() - 1 == nomorlaguk){
                    prev.setText(listsongs.listsong.get(nomorlaguk - 1).toString());
                    nex.setText(listsongs.listsong.get(0).toString());
                    nomorlaguk--;
                } else {

                    prev.setText(listsongs.listsong.get(nomorlaguk - 1).toString());
                    nex.setText(listsongs.listsong.get(nomorlaguk + 1).toString());
                    nomorlaguk--;
                    nomorlagut = nomorlaguk + 2;
                }
                // Same recomputation as for direction 3. Example with 5 songs and idl 0: next
                // becomes 1 and previous becomes 4.
                nomorlagut = (listsongs.idl + 1) % listsongs.listsong.size();
                nomorlaguk = (listsongs.idl - 1 + listsongs.listsong.size()) % listsongs.listsong.size();
                break;
        }

    }

    @Override
    public void onDoubleTap() {
        Toast.makeText(this, "Double Tap", Toast.LENGTH_SHORT).show();
    }

    private GoogleApiClient client;

    @Override
    public void onStart() {
        super.onStart();

        // connect runs before start, and onStop ends an action built from identical arguments
        // before disconnecting, so end matches start.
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
        client.disconnect();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainx, menu);
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.menu_home :
                Intent intentHome = new Intent(getApplicationContext(), mainscreen.class);
                // CLEAR_TOP returns to an existing home activity in the back stack and finishes
                // the activities above it, instead of stacking a new copy.
                intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
                return true;


            case R.id.menu_shared :
                shareTextUrl();
                return true;
            case R.id.menu_large:
                // setTextSize(float) takes scaled pixels: 20 is normal, 30 large and 40 extra
                // large.
                Textv.setTextSize(30);
                return true;
            case R.id.menu_normal:
                Textv.setTextSize(20);
            return true;
            case R.id.menu_xlarge:
                Textv.setTextSize(40);
                return true;
            default:
                return super.onOptionsItemSelected(item);



        }

    }


    private List<String> item = null;
    private List<String> path = null;


    /**
     * Scans one directory. Each readable, non-hidden entry adds its path to path; subdirectories
     * go to item with a trailing slash, and files go to mylist with their last four characters
     * removed. Away from root, item and path start with root and a parent entry. If listFiles
     * returns null (missing or unreadable directory), the loop adds nothing.
     */
    private void getDir(String dirPath)
    {
        item = new ArrayList<String>();
        path = new ArrayList<String>();

        File f = new File(dirPath);
        File[] files = f.listFiles();

        if(!dirPath.equals(root))
        {
            item.add(root);
            path.add(root);

            item.add("../");
            path.add(f.getParent());

        }

        for (int i = 0; files != null && i < files.length; i++)
        {
            File file = files[i];
            if (!file.isHidden() && file.canRead()){
                path.add(file.getPath());
                if (file.isDirectory()){
                    item.add(file.getName() + "/");
                } else{
                    // Strip the ".txt" extension
                    String Cut = file.getName().substring(0, file.getName().length()-4);
                    mylist.add(Cut.toString());
                }
            }}

    }
    /**
     * Builds a title from each generated raw resource field name. Example: amazing_grace becomes
     * "amazing grace", then "Amazing Grace " with a trailing space, since a space follows every
     * word; this matches bukalagu dropping the last character of its argument. Two underscores in
     * a row produce an empty word, and substring(0,1) then throws.
     */
    public void listRaw(){
        Field[] fields=R.raw.class.getFields();
        for(int count=0; count < fields.length; count++){

            // Turn the raw resource name into a title-cased song title
            sString = fields[count].getName().replace("_", " ").toLowerCase();

            String[] words=sString.split(" ");
            String First = "";

            for (int i=0;i<words.length;i++)
            {
                words[i] = words[i].substring(0,1).toUpperCase() + words[i].substring(1);
                First += words[i];
                First += " " ;
            }


            mylist.add(First);
        }

    }




    /**
     * Loads one song by name. A .txt file under ToGODSongs on external storage takes precedence
     * and is rendered as HTML; otherwise the name is mapped to a raw resource and shown as plain
     * text. If reading the file fails, the view is left unchanged; in the raw branch, whatever was
     * read before an error is still shown.
     */
    public void bukalagu (String titlelagu){



        cntx = this;

        File file = new File(Environment.getExternalStorageDirectory() + "/ToGODSongs/" + titlelagu + ".txt");
        if(file.exists()){
            cntx = this;
            StringBuilder text;

            try {
                text = readFileAt(cntx, file.toString());
                Textv.setText(Html.fromHtml(text.toString()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            // Raw resource name: underscores, lower case, trailing character dropped
            String ps = titlelagu.replace(" ", "_").toLowerCase().trim();
            // Example: "Amazing Grace " becomes "amazing_grace_" (trim runs after the space is
            // already an underscore, so it keeps it), and cut is "amazing_grace". For an unknown
            // name, getIdentifier returns 0 and openRawResource throws
            // Resources.NotFoundException.
            String cut= ps.substring(0, ps.length()-1);

            InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(cut ,"raw",getPackageName()));
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            try{
                String line;
                while ((line = in.readLine())!= null){
                    builder.append(line);
                    builder.append("\n");
                }
                in.close();
            } catch (IOException e){
                e.printStackTrace();


            }
            Textv.setText(builder.toString());
        }
    }

    /**
     * oke is a Boolean object, so !oke unboxes it and throws NullPointerException unless oke has
     * been assigned first.
     */
    private void ceklagu(){
        if(!oke){
            oke.booleanValue();


        }

    }

    @SuppressWarnings({ "deprecation" })
    @SuppressLint("NewApi")
    private void setClipboard(Context context, String lagu) {
        // Below Honeycomb the older android.text ClipboardManager is used; newer versions store a
        // plain-text ClipData labelled Copied Text.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(lagu);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", lagu);
            clipboard.setPrimaryClip(clip);
        }
    }



    private void ceklagu2(){
        // Same unboxing precondition as ceklagu: oke must be non-null before this runs.
        if(!oke){

            if(!oke){
                Toast.makeText(this, "In Development", Toast.LENGTH_SHORT).show();
            }


        }

    }



    /**
     * Reads the file line by line and ends every line, including the last, with \n. The finally
     * block closes the reader even when readLine throws, and the IOException then reaches
     * bukalagu. A missing file throws FileNotFoundException from the constructor, before the try.
     */
    @SuppressWarnings({ "null", "unused" })
    private StringBuilder readFileAt(Context cntx2, String file2)
            throws IOException{
        InputStream inputStream = new FileInputStream(file2);
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder builder = new StringBuilder();

        try{

            String line;
            while ((line = in.readLine())!= null){
                builder.append(line);
                builder.append("\n");
            }
        } finally{
            in.close();
        }

        return builder;
    }
    /**
     * Copies the shown text to the clipboard, then offers it with an appended sign-off and store
     * link through a chooser, so the user picks the receiving app.
     */
    private void shareTextUrl() {
        setClipboard(this,Textv.getText().toString() );
        android.content.Intent share = new android.content.Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        // Add data to the intent, the receiving app will decide what to do with it.
        share.putExtra(android.content.Intent.EXTRA_TEXT, Textv.getText().toString() + "\nThis Song Shared Via ToGOD, GBU! \n https://play.google.com/store/apps/details?id=id.belvario.togod");

        startActivity(android.content.Intent.createChooser(share, "Share Song Via"));


    }

}

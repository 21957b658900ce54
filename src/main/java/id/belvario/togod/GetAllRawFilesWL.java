/*
 * Lists every bundled raw song resource by a title-cased name, filters the list as the user types
 * and adds a picked song to a named schedule file. listRaw fills mylist before the adapter wraps
 * it. Tapping a row requires a schedule title, previews the song in a toast through bukalagu and
 * enables the add button. The add button writes the entry to ToGOD/<title>.txt and opens
 * WLScheduled with the schedule name and file path. A second button opens WLList, and ads and App
 * Indexing are handled as in the song view screen.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

public class GetAllRawFilesWL extends Activity {
    /**
     * Built at the end of onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    private String[] listContent;
    private String sString;
    EditText editjudul,editsearch;
    Button btnHome,btnNew;
    ArrayList<String> mylist = new ArrayList<String>() ;
    private ListView mainList;
    Context cntx;

    TextView Textv;
    /**
     * The last picked list title, with its trailing space. It stays null until a row is tapped,
     * and the add button reads it.
     */
    String lagu;
    String lagu2;
    String nama;
    int pathlagu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mainwl);
        AdView mAdView = (AdView) findViewById(R.id.adView);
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
        Textv = (TextView)findViewById(R.id.textView2);
        editsearch = (EditText)findViewById(R.id.search);
        editjudul = (EditText)findViewById(R.id.fname);
        btnNew = (Button)findViewById(R.id.btnbljr);

        btnHome = (Button)findViewById(R.id.btnuts);
        // Stays disabled until a song is picked, so nothing can be written without a chosen title.
        btnHome.setEnabled(false);


        // Must run before the adapter is built, because the adapter is handed mylist as its data.
        listRaw();


        mainList = (ListView)findViewById(R.id.listView1);


        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,

                android.R.layout.simple_list_item_1,
                mylist

        ){
            @Override
            public View getView(int position, View convertView, ViewGroup parent){
                // The style is applied on every call because rows are recycled. Each row gets blue
                // bold 18sp text on the bordered background.
                View view = super.getView(position, convertView, parent);

                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.BLUE);
                tv.setTextSize(18);
                tv.setTypeface(null, Typeface.BOLD);
                tv.setBackgroundResource(R.drawable.borderbb);
                return view;
            }
        };
        mainList.setAdapter(adapter);
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row text is the title-cased name from listRaw, trailing space included.
                String getjudul = ((TextView) view).getText().toString();

                // A pick is refused until a schedule title is entered, because that title names
                // the file the add button writes.
                if (editjudul.getText().toString().isEmpty()||editjudul.getText().toString()==null){

                    Toast.makeText(GetAllRawFilesWL.this,"Title Empty!",Toast.LENGTH_SHORT).show();

                }else{

                    lagu=getjudul;
                    bukalagu(getjudul);

                    btnHome.setEnabled(true);
                    btnHome.setText("Add To Schedule");
                    btnHome.setBackgroundColor(Color.GREEN);


                }


            }
        });
        btnHome.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Writes "-" plus the title, e.g. "-Amazing Grace ", as the only line of
                // ToGOD/<title>.txt. The button is then disabled until another song is picked; if
                // the write fails, the screen stays as it is.
                if (!addTextToFile("-"+lagu)) return;
                btnHome.setText("Success");
                btnHome.setBackgroundColor(Color.RED);
                btnHome.setEnabled(false);
                File out=null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The path is built the same way on every SDK level and matches the file
                    // addTextToFile just wrote, so WLScheduled opens that schedule.
                    out=new File(Environment.getExternalStorageDirectory() + "/ToGOD/" + editjudul.getText() + ".txt");
                } else {
                    out=new File(Environment.getExternalStorageDirectory() + "/ToGOD/" + editjudul.getText() + ".txt");
                }

                Intent intent= new Intent(GetAllRawFilesWL.this, WLScheduled.class );
                intent.putExtra("nama",editjudul.getText().toString());
                intent.putExtra("path",out.getPath());


                startActivity(intent);

            }
        });
        btnNew.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WLList.class);

                startActivity(intent);

            }
        });
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // ArrayAdapter's filter compares lower-cased item text by prefix, either against
                // the whole item or against any space-separated word. Typing "gra" therefore keeps
                // "Amazing Grace ".
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                adapter.getFilter().filter(text);
            }
        });

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }
    private StringBuilder readFileAt(Context c, String path) throws IOException {

        File description = new File(path);
        BufferedReader in = new BufferedReader(new FileReader(description));
        StringBuilder text2 = new StringBuilder();
        String line;

        try {
            while((line = in.readLine()) != null){
                text2.append(line);
                text2.append("\n");
            }
        } finally {
            in.close();
        }
        return text2;
    }

    public void bukalagu(String judul){
        // A user copy at ToGODSongs/<title>.txt takes precedence over the bundled resource.
        // Because the raw list title is used, "Amazing Grace " looks for "Amazing Grace .txt", and
        // that copy is shown as HTML in a long toast.
        cntx=this;
        File root = new File(Environment.getExternalStorageDirectory()+"/ToGODSongs", judul+".txt");
        if (root.exists()) {
            cntx=this;
            try {
                Toast.makeText(this, Html.fromHtml(readFileAt(cntx, root.toString()).toString()), Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else {

            // Same conversion as for raw resources. For example, "Amazing Grace " becomes
            // "amazing_grace_" and then "amazing_grace" after the last character is cut.
            judul = judul.replace(" ","_").toLowerCase();
            judul = judul.trim();
            // drop the trailing space added to list titles
            judul = judul.substring(0,judul.length()-1);
            Resources resources = getResources();
            // An unknown name gives identifier 0, and openRawResource then throws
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
            } catch (IOException e) {
                e.printStackTrace();
            }
            Toast.makeText(getBaseContext(), s.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    public void listRaw(){

        // Reflection over the generated R.raw fields yields one name per bundled raw resource.
        final Field[]  fields =  R.raw.class.getFields();


        for(int count=0; count < fields.length; count++){


            sString= fields[count].getName();
            // For example, "amazing_grace" becomes "amazing grace", then the words "amazing" and
            // "grace", then "Amazing Grace ". A leading or doubled underscore produces an empty
            // word, and substring(0,1) then throws.
            sString = sString.replace("_"," ").toLowerCase();
            String[] words = sString.split(" ");
            String sa="";
            for (int cc=0;cc<words.length;cc++){
                sa+= words[cc].substring(0,1).toUpperCase()+words[cc].substring(1)+" ";
            }
            // Every title ends with one space, which the resource lookup later removes.
            mylist.add(sa);

        }

    }

    @Override
    public void onStart() {
        super.onStart();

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
    private StringBuilder readSchedule(Context c) throws IOException {

        // Reads the schedule named by the current title field, with every line ending in "\n". The
        // Context parameter is not used.
        File root = new File(Environment.getExternalStorageDirectory().getPath()+"/ToGOD",editjudul.getText().toString()+".txt");
        File description = new File(root.toString());
        BufferedReader in = new BufferedReader(new FileReader(description));
        StringBuilder text = new StringBuilder();
        String line;

        try {
            while((line = in.readLine()) != null){
                text.append(line);
                text.append("\n");
            }
        } finally {
            in.close();
        }

        return text;


    }

    /**
     * Same replace-then-append rule as above, under ToGOD/<title>.txt. The folder must already
     * exist: createNewFile does not create parent directories, and the IOException it throws is
     * only printed, after which FileWriter fails as well; that failure is shown and returns false.
     */
    public boolean addTextToFile(String text){

        // The file name comes from the title field at call time. For example, a title of "Sunday"
        // gives ToGOD/Sunday.txt under external storage.
        File root = new File(Environment.getExternalStorageDirectory()+"/ToGOD/", editjudul.getText().toString()+".txt"  );
        File testdel = new File (root.toString());
        if(testdel.exists()){
            testdel.delete();
        }


        File checkfile = new File(root.toString());
        if(!checkfile.exists()){
            try {
                checkfile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        try {

            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(checkfile, true));
            bufferedWriter.append(text);
            bufferedWriter.newLine();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Save Failed!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.main,menu);
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item){
        // About falls through to super after showing its dialog. Home returns true after starting
        // mainscreen with CLEAR_TOP, which finishes any activities above mainscreen if it is
        // already in the back stack.
        switch (item.getItemId()){
            case R.id.menu_about:
                about();
                break;

            case R.id.menu_home:
                Intent ke = new Intent(getApplicationContext(),mainscreen.class);
                ke.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ke);
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    public void about(){
        LayoutInflater li = LayoutInflater.from(this);
        final View dialogView =  li.inflate(R.layout.about, null);

        AlertDialog.Builder Builder = new AlertDialog.Builder(this);
        Builder.setView(dialogView);
        // Because the dialog is not cancelable, only OK or Cancel closes it. OK's empty listener
        // still closes it, because AlertDialog buttons dismiss the dialog by default.
        Builder.setTitle("ToGOD").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface,int i){ //pakai onclick listener

            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertdialog = Builder.create();
        alertdialog.show();
    }
}

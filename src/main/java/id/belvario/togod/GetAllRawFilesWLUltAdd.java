/*
 * Reads the schedule name from the "judul" extra, uses it as the screen title and lists every
 * R.raw field name as a title. A tap appends the tapped title to that schedule's text file and
 * starts WLScheduled on it with CLEAR_TOP, so the schedule screen comes back showing the new line.
 * The search box narrows the list with ArrayAdapter's own filter.
 */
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the bundled raw songs like GetAllRawFilesWL. A tapped song is appended as "-Title" to the
 * schedule ToGOD/<judul>.txt, which then opens again in WLScheduled.
 */
public class GetAllRawFilesWLUltAdd extends Activity {
    EditText editsearch;
    ArrayList<String> mylist = new ArrayList<String>() ;
    private ListView mainList;
    String judul;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main2);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every tap depends on this value: it names both the file ToGOD/<judul>.txt and the nama
        // extra for WLScheduled.
        judul = getIntent().getStringExtra("judul");
        setTitle(judul);
        findViewById(R.id.btnbljr).setVisibility(View.GONE);
        findViewById(R.id.btnuts).setVisibility(View.GONE);
        findViewById(R.id.btnuas).setVisibility(View.GONE);
        editsearch = (EditText)findViewById(R.id.search);

        listRaw();

        mainList = (ListView)findViewById(R.id.listView1);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mylist);
        mainList.setAdapter(adapter);
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // FileWriter creates the file when it is missing but not the ToGOD folder; on an
                // IOException no line is written, yet WLScheduled is still started.
                File file = new File(Environment.getExternalStorageDirectory() + "/ToGOD/", judul + ".txt");
                try {
                    // append mode: the schedule keeps its songs and gets this one as a new line
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
                    // The row's own text is used rather than mylist.get(position), because after
                    // filtering the position counts only the shown rows; tapping "Allah Itu Baik
                    // 96 " appends "-Allah Itu Baik 96 ", trailing space included.
                    bufferedWriter.append("-" + ((TextView) view).getText().toString());
                    bufferedWriter.newLine();
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(GetAllRawFilesWLUltAdd.this, WLScheduled.class);
                intent.putExtra("nama", judul);
                intent.putExtra("path", file.getPath());
                // If WLScheduled is already in the task, the screens above it, this one included,
                // are finished; without SINGLE_TOP, a standard-mode instance is itself re-created
                // with this intent and so reads the file again.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                // ArrayAdapter's filter keeps the titles whose lower-case text, or one of its
                // space-separated words, starts with the typed text.
                adapter.getFilter().filter(text);
            }
        });
    }

    /**
     * The titles as GetAllRawFilesWL lists them: each R.raw field name in title case, with a space
     * after every word, e.g. "allah_itu_baik_96" becomes "Allah Itu Baik 96 ".
     */
    public void listRaw(){
        for (Field field : R.raw.class.getFields()) {
            String[] words = field.getName().replace("_"," ").toLowerCase().split(" ");
            String sa="";
            for (int cc=0;cc<words.length;cc++){
                sa+= words[cc].substring(0,1).toUpperCase()+words[cc].substring(1)+" ";
            }
            mylist.add(sa);
        }
    }
}

/*
 * Builds a searchable list of schedule names from the .txt files in the ToGOD folder on external
 * storage, and creates that folder when it is missing. The list holds the names without their
 * extension. A tap rebuilds the file path from the tapped name and passes both to WLScheduled. The
 * layout is shared with other screens, so one of its three buttons is hidden and the other two are
 * relabelled for this screen.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the schedules (.txt files) in ToGOD on external storage, with a search filter. A tap opens
 * the schedule in WLScheduled; the buttons start a new schedule or the index builder.
 */
public class WLList extends Activity {
    private String root;
    ArrayList<String> mylist = new ArrayList<String>();
    EditText editsearch;
    ListView list;
    Button btnuts;
    Button btnuas;
    Button btnbljr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main2);
        AdView ad = (AdView)findViewById(R.id.adView);
        AdRequest ad2 = new AdRequest.Builder().build();
        ad.loadAd(ad2);

        root = Environment.getExternalStorageDirectory() + "/ToGOD";
        File f = new File(root);
        if (!f.exists()) {
            f.mkdir();
        }
        for (File file : f.listFiles()) {
            if (file.getName().endsWith(".txt")) {
                // Drops the four characters of ".txt", so "Sunday.txt" is listed as "Sunday";
                // files with any other ending are skipped.
                mylist.add(file.getName().substring(0, file.getName().length() - 4));
            }
        }

        btnuts =(Button)findViewById(R.id.btnuts);
        btnuas =(Button)findViewById(R.id.btnuas);
        btnbljr =(Button)findViewById(R.id.btnbljr);
        // A label does not pick the target: btnbljr, shown as "New Schedule", starts
        // GetAllRawFilesWL, and btnuts, shown as "Worship Leader", starts WorshipLeader.
        btnuas.setVisibility(View.GONE);
        btnbljr.setText("New Schedule");
        btnuts.setText("Worship Leader");
        list = (ListView)findViewById(R.id.listView1);
        // Final so the search watcher below can filter this same adapter, which reads its items
        // from mylist.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mylist);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The name is taken from the tapped row's text, not from its position, so it stays
                // right while the search hides rows; ".txt" is appended again to rebuild the file
                // path.
                String nama = ((TextView) view).getText().toString();
                Intent intent = new Intent(WLList.this, WLScheduled.class);
                intent.putExtra("nama", nama);
                intent.putExtra("path", root + "/" + nama + ".txt");
                startActivity(intent);
            }
        });
        editsearch = (EditText)findViewById(R.id.search);
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // ArrayAdapter's filter keeps the items whose text, or any space-separated word in
                // it, starts with this prefix, compared in lower case; an empty text shows every
                // item again.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                adapter.getFilter().filter(text);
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
                startActivity(new Intent(getApplicationContext(), GetAllRawFilesWL.class));
            }
        });
        btnuts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WorshipLeader.class));
            }
        });
    }
}

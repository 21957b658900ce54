/*
 * Shows a saved .wwpt set from external storage as a one-column list, and sends short text
 * commands over TCP from the action bar menu. onCreate loads the set named by the "judul" extra
 * through bukalagu, which reads the file with readFileAt and turns each entry into a list item
 * with prepareData2. It then calls onSendRequest, which on Wi-Fi runs openConnection on a
 * background thread. Each of the five handled menu items calls onSendRequest again and sends the
 * stored security value, joined to a command word, through mySender. A gallery pick resolves its
 * path with getPath and adds it to the same shared list, and onDestroy detaches the channel.
 */
package id.belvario.togod;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import eneter.messaging.diagnostic.EneterTrace;
import eneter.messaging.endpoints.typedmessages.DuplexTypedMessagesFactory;
import eneter.messaging.endpoints.typedmessages.IDuplexTypedMessageSender;
import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;
import eneter.messaging.messagingsystems.tcpmessagingsystem.TcpMessagingSystemFactory;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class WptActivity extends AppCompatActivity {
    /**
     * Request payload of the typed sender; Text carries the command string built in
     * onOptionsItemSelected, such as "abc--b7n7--Show" when the security value is "abc".
     */
    @SuppressWarnings("unused")
    public static class MyRequest {
        public String Text;
    }

    /**
     * Response type that the sender in openConnection is created with; nothing in this class reads
     * a response.
     */
    @SuppressWarnings("unused")
    public static class MyResponse {
        public int Length;
    }
    /**
     * Null until the connection opened in onCreate is attached; a menu action replaces it only when
     * that connection was closed or the address changed, and the old one is then detached.
     */
    private volatile IDuplexTypedMessageSender<MyResponse, MyRequest> mySender;
    /**
     * Security value read from the "Login" preferences in onCreate; it is the prefix of every
     * command text sent from the menu.
     */
    String unms;
    RecyclerView recyclerView;
    DataAdapter adapter;
    Context context;
    Handler updateConversationHandler;
    Uri uris;
    String securityCode;
    ArrayList<AndroidVersion> androidVersions2;
    public String ipadd;
    /**
     * Request code that ties the gallery pick started by the photo button to the branch in
     * onActivityResult.
     */
    private static final int MY_INTENT_CLICK = 302;
    /**
     * Shared list that prepareData2 appends to and returns, so every adapter built here shows all
     * entries added so far, loaded and picked alike.
     */
    ArrayList<AndroidVersion> android_version = new ArrayList<AndroidVersion>();
    private final String[] android_version_names = {
            "Donut", "Eclair",
            "Froyo", "Gingerbread", "Honeycomb", "Ice Cream Sandwich", "Jelly Bean",
            "KitKat", "Lollipop", "Marshmallow"
    };
    private Button btnClear, btnNew, btnSave, btnDelete, photoButton;
    private EditText judul, pesan;
    private RelativeLayout lyctn;
    private Handler myRefresh = new Handler();
    private ImageView gambar;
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
        lyctn = findViewById(R.id.lyctn);
        gambar = findViewById(R.id.imageView3);
        btnNew = findViewById(R.id.btnNew);
        btnSave = findViewById(R.id.btnSave);
        btnClear = findViewById(R.id.btnClear);
        btnDelete = findViewById(R.id.btnDel);
        photoButton = findViewById(R.id.btnPho);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // initViews must run before bukalagu, which sets an adapter on recyclerView.
        initViews();

        Intent ins = getIntent();

        // Name of the set to load; bukalagu looks for it as <external
        // storage>/WeWorship/<name>.wwpt.
        String curfile = ins.getStringExtra("judul");
        bukalagu(curfile);

        SharedPreferences shp = getSharedPreferences("Login", Context.MODE_PRIVATE);
        shp.getString("ipps0", null);
        shp.getString("ipps2", null);
        shp.getString("ipps3", null);
        shp.getString("ipps4", null);
        // Stored in the unms field, not a local, because each menu action reads it later.
        unms = shp.getString("security", null);
        // Starts the connection as soon as the screen opens; without Wi-Fi nothing is opened here.
        onSendRequest();

        // The lyctn layout starts hidden, and nothing in this class shows it again.
        lyctn.setVisibility(View.GONE);

        photoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                // ACTION_PICK on the external image store; the chosen item comes back to
                // onActivityResult under MY_INTENT_CLICK.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, MY_INTENT_CLICK);
            }// end onClick
        });
    }// end on create

    /**
     * A one-column grid stacks the items vertically like a list; setHasFixedSize tells
     * RecyclerView that adapter changes do not alter its own size.
     */
    private void initViews(){
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_wpt, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem itm) {
        // Handle action bar item clicks here.
        int id = itm.getItemId();

        // The send below goes on the connection opened at start; onSendRequest opens a new one
        // only when that one was closed.
        if (id == R.id.miButtom) {
            onSendRequest();

            // The text is the security value, the fixed separator "--b7n7--" and a command word;
            // with security "abc" this sends "abc--b7n7--Bawahdeh".
            MyRequest request = new MyRequest();
            request.Text = unms + "--b7n7--Bawahdeh";

            try {
                mySender.sendRequestMessage(request);
            } catch (Exception err) {
                // A failed send is only logged, and the menu event still counts as handled.
                EneterTrace.error("Sending the message failed.", err);
            }
            return true;
        }

        // Same steps as the item above, with the command word Center.
        if (id == R.id.miCenter) {
            onSendRequest();

            MyRequest request = new MyRequest();
            request.Text = unms + "--b7n7--Center";

            try {
                mySender.sendRequestMessage(request);
            } catch (Exception err) {
                EneterTrace.error("Sending the message failed.", err);
            }

            return true;
        }
        // Same steps again, with the command word Clear.
        if (id == R.id.miClear) {
            onSendRequest();

            MyRequest request = new MyRequest();
            request.Text = unms + "--b7n7--Clear";

            try {
                mySender.sendRequestMessage(request);
            } catch (Exception err) {
                EneterTrace.error("Sending the message failed.", err);
            }

            return true;
        }
        // Same steps again, with the command word Show.
        if (id == R.id.miShow) {
            onSendRequest();

            MyRequest request = new MyRequest();
            request.Text = unms + "--b7n7--Show";

            try {
                mySender.sendRequestMessage(request);
            } catch (Exception err) {
                EneterTrace.error("Sending the message failed.", err);
            }

            return true;
        }
        // Same steps again, with the command word Topdeh.
        if (id == R.id.miTop) {
            onSendRequest();

            MyRequest request = new MyRequest();
            request.Text = unms + "--b7n7--Topdeh";

            try {
                mySender.sendRequestMessage(request);
            } catch (Exception err) {
                EneterTrace.error("Sending the message failed.", err);
            }

            return true;
        }

        // Items not handled above go to the default handling.
        return super.onOptionsItemSelected(itm);
    }

    /**
     * Loads the set file for the given name into recyclerView. A missing file leaves the list
     * without an adapter, and an IOException is only printed.
     */
    public void bukalagu(String judul) {
        File file;
        context = WptActivity.this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = new File(Environment.getExternalStorageDirectory() + "/WeWorship/" + judul + ".wwpt");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/WeWorship/" + judul + ".wwpt");
        }

        if (file.exists()) {
            context = WptActivity.this;
            StringBuilder text = null;
            try {
                text = readFileAt(context, file.toString());
                String textStr = text.toString();
                // A set saved with no entries holds only a line break: the list stays empty.
                if (textStr.trim().isEmpty()) return;
                String  strText;
                // Drops 8 characters: the trailing "--a2a--" (7) plus the '\n' readFileAt adds
                // after the last line.
                strText = textStr.substring(0,textStr.length()-8);
                // With "A--p3456789an--/x.jpg--a2a--B--p3456789an--/y.jpg--a2a--\n" the cut leaves
                // "A--p3456789an--/x.jpg--a2a--B--p3456789an--/y.jpg", which splits into two
                // entries.
                String[] separated = strText.split("--a2a--");
                for(int i=0; i<separated.length; i++) {
                    // Each entry needs the inner separator, since separated2[1] is read; part 0
                    // becomes the item name and part 1 its image path.
                    String[] separated2 = separated[i].trim().split("--p3456789an--");
                    // prepareData2 appends to the shared list, so after the loop androidVersions2
                    // is that list, holding every entry in file order.
                    androidVersions2 = prepareData2(separated2[0], separated2[1]);
                }

                adapter = new DataAdapter(getApplicationContext(), androidVersions2);
                recyclerView.setAdapter(adapter);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }// end of bukalagu

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (requestCode == MY_INTENT_CLICK) {
            if (resultCode == RESULT_OK) {
                if (null == imageReturnedIntent) return;

                // getPath turns the content URI into a file path; a null path ends here without
                // changing the list.
                final String     path    = getPath(imageReturnedIntent.getData());
                if (path == null) return;
                gambar.setImageBitmap(BitmapFactory.decodeFile(path));
                // Appends a "Test" item with the picked path to the shared list, so the new
                // adapter shows the loaded entries followed by this one.
                ArrayList<AndroidVersion> list = prepareData2("Test", path);
                adapter = new DataAdapter(getApplicationContext(), list);
                recyclerView.setAdapter(adapter);
                Toast.makeText(getBaseContext(), path, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row.
     * When the resolver returns no cursor, the URI's own path is used instead.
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
     * Builds the server address from the four "ipps" preference parts and keeps the current sender
     * if its channel is connected to that same address. Otherwise it attaches a new sender to a
     * fresh TCP channel and swaps it in. It is synchronized because each menu click can start
     * another thread running this.
     */
    private synchronized void openConnection() throws Exception {
        SharedPreferences shp = getSharedPreferences("Login", Context.MODE_PRIVATE);
        String ipadd0 = shp.getString("ipps0", null);
        String ipadd2 = shp.getString("ipps2", null);
        String ipadd3 = shp.getString("ipps3", null);
        String ipadd4 = shp.getString("ipps4", null);
        shp.getString("security", null);
        String anAddress = "tcp://" + ipadd0 + "." + ipadd2 + "." + ipadd3 + "." + ipadd4 + ":8060/";
        IDuplexOutputChannel anAttached = mySender == null ? null : mySender.getAttachedDuplexOutputChannel();
        if (anAttached != null && anAttached.isConnected() && anAttached.getChannelId().equals(anAddress)) {
            return;
        }
        IDuplexTypedMessageSender<MyResponse, MyRequest> aSender = (new DuplexTypedMessagesFactory()).createDuplexTypedMessageSender(MyResponse.class, MyRequest.class);
        IDuplexOutputChannel aOutputChannel = (new TcpMessagingSystemFactory()).createDuplexOutputChannel(anAddress);
        // If attaching throws, the exception leaves before mySender is touched, so the previous
        // sender stays in place.
        aSender.attachDuplexOutputChannel(aOutputChannel);
        // On the first call mySender and anAttached are both null, so there is nothing to detach.
        if (anAttached != null) {
            mySender.detachDuplexOutputChannel();
        }
        // The field is volatile, so the UI thread sending from onOptionsItemSelected sees the new
        // sender.
        mySender = aSender;
    }// end openConnection

    /**
     * Deleting first and then appending to a freshly created file leaves <external
     * storage>/SuperNotes/<judul>.txt holding exactly data plus one line separator, so each call
     * replaces the note. A failed create is only printed, and FileWriter then tries to create the
     * file itself.
     */
    public void addTextToFile(String data, String judul) {
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        }
        if (file.exists()) {
            file.delete();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + "/SuperNotes/" + judul + ".txt");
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
            Toast.makeText(this, judul + "  Save File Success", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }// end addTextToFile

    /**
     * Starts the connection only when Wi-Fi is available. With mobile data alone nothing is opened
     * and no message is shown; the toast appears only when neither is available (a device without
     * one of the radios counts it as unavailable).
     */
    private void onSendRequest() {
        SharedPreferences shp = getSharedPreferences("Login", Context.MODE_PRIVATE);
        shp.getString("ipps0", null);
        shp.getString("ipps2", null);
        shp.getString("ipps3", null);
        shp.getString("ipps4", null);
        String unms = shp.getString("security", null);

        ConnectivityManager check = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNet = check.getNetworkInfo(ConnectivityManager.TYPE_WIFI);//ambil info wifi
        NetworkInfo mobileNet = check.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//ambil info mobile

        securityCode = unms;
        if (wifiNet != null && wifiNet.isAvailable()) {
            // openConnection runs on a new thread that is not joined, so this method returns at
            // once; a failure there is only logged.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        openConnection();
                    } catch (Exception err) {
                        EneterTrace.error("Open connection failed.", err);
                    }
                }
            }).start();
        } else if (mobileNet == null || !mobileNet.isAvailable()) {
            Toast.makeText(this, "No Network ", Toast.LENGTH_LONG).show();
        }
        updateConversationHandler = new Handler();
    }// end onSendRequest

    public String getWifiApIpAddress() {
        try {
            for (Enumeration<NetworkInterface> intf = NetworkInterface.getNetworkInterfaces();
                 intf.hasMoreElements(); ) {
                NetworkInterface networkInterface = intf.nextElement();

                if (!networkInterface.getName().contains("wlan") && !networkInterface.getName().contains("ap"))
                    continue;

                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress.getAddress().length == 4) {
                        return inetAddress.getHostAddress();
                    }
                }

            }
        } catch (SocketException e) {
        }

        return null;
    }


    /**
     * Reads the whole file line by line and appends '\n' after every line, whatever the original
     * line ending; an empty file gives an empty builder. The reader is closed in finally even when
     * a read fails.
     */
    private StringBuilder readFileAt(Context context, String fileName) throws IOException {
        // open the file for reading
        File file = new File(fileName);
        BufferedReader br = new BufferedReader(new FileReader(file));
        // read lines, append them to text and then close the reader
        StringBuilder text = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');

            }
        } finally {
            br.close();
        }
        return text;
    }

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
     * Appends one item (name, image path) to android_version and returns that same list, not a
     * copy. Repeated calls grow it, and every reference returned earlier sees the growth.
     */
    private ArrayList<AndroidVersion> prepareData2(String judul, String pesan) {

        AndroidVersion version = new AndroidVersion();
        version.setAndroid_version_name(judul);
        version.setAndroid_image_url(pesan);
        android_version.add(version);
        return android_version;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching releases the channel set up by openConnection; it is skipped when no sender
        // was ever created.
        if (mySender != null) {
            mySender.detachDuplexOutputChannel();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to WptList with FLAG_ACTIVITY_CLEAR_TOP instead of the default back handling, so
        // activities above an existing WptList in the task are finished.
        Intent intent = new Intent(getApplicationContext(), WptList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}

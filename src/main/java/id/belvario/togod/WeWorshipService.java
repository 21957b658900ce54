/*
 * Remote-control screen that sends text commands, list items and picked photos or videos over an
 * Eneter TCP duplex channel to a host whose address is typed into four fields, and also runs a
 * small TCP server on SERVERPORT whose incoming lines are shown or saved as note files. Each
 * button calls opensend, which checks connectivity and opens or reuses the connection on a
 * background thread through openConnection, then builds a MyRequest whose Text starts with the
 * security code field; many buttons then call fixSend to save the fields and send this device's
 * Wi-Fi address. Incoming lines go from ServerThread to one CommunicationThread per client, then
 * through updateConversationHandler to updateUIThread on the UI thread. mySender, serverSocket,
 * isOnline and uris are shared between the UI thread and background threads.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import eneter.messaging.diagnostic.EneterTrace;
import eneter.messaging.endpoints.typedmessages.DuplexTypedMessagesFactory;
import eneter.messaging.endpoints.typedmessages.IDuplexTypedMessageSender;
import eneter.messaging.endpoints.typedmessages.TypedResponseReceivedEventArgs;
import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;
import eneter.messaging.messagingsystems.tcpmessagingsystem.TcpMessagingSystemFactory;
import eneter.net.system.EventHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Pattern;

public class WeWorshipService extends Activity {

    /**
     * Port of the local server started in onCreate; outgoing commands go to a different port,
     * 8060, which openConnection builds into the address.
     */
    public static final int SERVERPORT = 8070;
    private EditText myMessageTextEditText;
    private EditText myResponseEditText;
    private EditText ippp,ippp2,ippp3,ippp4,codesecurity;
    private TextView text,textip;
    private Button mySendRequestBtn,btnSend,btnClear,btnShow,btnCenter,btnP5,btnK5,vide,photoButton,coloredButton,sendPlainButton,toolsButton,btnImg;
    private RelativeLayout panelLayout;
    /**
     * Copy of the security code field, refreshed by opensend, fixSend and onSendRequest; the media
     * upload in AsyncTaskRunner reads this copy rather than the field.
     */
    String securityCode;
    /**
     * Set by cekonline and read right after it by the callers that decide whether to connect.
     */
    boolean isOnline;
    /**
     * Assigned on the server thread and closed from onStop on the UI thread; closing it is what
     * ends ServerThread's accept loop.
     */
    private ServerSocket serverSocket;
    /**
     * Handler created on the UI thread so that CommunicationThread can hand each received line to
     * updateUIThread there.
     */
    Handler updateConversationHandler;
    Thread serverThread = null;
    private ListView mainListView ;
    private ArrayAdapter<String> listAdapter ;


    /**
     * Media picked in onActivityResult, read later by AsyncTaskRunner on its worker thread.
     */
    Uri uris;

    Uri currImageURI;
    /**
     * Request code that ties the picker started by photoButton to the result handled in
     * onActivityResult.
     */
    private static final int MY_INTENT_CLICK = 302;

    // When worker thread receives message, then it calls the response handler in UI thread.
    // It is done via this Handler - it switches the processing from worker thread to UI thread.
    private Handler myRefresh = new Handler();

    /**
     * Toggled by toolsButton; it starts false, so the first tap hides the panel.
     */
    private boolean panelHidden =  false;


    // Notify when a response was received.
    private EventHandler<TypedResponseReceivedEventArgs<MyResponse>> myOnResponseHandler = new EventHandler<TypedResponseReceivedEventArgs<MyResponse>>() {
        @Override
        public void onEvent(Object sender, TypedResponseReceivedEventArgs<MyResponse> e) {
            onResponseReceived(sender, e);
        }
    };

    private View.OnClickListener myOnSendRequestClickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSendRequest(v);
        }
    };

    /**
     * Restores the address fields and security code saved under the "Login" preferences, wires
     * every button, opens the first connection and starts the local server. Most command buttons
     * follow one pattern: opensend, a MyRequest whose Text is the security code, a separator
     * literal and a command word, a send whose failure is only logged, then a 2 ms pause and
     * fixSend.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainservice3);

        Intent i = getIntent();
        // On first run these values are null, and setText(null) leaves the fields empty.
        SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);
        String ip0 = settings.getString("ipps0", null);
        String ip2 = settings.getString("ipps2", null);
        String ip3 = settings.getString("ipps3", null);
        String ip4 = settings.getString("ipps4", null);
        String code_security = settings.getString("security", null);

        String judul_aw = i.getStringExtra("judul");


        myMessageTextEditText = (EditText) findViewById(R.id.messageTextEditText);
        myResponseEditText = (EditText) findViewById(R.id.messageLengthEditText);
        panelLayout= (RelativeLayout) findViewById(R.id.rl1);
        ippp = (EditText) findViewById(R.id.editIp0);
        ippp2 = (EditText) findViewById(R.id.editIp2);
        ippp3 = (EditText) findViewById(R.id.editIp3);
        ippp4 = (EditText) findViewById(R.id.editIp4);
        codesecurity = (EditText) findViewById(R.id.codesecurity);
        ippp.setText(ip0);
        ippp2.setText(ip2);
        ippp3.setText(ip3);
        ippp4.setText(ip4);
        codesecurity.setText(code_security);

        // Taken after the saved code was put into the field, so it holds the restored value.
        securityCode=codesecurity.getText().toString();

        mySendRequestBtn = (Button) findViewById(R.id.sendRequestBtn);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnShow = (Button) findViewById(R.id.btnShow);
        btnClear = (Button) findViewById(R.id.btnClear);
        btnCenter = (Button) findViewById(R.id.button4);
        btnP5 = (Button) findViewById(R.id.button5);
        btnK5 = (Button) findViewById(R.id.button6);
        vide = (Button) findViewById(R.id.vide);
        photoButton = (Button) findViewById(R.id.pho);
        coloredButton = (Button) findViewById(R.id.rd);
        sendPlainButton = (Button) findViewById(R.id.wh);
        toolsButton = (Button) findViewById(R.id.btnTool);
        btnImg = (Button) findViewById(R.id.btnImg);
        text = (TextView) findViewById(R.id.textView1);
        textip = (TextView) findViewById(R.id.textViewip);
        // Shows this device's own Wi-Fi address, or nothing when getWifiApIpAddress finds none.
        textip.setText(getWifiApIpAddress());
        // Starts connecting at once so that the first tap can reuse an open channel.
        opensend();
        updateConversationHandler = new Handler();

        // The server runs on its own thread because accept blocks.
        this.serverThread = new Thread(new ServerThread());
        this.serverThread.start();


        mySendRequestBtn.setOnClickListener(myOnSendRequestClickHandler);
        photoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Picker for images and videos; the result returns to onActivityResult under
                // MY_INTENT_CLICK.
                final Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
                startActivityForResult(intent, MY_INTENT_CLICK);
            }
        });


        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // opensend returns before the connection is open, because openConnection runs on a
                // background thread; the send below uses whatever sender mySender holds at that
                // moment.
                opensend();

                // Free text is framed as security code, separator literal, then the message field;
                // code "k1" and text "hello" give "k1--p345an--hello".
                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text =codesecurity.getText().toString()+"--p345an--"+ myMessageTextEditText.getText().toString();

                try
                {
                    // Any exception from the send, including one raised when no sender is set yet,
                    // is caught here and only logged.
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }

                try {
                    // Blocks the UI thread for 2 milliseconds before fixSend sends its own
                    // message.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Follows the command with a save of the fields and an address message; see
                // fixSend.
                fixSend();
            }
        });

        btnShow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                opensend();

                // Command messages put the command word after the second separator; code "k1"
                // gives "k1--b7n7--Show". Show and Clear do not call fixSend afterwards.
                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"Show";

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }
            }
        });

        toolsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Switches between VISIBLE and GONE; GONE also frees the panel's layout space.
                if (panelHidden) {
                    panelLayout.setVisibility(View.VISIBLE);
                    panelHidden = false;
                }
                else {
                    panelLayout.setVisibility(View.GONE);
                    panelHidden = true;
                }
            }
        });


        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                opensend();

                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"Clear";

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }
            }
        });

        btnCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                opensend();

                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"Center";

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fixSend();
            }
        });

        btnP5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                opensend();

                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"P5";

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fixSend();
            }
        });

        btnK5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                opensend();

                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"K5";

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fixSend();
            }
        });
        btnImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                opensend();

                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"Img";

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fixSend();
            }
        });

        vide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                opensend();

                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"Vide";

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fixSend();
            }
        });

        coloredButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                opensend();

                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"colored";

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fixSend();
            }
        });

        sendPlainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Unlike the command buttons, this one skips opensend and joins code and text with
                // no separator; "k1" and "hello" give "k1hello".
                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text = codesecurity.getText().toString()+ myMessageTextEditText.getText().toString();

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fixSend();
            }
        });
        mainListView = (ListView) findViewById( R.id.listServis );

        // The "judul" extra is split on blank lines, so each paragraph becomes one list row;
        // "A\n\nB" gives rows "A" and "B".
        String[] name = judul_aw.split("\n\n");
        String[] bacaan = {
                "1\u00a0Ketika Tuhan Membuat Segala Sesuatu", "2\u00a0Awal Kesedihan Manusia", "3\u00a0Nuh dan Air Bah", "4\u00a0Janji Tuhan untuk Abraham",
                "5\u00a0Allah Menguji Kasih Abraham", "6\u00a0Yakub si Penipu", "7\u00a0Anak Laki-Laki Kesayangan Menjadi Budak", "8\u00a0Allah Memberkati Yusuf Si Budak",
                "9\u00a0Pangeran dari Sungai", "10\u00a0Pangeran yang Menjadi Gembala", "11\u00a0Selamat Tinggal Firaun!", "12\u00a0Empat Puluh Tahun", "13\u00a0Yosua Mengambil Tanggung Jawab",
                "14\u00a0Simson, Orang Kuat Tuhan", "15\u00a0Tentara Kecil Gideon", "16\u00a0Rut: Satu Kisah Cinta", "17\u00a0Samuel, Anak Tuhan - Pelayan",
                "18\u00a0Raja Tampan yang Bodoh", "19\u00a0Daud Si Anak Gembala", "20\u00a0Daud Sang Raja (Bagian 1)", "21\u00a0Daud Sang Raja (Bagian 2)",
                "22\u00a0Raja Salomo Yang Bijaksana", "23\u00a0Raja yang Baik, Raja yang Jahat", "24\u00a0Manusia Api", "25\u00a0Elisa, Manusia Mujizat",
                "26\u00a0Yunus dan Ikan Besar", "27\u00a0Yesaya Melihat Masa Depan", "29\u00a0Yehezkiel: Manusia Penglihatan", "30\u00a0Ratu Ester yang Cantik",
                "36\u00a0Kelahiran Tuhan Yesus", "37\u00a0Seorang Utusan Tuhan", "38\u00a0Saat yang menyedihkan bagi Yesus", "39\u00a0Yesus memilih ke duabelas muridNya",
                "40\u00a0Mukjizat Yesus", "41\u00a0Pemuka rumah Tuhan mengunjungi Yesus", "42\u00a0Yesus Sang Guru besar", "43\u00a0Petani dan bibit", "44\u00a0Orang kaya, Orang miskin",
                "45\u00a0Anak yang hilang", "47\u00a0Perempuan Di Sebuah Sumur", "48\u00a0Yesus Menenangkan Badai",
                "49\u00a0Anak Perempuan Yang Hidup Dua Kali", "50\u00a0Yesus menyembuhkan orang buta", "51\u00a0Yesus Memberi Makan 5000 Orang", "52\u00a0Yesus Dan Lazarus",
                "53\u00a0Yesus Dan Zakheus", "54\u00a0Paskah Yang Pertama", "55\u00a0Kelahiran Gereja", "56\u00a0Gereja Menghadapi Kesulitan", "57\u00a0Petrus Dan Kuasa Doa",
                "58\u00a0Dari Penganiaya Menjadi Pengkhotbah", "59\u00a0Perjalanan-Perjalanan Paulus Yang Mengagumkan", "60\u00a0Surga, Rumah Tuhan Yang Indah",
        };

        // Adapter: You need three parameters 'the context, id of the layout (it will be where the data is shown),
        // and the array that contains the data
        ArrayList<String> bacas = new ArrayList<String>();
        // The rows are copied into an ArrayList, which becomes the adapter's data.
        bacas.addAll(Arrays.asList(name));
        listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, bacas);

        // Here, you set the data in your ListView
        mainListView.setAdapter(listAdapter);
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // A tapped row is sent as the security code directly followed by the row text,
                // with no opensend and no separator.
                String item = mainListView.getItemAtPosition(position).toString();
                MyRequest aRequest = new MyRequest();

                // Send the request message.
                aRequest.Text = codesecurity.getText().toString()+ item;

                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    // Send failed.
                    EneterTrace.error("Sending the message failed.", err);

                }

            }
        });
    }
    /**
     * After a command, refreshes the shown address and the cached code. If cekonline reports
     * online, it saves the four address parts and the code under "Login" so onCreate restores them
     * next time, then sends an "IPP" message carrying this device's Wi-Fi address.
     */
    private void fixSend(){
        textip.setText(getWifiApIpAddress());
        securityCode=codesecurity.getText().toString();
        cekonline();
        if( isOnline == true) {
            SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);
            // commit writes synchronously, so each value is stored before the next put.
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("ipps0", ippp.getText().toString());
            editor.commit();
            editor.putString("ipps2", ippp2.getText().toString());
            editor.commit();
            editor.putString("ipps3", ippp3.getText().toString());
            editor.commit();
            editor.putString("ipps4", ippp4.getText().toString());
            editor.commit();
            editor.putString("security", codesecurity.getText().toString());
            editor.commit();

            // Code "k1" and device address w.x.y.z give "k1--b7n7--IPPw.x.y.z"; when no address is
            // found the text ends in "IPPnull", because string concatenation renders null as
            // "null".
            MyRequest aRequest = new MyRequest();

            // Send the request message.
            aRequest.Text = codesecurity.getText().toString()+"--b7n7--"+"IPP" + getWifiApIpAddress();

            try {
                mySender.sendRequestMessage(aRequest);
            } catch (Exception err) {
                // Send failed.
                EneterTrace.error("Sending the message failed.", err);

            }
        }else {
            // Runs on the UI thread, since fixSend is only called from click handlers.
            Toast toast = Toast.makeText(this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG);
            toast.show();
        }

    }

    /**
     * volatile because openConnection assigns it on a background thread while click handlers and
     * AsyncTaskRunner read it on other threads.
     */
    private volatile IDuplexTypedMessageSender<MyResponse, MyRequest> mySender;
    // Every tap sends on the connection opened at start; a new one is opened only when that one is
    // closed or the address was changed, and then the old one is detached.
    private synchronized void openConnection() throws Exception {
        String anAddress = "tcp://" + ippp.getText() +"."+ ippp2.getText() +"."+ ippp3.getText() +"."+  ippp4.getText() +":8060/";
        IDuplexOutputChannel anAttached = mySender == null ? null : mySender.getAttachedDuplexOutputChannel();
        // Reuse requires a connected channel whose id equals the freshly built address, so editing
        // any address field forces a new connection on the next tap.
        if (anAttached != null && anAttached.isConnected() && anAttached.getChannelId().equals(anAddress)) {
            return;
        }

        DuplexTypedMessagesFactory aSenderFactory = new DuplexTypedMessagesFactory();
        // The new sender is built and subscribed before the old one is touched, so responses keep
        // reaching onResponseReceived.
        IDuplexTypedMessageSender<MyResponse, MyRequest> aSender = aSenderFactory.createDuplexTypedMessageSender(MyResponse.class, MyRequest.class);

        // Subscribe processing response messages from the service.
        // This call makes the IDuplexTypedMessageSender to listen to response messages from the receiver.
        aSender.responseReceived().subscribe(myOnResponseHandler);

        IDuplexOutputChannel aChannel = new TcpMessagingSystemFactory().createDuplexOutputChannel(anAddress);
        // If attaching throws, the exception goes to the caller's catch and mySender keeps the old
        // sender.
        aSender.attachDuplexOutputChannel(aChannel);
        if (anAttached != null) {
            // The old sender is detached only after the new channel is attached, and only then is
            // it replaced.
            mySender.detachDuplexOutputChannel();
        }
        mySender = aSender;
    }

    /**
     * Walks the network interfaces and returns the first non-loopback IPv4 address of the first
     * matching interface whose name contains "wlan" or "ap"; the 4-byte length test skips IPv6. It
     * returns null when nothing matches or when listing the interfaces fails.
     */
    public String getWifiApIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                if (intf.getName().contains("wlan") || intf.getName().contains("ap")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                         enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()&& (inetAddress.getAddress().length == 4)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }
    /**
     * Refreshes the shown address and the cached code. If cekonline reports online, it runs
     * openConnection on a new thread so the UI thread never waits on a TCP connect, and it does
     * not wait for that thread.
     */
    private void opensend() {
        textip.setText(getWifiApIpAddress());
        securityCode=codesecurity.getText().toString();
        cekonline();
        if( isOnline == true){
        // Open the connection in the background.
        Thread anOpenConnectionThread = new Thread(new Runnable()
        {
            @Override
            public void run() {
                try
                {
                    openConnection();
                }
                catch (Exception err)
                {
                    // Open connection failed.
                    EneterTrace.error("Open connection failed.", err);
                }
            }

        });
        // Each call starts a new thread; because openConnection is synchronized they run one after
        // another, and later ones return early when the channel is already connected to the same
        // address.
        anOpenConnectionThread.start();

        }else {
            Toast toast = Toast.makeText(this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG);
            toast.show();
        }

    }

    /**
     * Connect action of mySendRequestBtn: opens the connection in the background, saves the
     * fields, sends the address message, then starts another server thread.
     */
    private void onSendRequest(View v) {

        textip.setText(getWifiApIpAddress());
        securityCode=codesecurity.getText().toString();
        cekonline();
        if( isOnline == true){

            // Open the connection in the background.
            Thread anOpenConnectionThread = new Thread(new Runnable()
            {
                @Override
                public void run() {
                    try
                    {
                        openConnection();
                    }
                    catch (Exception err)
                    {
                        // Open connection failed.
                        EneterTrace.error("Open connection failed.", err);
                    }
                }

            });
            anOpenConnectionThread.start();
            SharedPreferences settings = getSharedPreferences("Login", MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("ipps0", ippp.getText().toString());
            editor.commit();
            editor.putString("ipps2", ippp2.getText().toString());
            editor.commit();
            editor.putString("ipps3", ippp3.getText().toString());
            editor.commit();
            editor.putString("ipps4", ippp4.getText().toString());
            editor.commit();
            editor.putString("security", codesecurity.getText().toString());
            editor.commit();
            MyRequest aRequest = new MyRequest();

            // Send the request message.
            aRequest.Text = codesecurity.getText().toString()+"--b7n7--"+"IPP" + getWifiApIpAddress();

            try {
                // The connection thread has only just been started, so this send goes through the
                // sender from an earlier connection if one exists.
                mySender.sendRequestMessage(aRequest);
            } catch (Exception err) {
                // Send failed.
                EneterTrace.error("Sending the message failed.", err);

            }
            updateConversationHandler = new Handler();

            // A second ServerThread binds SERVERPORT anew; while the first server still holds the
            // port, the ServerSocket constructor throws and that thread returns at once.
            this.serverThread = new Thread(new ServerThread());
            this.serverThread.start();
        }else {
            Toast toast = Toast.makeText(this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG);
            toast.show();
        }


    }

    /**
     * Posted to the UI thread with one received line; it decides whether the line is a note to
     * save or text to show.
     */
    class updateUIThread implements Runnable
    {
        private String msg;
        public updateUIThread(String str) {
            this.msg=str;
        }
        @Override
        public void run() {
            // The security code is a literal separator, not a regular expression; without a code
            // every line is shown.
            if(codesecurity.length() > 0 && msg.contains(codesecurity.getText().toString())){
                // Splits at the first occurrence only (limit 2), so a code repeated inside the
                // body stays there. Code "k1" and "Song1k1Line1--a1z--Line2" give title "Song1"
                // and body "Line1\nLine2".
                String[] msgnote = msg.split(Pattern.quote(codesecurity.getText().toString()), 2);
                String judul= msgnote[0];
              // The doubled marker is replaced first so that a pair becomes "<br><br>" rather than
              // two line breaks; the remaining single markers then become newlines.
              String  isi=msgnote[1].replace("--a1z----a1z--","<br><br>");
                String isii=isi.replace("--a1z--","\n");

               // The part before the code becomes the file name, so the title decides which note
               // file is written.
               addTextToFile(isii,judul);
            }else {
                // Without a code match, the whole line, with markers turned into newlines,
                // replaces the text view's content.
                String msgh=msg.replace("--a1z--","\n");

                text.setText(msgh);
            }


        }
    }

    // When a response was received, then take the data from the MyResponse class and show it in UI.
    private void onResponseReceived(final Object sender,
                                    final TypedResponseReceivedEventArgs<MyResponse> e) {
        // We got the response message in worker thread that cannot access UI.
        // Use handler to take over the processing into UI thread.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Only the Length field of the response is shown, as a decimal number.
                myResponseEditText.setText(Integer.toString(e.getResponseMessage().Length));
            }
        });
    }

    
    /**
     * Only a successful pick that carries data starts an upload; cancelled picks and other request
     * codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MY_INTENT_CLICK) {
            if (resultCode == RESULT_OK) {

                if (data != null) {
                    // Starts opening the connection before the upload task, which sends from its
                    // worker thread.
                    opensend();

                    // Kept in a field because AsyncTaskRunner reads it there instead of taking it
                    // as a parameter.
                    uris = data.getData();
                       new AsyncTaskRunner().execute();
                }

            }
        }
    }
    /**
     * Encodes the picked file as Base64 text and sends it as one MyRequest off the UI thread, with
     * a progress dialog shown from onPreExecute until onPostExecute.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        private String resp;
        ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            try {


                // The kind of file is chosen by a substring of the path, so a name like
                // "a.jpg.mp4" counts as an image. A null path throws in contains and lands in the
                // outer catch, so nothing is sent.
                String path = getPath(uris);
                if (path.contains(".jpg") || path.contains(".png") || path.contains(".jpeg")) {
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // Every image is re-encoded as JPEG at quality 50 whatever its original
                    // format, so PNG transparency is not kept.
                    bitmap.compress( Bitmap.CompressFormat.JPEG,  50, out);
                     byte[] data = out.toByteArray();
                     String encodedImage = Base64.encodeToString(data, Base64.DEFAULT);

                    File imageFile = new File(path);
                   String namegambar =  imageFile.getName();


                    // Image message: cached code, separator, file name, second separator, then the
                    // Base64 data; "k1" and "a.jpg" give "k1--p3456789an--a.jpgp3456789an--"
                    // followed by the data.
                    MyRequest aRequest = new MyRequest();

                    // Send the request message.
                    aRequest.Text = securityCode + "--p3456789an--" + namegambar+ "p3456789an--" + encodedImage;

                    try {
                        mySender.sendRequestMessage(aRequest);
                    } catch (Exception err) {
                        // Send failed.
                        EneterTrace.error("Sending the message failed.", err);

                    }



                } else {
                    // Files that are neither images nor .mp4/.3gp are ignored.
                    if (path.contains(".mp4") || path.contains(".3gp")) {


                        File inFile = new File(path);
                        InputStream inputStream = null;
                        try {
                            inputStream = new FileInputStream(inFile);
                        } catch (Exception e) {
                        }

                        // Reads 200000 bytes at a time but gathers the whole video in memory
                        // before encoding, so memory use grows with file size, and Base64 adds
                        // about a third on top.
                        int chunkSize = 200000;


                        byte[] buffer = new byte[chunkSize];
                        int bytes = 0;

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                        try {
                            while ((bytes = inputStream.read(buffer)) != -1) {
                                byteArrayOutputStream.write(buffer, 0, bytes);

                            }
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }

                        // Encode the video bytes as base64
                        String encodedImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                            String namegambar = inFile.getName();

                        // The video message uses another order: Base64 data first, then a
                        // separator, the cached code, a separator and the file name.
                        MyRequest aRequest = new MyRequest();

                        // Send the request message.
                        aRequest.Text = encodedImage+"--p3456789vdan" + securityCode + "--p3456789vdan" + namegambar;

                        try {
                            mySender.sendRequestMessage(aRequest);
                        } catch (Exception err) {
                            // Send failed.
                            EneterTrace.error("Sending the message failed.", err);

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }


        @Override
        protected void onPostExecute(String result) {
            // "Done!" appears after every run, including one whose send failed, since failures are
            // only logged.
            progressDialog.dismiss();

            Toast.makeText(getApplicationContext(), "Done!", Toast.LENGTH_SHORT).show();

        }


        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(WeWorshipService.this,
                    "Playing Images / Videos",
                    "Please Wait!!! ");
        }


        @Override
        protected void onProgressUpdate(String... text) {

        }

    }

    // Message for sending the request to the service.
    public static class MyRequest
    {
        /**
         * Single text field that carries every command, list item, address message and media
         * upload; the separator literals placed by the senders tell them apart.
         */
        public String Text;
    }

    // Message of the response.
    public static class MyResponse
    {
        /**
         * The only value read from responses, shown by onResponseReceived.
         */
        public int Length;
    }
    /**
     * Serves one accepted client: reads lines until the stream ends or an I/O error occurs, posts
     * each line to the UI thread, then closes the socket.
     */
    class CommunicationThread implements Runnable {


        private Socket clientSocket;

        private BufferedReader input;

        public CommunicationThread(Socket clientSocket) {
            this.clientSocket = clientSocket;
            try {
                this.input = new BufferedReader(new InputStreamReader(this.clientSocket.getInputStream()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {

                try {
                    // Blocks until a full line arrives; null means the client closed its side.
                    String read = input.readLine();

                    if (read == null) {
                        // Interrupting its own thread is how the loop ends, after which the socket
                        // is closed below.
                        Thread.currentThread().interrupt();
                    } else {
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(clientSocket.getOutputStream()));
                        bufferedWriter.write("TstMsg");

                        // Each line gets its own updateUIThread, and the UI thread's queue handles
                        // them in arrival order.
                        updateConversationHandler.post(new updateUIThread(read));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
            try {
                clientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Opens the listening socket on SERVERPORT and gives each accepted client its own
     * CommunicationThread, so several clients can send at once.
     */
    class ServerThread implements Runnable {

        @Override
        public void run() {
            Socket socket;
            try {
                serverSocket = new ServerSocket(SERVERPORT);
            } catch (IOException e1) {
                e1.printStackTrace();
                // Binding fails when the port is taken, and this thread then ends without serving
                // anyone.
                return;
            }
            while (!Thread.currentThread().isInterrupted()) {

                try {

                    // Blocks until a client connects; when onStop closes the socket this throws,
                    // and the isClosed check below ends the loop.
                    socket = serverSocket.accept();

                    CommunicationThread commThread = new CommunicationThread(socket);
                    new Thread(commThread).start();

                } catch (IOException e) {
                    e.printStackTrace();
                    // onStop closed the socket
                    if (serverSocket.isClosed()) {
                        return;
                    }
                }
            }
        }
    }
    /**
     * Calls the hidden WifiManager method isWifiApEnabled by reflection; any failure, including
     * the method's absence, counts as false.
     */
    public static boolean isSharingWiFi(WifiManager manager)  {
        try {
            Method method = manager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(manager);
        } catch (final Throwable ignored) {}
        return false;
    }


    /**
     * Looks up the active network and the hotspot state and records the result in isOnline, which
     * opensend, fixSend and onSendRequest read right after the call. Each branch assigns true.
     */
    public void cekonline(){
        ConnectivityManager cm =  (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (activeNetwork != null)  { // an active network is present
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

                isOnline = true;

            } else if (isSharingWiFi(manager)) {

                isOnline = true;
            } else {

                isOnline = true;

            }
        } else {

            isOnline = true;

        }
    }
    /**
     * Writes a note file named after noteName in the SuperNotes folder of external storage,
     * replacing any earlier file of that name, and shows a toast on success. Both sides of each
     * SDK check build the same path.
     */
    public void addTextToFile(String text,String noteName){

        File file;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            file= new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+noteName+".txt");
        }else {
            file= new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+noteName+".txt");
        }
        File notesDir;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            notesDir= new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes");
        }else {
            notesDir= new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes");
        }
        // Rejects names that resolve outside SuperNotes; noteName "../x" resolves to x.txt beside
        // the folder, fails the prefix test, and nothing is written.
        if(!isInsideFolder(notesDir, file)){
            return;
        }
        if(file.exists()){
            // Deleting first means that the append below leaves only the new text plus one line
            // break in the file.
            file.delete();
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            file= new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+noteName+".txt");
        }else {
            file= new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+noteName+".txt");
        }
        if(!file.exists()){
            try {
                // Creates the folder on first use; createNewFile runs only when the file is
                // missing.
                notesDir.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Append mode on a file that was just emptied; a failure here is logged and no toast
            // is shown.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true));
            bufferedWriter.append(text);
            bufferedWriter.newLine();
            bufferedWriter.close();
            Toast toast = Toast.makeText(this, noteName+"  Save File Success", Toast.LENGTH_SHORT);
            toast.show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and adds a trailing
     * separator so a sibling such as "SuperNotesX" does not pass as inside. An I/O error counts as
     * outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column. If the query
     * returns no cursor it falls back to the Uri's own path, and a null Uri gives null.
     */
    public String getPath(Uri uri) {
        if( uri == null ) {
            return null;
        }
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if( cursor != null ){
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read.
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return uri.getPath();
    }
    /**
     * Closing the socket makes the blocked accept in ServerThread throw, which ends that thread;
     * client threads that are already running keep their own sockets.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the current sender's channel when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mySender != null) {
            mySender.detachDuplexOutputChannel();
        }
    }
}

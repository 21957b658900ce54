/*
 * Turns the device into a remote control that sends short text commands, saved-prefix text and
 * Base64-encoded pictures or videos to a TCP endpoint whose IPv4 address the user types into four
 * fields, and that also listens on a local socket for lines sent back. Every outgoing message is
 * built on the UI thread and goes through the shared volatile sender, which openConnection
 * replaces on a background thread whenever opensend or onSendRequest runs. Incoming lines arrive
 * on a ServerThread, are read by one CommunicationThread per client and are posted to the UI
 * thread, where updateUIThread either shows them or writes them to a note file. The address fields
 * and the code are restored from the "Login" preferences in onCreate and saved again by
 * onSendRequest and fixSend. The usual button order is opensend, then a send, a 2 ms pause and
 * fixSend, which sends a second message carrying the phone's own IPv4 address.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.ProgressDialog;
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
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Pattern;

/**
 * State here is shared across threads: mySender, uris and securityCode are written on the UI
 * thread or in openConnection and read from background threads, and serverSocket is written by
 * ServerThread and closed by onStop.
 */
public class WeWorshipServiceImg extends Activity {




    /**
     * Shows the fixed list of numbered titles built at the end of onCreate; tapping a row sends
     * that row's text.
     */
    private ListView mainListView ;

    private ArrayAdapter<String> listAdapter ;


    // IO
    private volatile IDuplexTypedMessageSender<MyResponse, MyRequest> mySender;
    /**
     * Receives the Length field of each MyResponse, set through myRefresh so that it always
     * happens on the UI thread.
     */
    private EditText myResponseEditText;
    /**
     * Port the local ServerSocket binds to; outgoing messages instead go to port 8060 on the typed
     * address.
     */
    public static final int SERVERPORT = 8070;
    /**
     * Created on the UI thread, so the updateUIThread runnables posted by CommunicationThread run
     * there and may touch views.
     */
    Handler updateConversationHandler;

    private TextView text;
    private TextView textip;
    private EditText myMessageTextEditText;

    /**
     * Request code passed to startActivityForResult by the pho button and checked again in
     * onActivityResult.
     */
    private static final int MY_INTENT_CLICK = 302 ;

    private Button pho;

    private Button vide;



    private Button rd;

    private Button fin;

    private Button wh;

    private Button bpt;

    private Button cekk;

    private Button mySendRequestBtn;
    private Button btnSend;
    private Button btnCenter;
    private RelativeLayout rl1;
    private EditText codesecurity;
    private EditText ippp;
    private EditText ippp2;
    private EditText ippp3;
    private EditText ippp4;
    private Button tol;
    /**
     * Starts false because rl1 is visible after inflation; the tol button flips it together with
     * the panel's visibility.
     */
    private boolean panelHidden = false;
    /**
     * Snapshot of the code field, refreshed by opensend, fixSend and onSendRequest;
     * AsyncTaskRunner reads it off the UI thread instead of touching the EditText.
     */
    String securityCode;
    private Button upp;
    private Button dwn;
    private Button lst;
    private Button frst;
    String ipp;
    private Button btnShow;
    private Button btnClear;
    private Button btnP5;
    private Button btnK5;
    private Button btnImg;
    Uri currImageURI;




    //SocketComunication
    Thread serverThread = null;
    /**
     * Written by ServerThread once the bind succeeds; onStop closes it to end the accept loop.
     */
    private ServerSocket serverSocket;


    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private Handler myRefresh = new Handler();



    /**
     * Payload for the typed message sender; the factory serializes the public Text field, which
     * holds the whole command string.
     */
    public static class MyRequest
    {
        public String Text;
    }


    /**
     * Reply type expected from the remote side; only Length is read, in onResponseReceived.
     */
    public static class MyResponse
    {
        public int Length;
    }
    /**
     * Set by cekonline and read right after by opensend, fixSend and onSendRequest; it shares its
     * name with the isOnline() method, and Java keeps the field and the method apart.
     */
    boolean isOnline;//connection


    // This handler will be called when response is received.
    private EventHandler<TypedResponseReceivedEventArgs<MyResponse>> myOnResponseHandler
            = new EventHandler<TypedResponseReceivedEventArgs<MyResponse>>()
    {
        // Runs on the messaging library's own thread, so it only forwards to onResponseReceived,
        // which marshals to the UI thread.
        @Override
        public void onEvent(Object sender, TypedResponseReceivedEventArgs<MyResponse> e)
        {
            onResponseReceived(sender, e);
        }
    };

    // Handler called when button 'Send Request' is clicked.
    private View.OnClickListener myOnSendRequestClickHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onSendRequest(v);
        }
    };


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainserviceppt);

        // The same "Login" file is written by onSendRequest and fixSend; on first launch every
        // getString here yields null and setText(null) leaves the fields empty.
        SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);

        String ip0 = prefs.getString("ipps0", null);
        String ip2 = prefs.getString("ipps2", null);
        String ip3 = prefs.getString("ipps3", null);
        String ip4 = prefs.getString("ipps4", null);
        String security = prefs.getString("security", null);

        // Get gui components.
        myMessageTextEditText = (EditText)findViewById(R.id.messageTextEditText);
        myResponseEditText = (EditText)findViewById(R.id.messageLengthEditText);

        rl1 = (RelativeLayout)findViewById(R.id.rl1);

        ippp = (EditText)findViewById(R.id.editIp0);
        ippp2 = (EditText)findViewById(R.id.editIp2);
        ippp3 = (EditText)findViewById(R.id.editIp3);
        ippp4 = (EditText)findViewById(R.id.editIp4);

        codesecurity = (EditText)findViewById(R.id.codesecurity);

        ippp.setText(ip0);
        ippp2.setText(ip2);
        ippp3.setText(ip3);
        ippp4.setText(ip4);
        codesecurity.setText(security);

        // Taken after the saved code has been put into the field, so the snapshot matches what the
        // user sees.
        securityCode = codesecurity.getText().toString();


        mySendRequestBtn = (Button) findViewById(R.id.sendRequestBtn);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnShow = (Button) findViewById(R.id.btnShow);
        btnClear = (Button) findViewById(R.id.btnClear);
        btnCenter = (Button) findViewById(R.id.button4);
        btnP5 = (Button) findViewById(R.id.button5);
        btnK5 = (Button) findViewById(R.id.button6);



        vide = (Button) findViewById(R.id.vide);
        pho = (Button) findViewById(R.id.pho);

        rd = (Button) findViewById(R.id.rd);
        wh = (Button) findViewById(R.id.wh);

        fin = (Button) findViewById(R.id.btnFinish);

        tol = (Button) findViewById(R.id.btnTool);



        btnImg = (Button) findViewById(R.id.btnImg);
        text = (TextView) findViewById(R.id.textView1);
        textip = (TextView) findViewById(R.id.textViewip);


        frst = (Button) findViewById(R.id.btnFirst);
        cekk = (Button) findViewById(R.id.btncek);
        upp = (Button) findViewById(R.id.btnUp);
        dwn = (Button) findViewById(R.id.btnDown);
        lst = (Button) findViewById(R.id.btnLast);
        bpt = (Button) findViewById(R.id.btnBpt);



        // Shows the phone's own IPv4 address, which the remote side is told about in the messages
        // that fixSend and onSendRequest send.
        textip.setText(getWifiApIpAddress());



        //Socket Server Communication
        updateConversationHandler = new Handler();
        // Starts a background connection attempt at once so that the first button press has a
        // sender to use.
        opensend();


        // The listener runs for the life of the activity; onSendRequest starts a second
        // ServerThread, whose bind throws and whose thread returns if this socket is still open on
        // the same port.
        this.serverThread = new Thread(new ServerThread());
        this.serverThread.start();


        // Set handler for the Send Request button.

        mySendRequestBtn.setOnClickListener(myOnSendRequestClickHandler);


        // Opens the media picker; the chosen item comes back to onActivityResult, which hands it
        // to AsyncTaskRunner.
        pho.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // The wildcard type together with EXTRA_MIME_TYPES narrows the picker to images
                // and videos only.
                galleryIntent.setType("*/*");
                galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
                startActivityForResult(galleryIntent, MY_INTENT_CLICK );
            }
        });
        // Sends the code, the literal marker and the typed message text, for example code "abc"
        // and text "hi" give "abc--p345an--hi".
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                opensend();



                MyRequest aRequest = new MyRequest();
                // The code comes from the field at click time, not from securityCode, so an
                // unsaved edit is used at once.
                aRequest.Text = codesecurity.getText().toString() + "--p345an--" + myMessageTextEditText.getText().toString();
                try
                {
                    // mySender may still be null if the connection thread started by opensend has
                    // not finished; the resulting exception is caught by the catch below and only
                    // logged.
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    EneterTrace.error("Sending the message failed.", err);
                }


                try {
                    // Blocks the UI thread for 2 ms before fixSend sends its second message over
                    // the same sender.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                fixSend();

            }
        });

        // Same sequence as btnSend, but the body after the code is the fixed marker followed by
        // the fixed word "Show".
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                opensend();



                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "Show";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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

        // Only changes local visibility and sends nothing; GONE also frees the panel's layout
        // space.
        tol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(panelHidden == true){
                    rl1.setVisibility(View.VISIBLE);
                    panelHidden = false;
                }else{
                    rl1.setVisibility(View.GONE);
                    panelHidden = true;
                }

            }
        });

        // Unlike most command buttons, this one and btnCenter send only their command and skip the
        // pause and fixSend.
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                opensend();



                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "Clear";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    EneterTrace.error("Sending the message failed.", err);
                }

            }
        });



        btnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "Center";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    EneterTrace.error("Sending the message failed.", err);
                }

            }
        });

        // This button and the following ones up to fin repeat btnShow's sequence of opensend,
        // send, 2 ms pause and fixSend, differing only in the fixed word after the marker.
        btnP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "P5";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "K5";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "Img";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "Vide";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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


        rd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "hide";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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

        fin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "finish";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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


        // Differs from the other command buttons: it skips opensend and puts the message text
        // right after the code, with no marker between them.
        wh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + myMessageTextEditText.getText().toString();
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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



        // cekk, upp, dwn, lst and frst use the same send, pause and fixSend sequence, each with
        // its own fixed word.
        cekk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "pptchk";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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

        upp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "pptup";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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

        dwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "pptdw";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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

        lst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "pptlst";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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
        frst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensend();

                MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "pptfst";
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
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

        // Sends nothing; FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
        // AlkitabList in the task instead of stacking a second copy.
        bpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(WeWorshipServiceImg.this, AlkitabList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        mainListView = (ListView) findViewById(R.id.listServis);
        // Each title is a number, a non-breaking space and the text; the whole string, number
        // included, is what a tap sends.
        String[] servis = new String[] { "1\u00a0Ketika Tuhan Membuat Segala Sesuatu", "2\u00a0Awal Kesedihan Manusia", "3\u00a0Nuh dan Air Bah",
                "4\u00a0Janji Tuhan untuk Abraham", "5\u00a0Allah Menguji Kasih Abraham", "6\u00a0Yakub si Penipu", "7\u00a0Anak Laki-Laki Kesayangan Menjadi Budak", "8\u00a0Allah Memberkati Yusuf Si Budak",
                "9\u00a0Pangeran dari Sungai", "10\u00a0Pangeran yang Menjadi Gembala", "11\u00a0Selamat Tinggal Firaun!", "12\u00a0Empat Puluh Tahun", "13\u00a0Yosua Mengambil Tanggung Jawab", "14\u00a0Simson, Orang Kuat Tuhan",
                "15\u00a0Tentara Kecil Gideon", "16\u00a0Rut: Satu Kisah Cinta", "17\u00a0Samuel, Anak Tuhan - Pelayan", "18\u00a0Raja Tampan yang Bodoh", "19\u00a0Daud Si Anak Gembala", "20\u00a0Daud Sang Raja (Bagian 1)",
                "21\u00a0Daud Sang Raja (Bagian 2)", "22\u00a0Raja Salomo Yang Bijaksana", "23\u00a0Raja yang Baik, Raja yang Jahat", "24\u00a0Manusia Api", "25\u00a0Elisa, Manusia Mujizat", "26\u00a0Yunus dan Ikan Besar",
                "27\u00a0Yesaya Melihat Masa Depan", "29\u00a0Yehezkiel: Manusia Penglihatan", "30\u00a0Ratu Ester yang Cantik", "36\u00a0Kelahiran Tuhan Yesus", "37\u00a0Seorang Utusan Tuhan", "38\u00a0Saat yang menyedihkan bagi Yesus",
                "39\u00a0Yesus memilih ke duabelas muridNya", "40\u00a0Mukjizat Yesus", "41\u00a0Pemuka rumah Tuhan mengunjungi Yesus", "42\u00a0Yesus Sang Guru besar", "43\u00a0Petani dan bibit", "44\u00a0Orang kaya, Orang miskin",
                "45\u00a0Anak yang hilang", "47\u00a0Perempuan Di Sebuah Sumur", "48\u00a0Yesus Menenangkan Badai", "49\u00a0Anak Perempuan Yang Hidup Dua Kali", "50\u00a0Yesus menyembuhkan orang buta", "51\u00a0Yesus Memberi Makan 5000 Orang",
                "52\u00a0Yesus Dan Lazarus", "53\u00a0Yesus Dan Zakheus", "54\u00a0Paskah Yang Pertama", "55\u00a0Kelahiran Gereja", "56\u00a0Gereja Menghadapi Kesulitan", "57\u00a0Petrus Dan Kuasa Doa",
                "58\u00a0Dari Penganiaya Menjadi Pengkhotbah", "59\u00a0Perjalanan-Perjalanan Paulus Yang Mengagumkan", "60\u00a0Surga, Rumah Tuhan Yang Indah" };


        // Copied into an ArrayList so that the adapter holds a growable list rather than the
        // fixed-size view of the array.
        ArrayList<String> servisList = new ArrayList<String>();
        servisList.addAll(Arrays.asList(servis));

        listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, servisList);
        mainListView.setAdapter( listAdapter );
        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Reads the item back from the list rather than the array, so it stays correct if
                // the adapter's list is ever changed.
                String text = mainListView.getItemAtPosition(position).toString();


                MyRequest aRequest = new MyRequest();
                // The title follows the code directly, with no marker, and no opensend or fixSend
                // runs, so it uses whatever connection already exists.
                aRequest.Text = codesecurity.getText().toString() + text;
                try
                {
                    mySender.sendRequestMessage(aRequest);
                }
                catch (Exception err)
                {
                    EneterTrace.error("Sending the message failed.", err);
                }

            }
        });

    }




    /**
     * Creates the sender and attaches it to the TCP channel of the entered address. Every tap sends
     * on the connection opened at start; a new one is opened only when that one is closed or the
     * address was changed, and then the old one is detached.
     */
    private synchronized void openConnection() throws Exception
    {
        String anAddress = "tcp://" + ippp.getText()+"."+ippp2.getText()+"."+ippp3.getText()+"."+ippp4.getText() +":8060/";
        // Called only from background threads; synchronized keeps two overlapping calls from both
        // building a sender.
        IDuplexOutputChannel anAttached = mySender == null ? null : mySender.getAttachedDuplexOutputChannel();
        // The current sender is kept when its channel is connected and its id equals the address
        // just built, so repeated taps with an unchanged address do not reconnect.
        if (anAttached != null && anAttached.isConnected() && anAttached.getChannelId().equals(anAddress)) {
            return;
        }

        IDuplexTypedMessageSender<MyResponse, MyRequest> aSender = new DuplexTypedMessagesFactory().createDuplexTypedMessageSender(MyResponse.class, MyRequest.class);
        // Subscribing before attaching means that any response arriving as soon as the channel
        // opens already reaches myOnResponseHandler.
        aSender.responseReceived().subscribe(myOnResponseHandler);

        IDuplexOutputChannel aOutputChannel = new TcpMessagingSystemFactory()
                .createDuplexOutputChannel(anAddress);
        // Attaching opens the TCP connection; if it throws, the exception leaves the method before
        // mySender is touched, so the old sender stays in use.
        aSender.attachDuplexOutputChannel(aOutputChannel);
        if (anAttached != null) {
            // The old channel is detached only after the new one is attached, so senders on other
            // threads never see a window without a sender.
            mySender.detachDuplexOutputChannel();
        }
        // mySender is volatile, so threads sending from the UI see the new sender as soon as it is
        // assigned.
        mySender = aSender;

    }





    /**
     * Written on the UI thread in onActivityResult just before AsyncTaskRunner starts and read by
     * its doInBackground.
     */
    Uri uris;



    /**
     * Handles only the picker's request code and an OK result; a cancelled pick, another request
     * code or a null Intent sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_INTENT_CLICK) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }

                // Starts a connection attempt in parallel with the encoding task below; the task
                // sends through whatever sender exists when its encoding finishes.
                opensend();

                uris = data.getData();

                // Encoding and sending are done off the UI thread because reading and
                // Base64-encoding a whole video can take long.
                new AsyncTaskRunner().execute();


                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Runs right away on the UI thread, so its IP message usually goes out before the
                // media message from the task.
                fixSend();

            }
        }
    }


    /**
     * Returns the file-system path stored in the media store's DATA column; when the resolver
     * gives no cursor it falls back to the URI's own path. getColumnIndexOrThrow throws if the
     * column is missing, and getString throws when moveToFirst finds no row.
     */
    public String getPath(Uri uri) {
        if( uri == null ) {
            return null;
        }
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        if( cursor != null ){
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            cursor.close();
            return path;
        }
        return uri.getPath();
    }

    public void addTextToFile(final String text, final String noteName) {

        // keep only the last path segment so a received name cannot leave the SuperNotes folder
        final String fileName = noteName == null ? null : new File(noteName).getName();
        File files = new File(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M?Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+fileName + ".txt":Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+fileName + ".txt");
        // Deleting first means the append below always starts from an empty file, so each call
        // replaces the note's whole content.
        if(files.exists()){
            files.delete();
        }


        File file = new File(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M?Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+fileName + ".txt":Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+fileName + ".txt");



        if (!file.exists()) {
            try {
                // mkdirs creates the SuperNotes folder on first use; createNewFile failing is only
                // printed, and the FileWriter below then tries to create the file itself.
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //true = append file
        FileWriter filewriter;

        try {
            // Opened in append mode, but since the file was just recreated it ends up holding this
            // text followed by one line separator.
            filewriter = new FileWriter(file, true);
            BufferedWriter bufferedWriter = new BufferedWriter(filewriter);
            bufferedWriter.append(text);
            bufferedWriter.newLine();
            bufferedWriter.close();
            // Toasts need the UI thread; this method is reached through updateUIThread, which runs
            // on updateConversationHandler.
            Toast.makeText(this, fileName+"  Save File Success", Toast.LENGTH_SHORT).show();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * managedQuery ties the cursor's lifetime to the activity, which is why it is not closed here,
     * unlike in getPath.
     */
    public String getRealPathFromURI(Uri contentUri)
    {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }



    /**
     * Walks every network interface whose name contains "wlan" or "ap" and returns the first
     * address that is not loopback; a SocketException or no match gives null, which empties textip
     * and turns "IPP" plus the address into "IPPnull".
     */
    public String getWifiApIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                if (intf.getName().contains("wlan") || intf.getName().contains("ap")) {
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // A 4-byte raw address means IPv4, so IPv6 addresses on the same interface
                        // are skipped.
                        if (!inetAddress.isLoopbackAddress() && (inetAddress.getAddress().length == 4)) {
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
     * Is called when response is received from the service.
     */
    private void onResponseReceived(Object sender, final TypedResponseReceivedEventArgs<MyResponse> e)
    {

        // Display the result - returned string length.
        // Note: Marshal displaying to the correct UI thread.
        myRefresh.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread through myRefresh; Length is an int, so it is turned into
                // text before being shown.
                myResponseEditText.setText(Integer.toString(e.getResponseMessage().Length));
            }
        });
    }

    /**
     * Called when button 'Send Request' is clicked.
     */
    private void onSendRequest(View v)
    {


        // Refreshes the shown local address and the code snapshot before deciding whether to
        // connect.
        textip.setText(getWifiApIpAddress());
        securityCode = codesecurity.getText().toString();

        // Sets isOnline; every branch of cekonline sets it to true, so the connect branch below is
        // the one that runs.
        cekonline();

        if (isOnline) {


            // Use another thread and connect to the service.
            // Note: Android does not allow to call long lasting operations from the main thread.(like connecting or
            // reading or sending data to the network)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Open connection.
                    try {
                        openConnection();
                    } catch (Exception err) {
                        EneterTrace.error("Open connection failed.", err);
                    }
                }
            }).start();



            // Each commit writes synchronously to disk; these values are what onCreate restores on
            // the next launch.
            SharedPreferences.Editor editor = getSharedPreferences("Login", MODE_PRIVATE).edit();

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
            aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "IPP" + getWifiApIpAddress();


            try
            {
                // Sent right after starting the connection thread, so it goes over the sender that
                // exists at this moment, which may be the previous connection or still null, in
                // which case the catch logs it.
                mySender.sendRequestMessage(aRequest);
            }
            catch (Exception err)
            {
                EneterTrace.error("Sending the message failed.", err);
            }

            // A new Handler created on the UI thread; CommunicationThreads that were already
            // running pick it up, since they read the field at each post.
            updateConversationHandler = new Handler();


            // A second listener on SERVERPORT; while the first ServerThread's socket is open, this
            // thread's bind fails and it returns at once.
            this.serverThread = new Thread(new ServerThread());
            this.serverThread.start();
        }else{
            Toast.makeText(this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG).show();
        }



    }
    /**
     * Same preference saving and IP message as onSendRequest, but it neither opens a connection
     * nor starts a server thread, so it relies on the sender opensend set up.
     */
    private void fixSend()
    {


        textip.setText(getWifiApIpAddress());
        securityCode = codesecurity.getText().toString();


        cekonline();


        if (isOnline) {



            SharedPreferences.Editor editor = getSharedPreferences("Login", MODE_PRIVATE).edit();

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
            // Same layout as in onSendRequest: code, marker, "IPP" and the phone's IPv4 address.
            aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "IPP" + getWifiApIpAddress();


            try
            {
                mySender.sendRequestMessage(aRequest);
            }
            catch (Exception err)
            {
                EneterTrace.error("Sending the message failed.", err);
            }



        }else{
            Toast.makeText(this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Only starts openConnection on a new thread and returns at once; callers send straight after,
     * without waiting for the connection.
     */
    private void opensend()
    {



        textip.setText(getWifiApIpAddress());
        securityCode = codesecurity.getText().toString();

        cekonline();

        if (isOnline) {

            // Use another thread and connect to the service.
            // Note: Android does not allow to call long lasting operations from the main thread.(like connecting or
            // reading or sending data to the network)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Open connection.
                    try {
                        openConnection();
                    } catch (Exception err) {
                        EneterTrace.error("Open connection failed.", err);
                    }
                }
            }).start();


        }else{
            Toast.makeText(this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Tries a plain TCP connect to port 8060 on the typed address with a 10-second timeout; true
     * means the connect succeeded, and any exception, including an unresolvable address, gives
     * false.
     */
    public boolean isOnline () {
        boolean isConnected = false;
        try {
            InetAddress address = InetAddress.getByName(ippp.getText()+"."+ippp2.getText()+"."+ippp3.getText()+"."+ippp4.getText());
            int port = 8060;
            InetSocketAddress sockaddr = new InetSocketAddress(address, port);

            // Create your socket
            Socket sock = new Socket();
            int timeoutMs = 10000; // 10 seconds

            // This connect blocks for up to the timeout, so the method belongs on a background
            // thread; Android rejects network calls made on the main thread.
            sock.connect(sockaddr, timeoutMs);
            isConnected = true;
        } catch (Exception e) {
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * Calls the hidden isWifiApEnabled method of WifiManager through reflection; any Throwable,
     * such as the method not existing, gives false.
     */
    public static boolean isSharingWiFi(WifiManager manager) {
        try {
            Method method = manager.getClass().getDeclaredMethod("isWifiApEnabled");
            method.setAccessible(true);
            return (boolean) method.invoke(manager);
        } catch (Throwable ignored) {}
        return false;
    }
    /**
     * Reads the active network and the hotspot state, but each branch, including no active network
     * at all, ends with isOnline set to true.
     */
    public   void cekonline() {
        ConnectivityManager l_cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo l_inf = l_cm.getActiveNetworkInfo();
        WifiManager wifiManager = (WifiManager)getSystemService(this.WIFI_SERVICE);
        if(l_inf != null)
        {
            if(l_inf.getType() == ConnectivityManager.TYPE_WIFI)
            {
                isOnline = true;
            }else if(isSharingWiFi(wifiManager) == true){
                isOnline = true;
            }else
            {
                isOnline = true;
            }
        }else{

            isOnline = true;
        }

    }


    // comunication with server send and receive



    class updateUIThread implements Runnable {
        /**
         * One received line, handed over from a CommunicationThread and handled on the UI thread.
         */
        private String msg;

        public updateUIThread(String str) {
            this.msg = str;
        }

        @Override
        public void run() {

            // messages containing the security code carry a file name and note text; the code is
            // a literal separator, not a regular expression, and without a code every line is shown
            if(codesecurity.length() > 0 && msg.contains((codesecurity.getText().toString()))){
                // The split limit of 2 keeps any later copies of the code inside the body; with
                // code "abc", "notesabchello--a1z--world" gives the name "notes" and the body
                // "hello--a1z--world", and a line that ends with the code gives an empty body.
                String[] temp = msg.split(Pattern.quote(codesecurity.getText().toString()), 2);
                // The doubled marker must be replaced before the single one; "a--a1z----a1z--b"
                // becomes "a<br><br>b", while the reverse order would give "a", two line breaks
                // and "b".
                addTextToFile(temp[1].replace("--a1z----a1z--", "<br><br>").replace("--a1z--","\n"), temp[0]);

            }else{

                // Lines without the code replace the text view's content, each marker becoming a
                // line break.
                text.setText(msg.replace("--a1z--","\n"));
            }

        }
    }
    /**
     * Handles one accepted client on its own thread, reading lines until the peer closes the
     * stream or a read fails.
     */
    class CommunicationThread implements Runnable {

        private Socket clientSocket;

        private BufferedReader input;

        public CommunicationThread(Socket clientSocket) {

            this.clientSocket = clientSocket;

            try {
                // The reader is built once per client and shared by every readLine call in run.
                this.input = new BufferedReader(new InputStreamReader(this.clientSocket.getInputStream()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {

            while (!Thread.currentThread().isInterrupted()) {

                try {

                    // Blocks until a full line ends with a line break or the stream closes.
                    String read = input.readLine();

                    // A null line means the peer closed its side; setting the interrupt flag ends
                    // the loop so the socket is closed below.
                    if (read == null) {
                        Thread.currentThread().interrupt();
                    } else {

                        BufferedWriter output = new BufferedWriter(new OutputStreamWriter(clientSocket.getOutputStream()));

                        output.write("TstMsg");


                        // Posted rather than handled here, because updateUIThread touches views
                        // and writes files through Toast-showing code that needs the UI thread.
                        updateConversationHandler.post(new updateUIThread(read));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An I/O error also stops the loop, so one broken client never keeps its
                    // thread spinning.
                    Thread.currentThread().interrupt();
                }
            }
            try {
                // Runs for both ways out of the loop, end of stream and read error.
                clientSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    class ServerThread implements Runnable {
        @Override
        public void run() {
            // Binds once, then hands each accepted socket to a new CommunicationThread so that
            // several clients can be served at the same time.
            Socket socket = null;
            try {
                // If the port is already taken, for example by the ServerThread from onCreate, the
                // bind throws and this thread ends.
                serverSocket = new ServerSocket(SERVERPORT);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            while (!Thread.currentThread().isInterrupted()) {

                try {

                    // Blocks until a client connects; closing serverSocket from onStop makes it
                    // throw.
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
    //end



    @Override
    protected void onStop(){
        // Closing the socket is what stops ServerThread; after this only onSendRequest starts a
        // new listener, as onCreate does not run again when the activity returns.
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
     * Detaching the sender's channel closes its TCP connection; mySender is null when
     * openConnection never succeeded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mySender != null) {
            mySender.detachDuplexOutputChannel();
        }
    }


    /**
     * Reads uris and securityCode from the activity, encodes the picked file and sends it through
     * mySender, while a progress dialog covers the screen.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {

        private String resp;
        ProgressDialog progressDialog;

        /**
         * Any exception here, such as a null path from getPath or a failed decode, is caught by
         * the outer catch, so onPostExecute still dismisses the dialog.
         */
        @Override
        protected String doInBackground(String... params) {



            try {

				/* Acquire the file path from the file URI using method "getPath". */
                String file_path = getPath(uris);


                // The type is chosen by a case-sensitive substring test on the path, so
                // "/DCIM/a.jpg" takes the image branch, while a path with only ".JPG" or any other
                // extension matches neither branch and nothing is sent.
                if ( file_path.contains(".jpg") || file_path.contains(".png") || file_path.contains(".jpeg")){

				/* Acquire the bitmap from the file_path using the method "decodeFile". */
                    Bitmap bitmap = BitmapFactory.decodeFile( file_path );

				/* String object to store the encoded image data. */
                    String encodedImage = "";

				/* Instantiate a byte array output stream. */
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

				/* Compress the bitmap to JPEG format. */
                    bitmap.compress( Bitmap.CompressFormat.JPEG , 50 , byteArrayOutputStream );

				/* Instantiate byte array. */
                    byte[] byte_array = null;

				/* Use the method "toByteArray" of the byte array output stream to extract the data from the stream as a byte array. */
                    byte_array = byteArrayOutputStream.toByteArray();

				/* Encode the byte array to a string object using the method "encodeToString". */
                    encodedImage = Base64.encodeToString( byte_array , Base64.DEFAULT );

                    File file = new File(file_path);
                    MyRequest aRequest = new MyRequest();
                    // Image layout: code, marker, file name, a second marker and then the Base64
                    // data; the name comes from the path, so only its last segment is sent.
                    aRequest.Text = securityCode + "--p3456789an--"+file.getName()+"p3456789an--" + encodedImage;

                    try
                    {

                        mySender.sendRequestMessage(aRequest);
                    }
                    catch (Exception err)
                    {

                        EneterTrace.error("Sending the message failed.", err);
                    }
                }else   if ( file_path.contains(".mp4") || file_path.contains(".3gp")){


                    // Video branch reads the whole file into memory in chunks of up to 200000
                    // bytes, so the message size grows with the video.
                    File file = new File(file_path);
                    InputStream inputStream = null;
                    try {
                        inputStream = new FileInputStream(file);
                    }catch (Exception e)
                    {

                    }

                    int read = 0;
                    byte[] buffer =new byte[200000];
                    ByteArrayOutputStream stream = new ByteArrayOutputStream ();
                    try {
                        while ((read = inputStream.read(buffer)) != -1) {
                            stream.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Base64.DEFAULT breaks its output into lines, so the encoded text holds line
                    // breaks as well as Base64 characters.
                    String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

                    String  filename  = file.getName();
                    MyRequest aRequest = new MyRequest();
                    // Video layout is reversed from the image layout: Base64 data first, then
                    // marker, code, marker and file name.
                    aRequest.Text = encodedImage + "--p3456789vdan"+securityCode+ "--p3456789vdan"+filename  ;
                    try
                    {

                        mySender.sendRequestMessage(aRequest);
                    }
                    catch (Exception err)
                    {

                        EneterTrace.error("Sending the message failed.", err);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return resp;
        }


        @Override
        protected void onPostExecute(String result) {

            // Called on the UI thread after doInBackground, whether or not the send succeeded, so
            // "Done!" does not confirm delivery.
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Done!", Toast.LENGTH_SHORT).show();

        }



        @Override
        protected void onPreExecute() {

            // Shown on the UI thread before doInBackground starts; it is not cancelable and stays
            // until onPostExecute.
            progressDialog = ProgressDialog.show(WeWorshipServiceImg.this, "Playing Images / Videos", "Please Wait!!! ");
            }

        /**
         * Empty because doInBackground never calls publishProgress.
         */
        @Override
        protected void onProgressUpdate(String... text) {

        }
    }





    }

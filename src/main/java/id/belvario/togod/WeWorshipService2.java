/*
 * Turns the phone into a remote controller: button taps, list taps and picked media become single
 * text messages sent over an Eneter duplex TCP channel to the host typed into four address fields,
 * on port 8060. At the same time a ServerSocket on SERVERPORT accepts other devices, and each line
 * they send is posted to the UI thread, where it is shown or saved as a note. Most handlers call
 * opensend, which refreshes the shown local address and securityCode and starts openConnection on
 * a background thread, then send through whatever mySender holds at that moment. The button
 * commands then call fixSend, which saves the address fields and code to the "Login" preferences
 * and sends this device's own address. Picked images and videos are Base64-encoded in
 * AsyncTaskRunner; state shared across threads is mySender, securityCode and uris.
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
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Pattern;

public class WeWorshipService2 extends Activity {
    /**
     * Port for the incoming ServerSocket opened by ServerThread; outgoing connections use the
     * separate port 8060 written into the address in openConnection.
     */
    public static final int SERVERPORT = 8070;
    Uri uris;
    Uri currImageURI;
    String ipp;
    private EditText myMessageTextEditText;
    private EditText codesecurity;
    private EditText ippp;
    private EditText ippp2;
    private EditText ippp3;
    private EditText ippp4;
    private EditText myResponseEditText;
    private TextView text;
    private TextView textip;
    private Button btnSend;
    private Button btnShow;
    private Button btnClear;
    private Button btnCenter;
    private Button btnP5;
    private Button btnK5;
    private Button btnImg;
    private Button tol;
    private Button mySendRequestBtn;
    private Button vide;
    private Button pho;
    /**
     * Set only by cekonline and read right after it by opensend, onSendRequest and fixSend to
     * choose between connecting or sending and showing the Wi-Fi Toast.
     */
    boolean isOnline;
    private Button rd;
    private Button wh;
    /**
     * Both come from the launching Intent's extras; btnSend sends judul and isi, and onCreate also
     * splits judul into the rows of the list.
     */
    String judul;
    String isi;
  private   RelativeLayout rl1;

    private ArrayAdapter<String> listAdapter;
    private ListView mainListView;
    private ServerSocket serverSocket;
    Handler updateConversationHandler;
    Thread serverThread = null;
    private static final int MY_INTENT_CLICK = 302;
    private Handler myRefresh = new Handler();
    /**
     * Volatile because openConnection replaces it on a background thread while click handlers and
     * AsyncTaskRunner read it on other threads. Each send uses the sender current when it runs,
     * and the field is null until the first openConnection finishes.
     */
    private volatile IDuplexTypedMessageSender<MyResponse, MyRequest> mySender;

    /**
     * Mirrors rl1's visibility for the tol toggle; it starts false, so the first tap hides rl1.
     */
    private boolean panelHidden = false;
    /**
     * Typed reply from the remote side; only Length is read, by onResponseReceived, which writes
     * it into myResponseEditText.
     */
    public static class MyResponse {
        public int Length;
    }

    /**
     * Every command, text block and media upload travels as one Text string; the security code and
     * literal marker strings inside it are its only structure.
     */
    public static class MyRequest {
        public String Text;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainservice3);

        Intent intent = getIntent();
        SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);

        // Address parts and code saved by onSendRequest and fixSend; on first launch they are null
        // and the fields stay empty.
        String ipps = prefs.getString("ipps0", null);
        String ipps2 = prefs.getString("ipps2", null);
        String ipps3 = prefs.getString("ipps3", null);
        String ipps4 = prefs.getString("ipps4", null);
        String security = prefs.getString("security", null);
        judul = intent.getStringExtra("judul");
        isi = intent.getStringExtra("isi");

        myMessageTextEditText = (EditText) findViewById(R.id.messageTextEditText);
        myResponseEditText = (EditText) findViewById(R.id.messageLengthEditText);
        rl1= (RelativeLayout) findViewById(R.id.rl1);
        ippp = (EditText) findViewById(R.id.editIp0);
        ippp2 = (EditText) findViewById(R.id.editIp2);
        ippp3 = (EditText) findViewById(R.id.editIp3);
        ippp4 = (EditText) findViewById(R.id.editIp4);
        codesecurity = (EditText) findViewById(R.id.codesecurity);

        ippp.setText(ipps);
        ippp2.setText(ipps2);
        ippp3.setText(ipps3);
        ippp4.setText(ipps4);
        codesecurity.setText(security);

        // AsyncTaskRunner reads this copy instead of the EditText; opensend, onSendRequest and
        // fixSend refresh it before each use.
        securityCode = codesecurity.getText().toString();


        mySendRequestBtn = (Button) findViewById(R.id.sendRequestBtn);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnSend.setText("ToPC");

        btnShow = (Button) findViewById(R.id.btnShow);
        btnClear = (Button) findViewById(R.id.btnClear);
        btnCenter = (Button) findViewById(R.id.button4);
        btnP5 = (Button) findViewById(R.id.button5);
        btnK5 = (Button) findViewById(R.id.button6);
        vide = (Button) findViewById(R.id.vide);
        pho = (Button) findViewById(R.id.pho);
        rd = (Button) findViewById(R.id.rd);
        wh = (Button) findViewById(R.id.wh);
        tol= (Button) findViewById(R.id.btnTool);
        btnImg = (Button) findViewById(R.id.btnImg);
        text = (TextView) findViewById(R.id.textView1);
        textip = (TextView) findViewById(R.id.textViewip);

        // Shows this device's Wi-Fi or hotspot IPv4 address, or empty text when getWifiApIpAddress
        // returns null.
        textip.setText(getWifiApIpAddress());
        // First connection attempt at start-up, using the address restored from preferences.
        opensend();

        // Created on the UI thread, so the updateUIThread runnables that CommunicationThread posts
        // run there and may touch views.
        updateConversationHandler = new Handler();
        this.serverThread = new Thread(new ServerThread());
        this.serverThread.start();

        mySendRequestBtn.setOnClickListener(myOnSendRequestClickHandler);
    pho.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
            startActivityForResult(intent, MY_INTENT_CLICK);

        }
    });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // opensend only starts a background connection attempt and returns at once, so the
                // send below goes through the sender already in mySender.
                opensend();
                MyRequest aRequest = new MyRequest();
                // Fields are joined by "--14gu2--" with the security code last, unlike the control
                // commands where it comes first; judul "A", isi "B" and code "k" give
                // "A--14gu2--B--14gu2--k".
                aRequest.Text = judul + "--14gu2--" + isi + "--14gu2--" + codesecurity.getText().toString();

                try {
                    mySender.sendRequestMessage(aRequest);
                } catch (Exception err) {
                    EneterTrace.error("Sending the message failed.", err);
                }

            }
        });
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opensend();
                MyRequest aRequest = new MyRequest();
                // Control commands are the security code, the literal "--b7n7--" and a command
                // word, so code "k" gives "k--b7n7--Show"; the buttons below differ only in that
                // word.
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--Show";
                try {
                    mySender.sendRequestMessage(aRequest);
                } catch (Exception err) {
                    EneterTrace.error("Sending the message failed.", err);
                }
            }
        });
        tol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE rather than INVISIBLE lets the rest of the layout take back the panel's
                // space while it is hidden.
                if(panelHidden){ // If the boolean is true
                    rl1.setVisibility(View.VISIBLE);
                    panelHidden=false;
                }
                else{ // If the boolean is false
                    rl1.setVisibility(View.GONE);
                    panelHidden=true;
                }

            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               opensend();
               MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--Clear";
                try {
                    mySender.sendRequestMessage(aRequest);
                } catch (Exception err) {
                    EneterTrace.error("Sending the message failed.", err);
                }
            }
        });
        btnCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               opensend();
               MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--Center";
                try {
                    mySender.sendRequestMessage(aRequest);
                } catch (Exception err) {
                    EneterTrace.error("Sending the message failed.", err);
                }

                try {
                    // Pauses the UI thread for 2 ms between the command and fixSend's address
                    // announcement.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // fixSend saves the address fields and code again and follows the command with a
                // message carrying this device's address.
                fixSend();
            }
        });
        btnP5.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               opensend();
               MyRequest aRequest = new MyRequest();
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--P5";
                try {
                    mySender.sendRequestMessage(aRequest);
                } catch (Exception err) {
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

                aRequest.Text = codesecurity.getText().toString() + "--b7n7--K5";
                try {
                    mySender.sendRequestMessage(aRequest);

                } catch (Exception err) {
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
                aRequest.Text = codesecurity.getText().toString() + "--b7n7--Img";
                try {
                    mySender.sendRequestMessage(aRequest);
                } catch (Exception err) {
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


                aRequest.Text = codesecurity.getText().toString() + "--b7n7--Vide";
                try {
                    mySender.sendRequestMessage(aRequest);


                } catch (Exception err) {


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


                aRequest.Text = codesecurity.getText().toString() + "--b7n7--colored";


                try {


                    mySender.sendRequestMessage(aRequest);


                } catch (Exception err) {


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


        wh.setOnClickListener(new View.OnClickListener() {

            @Override


            public void onClick(View v) {



                MyRequest aRequest = new MyRequest();


                // This handler does not call opensend and relies on the open connection; the text
                // is the code followed directly by myMessageTextEditText with no marker, so code
                // "k" and text "hi" give "khi".
                aRequest.Text = codesecurity.getText().toString() + myMessageTextEditText.getText().toString();


                try {


                    mySender.sendRequestMessage(aRequest);


                } catch (Exception err) {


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


        mainListView = (ListView) findViewById(R.id.listServis);


        // Each block of judul separated by a blank line becomes one row; "A\n\nB" gives rows "A"
        // and "B", and text with no blank line gives a single row.
        String[] ind = judul.split("\n\n");


        String[] ind2 = new String[]{


                "1\u00a0Ketika Tuhan Membuat Segala Sesuatu", "2\u00a0Awal Kesedihan Manusia", "3\u00a0Nuh dan Air Bah",


                "4\u00a0Janji Tuhan untuk Abraham", "5\u00a0Allah Menguji Kasih Abraham", "6\u00a0Yakub si Penipu",


                "7\u00a0Anak Laki-Laki Kesayangan Menjadi Budak", "8\u00a0Allah Memberkati Yusuf Si Budak", "9\u00a0Pangeran dari Sungai",


                "10\u00a0Pangeran yang Menjadi Gembala", "11\u00a0Selamat Tinggal Firaun!", "12\u00a0Empat Puluh Tahun",


                "13\u00a0Yosua Mengambil Tanggung Jawab", "14\u00a0Simson, Orang Kuat Tuhan", "15\u00a0Tentara Kecil Gideon",


                "16\u00a0Rut: Satu Kisah Cinta", "17\u00a0Samuel, Anak Tuhan - Pelayan", "18\u00a0Raja Tampan yang Bodoh",


                "19\u00a0Daud Si Anak Gembala", "20\u00a0Daud Sang Raja (Bagian 1)", "21\u00a0Daud Sang Raja (Bagian 2)",


                "22\u00a0Raja Salomo Yang Bijaksana", "23\u00a0Raja yang Baik, Raja yang Jahat", "24\u00a0Manusia Api", "25\u00a0Elisa, Manusia Mujizat",


                "26\u00a0Yunus dan Ikan Besar", "27\u00a0Yesaya Melihat Masa Depan",


                "29\u00a0Yehezkiel: Manusia Penglihatan", "30\u00a0Ratu Ester yang Cantik", "36\u00a0Kelahiran Tuhan Yesus",


                "37\u00a0Seorang Utusan Tuhan", "38\u00a0Saat yang menyedihkan bagi Yesus", "39\u00a0Yesus memilih ke duabelas muridNya",


                "40\u00a0Mukjizat Yesus", "41\u00a0Pemuka rumah Tuhan mengunjungi Yesus", "42\u00a0Yesus Sang Guru besar", "43\u00a0Petani dan bibit",


                "44\u00a0Orang kaya, Orang miskin", "45\u00a0Anak yang hilang", "47\u00a0Perempuan Di Sebuah Sumur", "48\u00a0Yesus Menenangkan Badai",


                "49\u00a0Anak Perempuan Yang Hidup Dua Kali", "50\u00a0Yesus menyembuhkan orang buta", "51\u00a0Yesus Memberi Makan 5000 Orang",


                "52\u00a0Yesus Dan Lazarus", "53\u00a0Yesus Dan Zakheus", "54\u00a0Paskah Yang Pertama", "55\u00a0Kelahiran Gereja", "56\u00a0Gereja Menghadapi Kesulitan",


                "57\u00a0Petrus Dan Kuasa Doa", "58\u00a0Dari Penganiaya Menjadi Pengkhotbah", "59\u00a0Perjalanan-Perjalanan Paulus Yang Mengagumkan",


                "60\u00a0Surga, Rumah Tuhan Yang Indah"};


        ArrayList<String> listTitle = new ArrayList<String>();


        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and the
        // adapter's add and remove would throw on it.
        listTitle.addAll(Arrays.asList(ind));


        // Set our custom array adapter as the ListView's adapter.


        listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, listTitle);


        mainListView.setAdapter(listAdapter);


        mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override


            public void onItemClick(AdapterView<?> adapter, final View view,


                                    int index, long rowId) {


                String JudulInd = mainListView.getItemAtPosition(index).toString();


                MyRequest aRequest = new MyRequest();


                // A row tap sends the code followed directly by the row text, with no marker and
                // no opensend beforehand.
                aRequest.Text = codesecurity.getText().toString() + JudulInd;


                try {


                    mySender.sendRequestMessage(aRequest);


                }


                catch (Exception err) {


                    EneterTrace.error("Sending the message failed.", err);


                }


            }


        });


    }

    // Every tap sends on the connection opened at start; a new one is opened only when that one is
    // closed or the address was changed, and then the old one is detached.
    private synchronized void openConnection() throws Exception {
        String anAddress = "tcp://" + ippp.getText() + "." + ippp2.getText() + "." + ippp3.getText() + "." + ippp4.getText() + ":8060/";
        IDuplexOutputChannel anAttached = mySender == null ? null : mySender.getAttachedDuplexOutputChannel();
        if (anAttached != null && anAttached.isConnected() && anAttached.getChannelId().equals(anAddress)) {
            return;
        }


        IDuplexTypedMessageSender<MyResponse, MyRequest> aSender = new DuplexTypedMessagesFactory().createDuplexTypedMessageSender(MyResponse.class, MyRequest.class);


        // The handler is subscribed before the channel is attached, so replies on the new
        // connection reach myOnResponseHandler from the first message.
        aSender.responseReceived().subscribe(myOnResponseHandler);


        IDuplexOutputChannel anOutputChannel = new TcpMessagingSystemFactory().createDuplexOutputChannel(anAddress);


        // Attaching opens the TCP connection; if it throws, the exception leaves before mySender
        // is touched, so the old sender stays in place and opensend's thread logs the error.
        aSender.attachDuplexOutputChannel(anOutputChannel);
        // The old channel is detached only after the new one is attached, and mySender is replaced
        // last, so readers never see a sender without a channel. Because the method is
        // synchronized, a second quick call waits, then finds the first call's connection and
        // returns.
        if (anAttached != null) {
            mySender.detachDuplexOutputChannel();
        }
        mySender = aSender;


    }


    /**
     * Returns the first IPv4 address found on a Wi-Fi or hotspot interface, or null when none
     * exists or enumeration throws SocketException.
     */
    public String getWifiApIpAddress() {


        try {


            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {


                NetworkInterface intf = en.nextElement();


                // The name test is a substring match, so any interface whose name contains "wlan"
                // or "ap" qualifies, and the first one in enumeration order wins.
                if (intf.getName().contains("wlan") || intf.getName().contains("ap")) {


                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {


                        InetAddress inetAddress = enumIpAddr.nextElement();


                        // A 4-byte address is IPv4, so IPv6 and loopback addresses are skipped.
                        if (!inetAddress.isLoopbackAddress() && (inetAddress.getAddress().length == 4)) {


                            return inetAddress.getHostAddress();


                        }


                    }


                }


            }


        } catch (SocketException ex) {
        } return null;
    }
    /**
     * The connection runs on a new thread because Android forbids network work on the UI thread;
     * the method returns before the connection completes.
     */
    private void opensend(){
        textip.setText(getWifiApIpAddress());
        securityCode= codesecurity.getText().toString();
        cekonline();
        if (isOnline){


            Thread aSenderThread = new Thread(new Runnable() {


                public void run() {


                    try {


                        openConnection();


                    } catch (Exception err) {


                        EneterTrace.error("Open connection failed.", err);


                    }


                }


            });


            aSenderThread.start();


        }


        else

        {


            Toast.makeText(WeWorshipService2.this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG).show();


        }

    }
    /**
     * Handler of sendRequestBtn: like opensend, but it also saves the address fields and code,
     * announces this device's address and starts another ServerThread.
     */
    private void onSendRequest(View v) {
        textip.setText(getWifiApIpAddress());
        securityCode= codesecurity.getText().toString();
        cekonline();
        if (isOnline){


            Thread aSenderThread = new Thread(new Runnable() {


                public void run() {


                    try {


                        openConnection();


                    } catch (Exception err) {


                        EneterTrace.error("Open connection failed.", err);


                    }


                }


            });


            aSenderThread.start();

            // These keys are the ones onCreate reads back; each commit writes the pending values
            // synchronously on the UI thread.
            SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();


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


            aRequest.Text = codesecurity.getText().toString() + "--b7n7--IPP" + getWifiApIpAddress();


            try {


                mySender.sendRequestMessage(aRequest);


            } catch (Exception err) {


                EneterTrace.error("Sending the message failed.", err);


            }
            // Each tap starts a new ServerThread on SERVERPORT; while an earlier thread still
            // holds the port, the new bind throws IOException and that thread returns at once.
            updateConversationHandler = new Handler();
            this.serverThread = new Thread(new ServerThread());
            this.serverThread.start();


        }


        else

        {


            Toast.makeText(WeWorshipService2.this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Runs on the messaging framework's thread, so the view update is posted through myRefresh,
     * which was created with the activity on the UI thread.
     */
    private void onResponseReceived(Object sender, final TypedResponseReceivedEventArgs<MyResponse> e) {


        myRefresh.post(new Runnable() {


            @Override


            public void run() {


                myResponseEditText.setText(Integer.toString(e.getResponseMessage().Length));


            }


        });


    }

    /**
     * Initialised with the field, before onCreate, so it already exists when opensend's first
     * openConnection subscribes it.
     */
    private EventHandler<TypedResponseReceivedEventArgs<MyResponse>> myOnResponseHandler = new EventHandler<TypedResponseReceivedEventArgs<MyResponse>>() {


        @Override


        public void onEvent(Object sender, final TypedResponseReceivedEventArgs<MyResponse> e) {


            onResponseReceived(sender, e);


        }


    };


    private View.OnClickListener myOnSendRequestClickHandler = new View.OnClickListener() {


        @Override


        public void onClick(View v) {


            onSendRequest(v);


        }


    };

    @Override
    protected void onActivityResult(int requestCode,             int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 302 only tags the picker request, so results from any other request are ignored here.
        if (requestCode == MY_INTENT_CLICK) {
            if (resultCode == RESULT_OK) {
                if (null == data) return;

                opensend();


                uris = data.getData();
                // A new task is started for each pick; uris is a field read when doInBackground
                // runs, so a second pick made before then replaces it.
                AsyncTaskRunner runner = new AsyncTaskRunner();
                runner.execute();

            }
        }
    }

    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground reads, encodes and sends the
     * file, and onPostExecute closes the dialog; the outer catch in doInBackground means
     * onPostExecute also runs after a failure.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        private String resp;

        @Override
        protected String doInBackground(String... params) {

            try {
                // Resolves the picked content Uri to a file-system path through the media store's
                // DATA column.
                String path = getPath(uris);


                // Extensions are matched anywhere in the path, images before videos; a path
                // matching neither list sends nothing.
                if (path.contains(".jpg") || path.contains(".png") || path.contains(".jpeg")) {
                    Bitmap bm = BitmapFactory.decodeFile(path);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Every image is re-encoded as JPEG at quality 50, so a .png goes out as JPEG
                    // data under its original name.
                    bm.compress(Bitmap.CompressFormat.JPEG, 50, baos); //bm is the bitmap object
                    byte[] b = baos.toByteArray();

                    // Base64.DEFAULT inserts line breaks into the output, so the encoded text
                    // spans many lines.
                    String encoded = Base64.encodeToString(b, Base64.DEFAULT);
                    File file = new File(path);
                    MyRequest aRequest = new MyRequest();
                    // Code "k" and file "a.jpg" give "k--p3456789an--a.jpgp3456789an--" followed
                    // by the Base64 data; the second marker lacks the leading dashes.
                    aRequest.Text = securityCode + "--p3456789an--" + file.getName() + "p3456789an--" + encoded;
                    try {
                        mySender.sendRequestMessage(aRequest);
                    } catch (Exception err) {
                        EneterTrace.error("Sending the message failed.", err);
                    }
                } else if (path.contains(".mp4") || path.contains(".3gp")) {
                    File file = new File(path);
                    InputStream is = null;

                    try {
                        is = new FileInputStream(file);
                    } catch (Exception e) {
                    }

                    // The whole video is copied into memory in 200000-byte chunks and then
                    // Base64-encoded, which adds about a third, so the message size grows with the
                    // file.
                    byte[] buf = new byte[200000];
                    ByteArrayOutputStream byteBuff = new ByteArrayOutputStream();
                    try {
                        int lenf;
                        while ((lenf = is.read(buf)) != -1) {
                            byteBuff.write(buf, 0, lenf);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String encoded = Base64.encodeToString(byteBuff.toByteArray(), Base64.DEFAULT);
                    String filename = file.getName();


                    MyRequest aRequest = new MyRequest();
                    // Video messages use a different order: encoded data first, then the code,
                    // then the file name, each after "--p3456789vdan".
                    aRequest.Text = encoded + "--p3456789vdan" + securityCode + "--p3456789vdan" + filename;
                    try {
                        mySender.sendRequestMessage(aRequest);


                    } catch (Exception err) {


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
            // execution of result of Long time consuming operation
            progressDialog.dismiss();
            // Shown whenever the task finishes, whether or not the send succeeded.
            Toast.makeText(getApplicationContext(), "Done!", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            // Things to be done before execution of long running operation. For example showing ProgessDialog
            progressDialog = ProgressDialog.show(WeWorshipService2.this, "Playing Images / Videos", "Please Wait!!! ");
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }


    }


    /**
     * Calls WifiManager's hidden isWifiApEnabled through reflection; if the method is absent or
     * any Throwable is thrown, the answer is false.
     */
    public static boolean isSharingWiFi(WifiManager wm) {


        try {


            Method method = wm.getClass().getDeclaredMethod("isWifiApEnabled");


            method.setAccessible(true);


            return (Boolean) method.invoke(wm);


        } catch (Throwable ignored) {
        }


        return false;


    }


    /**
     * Written on the UI thread by opensend, onSendRequest and fixSend, and read by AsyncTaskRunner
     * on its worker thread.
     */
    String securityCode;

    /**
     * Same saving and announcing as onSendRequest, but without opening a connection or starting a
     * ServerThread; it runs synchronously on the UI thread after the button commands.
     */
    private void fixSend() {
        textip.setText(getWifiApIpAddress());
        securityCode= codesecurity.getText().toString();
        cekonline();
        if (isOnline){


            SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();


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


            aRequest.Text = codesecurity.getText().toString() + "--b7n7--IPP" + getWifiApIpAddress();


            try {


                mySender.sendRequestMessage(aRequest);


            } catch (Exception err) {


                EneterTrace.error("Sending the message failed.", err);


            }


        }


        else

        {


            Toast.makeText(WeWorshipService2.this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Looks for an active network, then Wi-Fi type, then hotspot state via isSharingWiFi; every
     * one of the four outcomes, including no active network, sets isOnline to true.
     */
    public void cekonline() {


        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);


        NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();


        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);


        if (activeNetwork != null) {


            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {


                    isOnline = true;


            } else if (isSharingWiFi(wifiManager)) {


                isOnline = true;


            } else {


                isOnline = true;


            }


        } else {


            isOnline = true;


        }


    }

    /**
     * Runs on its own thread: binds SERVERPORT once, then accepts clients until it is interrupted
     * or the socket is closed.
     */
    class ServerThread implements Runnable {


        public void run() {


            Socket socket = null;


            try {


                // If the port is already bound, for example by an earlier ServerThread, the
                // exception is printed and this thread ends.
                serverSocket = new ServerSocket(SERVERPORT);


            } catch (IOException e) {


                e.printStackTrace();
                return;


            }


            while (!Thread.currentThread().isInterrupted()) {


                try {


                    socket = serverSocket.accept();


                    CommunicationThread commThread = new CommunicationThread(socket);


                    // Each client gets its own thread, so a client that stays connected does not
                    // block the next accept.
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
     * Closing the socket makes the blocked accept in ServerThread throw, and its isClosed check
     * then ends that thread.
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
     * Detaching closes the outgoing channel held by the current sender; it is skipped if no
     * connection was ever built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mySender != null) {
            mySender.detachDuplexOutputChannel();
        }
    }

    class CommunicationThread implements Runnable {


        private Socket clientSocket;


        private BufferedReader input;


        /**
         * If the input stream cannot be opened the error is only printed, and input stays null.
         */
        public CommunicationThread(Socket clientSocket) {


            this.clientSocket = clientSocket;


            try {


                this.input = new BufferedReader(new InputStreamReader(this.clientSocket.getInputStream()));


            } catch (IOException e) {


                e.printStackTrace();


            }


        }


        /**
         * Reads lines until the peer closes the connection or an IOException occurs, then closes
         * the socket.
         */
        public void run() {


            while (!Thread.currentThread().isInterrupted()) {


                try {


                    String read = input.readLine();


                    if (read == null) {

                        // A null line means the peer closed the stream; interrupting this thread
                        // ends the loop, and the socket is closed after it.
                        Thread.currentThread().interrupt();


                    } else {


                        // A new writer is made for each received line and writes "TstMsg" back to
                        // the client.
                        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(clientSocket.getOutputStream()));


                        bw.write("TstMsg");


                        // The line is handed to the UI thread as an updateUIThread runnable, which
                        // shows it or saves it.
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
     * Writes text to SuperNotes/<noteName>.txt under external storage; both SDK branches build the
     * same paths.
     */
    public void addTextToFile(String text,String noteName) {
        File file;
        File notesDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/SuperNotes/" + noteName+".txt");
            notesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/SuperNotes");
        }else{
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/SuperNotes/" + noteName+".txt");
            notesDir = new File(Environment.getExternalStorageDirectory().getPath() + "/SuperNotes");
        }
        // Rejects names that resolve outside SuperNotes, such as "../x", before any file is
        // deleted or created.
        if (!isInsideFolder(file, notesDir))
            return;
        // Because the file is deleted first, the append-mode writer below starts from an empty
        // file, so each call leaves only the latest text followed by one line break.
        if (file.exists())
            file.delete();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/SuperNotes/" + noteName+".txt");
        }else{
            file = new File(Environment.getExternalStorageDirectory().getPath() + "/SuperNotes/" + noteName+".txt");
        }
        if (!file.exists()) {
            try {
                notesDir.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try
        {
            //BufferedWriter for performance, true to set append mode! so it wont overwrite the already String!
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
            buf.append(text);
            buf.newLine(); // adds a line
            buf.close();
            Toast.makeText(WeWorshipService2.this,noteName+"  Save File Success", Toast.LENGTH_SHORT).show();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first; an IOException
     * counts as outside.
     */
    private static boolean isInsideFolder(File file, File folder) {
        try {
            // Appending the separator keeps a sibling such as "/SuperNotesX/a.txt" from passing as
            // inside "/SuperNotes".
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posted by CommunicationThread and run on the UI thread, where it may update text or show a
     * Toast through addTextToFile.
     */
    class updateUIThread implements Runnable {


        private String msg;


        public updateUIThread(String str) {


            this.msg = str;


        }


        @Override


        public void run() {

         // Messages carrying the security code are saved as a note: part before the code is the file name, part after is the content.
         // The code is a literal separator, not a regular expression; without a code every line is shown.
         if (codesecurity.length() > 0 && msg.contains(codesecurity.getText().toString())){
          String[] parts=   msg.split(Pattern.quote(codesecurity.getText().toString()), 2);
             // With code "k", the line "Song1kA--a1z----a1z--B--a1z--C" saves "A<br><br>B\nC" to
             // Song1.txt; the double marker is replaced first, or it would become two line breaks.
             addTextToFile(parts[1].replace("--a1z----a1z--", "<br><br>").replace("--a1z--", "\n"),parts[0]);
         }else{
             // Lines without the code, or all lines when the code field is empty, replace
             // textView1's content, with each "--a1z--" turned into a line break.
             text.setText(msg.replace("--a1z--", "\n"));
         }

        }


    }

    /**
     * Returns null for a null Uri; otherwise it uses the media store path when the query gives a
     * cursor, and the Uri's own path when it does not.
     */
    public String getPath(Uri uri) {


        if (uri == null) {


            return null;


        }


        String[] projection = {MediaStore.Images.Media.DATA};


        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);


        if (cursor != null) {


            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);


            // The query is for a single Uri, so only the first row is read.
            cursor.moveToFirst();


            String path = cursor.getString(column_index);
            cursor.close();
            return path;


        }


        return uri.getPath();
    }
}

/*
 * Shows one chapter of scripture text, loaded from the app's assets, as a list, and works as a
 * remote control for a receiver reached over TCP through Eneter typed messages. onCreate reads the
 * chapter, fills the address and code fields from the "Login" preferences, starts a local listener
 * and wires every button. Each tap calls opensend, which runs openConnection on a background
 * thread to open or reuse the duplex channel, and then sends a MyRequest whose Text starts with
 * the security code. Command taps are followed by fixSend, which saves the fields and reports this
 * device's IPv4 address. A ServerThread accepts connections on SERVERPORT, and each
 * CommunicationThread posts received lines to the UI thread, where updateUIThread either shows
 * them or writes them to a note file; picked images and videos are Base64-encoded and sent by
 * AsyncTaskRunner.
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

/**
 * The listener started in onCreate is closed in onStop, and the outgoing channel is detached in
 * onDestroy; between them every send goes through mySender, which only openConnection replaces.
 */
public class WeWorshipServiceAlkitab extends Activity
{
	/**
	 * Request code passed to startActivityForResult by the photo button and matched in
	 * onActivityResult; results carrying any other code are ignored.
	 */
	private static final int MY_INTENT_CLICK = 302;

	// UI controls.
	private Button vide, toolButton;
	private Button btnCenter, btnP5, btnK5,btnImg;
	private EditText myMessageTextEditText, myResponseEditText;
	private Button mySendRequestBtn, photoButton, coloredButton, sendTextButton,btnSend,btnShow,btnClear;
	private RelativeLayout toolbarLayout;
	private EditText ippp,ippp2,ippp3,ippp4,codesecurity;
	/**
	 * Port of the local listener opened by ServerThread; outgoing messages use port 8060 instead,
	 * which is set in openConnection.
	 */
	public static final int SERVERPORT = 8070;
	/**
	 * Lets the tool button toggle the toolbar between VISIBLE and GONE; it starts false, so the
	 * first tap hides the toolbar.
	 */
	private boolean toolbarHidden = false;
	Thread serverThread = null;
	/**
	 * Assigned by ServerThread and closed by onStop; a later ServerThread that fails to bind
	 * leaves it pointing at the listener already open.
	 */
	private ServerSocket serverSocket;
	private TextView text;
	private TextView textip;
	/**
	 * Written by cekonline and read right after it by each method that sends.
	 */
	boolean isOnline;

	// Communication
	private volatile IDuplexTypedMessageSender<MyResponse, MyRequest> mySender;

	// Handler to update UI controls from different threads.
	private Handler myRefresh = new Handler();

	/**
	 * hasilnya holds the whole chapter text, which is split into list rows; pasal is the chapter
	 * label that prefixes each verse message and is shown in text.
	 */
	String ipAddress,pasal,hasilnya;
	/**
	 * Set in onActivityResult before AsyncTaskRunner reads it on its worker thread.
	 */
	Uri uris;
	private ListView mainListView ;
	private ArrayAdapter<String> listAdapter ;
	/**
	 * Copy of the code field, refreshed before sends; AsyncTaskRunner reads this copy from its
	 * worker thread, whereas the UI handlers read the field directly.
	 */
	String securityCode;
	/**
	 * Created on the UI thread, so Runnables that CommunicationThread posts to it run on the main
	 * looper; onSendRequest replaces it with another handler on the same thread.
	 */
	Handler updateConversationHandler;
	Uri currImageURI;



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainservice3);

		final Intent intent = getIntent();
		// Values saved under these keys by fixSend and onSendRequest come back here; a missing key
		// yields null, which setText shows as an empty field.
		SharedPreferences prefs = getSharedPreferences("Login", MODE_PRIVATE);
		final String ip1 = prefs.getString("ipps0", null);
		final String ip2 = prefs.getString("ipps2", null);
		final String ip3 = prefs.getString("ipps3", null);
		final String ip4 = prefs.getString("ipps4", null);
		final String securitycodes = prefs.getString("security", null);
		String kitab = intent.getStringExtra("kitab");
		pasal = intent.getStringExtra("pasal");
		hasilnya ="";
		// Spaces become underscores in both parts, e.g. kitab "A B" and pasal "C 1" give the asset
		// path LAI/A_B/C_1.txt.
		String path="LAI/"+kitab.replace(" ","_")+"/"+pasal.replace(" ","_")+".txt";
		// readFromFile returns an empty string on any failure, so a missing chapter gives an empty
		// list rather than an exception.
		hasilnya = WeWorshipServiceAlkitab.readFromFile(getBaseContext(), path);

		// Get UI controls.
		myMessageTextEditText = (EditText) findViewById(R.id.messageTextEditText);
		myResponseEditText = (EditText) findViewById(R.id.messageLengthEditText);
		toolbarLayout = (RelativeLayout) findViewById(R.id.rl1);
		ippp = (EditText) findViewById(R.id.editIp0);
		ippp2 = (EditText) findViewById(R.id.editIp2);
		ippp3 = (EditText) findViewById(R.id.editIp3);
		ippp4 = (EditText) findViewById(R.id.editIp4);
		codesecurity = (EditText) findViewById(R.id.codesecurity);
		ippp.setText(ip1);
		ippp2.setText(ip2);
		ippp3.setText(ip3);
		ippp4.setText(ip4);
		codesecurity.setText(securitycodes);
		// Taken after setText, so the copy matches the restored code.
		securityCode = codesecurity.getText().toString();

		// Register callback for clicking the 'sendRequest' button.
		mySendRequestBtn = (Button) findViewById(R.id.sendRequestBtn);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnShow = (Button) findViewById(R.id.btnShow);
		btnClear = (Button) findViewById(R.id.btnClear);
		btnCenter = (Button)findViewById(R.id.button4);
		btnP5 = (Button)findViewById(R.id.button5);
		btnK5 = (Button)findViewById(R.id.button6);
		vide = (Button)findViewById(R.id.vide);
		photoButton = (Button) findViewById(R.id.pho);
		coloredButton = (Button) findViewById(R.id.rd);
		sendTextButton = (Button) findViewById(R.id.wh);
		toolButton = (Button) findViewById(R.id.btnTool);
		btnImg = (Button) findViewById(R.id.btnImg);

		text = (TextView) findViewById(R.id.textView1);
		textip = (TextView) findViewById(R.id.textViewip);
		// Shows this device's IPv4 Wi-Fi address, or nothing when none is found.
		textip.setText(getWifiApIpAddress());
		// Runs after the four address fields are restored above, because opensend builds the
		// channel address from them.
		opensend();
		text.setText(pasal);

		updateConversationHandler = new Handler();

		// Listens on SERVERPORT while the activity is started; onStop closes the socket, which
		// ends this thread.
		this.serverThread = new Thread(new ServerThread());
		this.serverThread.start();
		mySendRequestBtn.setOnClickListener(myOnSendRequestClickHandler);


		photoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// setType clears the images URI given to the constructor, and EXTRA_MIME_TYPES
				// then narrows the picker to images and videos.
				intent.setType("*/*");
				intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
				startActivityForResult(intent, MY_INTENT_CLICK);


			}
		});


		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// With CLEAR_TOP, if that screen is already in the task, the activities above it,
				// this one included, are finished.
				Intent i = new Intent(WeWorshipServiceAlkitab.this, mainscreenpremium.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
		});


		btnShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Sends code--b7n7--Show, e.g. code k9 gives k9--b7n7--Show; unlike the command
				// buttons below, Show and Clear send no address report afterwards.
				opensend();
				MyRequest aRequest = new MyRequest();
				aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "Show";
				try {
					mySender.sendRequestMessage(aRequest);
				} catch (Exception err) {
					EneterTrace.error("Sending the message failed.", err);
				}

			}
		});

		toolButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					// The flag and the visibility are changed together, so they never disagree
					// after a tap.
					if (toolbarHidden) {
						toolbarLayout.setVisibility(View.VISIBLE);
						toolbarHidden = false;
					} else {
						toolbarLayout.setVisibility(View.GONE);
						toolbarHidden = true;
					}
				}
			}
		});


		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				opensend();
				MyRequest aRequest = new MyRequest();
				aRequest.Text = codesecurity.getText().toString() + "--b7n7--" + "Clear";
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
				// Command message format is code + "--b7n7--" + command name; the P5, K5, Img,
				// Vide and colored buttons use the same pattern.
				aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"Center";
				try
				{
					mySender.sendRequestMessage(aRequest);
				}
				catch (Exception err)
				{
					EneterTrace.error("Sending the message failed.", err);
				}

				try {
					// Pauses the UI thread for 2 ms before fixSend sends its address report; an
					// interrupt only prints the trace, and fixSend still runs.
					Thread.sleep(2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Saves the fields and sends the IPP address message after the command.
				fixSend();
			}
		});


		btnP5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				opensend();
				MyRequest aRequest = new MyRequest();
				aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"P5";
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
				aRequest.Text = codesecurity.getText().toString()+"--b7n7--"+"K5";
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
				aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"Img";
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
				aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"Vide";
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







		coloredButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				opensend();
				MyRequest aRequest = new MyRequest();
				aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"colored";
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

		sendTextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// This button calls no opensend first, so it sends on whatever sender exists.
				MyRequest aRequest = new MyRequest();
				// No separator is added between code and typed text, e.g. code k9 and text hello
				// give k9hello.
				aRequest.Text =codesecurity.getText().toString()+myMessageTextEditText.getText().toString();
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

		// Find the ListView resource.
		mainListView = (ListView) findViewById( R.id.listServis );


		// Each line becomes one row; an empty or missing asset yields a single empty row.
		String[] items = hasilnya.split("\n");

		final String[] judul={"1\u00a0Ketika Tuhan Membuat Segala Sesuatu",
				"2\u00a0Awal Kesedihan Manusia",
				"3\u00a0Nuh dan Air Bah",
				"4\u00a0Janji Tuhan untuk Abraham",
				"5\u00a0Allah Menguji Kasih Abraham",
				"6\u00a0Yakub si Penipu",
				"7\u00a0Anak Laki-Laki Kesayangan Menjadi Budak",
				"8\u00a0Allah Memberkati Yusuf Si Budak",
				"9\u00a0Pangeran dari Sungai",
				"10\u00a0Pangeran yang Menjadi Gembala",
				"11\u00a0Selamat Tinggal Firaun!",
				"12\u00a0Empat Puluh Tahun",
				"13\u00a0Yosua Mengambil Tanggung Jawab",
				"14\u00a0Simson, Orang Kuat Tuhan",
				"15\u00a0Tentara Kecil Gideon",
				"16\u00a0Rut: Satu Kisah Cinta",
				"17\u00a0Samuel, Anak Tuhan - Pelayan",
				"18\u00a0Raja Tampan yang Bodoh",
				"19\u00a0Daud Si Anak Gembala",
				"20\u00a0Daud Sang Raja (Bagian 1)",
				"21\u00a0Daud Sang Raja (Bagian 2)",
				"22\u00a0Raja Salomo Yang Bijaksana",
				"23\u00a0Raja yang Baik, Raja yang Jahat",
				"24\u00a0Manusia Api",
				"25\u00a0Elisa, Manusia Mujizat",
				"26\u00a0Yunus dan Ikan Besar",
				"27\u00a0Yesaya Melihat Masa Depan",
				"29\u00a0Yehezkiel: Manusia Penglihatan",
				"30\u00a0Ratu Ester yang Cantik",
				"36\u00a0Kelahiran Tuhan Yesus",
				"37\u00a0Seorang Utusan Tuhan",
				"38\u00a0Saat yang menyedihkan bagi Yesus",
				"39\u00a0Yesus memilih ke duabelas muridNya",
				"40\u00a0Mukjizat Yesus",
				"41\u00a0Pemuka rumah Tuhan mengunjungi Yesus",
				"42\u00a0Yesus Sang Guru besar",
				"43\u00a0Petani dan bibit",
				"44\u00a0Orang kaya, Orang miskin",
				"45\u00a0Anak yang hilang",
				"47\u00a0Perempuan Di Sebuah Sumur",
				"48\u00a0Yesus Menenangkan Badai",
				"49\u00a0Anak Perempuan Yang Hidup Dua Kali",
				"50\u00a0Yesus menyembuhkan orang buta",
				"51\u00a0Yesus Memberi Makan 5000 Orang",
				"52\u00a0Yesus Dan Lazarus",
				"53\u00a0Yesus Dan Zakheus",
				"54\u00a0Paskah Yang Pertama",
				"55\u00a0Kelahiran Gereja",
				"56\u00a0Gereja Menghadapi Kesulitan",
				"57\u00a0Petrus Dan Kuasa Doa",
				"58\u00a0Dari Penganiaya Menjadi Pengkhotbah",
				"59\u00a0Perjalanan-Perjalanan Paulus Yang Mengagumkan",
				"60\u00a0Surga, Rumah Tuhan Yang Indah"};

		// The adapter gets a resizable ArrayList copy rather than the fixed-size Arrays.asList
		// view.
		ArrayList<String> itemList = new ArrayList<String>();
		itemList.addAll( Arrays.asList(items) );
		listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, itemList);
		mainListView.setAdapter( listAdapter );


		// react on selections
		mainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,
									long id) {



				String item = mainListView.getItemAtPosition(position).toString();

				// Rows are counted from 1 to give the verse number, e.g. the third row (position
				// 2) is verse 3.
				int number = position + 1;



				MyRequest aRequest = new MyRequest();
				// Example: code k9, pasal "Yoh 3" and row 16 give "k9Yoh 3:16" followed by a line
				// break and the row text.
				aRequest.Text =codesecurity.getText().toString()+pasal+":"+number+"\n"+item;
				// The label shows the selected chapter:verse even if the send below fails.
				text.setText(pasal+":"+number);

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
	 * Refreshes the address label and code copy, saves the five fields to the "Login" preferences
	 * that onCreate restores, and sends an IPP message carrying this device's address; unlike
	 * onSendRequest it neither opens a channel nor starts a listener.
	 */
	private void fixSend() {


		textip.setText(getWifiApIpAddress());
		securityCode = codesecurity.getText().toString();

		cekonline();
		if (isOnline) {

			// Each put is committed at once, so the values are on disk before the message is sent.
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
			aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"IPP"+getWifiApIpAddress();
			try
			{
				mySender.sendRequestMessage(aRequest);
			}
			catch (Exception err)
			{
				EneterTrace.error("Sending the message failed.", err);
			}

		} else
		{
			Toast.makeText(this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG).show();
		}



	}

	// Every tap sends on the connection opened at start; a new one is opened only when that one is
	// closed or the address was changed, and then the old one is detached.
	private synchronized void openConnection() throws Exception
	{
		String anAddress = "tcp://" + ippp.getText()+"."+ippp2.getText()+"."+ippp3.getText()+"."+ippp4.getText()+ ":8060/";
		IDuplexOutputChannel anAttached = mySender == null ? null : mySender.getAttachedDuplexOutputChannel();
		if (anAttached != null && anAttached.isConnected() && anAttached.getChannelId().equals(anAddress)) {
			return;
		}
		// Create sender sending MyRequest and as a response receiving MyResponse.
		IDuplexTypedMessageSender<MyResponse, MyRequest> aSender = new DuplexTypedMessagesFactory().createDuplexTypedMessageSender(MyResponse.class, MyRequest.class);

		// Subscribe to receive response messages.
		aSender.responseReceived().subscribe(myOnResponseHandler);

		// Create TCP output channel which sends input messages and receives response messages.
		IDuplexOutputChannel anOutputChannel = new TcpMessagingSystemFactory().createDuplexOutputChannel(anAddress);
		// Attaching connects the channel; the handler is already subscribed, so a response
		// arriving at once is handled, and if attaching throws, mySender is left as it was.
		aSender.attachDuplexOutputChannel(anOutputChannel);
		if (anAttached != null) {
			// The old channel is detached only after the new one is attached, so mySender is not
			// left without a channel while it is replaced.
			mySender.detachDuplexOutputChannel();
		}
		// Written on a background thread; the volatile field makes the new sender visible to the
		// click handlers on the UI thread.
		mySender = aSender;
	}

	/**
	 * Walks the network interfaces and returns the first non-loopback IPv4 address on an interface
	 * whose name contains wlan or ap.
	 */
	public String getWifiApIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				// Interfaces are matched by name alone; the first match in enumeration order that
				// has an IPv4 address wins.
				if(intf.getName().contains("wlan") || intf.getName().contains("ap")) {
					for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						// A 4-byte address is IPv4; IPv6 addresses on the same interface are
						// skipped.
						if (!inetAddress.isLoopbackAddress()&&(inetAddress.getAddress().length == 4)) {
							return inetAddress.getHostAddress();
						}
					}
				}
			}
		} catch (SocketException ex) {
		}
		// Reached when no interface matches or enumeration throws SocketException.
		return null;
	}



	/**
	 * Refreshes the label and code copy, then runs openConnection on a new thread because it does
	 * network I/O; it returns before the connection is ready, and sends that follow use the sender
	 * present at that moment.
	 */
	private void opensend()
	{
		textip.setText(getWifiApIpAddress());
		securityCode = codesecurity.getText().toString();
		cekonline();
		if (isOnline) {

			Thread myNewThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						openConnection();
					}
					catch (Exception err)
					{
						EneterTrace.error("Open connection failed.", err);
					}
				}
			});
			myNewThread.start();

		} else
		{
			Toast.makeText(this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG).show();
		}



	}

	// This is called when Send Request button is clicked.
	private View.OnClickListener myOnSendRequestClickHandler = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			onSendRequest(v);
		}
	};

	// Called when user wants to send request.
	private void onSendRequest(View v)
	{
		// Send Request path: refreshes the label and code, opens the channel in the background,
		// saves the fields, reports the address and starts another listener thread.
		textip.setText(getWifiApIpAddress());
		securityCode = codesecurity.getText().toString();
		cekonline();
		if (isOnline) {

			// Open the TCP connection must be done in a new thread.
			// (It is long operation causing Android OS throws the exception if done in the main thread).
			Thread myNewThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						openConnection();
					}
					catch (Exception err)
					{
						EneterTrace.error("Open connection failed.", err);
					}
				}
			});
			myNewThread.start();

			// Same keys that onCreate restores and fixSend writes.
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
			aRequest.Text =codesecurity.getText().toString()+"--b7n7--"+"IPP"+getWifiApIpAddress();
			try
			{
				// If no sender exists yet, the NullPointerException is caught here and only
				// logged.
				mySender.sendRequestMessage(aRequest);
			}
			catch (Exception err)
			{
				EneterTrace.error("Sending the message failed.", err);
			}


			updateConversationHandler = new Handler();

			// While the first listener still holds SERVERPORT, the new ServerSocket fails to bind,
			// so this thread logs the error and ends; after onStop has closed the port, this
			// thread takes it over.
			this.serverThread = new Thread(new ServerThread());
			this.serverThread.start();



		} else {
			Toast.makeText(this, "WIFI IS Not Connect Or Hostpot OFF", Toast.LENGTH_LONG).show();

		}

	}

	// Callback receiving response messages from the service.
	private EventHandler<TypedResponseReceivedEventArgs<MyResponse>> myOnResponseHandler = new EventHandler<TypedResponseReceivedEventArgs<MyResponse>>()
	{
		@Override
		public void onEvent(Object sender, final TypedResponseReceivedEventArgs<MyResponse> e)
		{
			// here the callback is received in non UI thread.
			// Marshal the callback to the UI thread to be able to update UI.
			onResponseReceived(sender, e);
		}
	};

	/**
	 * Runs on the channel's thread and posts the work to myRefresh, which was created on the UI
	 * thread; Length is shown as decimal text.
	 */
	private void onResponseReceived(Object sender, final TypedResponseReceivedEventArgs<MyResponse> e)
	{
		// Here we are in the non UI thread. Update the response length to UI controls.
		myRefresh.post(new Runnable()
		{
			@Override
			public void run()
			{
				// This code is called in the UI thread and so it can update UI controls.
				myResponseEditText.setText(Integer.toString(e.getResponseMessage().Length));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		super.onActivityResult(requestCode, resultCode, data);

		// Only the photo picker's result is handled here.
		if (requestCode == MY_INTENT_CLICK){



			// A cancelled pick or one with no data sends nothing.
			if (resultCode == Activity.RESULT_OK && data != null) {

				// Starts opening the channel before the file is encoded, so the connection can
				// open while the task works.
				opensend();

				uris = data.getData();

				new AsyncTaskRunner().execute();



			}

		}

	}



	/**
	 * Encodes and sends the picked file off the UI thread; onPreExecute shows the progress dialog
	 * on the UI thread before doInBackground runs, and onPostExecute dismisses it afterwards.
	 */
	private class AsyncTaskRunner extends AsyncTask<String, String, String> {
		private String resp;
		ProgressDialog progressDialog;
		@Override
		protected String doInBackground(String... params) {


			try {

				String path = getPath(uris);
				// The branch is chosen by substring of the path, e.g. a.jpeg matches .jpeg and
				// clip.mp4 goes to the video branch; a path with none of these, such as a .gif,
				// sends nothing, and a null path or failed decode throws into the outer catch.
				if (path.contains(".jpg") || path.contains(".png") || path.contains(".jpeg")) {

					Bitmap bmp = BitmapFactory.decodeFile(path);
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Every image, PNG included, is re-encoded as JPEG at quality 50, while the
					// file name keeps its original extension.
					bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
					byte[] byte_arr = stream.toByteArray();
					// Base64.DEFAULT inserts line breaks into the encoded text.
					String image_str = Base64.encodeToString(byte_arr, Base64.DEFAULT);

					File imageFile = new File(path);

					MyRequest aRequest = new MyRequest();
					// Format: code, "--p3456789an--", file name, "p3456789an--", then the Base64
					// data.
					aRequest.Text = securityCode + "--p3456789an--" + imageFile.getName() + "p3456789an--" + image_str;

					try {
						mySender.sendRequestMessage(aRequest);
					} catch (Exception err) {
						EneterTrace.error("Sending the message failed.", err);
					}
				} else if (path.contains(".mp4") || path.contains(".3gp")) {

					File videoFile = new File(path);
					InputStream inputStream = null;
					try {
						// If opening fails, inputStream stays null, and the read below throws into
						// the outer catch, so nothing is sent.
						inputStream = new FileInputStream(videoFile);
					} catch (Exception e) {
					}

					// Read the whole video into memory.
					byte[] buffer = new byte[200000];
					// Reads at most 200000 bytes per call until read returns -1, so the whole file
					// ends up in memory before encoding.
					ByteArrayOutputStream output = new ByteArrayOutputStream();
					try {
						int bytesRead;
						while ((bytesRead = inputStream.read(buffer)) != -1) {
							output.write(buffer, 0, bytesRead);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Base64 adds about a third, e.g. 300000 bytes become 400000 characters plus
					// line breaks.
					String video_str = Base64.encodeToString(output.toByteArray(), Base64.DEFAULT);
					String videoName = videoFile.getName();

					MyRequest aRequest = new MyRequest();
					// Video format puts the data first: Base64 data, "--p3456789vdan", code,
					// "--p3456789vdan", then the file name.
					aRequest.Text = video_str + "--p3456789vdan" + securityCode + "--p3456789vdan" + videoName;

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

			// Runs on the UI thread whether or not anything was sent, because doInBackground
			// catches every exception.
			progressDialog.dismiss();
			Toast.makeText(getApplicationContext(), "Done!", Toast.LENGTH_SHORT).show();

		}


		@Override
		protected void onPreExecute() {

			progressDialog = ProgressDialog.show(WeWorshipServiceAlkitab.this,
					"Playing Images / Videos",
					"Please Wait!!! ");
		}


		@Override
		protected void onProgressUpdate(String... text) {


		}
	}



	/**
	 * Payload of every outgoing message; its one Text field carries the code, separators and
	 * content in the formats built above.
	 */
	public static class MyRequest
	{
		public String Text;
	}

	/**
	 * Reply type given to the sender factory; only Length is read, in onResponseReceived.
	 */
	public static class MyResponse
	{
		public int Length;
	}

	/**
	 * Closing the listener makes the accept blocked in ServerThread throw, and the closed check
	 * there ends that thread; client threads already running are not closed here.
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
	 * Detaches the channel only if a sender was ever created.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mySender != null) {
			mySender.detachDuplexOutputChannel();
		}
	}


	/**
	 * Calls the WifiManager method isWifiApEnabled through reflection; any Throwable, such as a
	 * missing method or a null result, gives false.
	 */
	public static boolean isSharingWiFi(WifiManager wifimanager) {
		try {
			Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
			method.setAccessible(true);
			return (Boolean) method.invoke(wifimanager);
		} catch (Throwable ignored) {
			return false;
		}
	}

	/**
	 * Reads an asset as text in the platform's default charset; any exception is printed and
	 * leaves the result empty.
	 */
	public static String readFromFile(Context context, String filePath) {

		String data = "";

		try {
			InputStream inputStream = context.getAssets().open(filePath);
			// The buffer is sized from available() and filled by a single read.
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			data = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}


		return  data;
	}

	/**
	 * Reads the active network and, when it is not Wi-Fi, asks isSharingWiFi whether a hotspot is
	 * on; each branch stores its outcome in isOnline.
	 */
	public void cekonline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);



		if (activeNetwork != null) {

			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

				// connected to wifi
				isOnline=true;
			} else  {
				if(isSharingWiFi(wifiManager) == true ) {
					isOnline=true;
				}else {
					isOnline=true;
				}
			}
		}else {
			isOnline=true;
		}
	}

	/**
	 * Makes text the whole content of SuperNotes/noteName.txt on external storage: an existing
	 * file is deleted first, so the append-mode writer below starts empty and the note ends with
	 * one line break.
	 */
	public void addTextToFile(String text, String noteName){

		File file;
		File folder;

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			folder = new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/");
			file = new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+noteName+".txt");

		}else{
			folder = new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/");
			file = new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+noteName+".txt");

		}
		// A name that leaves the folder, e.g. "../x", resolves outside SuperNotes and returns
		// without writing anything.
		if (!isInsideFolder(folder, file)) {
			return;
		}
		if (file.exists ()) file.delete ();

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){

			file = new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+noteName+".txt");

		}else{

			file = new File(Environment.getExternalStorageDirectory().getPath()+"/SuperNotes/"+noteName+".txt");

		}



		if (!file.exists()){
			try {
				// Creates the folder before the file, since createNewFile needs the parent; an
				// IOException is logged and the write is still attempted.
				folder.mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		try
		{
			BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
			buf.append(text);
			buf.newLine();
			buf.close();
			// Shown only after the writer has closed without an exception.
			Toast.makeText(this, noteName+"  Save File Success", Toast.LENGTH_SHORT).show();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Compares canonical paths, with a separator appended to the base so a sibling such as
	 * /s/SuperNotesX/a.txt fails against /s/SuperNotes/; a path that cannot be resolved counts as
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
	 * Resolves a picked URI to a file path through the media DATA column; a null URI gives null,
	 * and when the resolver returns no cursor, the URI's own path is used, e.g. for a file URI.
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


	/**
	 * Binds SERVERPORT, then hands each accepted client to its own CommunicationThread so accept
	 * can continue at once.
	 */
	class ServerThread implements Runnable {

		public void run() {
			Socket socket = null;
			try {
				serverSocket = new ServerSocket(SERVERPORT);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed bind, e.g. while another listener holds the port, ends this thread
				// before it loops.
				return;
			}
			while (!Thread.currentThread().isInterrupted()) {

				try {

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
	 * Serves one accepted client on its own thread, reading its input line by line.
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

		/**
		 * Reads lines until the peer closes the stream (readLine returns null) or an IOException
		 * occurs; either case sets the interrupt flag, which ends the loop, and the socket is
		 * closed after it.
		 */
		public void run() {

			while (!Thread.currentThread().isInterrupted()) {

				try {

					String read = input.readLine();

					if (read != null) {
						String sendtext = "TstMsg";
						BufferedWriter bw = new BufferedWriter(
								new OutputStreamWriter(clientSocket.getOutputStream()));
						bw.write(sendtext);
						// Each line is handled on the UI thread in arrival order, and the reader
						// goes on without waiting for it.
						updateConversationHandler.post(new updateUIThread(read));
					} else {
						Thread.currentThread().interrupt();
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
	 * Handles one received line on the UI thread: it either writes a note or shows the line in
	 * text.
	 */
	class updateUIThread implements Runnable {
		private String msg;

		public updateUIThread(String str) {
			this.msg = str;
		}

		@Override
		public void run() {
			// Requires a non-empty code that appears in the line; the text before the first
			// occurrence names the note and the rest is its content.
			if(codesecurity.length() > 0 && msg.contains(codesecurity.getText().toString())) {
				// The security code is a literal separator, not a regular expression; without a
				// code every line is shown.
				String[] parts = msg.split(Pattern.quote(codesecurity.getText().toString()), 2);
				// Example: code k9 and line notesk9a--a1z----a1z--b give note "notes" with content
				// a<br><br>b; the double marker is replaced first, because otherwise it would
				// become two line breaks.
				addTextToFile(parts[1].replace("--a1z----a1z--", "<br><br>").replace("--a1z--", "\n"), parts[0]);
			}else{
				// Lines without the code are shown with each marker turned into a line break.
				text.setText(msg.replace("--a1z--", "\n"));

			}
		}
	}

}

/*
 * Sends one fixed image file over TCP to port 8050 at an address built from four "Login"
 * preferences. onCreate starts a background thread that connects, writes a 4-byte big-endian
 * length and then the file bytes, and closes the socket. mHandler shows a message's object text in
 * serverMessage through messageDisplay.
 */
package id.belvario.togod;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.Socket;

public class WeWorshipSendImage extends Activity 
{
	TextView serverMessage;
	Socket clientSocket;
	Thread m_objThreadClient;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update the
	 * TextView; msg.obj must be non-null.
	 */
	Handler mHandler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			messageDisplay(msg.obj.toString());
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		serverMessage = (TextView) findViewById(R.id.textView1);

		SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);

		// The PC's address, as the Connect screens save it: one pref per number.
		String ip=sharedPreferences.getString("ipps0", null)+"."+sharedPreferences.getString("ipps2", null)+"."
				+sharedPreferences.getString("ipps3", null)+"."+sharedPreferences.getString("ipps4", null);
		// Socket work runs on this thread because Android forbids network calls on the main
		// thread.
		m_objThreadClient = new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{

				try 
				{
					clientSocket = new Socket(ip, 8050);

					File imageFile;

					//mengirim gambar
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						imageFile = new File(getApplicationContext().getFilesDir().getPath()+ "/Pictures/B612/B612_20170119_200707.jpg");
					}else{
						imageFile = new File(Environment.getExternalStorageDirectory().getPath()+ "/Pictures/B612/B612_20170119_200707.jpg");
					}

					// The buffer is sized to the file length cast to int; a missing file has
					// length 0.
					byte[] by = new byte[(int) imageFile.length()];
					FileInputStream input = null;

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						input = new FileInputStream(getApplicationContext().getFilesDir().getPath() + "/Pictures/B612/B612_20170119_200707.jpg");
					}else{
						input = new FileInputStream(Environment.getExternalStorageDirectory().getPath() + "/Pictures/B612/B612_20170119_200707.jpg");
					}

					input.read(by, 0, by.length);
					OutputStream output = clientSocket.getOutputStream();
					// the length as a 4-byte int, so files over 255 bytes keep their size
					new DataOutputStream(output).writeInt(by.length);
					output.write(by, 0, by.length);
					output.flush();
					output.close();
					clientSocket.close();
				} catch (Exception e1) 
				{
					e1.printStackTrace();
				}

			}
		});
		m_objThreadClient.start();
	}

	public void messageDisplay(String message) 
	{

		serverMessage.setText("" + message);
	}
}

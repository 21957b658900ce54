/*
 * Backs up and restores the app's database file by copying raw bytes between
 * getDatabasePath(DB_NAME) and a togod.db file. button2 copies the database out; button3 copies
 * the file back over the database and closes the screen on success. The backup lives in the app's
 * private files directory from Android M on and in the external storage root before that; both
 * handlers compute the path the same way, so a restore reads what a backup wrote on the same
 * Android version. Any exception is shown as a toast with its message.
 */
package id.belvario.togod;

import android.app.Activity;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BackupActivity extends Activity {

	Button button1, button2, button3, button4;
	protected Cursor cursor;

	/** The app database file, "togod", in this app's private databases folder. */
	private static String DB_NAME = "togod";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backup_main);

		button2 = (Button) findViewById(R.id.button2);

		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					File f1 = getDatabasePath(DB_NAME);
					FileInputStream fis = null;
					OutputStream fos = null;

					fis = new FileInputStream(f1);

					String sd;

					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						sd = getApplicationContext().getFilesDir().getPath()+"/togod.db";
					} else {
						sd = Environment.getExternalStorageDirectory()
								.getPath() + "/togod.db";
					}
					
					fos = new FileOutputStream(sd);

					 byte[] buffer = new byte[1024];
					  int length;
					  // read returns -1 at end of stream, ending the loop; each pass writes only
					  // the length bytes actually read, so a short final chunk is not padded.
					  while ((length = (fis.read(buffer))) > 0) {
					    fos.write(buffer, 0, length);
					  }
					
					fos.flush();
					fos.close();

					fis.close();

					// "Berhasil" shows only after every byte is written and both streams are
					// closed.
					Toast.makeText(getApplicationContext(), "Berhasil",
							Toast.LENGTH_LONG).show();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

			}
		});

		button3 = (Button) findViewById(R.id.button3);

		button3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try {
					String sd;

					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						sd = getApplicationContext().getFilesDir().getPath()+"/togod.db";
					} else {
						sd = Environment.getExternalStorageDirectory()
								.getPath() + "/togod.db";
					}
					
					File f1 = new File(sd);
					FileInputStream fis = null;
					OutputStream fos = null;

					fis = new FileInputStream(f1);

					String sd1;

					sd1 = getDatabasePath(DB_NAME).getPath();

					// Opening the output truncates the current database file, so it becomes an
					// exact copy of the backup; because the input was opened first, a missing
					// togod.db throws before the database is touched.
					fos = new FileOutputStream(sd1);

					 byte[] buffer = new byte[1024];
					  int length;
					  while ((length = (fis.read(buffer))) > 0) {
					    fos.write(buffer, 0, length);
					  }
					
					fos.flush();
					fos.close();

					fis.close();

					Toast.makeText(getApplicationContext(), "Berhasil",
							Toast.LENGTH_LONG).show();
					// Closes the screen only after a successful restore; on failure it stays open.
					BackupActivity.this.finish();

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), e.getMessage(),
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

}

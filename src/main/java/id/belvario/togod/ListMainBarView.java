/*
 * Shows the song title from the judul extra, then looks up isi by the idl extra and renders that
 * HTML, whose &nbsp; and <br> keep the chord spacing.
 */
package id.belvario.togod;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * Shows one song of table lagu, opened from "All Songs" with the String extras idl and judul.
 */
public class ListMainBarView extends Activity {

	TextView txtjudul, txtV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainbarview);

		txtjudul = (TextView) findViewById(R.id.judul);
		txtV = (TextView) findViewById(R.id.text);

		Intent i = getIntent();
		txtjudul.setText(i.getStringExtra("judul"));

		SQLiteDatabase db = new OperasiDatabase(this).getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT isi FROM lagu WHERE idl = ?", new String[]{i.getStringExtra("idl")});
		// When no row matches the idl, the text view keeps whatever the layout gives it.
		if (cursor.moveToFirst()) {
			txtV.setText(Html.fromHtml(cursor.getString(0)));
		}
		cursor.close();
		db.close();
	}
}

package id.belvario.togod;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

/**
 * The songs database "togod": table lagu (idl, judul, isi as HTML), filled at creation with the
 * songs in res/raw, and table edisi, the one row holding the edition: null on a new install, until an
 * upgrade stores "pro" or "ult".
 */
public class OperasiDatabase extends SQLiteOpenHelper {

	private final Context context;

	public OperasiDatabase(Context context) {
		super(context, "togod", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE lagu (idl INTEGER PRIMARY KEY AUTOINCREMENT, judul TEXT, isi TEXT)");
		db.execSQL("CREATE TABLE edisi (nama TEXT)");
		db.execSQL("INSERT INTO edisi (nama) VALUES (NULL)");
		// The raw songs, titled as the song lists show them; the tunes and the song indexes are no songs.
		for (Field field : R.raw.class.getFields()) {
			String name = field.getName();
			if (name.startsWith("tune_") || name.startsWith("mdn_test")) continue;
			StringBuilder judul = new StringBuilder();
			for (String word : name.split("_")) {
				judul.append(word.substring(0, 1).toUpperCase()).append(word.substring(1)).append(' ');
			}
			// A space that starts a line or follows a space is stored as &nbsp;, which HTML doesn't fold,
			// so the chords keep their place over the syllables.
			insertLagu(db, judul.toString().trim(), TextUtils.htmlEncode(readRaw(name))
					.replaceAll("(?m)(?<=^| ) ", "&nbsp;").replace("\n", "<br>"));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private String readRaw(String name) {
		StringBuilder text = new StringBuilder();
		int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}

	public void insertLagu(SQLiteDatabase db, String judul, String isi) {
		ContentValues values = new ContentValues();
		values.put("judul", judul);
		values.put("isi", isi);
		db.insert("lagu", null, values);
	}

	public void updateLagu(SQLiteDatabase db, String judul, String isi, String idl) {
		if (idl == null) return;
		ContentValues values = new ContentValues();
		values.put("judul", judul);
		values.put("isi", isi);
		db.update("lagu", values, "idl = ?", new String[]{idl});
	}

	/** The same update, from the schedule's editor. */
	public void updateLagusch(SQLiteDatabase db, String judul, String isi, String idl) {
		updateLagu(db, judul, isi, idl);
	}

	public void updatepro(SQLiteDatabase db) {
		simpanEdisi(db, "pro");
	}

	public void updatepremium(SQLiteDatabase db) {
		simpanEdisi(db, "ult");
	}

	private void simpanEdisi(SQLiteDatabase db, String nama) {
		ContentValues values = new ContentValues();
		values.put("nama", nama);
		db.update("edisi", values, null, null);
	}

	/** The stored edition, read at start into titlewl.nama. */
	public String getEdisi() {
		try (Cursor cursor = getReadableDatabase().rawQuery("SELECT nama FROM edisi", null)) {
			cursor.moveToFirst();
			return cursor.getString(0);
		} finally {
			close();
		}
	}
}

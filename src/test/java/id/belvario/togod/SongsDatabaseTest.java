/*
 * Exercises the song database screens against the real OperasiDatabase: the all-songs list, search
 * and the song viewer, the setting screen's editor and new-song form, and the stored edition flag.
 * The screen helpers come from SongIndexTest. The row helper reads the lagu table directly, so
 * each test checks what was saved and not only what the screen shows. Counts such as 21 and 22
 * assume that every test starts from the 21 seeded songs, one of them titled Kasih Setia 12.
 */
package id.belvario.togod;

import static id.belvario.togod.SongIndexTest.assertOpens;
import static id.belvario.togod.SongIndexTest.list;
import static id.belvario.togod.SongIndexTest.next;
import static id.belvario.togod.SongIndexTest.searchAndTap;
import static id.belvario.togod.SongIndexTest.start;
import static id.belvario.togod.SongIndexTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Issue 3, jobs 1 and 2: "All Songs" from table lagu, Setting: edit a song and write a new one. */
@RunWith(RobolectricTestRunner.class)
public class SongsDatabaseTest {

    /**
     * Returns the title, the body and the table's total row count for the first row that matches
     * the where clause and its one bound argument, or null when nothing matches. Because the count
     * comes back as a third column, one query can show that an edit replaced a row (still 21) or
     * that an insert added one (22). The helper opens and closes its own database handle.
     */
    static String[] row(String where, String arg) {
        SQLiteDatabase db = new OperasiDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT judul, isi, (SELECT COUNT(*) FROM lagu) FROM lagu WHERE " + where, new String[]{arg});
        String[] r = c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2)} : null;
        c.close();
        db.close();
        return r;
    }

    /** Setting, search "kasih", tap its row: the editor with the started intent. */
    static ListDataLaguEdit editKasihSetia() {
        // The search for "kasih" narrows the setting list to Kasih Setia before the tap. The
        // editor is then built from the same intent, so it gets the extras the list sent.
        Intent i = searchAndTap(start(ListDataLaguListSetting.class, new Intent()), "kasih");
        assertOpens(i, ListDataLaguEdit.class);
        return start(ListDataLaguEdit.class, i);
    }

    @Test
    public void allSongsListsTheDatabaseSongsSearchesAndShowsOne() {
        ListDataLaguList a = start(ListDataLaguList.class, new Intent());
        ListView lv = list(a);
        // The list holds exactly the 21 seeded songs, and no title may start with Tune or Mdn.
        assertEquals(21, lv.getAdapter().getCount());
        for (int p = 0; p < 21; p++) {
            String judul = ((ListDataLagu) lv.getAdapter().getItem(p)).getJudul();
            assertFalse(judul, judul.startsWith("Tune") || judul.startsWith("Mdn"));
        }
        // The static listsongs.min and listsongs.max must hold 1 and 21 once the list has loaded.
        assertEquals(1, (int) listsongs.min);
        assertEquals(21, (int) listsongs.max);

        // Upper-case "SETIA" still finds Kasih Setia 12, and the viewer receives the full title as
        // the judul extra.
        Intent i = searchAndTap(a, "SETIA");
        assertOpens(i, ListMainBarView.class);
        assertEquals("Kasih Setia 12", i.getStringExtra("judul"));
        ListMainBarView v = start(ListMainBarView.class, i);
        assertEquals("Kasih Setia 12", text(v, R.id.judul));
        assertTrue(text(v, R.id.text).startsWith("Kasih Setia\n\nKasih setiaMu ya Tuhan\n"));
        // Non-breaking spaces are turned into plain ones before matching, so the viewer may lay
        // out chords with either. The chord line must sit directly above its lyric line.
        assertTrue(text(v, R.id.text).replace('\u00A0', ' ').contains("\n G    C    D    G \nKasih setiaMu ya Tuhan\n"));

        ((EditText) a.findViewById(R.id.search)).setText("");
        assertEquals(21, list(a).getAdapter().getCount());
        // The three bottom buttons open, in turn, the all-songs list again, ByReff and main5.
        a.findViewById(R.id.btnuts).performClick();
        assertOpens(next(a), ListDataLaguList.class);
        a.findViewById(R.id.btnuas).performClick();
        assertOpens(next(a), ByReff.class);
        a.findViewById(R.id.btnbljr).performClick();
        assertOpens(next(a), main5.class);
    }

    @Test
    public void editStylesTheSelectionAndSaveUpdatesTheRow() {
        ListDataLaguEdit a = editKasihSetia();
        assertEquals("Kasih Setia 12", text(a, R.id.judul));
        EditText txt = (EditText) a.findViewById(R.id.text);
        assertTrue(txt.getText().toString().startsWith("Kasih Setia\n"));
        // In the new text, positions 0 to 5 are "Kasih" and positions 6 to 10 are "baru".
        txt.setText("Kasih baru\nbaris dua");
        // The end is given before the start, and bold must still cover 0 to 5, that is "Kasih".
        txt.setSelection(5, 0); // dragged backwards
        a.findViewById(R.id.btnbold).performClick();
        txt.setSelection(6, 10);
        a.findViewById(R.id.btnitalic).performClick();
        // Italic and underline stack on "baru", and the stored HTML may nest them in either order.
        a.findViewById(R.id.btnunder2).performClick();
        ((EditText) a.findViewById(R.id.judul)).setText("Kasih Baru");
        // Saving replaces the row under its old title: the new title is present, the count stays
        // at 21, the old title is gone, and the editor moves on to mainscreenpremium.
        shadowOf(a).clickMenuItem(R.id.save);

        String[] r = row("judul = ?", "Kasih Baru");
        assertTrue(r[1], r[1].contains("<b>Kasih</b>"));
        assertTrue(r[1], r[1].contains("<u><i>baru</i></u>") || r[1].contains("<i><u>baru</u></i>"));
        assertEquals("21", r[2]);
        assertNull(row("judul = ?", "Kasih Setia 12"));
        assertOpens(next(a), mainscreenpremium.class);
    }

    @Test
    public void normalClearsBoldItalicAndUnderline() {
        ListDataLaguEdit a = editKasihSetia();
        EditText txt = (EditText) a.findViewById(R.id.text);
        // All three styles go on "Kasih" (0 to 5). Normal on 1 to 3 then removes them from "as"
        // only, which splits the styled run into K and ih.
        txt.setSelection(0, 5);
        a.findViewById(R.id.btnbold).performClick();
        a.findViewById(R.id.btnitalic).performClick();
        a.findViewById(R.id.btnunder2).performClick();
        txt.setSelection(1, 3);
        a.findViewById(R.id.btnnormal).performClick();
        shadowOf(a).clickMenuItem(R.id.save);
        String isi = row("judul = ?", "Kasih Setia 12")[1];
        // only the selected "as" is cleared
        assertTrue(isi, isi.startsWith("<p dir=\"ltr\"><b><i><u>K</u></i></b>as<b><i><u>ih</u></i></b> Setia</p>"));
    }

    /** In each editor the normal button takes bold off the selection only. */
    @Test
    public void normalKeepsTheStyleOutsideTheSelection() {
        // All six editors get the same extras so each one can start. The loop requires the normal
        // button to behave the same way in every one of them.
        Intent in = new Intent().putExtra("judul", "Doa").putExtra("nama", "Doa").putExtra("isi", "Doa");
        for (Class<? extends Activity> cls : Arrays.<Class<? extends Activity>>asList(ListDataLaguNewSongs.class,
                ListDataLaguEditSch.class, NewSong.class, NewSongUlt.class, NewSongUltupdate.class, laguN.class)) {
            Activity a = start(cls, in);
            a.findViewById(R.id.btnnormal).performClick(); // laguN: Edit
            EditText txt = (EditText) a.findViewById(R.id.text);
            txt.setText("Haleluya amin");
            txt.setSelection(0, 13);
            a.findViewById(R.id.btnbold).performClick();
            // The reversed selection 4 to 2 covers "le". Normal must take bold off those two
            // characters and leave "Ha" and "luya amin" bold.
            txt.setSelection(4, 2);
            a.findViewById(R.id.btnnormal).performClick();
            assertTrue(cls.getName(), Html.toHtml(txt.getText()).contains("<b>Ha</b>le<b>luya amin</b>"));
        }
    }

    @Test
    public void editRefusesAnEmptyTitleOrText() {
        ListDataLaguEdit a = editKasihSetia();
        EditText judul = (EditText) a.findViewById(R.id.judul);
        EditText txt = (EditText) a.findViewById(R.id.text);
        // An empty title blocks the save with an error on the title field. A valid title with
        // empty text then puts the error on the text field instead.
        judul.setText("");
        shadowOf(a).clickMenuItem(R.id.save);
        assertEquals("Title Cannot Empty!!!", judul.getError().toString());

        judul.setText("Lain");
        txt.setText("");
        shadowOf(a).clickMenuItem(R.id.save);
        assertEquals("Songs Cannot Empty!!!", txt.getError().toString());

        // The stored body still starts with its seeded first line and no screen was started, so a
        // refused save neither writes nor navigates.
        assertTrue(row("judul = ?", "Kasih Setia 12")[1].startsWith("Kasih Setia<br>"));
        assertNull(next(a));
    }

    @Test
    public void newSongFromSettingIsInserted() {
        ListDataLaguListSetting s = start(ListDataLaguListSetting.class, new Intent());
        assertEquals(21, list(s).getAdapter().getCount());
        // In the setting screen, btnbljr opens the new-song form, whereas in the all-songs list
        // the same id opens main5.
        s.findViewById(R.id.btnbljr).performClick();
        Intent i = next(s);
        assertOpens(i, ListDataLaguNewSongs.class);
        ListDataLaguNewSongs a = start(ListDataLaguNewSongs.class, i);
        ((EditText) a.findViewById(R.id.judul)).setText("Lagu Baru");
        EditText txt = (EditText) a.findViewById(R.id.text);
        txt.setText("Pagi ini cerah");
        txt.setSelection(0, 4);
        a.findViewById(R.id.btnbold).performClick();
        shadowOf(a).clickMenuItem(R.id.save);
        String[] r = row("judul = ?", "Lagu Baru");
        assertTrue(r[1], r[1].contains("<b>Pagi</b> ini cerah"));
        // A count of 22 shows that the save inserted a row and did not update one.
        assertEquals("22", r[2]);
        assertOpens(next(a), mainscreenpremium.class);
    }

    @Test
    public void editionIsNullUntilProOrUltAndANullIdlChangesNothing() {
        OperasiDatabase o = new OperasiDatabase(RuntimeEnvironment.getApplication());
        // A fresh database has no edition. updateLagu with a null last argument must leave the
        // table unchanged, which the final assert on "X" checks. updatepro stores pro, and
        // updatepremium then overwrites it with ult. Each read happens after the writing handle is
        // closed.
        assertNull(o.getEdisi());
        SQLiteDatabase db = o.getWritableDatabase();
        o.updateLagu(db, "X", "Y", null);
        o.updatepro(db);
        db.close();
        assertEquals("pro", o.getEdisi());
        db = o.getWritableDatabase();
        o.updatepremium(db);
        db.close();
        assertEquals("ult", o.getEdisi());
        assertNull(row("judul = ?", "X"));
    }
}

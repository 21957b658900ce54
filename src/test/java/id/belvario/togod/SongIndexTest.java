/*
 * Robolectric tests for the song-index screens: main5 searches titles, ByAwal searches first lines
 * and ByReff searches choruses; main3, main32, main52 and ByAwalN only list the index. The lagu
 * screen shows one song. The helpers chain together: start runs an activity through setup, and
 * list flushes the main looper and lays out the list. searchAndTap types a query, insists on one
 * match, clicks it and returns the intent Robolectric recorded. The tests then check the extras
 * id, judul, awal and reff, plus what lagu does with them. The unfiltered index has five entries
 * in every screen tested here.
 */
package id.belvario.togod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 3, jobs 3 and 4: the song index (raw/mdn_test_328) by title, first line and chorus, lagu, main3/32/52. */
@RunWith(RobolectricTestRunner.class)
public class SongIndexTest {

    /**
     * setup() drives the activity through create, start, resume and visible, so its views and
     * adapters exist when the call returns.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Idling first applies any work queued on the main thread, such as filter results from the
     * search box, before the adapter is counted.
     */
    static ListView list(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv = (ListView) a.findViewById(R.id.listView1);
        // measure(0, 0) passes UNSPECIFIED specs, and the 4000 px tall layout gives every row its
        // own child view; a ListView only creates children for rows that fit, and getChildAt(p)
        // relies on that for all five rows.
        lv.measure(0, 0);
        lv.layout(0, 0, 480, 4000);
        return lv;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric removes the intent it returns, so each call yields the next started activity, or
     * null when none is left.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Types the query, then taps the only row left; returns the started intent. */
    static Intent searchAndTap(Activity a, String query) {
        ((EditText) a.findViewById(R.id.search)).setText(query);
        ListView lv = list(a);
        // Exactly one matching row is required, so a query that also matches another song fails
        // here instead of tapping the wrong one.
        assertEquals(1, lv.getAdapter().getCount());
        lv.getChildAt(0).performClick();
        return next(a);
    }

    /**
     * The intent must name its component explicitly, because only the target class name is
     * compared.
     */
    static void assertOpens(Intent i, Class<?> cls) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
    }

    /**
     * All three index screens share one button bar: btnuts opens the first-line index, btnuas the
     * chorus index and btnbljr the title index. This holds even on main5 itself.
     */
    static void assertButtons(Activity a) {
        a.findViewById(R.id.btnuts).performClick();
        assertOpens(next(a), ByAwal.class);
        a.findViewById(R.id.btnuas).performClick();
        assertOpens(next(a), ByReff.class);
        a.findViewById(R.id.btnbljr).performClick();
        assertOpens(next(a), main5.class);
    }

    @Test
    public void main5SearchesByTitleAndATapOpensLagu() {
        main5 a = start(main5.class, new Intent());
        // No query yet, so all five index entries are listed.
        assertEquals(5, list(a).getAdapter().getCount());
        // "hati yang" is only in a title, not in any first line or chorus
        Intent i = searchAndTap(a, "Hati Yang");
        assertOpens(i, lagu.class);
        // The id goes through the intent as a String ("45"), not as an int.
        assertEquals("45", i.getStringExtra("id"));
        assertEquals("Hati Yang Bersyukur", i.getStringExtra("judul"));
        assertEquals("Hatiku bersyukur padaMu", i.getStringExtra("awal"));
        assertEquals("Syukur syukur selalu", i.getStringExtra("reff"));
        ((EditText) a.findViewById(R.id.search)).setText("");
        assertEquals(5, list(a).getAdapter().getCount());
        assertButtons(a);
    }

    @Test
    public void byAwalSearchesByFirstLine() {
        ByAwal a = start(ByAwal.class, new Intent());
        assertEquals(5, list(a).getAdapter().getCount());
        Intent i = searchAndTap(a, "engkaulah");
        assertOpens(i, lagu.class);
        assertEquals("Terang Dunia", i.getStringExtra("judul"));
        assertEquals("27", i.getStringExtra("id"));
        assertButtons(a);
    }

    @Test
    public void byReffSearchesByChorus() {
        ByReff a = start(ByReff.class, new Intent());
        ListView lv = list(a);
        assertEquals(5, lv.getAdapter().getCount());
        // Rows in this screen show the chorus in their reff view; the first row's chorus is "Baik
        // baik Allah itu baik".
        assertEquals("Baik baik Allah itu baik", ((TextView) lv.getChildAt(0).findViewById(R.id.reff)).getText().toString());
        Intent i = searchAndTap(a, "bangsa");
        assertOpens(i, lagu.class);
        assertEquals("Terang Dunia", i.getStringExtra("judul"));
        assertEquals("Bersinar bagi semua bangsa", i.getStringExtra("reff"));
        assertButtons(a);
    }

    @Test
    public void laguShowsLyricsThenChordsSharesOpensVideoAndSizesText() {
        // lagu is started with the exact intent main5 produced for "kasih", so it sees the same
        // extras a real tap would send.
        lagu a = start(lagu.class, searchAndTap(start(main5.class, new Intent()), "kasih"));
        String lyrics = text(a, R.id.text);
        assertTrue(lyrics.startsWith("Kasih Setia\n\nKasih setiaMu ya Tuhan\n"));
        // The chord line must be absent until chords are switched on.
        assertTrue(!lyrics.contains(" G    C    D    G "));

        // On lagu, btnbljr appends the chords to the lyrics after a separator line of dashes; the
        // check below expects lyrics, then separator, then the first chord line.
        a.findViewById(R.id.btnbljr).performClick();
        String full = text(a, R.id.text);
        assertTrue(full.startsWith(lyrics + "---------- ----------\n G    C    D    G \n"));

        a.findViewById(R.id.btnshare).performClick();
        // The started intent is a chooser, and the real ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Kasih Setia", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(full + "\nThis Song Shared Via ToGOD"));
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Sharing also puts the full text, lyrics plus chords, on the clipboard without the
        // sign-off line.
        assertEquals(full, clip.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.btnyoutube).performClick();
        Intent video = next(a);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("http://www.youtube.com/watch?v=" + lagu.VIDEO_ID, video.getDataString());

        TextView txt = (TextView) a.findViewById(R.id.text);
        // scaledDensity converts sp to pixels, so the menu sizes of 30, 40 and 20 sp are checked
        // as pixel sizes with a 0.01 tolerance.
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        shadowOf(a).clickMenuItem(R.id.menu_large);
        assertEquals(30 * sp, txt.getTextSize(), 0.01);
        shadowOf(a).clickMenuItem(R.id.menu_xlarge);
        assertEquals(40 * sp, txt.getTextSize(), 0.01);
        shadowOf(a).clickMenuItem(R.id.menu_normal);
        assertEquals(20 * sp, txt.getTextSize(), 0.01);
    }

    @Test
    public void everyIndexEntryOpensItsOwnRawSong() {
        main5 m = start(main5.class, new Intent());
        ListView lv = list(m);
        // Relies on list() having laid out every row, so getChildAt(p) exists for each adapter
        // position.
        for (int p = 0; p < lv.getAdapter().getCount(); p++) {
            lv.getChildAt(p).performClick();
            Intent i = next(m);
            lagu a = start(lagu.class, i);
            // Each song's text must start with its own title and a newline, which shows every
            // index id leads to the matching raw song.
            assertTrue(text(a, R.id.text).startsWith(i.getStringExtra("judul") + "\n"));
        }
    }

    @Test
    public void main3AndMain32AreRegisteredAndListTheIndex() {
        // Both classes get the same checks, so they must show the same index in the same order.
        for (Class<? extends Activity> cls : new Class[]{main3.class, main32.class}) {
            Context app = RuntimeEnvironment.getApplication();
            // A non-null resolveActivity result shows the class is declared in the manifest, not
            // just compiled.
            assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, cls), 0));
            Activity a = start(cls, new Intent());
            ListView lv = list(a);
            assertEquals(5, lv.getAdapter().getCount());
            // Clicks by adapter position; position 4 is the fifth and last entry, the song with id
            // 73.
            shadowOf(lv).performItemClick(4);
            Intent i = next(a);
            assertOpens(i, lagu.class);
            assertEquals("73", i.getStringExtra("id"));
            assertEquals("Jalan Bersama", i.getStringExtra("judul"));
            assertEquals("Kita berjalan bersamaMu", i.getStringExtra("awal"));
            assertEquals("Bersama Tuhan tak takut", i.getStringExtra("reff"));
        }
    }

    @Test
    public void main52ListsEachSongAndATapOpensLagu() {
        Context app = RuntimeEnvironment.getApplication();
        // Same manifest check as for main3 and main32.
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, main52.class), 0));
        main52 a = start(main52.class, new Intent());
        assertEquals(5, list(a).getAdapter().getCount());
        // "jalan" matches just one title, the song with id 73.
        Intent i = searchAndTap(a, "jalan");
        assertOpens(i, lagu.class);
        assertEquals("73", i.getStringExtra("id"));
        assertEquals("Jalan Bersama", i.getStringExtra("judul"));
    }

    @Test
    public void byAwalNListsTheIndexWithFirstLines() {
        ListView lv = list(start(ByAwalN.class, new Intent()));
        assertEquals(5, lv.getAdapter().getCount());
        // Adapter items are ListLaguAwalN objects; the last one carries the first line of the song
        // with id 73.
        assertEquals("Kita berjalan bersamaMu", ((ListLaguAwalN) lv.getAdapter().getItem(4)).getAwal());
    }
}

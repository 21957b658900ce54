/*
 * Robolectric tests for the song-list screens and their swipe viewers. They cover the all-songs
 * list, the per-book category lists, user song files in a ToGODSongs folder on external storage,
 * and the editors that write those files. List screens and viewers share state through the static
 * fields listsongs.listsong and listsongs.kategorilagu: a list screen fills them, and a viewer
 * reads them to find the previous and next song. setUp resets these fields and recreates the
 * folder before each test. The helpers tap rows through the adapter, replay flings as raw touch
 * events, and check a viewer's title, neighbour labels and text.
 */
package id.belvario.togod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 4: All Songs, the category lists, the swipe viewers and the user's song files. */
@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

    /**
     * Folder of user song files; each test writes there through userSong and reads saved files
     * back with read.
     */
    private File songs;

    @Before
    public void setUp() {
        // Static fields keep their values between screens, so they are set before each test and
        // nothing from an earlier test carries over.
        titlewl.nama = "free";
        // Tests that start a viewer directly fill this list themselves to supply the neighbours
        // the viewer swipes through.
        listsongs.listsong = new ArrayList<String>();
        // An empty category is the all-songs state, which GetAllRawFiles leaves behind.
        listsongs.kategorilagu = "";
        songs = new File(Environment.getExternalStorageDirectory(), "ToGODSongs");
        // The folder-less case is checked separately by deleting this folder.
        songs.mkdir(); // the home screen makes it at start
    }

    /**
     * The file is named after the title plus ".txt", and the text is written as given, so HTML
     * tags stay in the file.
     */
    private void userSong(String title, String html) throws Exception {
        FileWriter w = new FileWriter(new File(songs, title + ".txt"));
        w.write(html);
        w.close();
    }

    /**
     * Saved files are decoded as UTF-8 to compare them with expected HTML.
     */
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Rows are read from adapter items, not row views, so no layout is needed; as the expected
     * values show, raw song rows end with a space.
     */
    private static List<String> rows(Activity list) {
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            rows.add(lv.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    /** Taps the row and returns the screen it starts, started with that intent. */
    private static Intent tap(Activity list, String row) {
        // If a title appears more than once, the last row is tapped; a title that is not there
        // gives position -1.
        shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(rows(list).lastIndexOf(row));
        return shadowOf(list).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The failure message is the viewer's full text, so a mismatch shows what was actually
     * displayed.
     */
    private static void assertSong(Activity viewer, String title, String prev, String next, String textStart) {
        assertEquals(title, text(viewer, R.id.title));
        assertEquals(prev, text(viewer, R.id.previous));
        assertEquals(next, text(viewer, R.id.next));
        assertTrue(text(viewer, R.id.textView), text(viewer, R.id.textView).startsWith(textStart));
    }

    /**
     * Every event of one gesture is given the same down time, which the gesture detector needs to
     * treat them as one touch; the meta state is 0.
     */
    private static void touch(Activity a, long down, long at, int action, float x, float y) {
        a.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
    }

    /**
     * Replays down, a midpoint move and up 20 ms apart. For example, fling(viewer, 300, 20, 200,
     * 210) moves 280 px left and 10 px down in 40 ms, which reads as a horizontal right-to-left
     * fling.
     */
    private static void fling(Activity a, float fromX, float toX, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        touch(a, t, t, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(a, t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
        touch(a, t, t + 40, MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void allSongsTapOpensTheRawSongAndAFlingRightToLeftShowsTheNext() {
        GetAllRawFiles list = start(GetAllRawFiles.class, new Intent());
        List<String> rows = rows(list);
        // One row per field of R.raw, so every raw resource is listed.
        assertEquals(R.raw.class.getFields().length, rows.size());
        assertTrue(rows.containsAll(Arrays.asList("Kasih Setia 12 ", "Kj Pagi Yang Tenang ", "Tune G ")));
        // The list screen publishes its rows as the shared list and clears the category.
        assertEquals(rows, listsongs.listsong);
        assertEquals("", listsongs.kategorilagu);

        Intent intent = tap(list, "Hati Yang Bersyukur 45 ");
        assertEquals(GetAllRawFilesViewSweep.class.getName(), intent.getComponent().getClassName());
        assertEquals("Hati Yang Bersyukur 45 ", intent.getStringExtra("judul"));
        assertTrue(intent.getStringExtra("lagu").startsWith("Hati Yang Bersyukur\n\nHatiku bersyukur padaMu\n"));
        // Raw songs come without "lagus"; user files set it, as the later tests check.
        assertNull(intent.getStringExtra("lagus"));

        GetAllRawFilesViewSweep viewer = start(GetAllRawFilesViewSweep.class, intent);
        assertEquals("Hati Yang Bersyukur 45 ", text(viewer, R.id.title));
        assertTrue(text(viewer, R.id.textView).startsWith("Hati Yang Bersyukur\n\nHatiku"));
        // A right-to-left fling moves to the next row: from "Hati Yang Bersyukur 45 " to "Hillsong
        // City Lights ", whose previous label is then the song just left.
        fling(viewer, 300, 20, 200, 210);
        assertSong(viewer, "Hillsong City Lights ", "Hati Yang Bersyukur 45 ", "Hillsong Morning Run ", "City Lights\n");
    }

    @Test
    public void flingLeftToRightShowsThePreviousSongAVerticalFlingNothingAndDoubleTapAToast() {
        // Presetting the shared list lets the viewer find neighbours without a list screen being
        // started.
        listsongs.listsong.addAll(Arrays.asList("Allah Itu Baik 96 ", "Kasih Setia 12 ", "Terang Dunia 27 "));
        GetAllRawFilesViewSweep viewer = start(GetAllRawFilesViewSweep.class,
                new Intent().putExtra("judul", "Kasih Setia 12 ").putExtra("lagu", "Kasih Setia"));
        // A mostly vertical fling (0 px across, 350 px down) must not change the song.
        fling(viewer, 200, 200, 50, 400);
        assertEquals("Kasih Setia 12 ", text(viewer, R.id.title));
        // A left-to-right fling goes back from position 1 to 0; the previous label then wraps to
        // the last entry, "Terang Dunia 27 ".
        fling(viewer, 20, 300, 200, 210);
        assertSong(viewer, "Allah Itu Baik 96 ", "Terang Dunia 27 ", "Kasih Setia 12 ", "Allah Itu Baik\n");

        // Two short taps at the same point, 150 ms apart, fall inside the platform's double-tap
        // timeout, so they count as one double tap.
        long t = SystemClock.uptimeMillis();
        touch(viewer, t, t, MotionEvent.ACTION_DOWN, 100, 100);
        touch(viewer, t, t + 50, MotionEvent.ACTION_UP, 100, 100);
        touch(viewer, t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100);
        touch(viewer, t + 150, t + 200, MotionEvent.ACTION_UP, 100, 100);
        assertEquals("Double Tap", ShadowToast.getTextOfLatestToast());
    }

    /** With five songs: from the first, previous wraps to the last and next wraps back, in both viewers. */
    @Test
    public void swipesWrapAtBothEndsAndTheNeighboursFollowTheCurrentSong() {
        listsongs.listsong.addAll(Arrays.asList("Allah Itu Baik 96 ", "Kasih Setia 12 ", "Terang Dunia 27 ",
                "Hati Yang Bersyukur 45 ", "Jalan Bersama 73 "));
        // Both viewer classes must keep the same wrap rules over the same five songs.
        for (Class<? extends Activity> cls : Arrays.<Class<? extends Activity>>asList(
                GetAllRawFilesViewSweep.class, GetAllRawFilesViewSweephtml.class)) {
            // No "lagu" extra is given, so the viewer has to load the body for the title itself.
            Activity viewer = start(cls, new Intent().putExtra("judul", "Allah Itu Baik 96 "));
            // Calling onSwipe directly skips touch handling. Traced from the start at position 0:
            // 4 wraps to the last song (4), a second 4 goes to 3, then 3 goes forward to 4 and
            // another 3 wraps to 0. So 4 is previous and 3 is next.
            SimpleGestureFilter.SimpleGestureListener v = (SimpleGestureFilter.SimpleGestureListener) viewer;
            v.onSwipe(4);
            assertSong(viewer, "Jalan Bersama 73 ", "Hati Yang Bersyukur 45 ", "Allah Itu Baik 96 ", "Jalan Bersama");
            v.onSwipe(4);
            assertSong(viewer, "Hati Yang Bersyukur 45 ", "Terang Dunia 27 ", "Jalan Bersama 73 ", "Hati Yang Bersyukur");
            v.onSwipe(3);
            assertSong(viewer, "Jalan Bersama 73 ", "Hati Yang Bersyukur 45 ", "Allah Itu Baik 96 ", "Jalan Bersama");
            v.onSwipe(3);
            assertSong(viewer, "Allah Itu Baik 96 ", "Jalan Bersama 73 ", "Kasih Setia 12 ", "Allah Itu Baik");
            v.onSwipe(3);
            // Next then previous must return to the same song with the same neighbour labels.
            v.onSwipe(4);
            assertSong(viewer, "Allah Itu Baik 96 ", "Jalan Bersama 73 ", "Kasih Setia 12 ", "Allah Itu Baik");
        }
    }

    @Test
    public void viewerOpensOnAPhoneWithoutTheSongsFolder() {
        // delete only succeeds on an empty folder, so this also confirms no user file is left in
        // it.
        assertTrue(songs.delete());
        GetAllRawFilesViewSweep viewer = start(GetAllRawFilesViewSweep.class,
                new Intent().putExtra("judul", "Kasih Setia 12 ").putExtra("lagu", "Kasih Setia"));
        // With a "lagu" extra and no folder, the viewer shows the extra exactly as given.
        assertEquals("Kasih Setia", text(viewer, R.id.textView));
    }

    @Test
    public void viewerMenuSetsTextSizeSharesTheSongAndGoesHome() {
        GetAllRawFilesViewSweep viewer = start(GetAllRawFilesViewSweep.class,
                new Intent().putExtra("judul", "Lagu").putExtra("lagu", "Syukur\nAmin"));
        TextView song = (TextView) viewer.findViewById(R.id.textView);
        float sp = viewer.getResources().getDisplayMetrics().scaledDensity;
        shadowOf(viewer).clickMenuItem(R.id.menu_xlarge);
        // Dividing the pixel size by scaledDensity gives sp, so the menus are checked as 40 sp and
        // 20 sp.
        assertEquals(40f, song.getTextSize() / sp, 0.01f);
        shadowOf(viewer).clickMenuItem(R.id.menu_normal);
        assertEquals(20f, song.getTextSize() / sp, 0.01f);

        shadowOf(viewer).clickMenuItem(R.id.menu_shared);
        // The share menu starts a chooser that wraps the ACTION_SEND intent.
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text is the song body followed by the sign-off line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Syukur\nAmin\nThis Song Shared Via ToGOD"));

        shadowOf(viewer).clickMenuItem(R.id.menu_home);
        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(mainscreen.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP makes the home screen reuse its running instance and close the
        // screens stacked above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** A user's HTML song file comes first in All Songs, opens as HTML and is read again from the file on a swipe. */
    @Test
    public void userSongFileOpensAsHtmlAndSwipesBackToItInBothViewers() throws Exception {
        userSong("Doa Pagi", "<b>Doa</b> pagi<br>\nTuhan jagalah");
        GetAllRawFiles list = start(GetAllRawFiles.class, new Intent());
        // The user file is listed first, and its row has no trailing space, unlike raw song rows.
        assertEquals("Doa Pagi", rows(list).get(0));
        Intent intent = tap(list, "Doa Pagi");
        // "lagu" holds the file's raw text, tags and all, with a newline appended.
        assertEquals("<b>Doa</b> pagi<br>\nTuhan jagalah\n", intent.getStringExtra("lagu"));
        assertNotNull(intent.getStringExtra("lagus"));

        Activity viewer = start(GetAllRawFilesViewSweep.class, intent);
        // The plain viewer renders the HTML: tags are dropped and <br> becomes a line break; trim
        // removes trailing blank lines.
        assertEquals("Doa pagi\nTuhan jagalah", text(viewer, R.id.textView).trim());
        ((GetAllRawFilesViewSweep) viewer).onSwipe(3);
        // From the user file at position 0, next is the first raw song; the user file becomes the
        // previous label and "Ende Danau Dan Gunung " the next.
        assertSong(viewer, "Allah Itu Baik 96 ", "Doa Pagi", "Ende Danau Dan Gunung ", "Allah Itu Baik\n\n");
        ((GetAllRawFilesViewSweep) viewer).onSwipe(4);
        // Swiping back must show the user file rendered as HTML again, not the raw text from the
        // intent.
        assertEquals("Doa pagi\nTuhan jagalah", text(viewer, R.id.textView).trim());

        // The same intent is retargeted with setClass, so the HTML viewer gets identical extras.
        viewer = start(GetAllRawFilesViewSweephtml.class, intent.setClass(list, GetAllRawFilesViewSweephtml.class));
        ((GetAllRawFilesViewSweephtml) viewer).onSwipe(3);
        // The HTML viewer shows a raw song with its line breaks collapsed to spaces, while the
        // plain viewer kept "\n\n".
        assertTrue(text(viewer, R.id.textView).startsWith("Allah Itu Baik Allah itu baik"));
        ((GetAllRawFilesViewSweephtml) viewer).onSwipe(4);
        assertEquals("Doa pagi\nTuhan jagalah", text(viewer, R.id.textView).trim());
    }

    @Test
    public void aUserFileWinsOverTheRawSongOfTheSameTitle() throws Exception {
        // The file name matches a raw row exactly, including the trailing space.
        userSong("Kasih Setia 12 ", "<i>Versi</i> jemaat");
        GetAllRawFiles list = start(GetAllRawFiles.class, new Intent());
        Intent intent = tap(list, "Kasih Setia 12 ");
        // The tapped row opens the file's text instead of the raw song, and "lagus" is set as for
        // any user file.
        assertEquals("<i>Versi</i> jemaat\n", intent.getStringExtra("lagu"));
        assertNotNull(intent.getStringExtra("lagus"));

        GetAllRawFilesViewSweep viewer = start(GetAllRawFilesViewSweep.class, intent);
        // In the all-songs list, the previous song before "Kasih Setia 12 " is "Jalan Bersama 73
        // "; swiping next returns and must again take the body from the file.
        viewer.onSwipe(4);
        assertEquals("Jalan Bersama 73 ", text(viewer, R.id.title));
        viewer.onSwipe(3);
        assertEquals("Versi jemaat", text(viewer, R.id.textView).trim());
    }

    @Test
    public void eachCategoryListsOnlyItsBookAndSwipesStayInIt() throws Exception {
        // A user file is present to show that category lists leave it out.
        userSong("Doa Pagi", "Doa");
        // Each entry holds the list screen, the category prefix it must set, and its two expected
        // rows.
        Object[][] books = {
                {GetSM.class, "sm_", "Ayo Berbaris ", "Burung Kecil Bernyanyi "},
                {GetKJ.class, "kj_", "Pagi Yang Tenang ", "Syukur Atas Panen "},
                {GetEnde.class, "ende_", "Danau Dan Gunung ", "Lonceng Gereja "},
                {GetNRM.class, "nrm_", "Benih Kecil ", "Rumah Doa "},
                {GetMandarin.class, "mandarin_", "Xiao Xi Liu ", "Xing Guang "},
                {GetHillSong.class, "hillsong_", "City Lights ", "Morning Run "},
                {GetSongBook.class, "songbook_", "Bread On The Table ", "Open Door "},
                {GetTutorial.class, "penuntun_", "Memilih Nada Dasar ", "Menyambung Lagu "}};
        for (Object[] book : books) {
            Activity list = start(((Class<?>) book[0]).asSubclass(Activity.class), new Intent());
            assertEquals(Arrays.asList(book[2], book[3]), rows(list));
            // Each category screen replaces the shared list with its own rows and sets its prefix,
            // so swipes stay inside that book.
            assertEquals(rows(list), listsongs.listsong);
            assertEquals(book[1], listsongs.kategorilagu);
        }

        // The loop left the tutorial book as the shared list, so KJ is started again to make its
        // rows the current neighbours.
        Activity kj = start(GetKJ.class, new Intent());
        Intent intent = tap(kj, "Syukur Atas Panen ");
        assertEquals(GetAllRawFilesViewSweep.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("lagu").startsWith("Syukur Atas Panen\n"));
        GetAllRawFilesViewSweep viewer = start(GetAllRawFilesViewSweep.class, intent);
        // With two songs, previous and next are the same other song. A right-to-left fling from
        // position 1 wraps to position 0.
        fling(viewer, 300, 20, 200, 210);
        assertSong(viewer, "Pagi Yang Tenang ", "Syukur Atas Panen ", "Syukur Atas Panen ", "Pagi Yang Tenang\n");
        // A second fling wraps forward again, back to the first song tapped.
        fling(viewer, 300, 20, 200, 210);
        assertSong(viewer, "Syukur Atas Panen ", "Pagi Yang Tenang ", "Pagi Yang Tenang ", "Syukur Atas Panen\n");
    }

    @Test
    public void userSongsListViewUpdateSaveAndDelete() throws Exception {
        userSong("Doa Pagi", "<b>Doa</b> pagi");
        // This list shows only user files, so the single file is the only row.
        GetAllRawFilesSD list = start(GetAllRawFilesSD.class, new Intent());
        assertEquals(Arrays.asList("Doa Pagi"), rows(list));
        Intent intent = tap(list, "Doa Pagi");
        assertEquals(GetAllRawFilesViewUp.class.getName(), intent.getComponent().getClassName());
        assertEquals("Doa Pagi", intent.getStringExtra("judul"));
        assertNotNull(intent.getStringExtra("lagus"));

        GetAllRawFilesViewUp view = start(GetAllRawFilesViewUp.class, intent);
        assertEquals("Doa pagi", text(view, R.id.textView).trim());
        // In this viewer, the button with id btnDel is labelled "update" and opens the editor with
        // the file text in "isi".
        Button update = (Button) view.findViewById(R.id.btnDel);
        assertEquals("update", update.getText().toString());
        update.performClick();
        Intent edit = shadowOf(view).getNextStartedActivity();
        // "isi" is the file text with a newline appended, tags kept.
        assertEquals("<b>Doa</b> pagi\n", edit.getStringExtra("isi"));

        NewSongUltupdate editor = start(NewSongUltupdate.class, edit);
        assertEquals("Doa Pagi", ((EditText) editor.findViewById(R.id.judul)).getText().toString());
        ((EditText) editor.findViewById(R.id.text)).setText("Doa malam");
        // Saving replaces the whole file with HTML built from the edited text, wrapped in a <p
        // dir="ltr"> paragraph. It then shows a success toast and returns to the user-song list.
        shadowOf(editor).clickMenuItem(R.id.save);
        assertEquals("<p dir=\"ltr\">Doa malam</p>\n\n", read(new File(songs, "Doa Pagi.txt")));
        assertEquals("Doa Pagi  Save New Song Success", ShadowToast.getTextOfLatestToast());
        assertEquals(GetAllRawFilesSD.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // A fresh editor from the same intent; the title is changed before deleting, yet "Doa
        // Pagi.txt" is what goes. So delete removes the file the editor was opened with, not the
        // typed title.
        editor = start(NewSongUltupdate.class, edit);
        ((EditText) editor.findViewById(R.id.judul)).setText("Judul Lain");
        shadowOf(editor).clickMenuItem(R.id.delete);
        assertFalse(new File(songs, "Doa Pagi.txt").exists());
        assertEquals("Delete Song Success", ShadowToast.getTextOfLatestToast());
        // After the delete, the user-song list has no rows.
        assertTrue(rows(start(GetAllRawFilesSD.class, new Intent())).isEmpty());
    }

    @Test
    public void newSongIsSavedAsHtmlAndAppearsInTheList() throws Exception {
        GetAllRawFilesUlt list = start(GetAllRawFilesUlt.class, new Intent());
        assertTrue(rows(list).isEmpty());
        Button newSong = (Button) list.findViewById(R.id.btnbljr);
        assertEquals("New Song", newSong.getText().toString());
        newSong.performClick();
        NewSongUlt editor = start(NewSongUlt.class, shadowOf(list).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.judul)).setText("Lagu Baru");
        EditText body = (EditText) editor.findViewById(R.id.text);
        body.setText("Haleluya amin");
        // Selects characters 0 to 8, "Haleluya", so the bold button wraps just that word in <b>
        // tags.
        body.setSelection(0, 8);
        editor.findViewById(R.id.btnbold).performClick();
        shadowOf(editor).clickMenuItem(R.id.save);
        assertTrue(read(new File(songs, "Lagu Baru.txt")).contains("<b>Haleluya</b> amin"));
        Intent back = shadowOf(editor).getNextStartedActivity();
        assertEquals(GetAllRawFilesUlt.class.getName(), back.getComponent().getClassName());
        // Restarting the list with the intent the editor sent back shows the new song as its only
        // row.
        assertEquals(Arrays.asList("Lagu Baru"), rows(start(GetAllRawFilesUlt.class, back)));
    }

    @Test
    public void backFromTheNewSongEditorSavesWithoutAToast() throws Exception {
        NewSongUlt editor = start(NewSongUlt.class, new Intent());
        ((EditText) editor.findViewById(R.id.judul)).setText("Catatan");
        ((EditText) editor.findViewById(R.id.text)).setText("Amin");
        // Pressing back saves like the menu, but without a toast, and returns to the new-song
        // list.
        editor.onBackPressed();
        assertTrue(read(new File(songs, "Catatan.txt")).contains("Amin"));
        // A null latest toast means no toast was shown at all in this test.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(GetAllRawFilesUlt.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** A title with a slash names a folder that isn't there, so the file can't be written. */
    @Test
    public void aSaveThatFailsSaysSoAndKeepsTheEditorOpen() {
        // One intent serves both editors, and the title field is also set directly in each, so
        // both attempt the same failing path.
        Intent intent = new Intent().putExtra("judul", "Pagi/Malam").putExtra("isi", "Amin");
        for (Class<? extends Activity> cls : Arrays.<Class<? extends Activity>>asList(NewSongUlt.class, NewSongUltupdate.class)) {
            Activity editor = start(cls, intent);
            ((EditText) editor.findViewById(R.id.judul)).setText("Pagi/Malam");
            // A failed save shows the title with "Save Song Failed", and no activity is started,
            // so the editor stays open.
            shadowOf(editor).clickMenuItem(R.id.save);
            assertEquals("Pagi/Malam  Save Song Failed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(editor).getNextStartedActivity());
        }
        NewSongUlt editor = start(NewSongUlt.class, intent);
        ((EditText) editor.findViewById(R.id.judul)).setText("Pagi/Malam");
        // Back with a failing save does not leave the editor either.
        editor.onBackPressed();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}

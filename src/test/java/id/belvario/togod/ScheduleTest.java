/*
 * Covers the worship-leader schedules: each schedule is a text file named after it in ToGOD under
 * external storage, written by the builder screens and read by WLList and WLScheduled. The newer
 * builders write one "-Title Number " line per song, and the older WorshipLeader screen writes
 * "number-title-first line-refrain" lines. Screens pass the schedule on through the "nama" and
 * "path" extras and also through static fields of titlewl and listsongs, so reset clears those
 * before each test. Tests move from screen to screen with follow, which starts the activity the
 * previous one launched, with the same Intent.
 */
package id.belvario.togod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Issue 5: worship-leader schedules in ToGOD/<Name>.txt. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * The ToGOD folder under external storage where every schedule file lives.
     */
    private File folder;

    @Before
    public void reset() {
        // The edition value gates editing; the edit tests set "ult" themselves.
        titlewl.nama = "free";
        titlewl.title12 = null;
        titlewl.titledelete = null;
        // The static song list persists between tests unless cleared here.
        listsongs.listsong.clear();
        // Only the path is set here; the folder is created by WLList or by schedule(), and the
        // builder test expects it not to exist yet.
        folder = new File(Environment.getExternalStorageDirectory(), "ToGOD");
    }

    // ---- helpers: the test plays the user and the host

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Idling after setup runs work posted during creation before the test reads the screen.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts the screen that {@code from} started, with the Intent it started it with. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // A null intent, meaning nothing was started, fails here with an exception.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listView1);
    }

    private static List<String> rows(Activity a) {
        ListView list = list(a);
        List<String> rows = new ArrayList<String>();
        // Rows are read from the adapter, so filtered-out items are not included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i).toString());
        return rows;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Idling lets the filtering that typing triggers finish before rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private File schedule(String name, String text) throws Exception {
        folder.mkdirs();
        // Written as UTF-8 to the name plus ".txt", the same path WLList hands to WLScheduled.
        File f = new File(folder, name + ".txt");
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private static Intent open(File f, String nama) {
        // The same two extras WLList puts on the Intent when a schedule row is tapped.
        return new Intent().putExtra("nama", nama).putExtra("path", f.getPath());
    }

    /** A horizontal fling across the screen: right to left is "next", left to right "previous". */
    private static void fling(Activity a, float fromX, float toX) {
        // Down, move and up events 10 ms apart along the line y = 500.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 500, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 500, 0));
    }

    // ---- job 1: Scheduled -> new schedule -> WLScheduled shows it

    @Test
    public void newScheduleIsWrittenAndShown() throws Exception {
        WLList wl = start(WLList.class, new Intent());
        wl.findViewById(R.id.btnbljr).performClick();
        GetAllRawFilesWL builder = follow(wl, GetAllRawFilesWL.class);
        type(builder, R.id.fname, "Minggu");
        type(builder, R.id.search, "allah");
        // Searching "allah" leaves one song, and tapping it shows the song's text in a toast.
        assertEquals(1, list(builder).getAdapter().getCount());
        shadowOf(list(builder)).performItemClick(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Allah Itu Baik\n"));
        builder.findViewById(R.id.btnuts).performClick();

        File f = new File(folder, "Minggu.txt");
        // One line per chosen song: a dash, the title with its number, a trailing space and a
        // newline.
        assertEquals("-Allah Itu Baik 96 \n", read(f));
        WLScheduled shown = follow(builder, WLScheduled.class);
        assertEquals("Minggu", text(shown, R.id.fname));
        // The schedule screen shows the name and the title with its number, without the dash or
        // the trailing space.
        assertEquals(List.of("Allah Itu Baik 96"), rows(shown));
    }

    @Test
    public void builderRefusesASongWithoutTitleAndSaysWhenItCannotWrite() {
        GetAllRawFilesWL builder = start(GetAllRawFilesWL.class, new Intent());
        // Without a title the tap is refused and the save button stays disabled.
        shadowOf(list(builder)).performItemClick(0);
        assertEquals("Title Empty!", ShadowToast.getTextOfLatestToast());
        assertFalse(builder.findViewById(R.id.btnuts).isEnabled());

        type(builder, R.id.fname, "Minggu"); // no ToGOD folder yet
        shadowOf(list(builder)).performItemClick(0);
        builder.findViewById(R.id.btnuts).performClick();
        // With the folder missing, saving reports failure and opens no screen.
        assertEquals("Save Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(builder).getNextStartedActivity());
    }

    @Test
    public void listCreatesFolderListsSchedulesSearchesAndOpens() throws Exception {
        start(WLList.class, new Intent());
        // Opening WLList creates the folder when it is missing.
        assertTrue(folder.isDirectory());
        schedule("Minggu Pagi", "-Kasih Setia 12\n");
        schedule("Rabu", "-Terang Dunia 27\n");
        // A file without the .txt extension is not listed, so only the two schedules appear.
        Files.write(new File(folder, "catatan.doc").toPath(), new byte[0]);

        WLList wl = start(WLList.class, new Intent());
        assertEquals(2, rows(wl).size());
        // The lower-case "rab" still finds "Rabu".
        type(wl, R.id.search, "rab");
        assertEquals(List.of("Rabu"), rows(wl));
        shadowOf(list(wl)).performItemClick(0);
        Intent next = shadowOf(wl).getNextStartedActivity();
        assertEquals(WLScheduled.class.getName(), next.getComponent().getClassName());
        assertEquals("Rabu", next.getStringExtra("nama"));
        assertEquals(new File(folder, "Rabu.txt").getPath(), next.getStringExtra("path"));
    }

    // ---- job 2: WLScheduled and the song viewer

    @Test
    public void scheduledSongOpensAndSwipesWrapAtBothEnds() throws Exception {
        File f = schedule("Minggu", "-Allah Itu Baik 96 \n-Kasih Setia 12 \n-Terang Dunia 27 \n");
        WLScheduled sch = start(WLScheduled.class, open(f, "Minggu"));
        // Item 2 is the last of the three songs.
        shadowOf(list(sch)).performItemClick(2);
        GetAllRawFilesViewD view = follow(sch, GetAllRawFilesViewD.class);
        assertEquals("Terang Dunia 27", text(view, R.id.title));
        assertTrue(text(view, R.id.textView).startsWith("Terang Dunia\n"));

        fling(view, 600, 100); // next after the last is the first
        assertEquals("Allah Itu Baik 96", text(view, R.id.title));
        assertTrue(text(view, R.id.textView).startsWith("Allah Itu Baik\n"));
        // The previous and next labels show the neighbours with wrap-around: the last before the
        // first, and the second after it.
        assertEquals("Terang Dunia 27", text(view, R.id.previous));
        assertEquals("Kasih Setia 12", text(view, R.id.next));

        fling(view, 100, 600); // previous before the first is the last
        assertEquals("Terang Dunia 27", text(view, R.id.title));
        assertEquals("Kasih Setia 12", text(view, R.id.previous));
        assertEquals("Allah Itu Baik 96", text(view, R.id.next));

        // A new viewer opened on the last song moves from there: two steps back and one forward
        // land on the second song.
        shadowOf(list(sch)).performItemClick(2);
        view = follow(sch, GetAllRawFilesViewD.class);
        fling(view, 100, 600);
        fling(view, 100, 600); // back onto the first, then next is the second
        fling(view, 600, 100);
        assertEquals("Kasih Setia 12", text(view, R.id.title));
    }

    @Test
    public void aOneSongScheduleSwipesOntoItself() throws Exception {
        WLScheduled sch = start(WLScheduled.class, open(schedule("Minggu", "-Kasih Setia 12 \n"), "Minggu"));
        shadowOf(list(sch)).performItemClick(0);
        GetAllRawFilesViewD view = follow(sch, GetAllRawFilesViewD.class);
        fling(view, 600, 100);
        fling(view, 100, 600);
        // With one song, both neighbours are the song itself, even after swiping both ways.
        assertEquals("Kasih Setia 12", text(view, R.id.next));
    }

    @Test
    public void aSongNotBundledIsReportedNotOpened() throws Exception {
        WLScheduled sch = start(WLScheduled.class, open(schedule("Minggu", "-Lagu Baru \n"), "Minggu"));
        shadowOf(list(sch)).performItemClick(0);
        // A title that is not among the bundled songs gives a toast and opens nothing.
        assertEquals("Song Not Found!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sch).getNextStartedActivity());
    }

    @Test
    public void aSongWhoseTitleBeginsAnotherIsShownEditedAndRemovedAlone() throws Exception {
        // This edition value unlocks editing, which the "free" edition refuses.
        titlewl.nama = "ult";
        OperasiDatabase songs = new OperasiDatabase(RuntimeEnvironment.getApplication());
        // Adds a song whose title begins with another scheduled title, to check that titles match
        // exactly and not by prefix.
        songs.insertLagu(songs.getWritableDatabase(), "Kasih Setia 12 Baru", "Lagu baru");
        songs.close();
        File f = schedule("Minggu", "-Kasih Setia 12 Baru \n-Kasih Setia 12 \n");
        WLScheduled sch = start(WLScheduled.class, open(f, "Minggu"));
        shadowOf(list(sch)).performItemClick(1);
        GetAllRawFilesViewD view = follow(sch, GetAllRawFilesViewD.class);
        // Tapping item 1 opens the shorter title, edit shows its own lyrics, and delete removes
        // only its line.
        assertEquals("Kasih Setia 12", text(view, R.id.title));
        view.findViewById(R.id.btnAdd).performClick();
        assertTrue(text(follow(view, ListDataLaguEditSch.class), R.id.text).startsWith("Kasih Setia\n"));
        view.findViewById(R.id.btnDel).performClick();
        assertEquals("-Kasih Setia 12 Baru", read(f).trim());
    }

    @Test
    public void viewerRemovesTheSongFromTheScheduleAndGoesLive() throws Exception {
        File f = schedule("Minggu", "-Allah Itu Baik 96 \n-Kasih Setia 12 \n");
        WLScheduled sch = start(WLScheduled.class, open(f, "Minggu"));
        shadowOf(list(sch)).performItemClick(0);
        GetAllRawFilesViewD view = follow(sch, GetAllRawFilesViewD.class);

        view.findViewById(R.id.btnlive).performClick();
        Intent live = shadowOf(view).getNextStartedActivity();
        assertEquals(WeWorshipService.class.getName(), live.getComponent().getClassName());
        // Going live passes the song's text in "judul", starting with the title line.
        assertTrue(live.getStringExtra("judul").startsWith("Allah Itu Baik\n"));

        view.findViewById(R.id.btnDel).performClick();
        // Deleting removes the viewed song's line from the file, then returns to the schedule with
        // the remaining songs.
        assertFalse(read(f).contains("Allah"));
        WLScheduled back = follow(view, WLScheduled.class);
        assertEquals(List.of("Kasih Setia 12"), rows(back));
    }

    @Test
    public void addSongAppendsToTheSchedule() throws Exception {
        File f = schedule("Minggu", "-Allah Itu Baik 96 \n");
        WLScheduled sch = start(WLScheduled.class, open(f, "Minggu"));
        sch.findViewById(R.id.btnbljr).performClick();
        GetAllRawFilesWLUltAdd add = follow(sch, GetAllRawFilesWLUltAdd.class);
        type(add, R.id.search, "kasih");
        shadowOf(list(add)).performItemClick(0);

        // The added song is appended in the same dash-title-number-space format.
        assertEquals("-Allah Itu Baik 96 \n-Kasih Setia 12 \n", read(f));
        WLScheduled back = follow(add, WLScheduled.class);
        assertEquals(List.of("Allah Itu Baik 96", "Kasih Setia 12"), rows(back));
        // The static song list also ends with both titles in schedule order.
        assertEquals(List.of("Allah Itu Baik 96", "Kasih Setia 12"), listsongs.listsong);
    }

    @Test
    public void scheduleGoesBackIsSharedAndRemovedAfterConfirmation() throws Exception {
        File f = schedule("Minggu", "-Kasih Setia 12 \n");
        WLScheduled sch = start(WLScheduled.class, open(f, "Minggu"));
        sch.findViewById(R.id.btnuts2).performClick();
        Intent list = shadowOf(sch).getNextStartedActivity();
        assertEquals(WLList.class.getName(), list.getComponent().getClassName());
        // The back button returns to WLList with FLAG_ACTIVITY_CLEAR_TOP and starts nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertNull(shadowOf(sch).getNextStartedActivity());

        sch.findViewById(R.id.btnuts).performClick();
        Intent chooser = shadowOf(sch).getNextStartedActivity();
        // Sharing goes through a chooser; the share intent inside it holds the text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text starts with the schedule name in upper case, then each line wrapped in
        // '='.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("MINGGU\n=-Kasih Setia 12=\n"));

        sch.findViewById(R.id.btnuas).performClick();
        // Cancelling keeps the file; confirming deletes it, shows a toast and returns to WLList.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(f.exists());
        sch.findViewById(R.id.btnuas).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(f.exists());
        assertEquals("Remove Success.", ShadowToast.getTextOfLatestToast());
        assertEquals(WLList.class.getName(), shadowOf(sch).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- job 3: edit a scheduled song

    @Test
    public void editIsRefusedInTheFreeEditionAndOnANewInstall() throws Exception {
        File f = schedule("Minggu", "-Kasih Setia 12 \n");
        // Both the "free" edition and an unset one, as on a new install, must refuse editing.
        for (String edition : new String[]{"free", null}) {
            titlewl.nama = edition;
            WLScheduled sch = start(WLScheduled.class, open(f, "Minggu"));
            shadowOf(list(sch)).performItemClick(0);
            GetAllRawFilesViewD view = follow(sch, GetAllRawFilesViewD.class);
            // Clearing earlier toasts makes sure the toast checked below comes from this tap.
            ShadowToast.reset();
            view.findViewById(R.id.btnAdd).performClick();
            assertEquals("Upss This Feature Only For Donation Version!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(view).getNextStartedActivity());
        }
    }

    @Test
    public void editSavesTheSongRowAndReturnsToTheSchedule() throws Exception {
        titlewl.nama = "ult";
        File f = schedule("Minggu", "-Kasih Setia 12 \n");
        WLScheduled sch = start(WLScheduled.class, open(f, "Minggu"));
        shadowOf(list(sch)).performItemClick(0);
        GetAllRawFilesViewD view = follow(sch, GetAllRawFilesViewD.class);
        view.findViewById(R.id.btnAdd).performClick();
        ListDataLaguEditSch edit = follow(view, ListDataLaguEditSch.class);
        assertEquals("Kasih Setia 12", text(edit, R.id.judul));
        assertTrue(text(edit, R.id.text).startsWith("Kasih Setia\n"));

        type(edit, R.id.text, "");
        shadowOf(edit).clickMenuItem(R.id.save);
        // Saving empty text sets an error on the field and does not leave the screen.
        assertEquals("Songs Cannot Empty!!!", ((EditText) edit.findViewById(R.id.text)).getError());
        assertNull(shadowOf(edit).getNextStartedActivity());

        type(edit, R.id.text, "Setia selalu");
        shadowOf(edit).clickMenuItem(R.id.save);
        SQLiteDatabase db = new OperasiDatabase(edit).getReadableDatabase();
        // The edit is stored in the lagu table, in the row whose judul is the song's title.
        Cursor c = db.rawQuery("SELECT isi FROM lagu WHERE judul = ?", new String[]{"Kasih Setia 12"});
        assertTrue(c.moveToFirst());
        assertTrue(c.getString(0).contains("Setia selalu"));
        c.close();
        db.close();
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(WLScheduled.class.getName(), back.getComponent().getClassName());
        // After saving, the schedule is reopened with the same name and path it was opened with.
        assertEquals("Minggu", back.getStringExtra("nama"));
        assertEquals(f.getPath(), back.getStringExtra("path"));
    }

    // ---- job 4: the older index builder

    @Test
    public void worshipLeaderScheduleListsItsSongsWhichOpenAndAreRemoved() throws Exception {
        WLList wl = start(WLList.class, new Intent());
        // On WLList this button opens the older builder, WorshipLeader.
        wl.findViewById(R.id.btnuts).performClick();
        WorshipLeader wlead = follow(wl, WorshipLeader.class);
        type(wlead, R.id.fname, "Rabu");
        type(wlead, R.id.search, "kasih");
        assertEquals(1, list(wlead).getAdapter().getCount());
        // The row's own click listener, which its adapter sets, adds the song, so the row view is
        // clicked rather than the list item.
        list(wlead).getChildAt(0).performClick();
        // The toast shows the schedule name in lower case, and the file is saved as rabu.txt.
        assertEquals("Kasih Setia  berhasil di tambahkan Ke Schedule:rabu", ShadowToast.getTextOfLatestToast());
        type(wlead, R.id.search, "");
        // With the search cleared, the first row is Allah Itu Baik, which is appended after Kasih
        // Setia.
        list(wlead).getChildAt(0).performClick();

        assertEquals("12-Kasih Setia-Kasih setiaMu ya Tuhan-Tak berkesudahan kasihMu\n"
                + "96-Allah Itu Baik-Allah itu baik sungguh baik-Baik baik Allah itu baik\n",
                read(new File(folder, "rabu.txt")));
        WLList schedules = start(WLList.class, new Intent());
        assertEquals(List.of("rabu"), rows(schedules));

        shadowOf(list(schedules)).performItemClick(0);
        WLScheduled scheduled = follow(schedules, WLScheduled.class);
        assertEquals(2, list(scheduled).getAdapter().getCount());
        // The schedule rows are ListLagu objects in file order, so item 1 is the second line.
        assertEquals("Allah Itu Baik", ((ListLagu) list(scheduled).getAdapter().getItem(1)).getJudul());
        type(scheduled, R.id.search, "allah");
        assertEquals(1, list(scheduled).getAdapter().getCount());
        list(scheduled).getChildAt(0).performClick();
        lagudelete song = follow(scheduled, lagudelete.class);
        // The song opens with its title, a blank line, then the lyrics.
        assertTrue(text(song, R.id.text).startsWith("Allah Itu Baik\n\nAllah itu baik, sungguh baik\n"));
        song.findViewById(R.id.btnbljr).performClick();
        // The button switches to the full text, which contains the line " A    D    E    A ".
        assertTrue(text(song, R.id.text).contains(" A    D    E    A "));
        song.findViewById(R.id.btndelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the delete removes only this song's line from rabu.txt.
        assertEquals("12-Kasih Setia-Kasih setiaMu ya Tuhan-Tak berkesudahan kasihMu", read(new File(folder, "rabu.txt")).trim());
        scheduled = follow(song, WLScheduled.class);
        assertEquals("rabu", text(scheduled, R.id.fname));
        assertEquals(1, list(scheduled).getAdapter().getCount());
        assertEquals("Kasih Setia", ((ListLagu) list(scheduled).getAdapter().getItem(0)).getJudul());
    }

    @Test
    public void worshipLeaderWritesNothingWithoutATitle() {
        WorshipLeader wlead = start(WorshipLeader.class, new Intent());
        // The first row is refused twice: once with the title field as the screen starts and once
        // with it empty, each with its own toast.
        list(wlead).getChildAt(0).performClick();
        assertEquals("Isi / Ubah titlenya dahulu", ShadowToast.getTextOfLatestToast());
        type(wlead, R.id.fname, "");
        list(wlead).getChildAt(0).performClick();
        assertEquals("Change title First!", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may write a file with an empty name.
        assertFalse(new File(folder, ".txt").exists());
    }

    // ---- job 5: lagudelete

    @Test
    public void lagudeleteShowsTheLyricsThenTheFullText() throws Exception {
        // The static field receives the schedule path, and the Intent carries the song's number,
        // title, first line and refrain.
        titlewl.titledelete = schedule("rabu", "96-Allah Itu Baik-Allah itu baik sungguh baik-Baik baik Allah itu baik\n").getPath();
        Intent in = new Intent().putExtra("id", "96").putExtra("judul", "Allah Itu Baik")
                .putExtra("awal", "Allah itu baik sungguh baik").putExtra("reff", "Baik baik Allah itu baik");
        lagudelete song = start(lagudelete.class, in);
        String lyrics = text(song, R.id.text);
        assertTrue(lyrics.startsWith("Allah Itu Baik\n"));
        // The text is first shown without the line " A    D    E    A ", which appears only after
        // the button switches to the full text.
        assertFalse(lyrics.contains(" A    D    E    A "));
        song.findViewById(R.id.btnbljr).performClick();
        assertTrue(text(song, R.id.text).contains(" A    D    E    A "));
    }
}

/*
 * Robolectric tests of the notes screens, run against real files in SuperNotes on the emulated
 * external storage. Before each test, two notes are written as HTML and an empty setting.txt is
 * created, which the list must not show. openNote follows a user's path: it types a search into
 * WLListN, taps the first shown row and builds laguN from the intent that tap started, so the
 * extras reach it as they do in the app. Rows are read only after the main looper is idled, so the
 * filtering and the layout have already run.
 */
package id.belvario.togod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Issue 6: notes in SuperNotes/<title>.txt — list, read, edit, save, delete, share, projector, new note. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private File dir;

    @Before
    public void notes() throws Exception {
        // The edition is static, so each test starts as free.
        titlewl.nama = "free";
        dir = new File(Environment.getExternalStorageDirectory(), "SuperNotes");
        dir.mkdirs();
        write("Doa Pagi", "<p>Tuhan <b>baik</b> pagi ini</p>");
        write("Catatan Ibadah", "<p>Lagu pembuka</p>");
        // An empty settings file sits beside the notes so the tests can check that the list leaves
        // it out.
        new File(dir, "setting.txt").createNewFile();
    }

    private void write(String title, String html) throws Exception {
        FileWriter w = new FileWriter(new File(dir, title + ".txt"));
        w.write(html);
        w.close();
    }

    private String read(String title) throws Exception {
        // Reads the file back as UTF-8, exactly as the editor saved it, HTML tags included.
        return new String(Files.readAllBytes(new File(dir, title + ".txt").toPath()), StandardCharsets.UTF_8);
    }

    private static ListView shownList(Activity list) {
        // Idling lets pending filter results and layout finish, since the helpers count only the
        // rows the ListView has laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) list.findViewById(R.id.listView1);
    }

    /**
     * Collects the shown titles as a set, because the listing order follows the file system and is
     * not checked.
     */
    private static Set<String> titles(ListView list) {
        Set<String> t = new HashSet<String>();
        for (int i = 0; i < list.getChildCount(); i++)
            t.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewDescription)).getText().toString());
        return t;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // The next started intent is taken and removed; its class is checked, and the screen is
        // built from it so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Notes tile → WLListN → search → tap the row → laguN. */
    private laguN openNote(String search) {
        WLListN list = Robolectric.buildActivity(WLListN.class).setup().get();
        ((EditText) list.findViewById(R.id.search)).setText(search);
        // Taps the first shown row, so the search must narrow the list to the wanted note.
        shownList(list).getChildAt(0).performClick();
        return follow(list, laguN.class);
    }

    private static void select(Activity a, int start, int end) {
        ((EditText) a.findViewById(R.id.text)).setSelection(start, end);
    }

    private static void tap(Activity a, int id) {
        ((Button) a.findViewById(id)).performClick();
    }

    @Test
    public void listsNotesSearchesByTitleAndShowsTheTappedNoteRendered() {
        WLListN list = Robolectric.buildActivity(WLListN.class).setup().get();
        ListView rows = shownList(list);
        // Only the two notes are listed; setting.txt is not among them.
        assertEquals(new HashSet<String>(Arrays.asList("Doa Pagi", "Catatan Ibadah")), titles(rows));

        EditText search = (EditText) list.findViewById(R.id.search);
        // The upper-case search still finds "Doa Pagi", so the match ignores case.
        search.setText("PAGI");
        rows = shownList(list);
        assertEquals(Collections.singleton("Doa Pagi"), titles(rows));
        // An empty search shows both notes again.
        search.setText("");
        assertEquals(2, shownList(list).getChildCount());
        search.setText("pagi");
        shownList(list).getChildAt(0).performClick();

        // The intent is only peeked here, so follow can still take it below.
        Intent open = shadowOf(list).peekNextStartedActivity();
        assertEquals("Doa Pagi", open.getStringExtra("nama"));
        // The title travels in both "nama" and "nama22", and "judul" carries the full file path.
        assertEquals("Doa Pagi", open.getStringExtra("nama22"));
        assertEquals(new File(dir, "Doa Pagi.txt").getPath(), open.getStringExtra("judul"));
        laguN note = follow(list, laguN.class);
        TextView shown = (TextView) note.findViewById(R.id.lagu2);
        // The stored HTML is shown rendered, without its tags; trim removes the line breaks that
        // the paragraph adds.
        assertEquals("Tuhan baik pagi ini", shown.getText().toString().trim());
        // In "Tuhan baik pagi ini", "Tuhan " spans 0..6, so "baik" spans 6..10 and must carry the
        // bold span from the file.
        StyleSpan[] bold = ((Spanned) shown.getText()).getSpans(6, 10, StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Doa Pagi", ((EditText) note.findViewById(R.id.judul)).getText().toString());
        // In read mode the editor and the italic button are hidden.
        assertEquals(View.GONE, note.findViewById(R.id.SCROLLER_ID).getVisibility());
        assertEquals(View.GONE, note.findViewById(R.id.btnitalic).getVisibility());
        assertTrue(new File(dir, "setting.txt").exists());
    }

    @Test
    public void editStylesTheSelectionAndSaveWritesHtmlAndReturnsToList() throws Exception {
        laguN note = openNote("ibadah");
        // In read mode the normal button acts as Edit; after the tap it is relabelled "N".
        tap(note, R.id.btnnormal); // Edit
        assertEquals(View.VISIBLE, note.findViewById(R.id.SCROLLER_ID).getVisibility());
        assertEquals(View.GONE, note.findViewById(R.id.lagu2).getVisibility());
        assertEquals("N", ((Button) note.findViewById(R.id.btnnormal)).getText().toString());
        assertEquals(View.VISIBLE, note.findViewById(R.id.btnunder2).getVisibility());
        ((EditText) note.findViewById(R.id.text)).setText("Lagu pembuka dan doa");
        // In "Lagu pembuka dan doa" the selections 0..4, 5..12 and 17..20 are "Lagu", "pembuka"
        // and "doa".
        select(note, 0, 4);
        tap(note, R.id.btnbold);
        select(note, 5, 12);
        tap(note, R.id.btnitalic);
        select(note, 17, 20);
        tap(note, R.id.btnunder2);
        // The style buttons only style the text and start no screen.
        assertNull(shadowOf(note).peekNextStartedActivity());

        shadowOf(note).clickMenuItem(R.id.save);
        String html = read("Catatan Ibadah");
        assertTrue(html, html.contains("<b>Lagu</b> <i>pembuka</i> dan <u>doa</u>"));
        // The success toast has two leading spaces and the title in upper case.
        assertEquals("  Edit File Success: CATATAN IBADAH", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(note).getNextStartedActivity();
        assertEquals(WLListN.class.getName(), back.getComponent().getClassName());
        // Saving returns to the notes list with CLEAR_TOP set.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void editKeepsTheStylesAndNormalClearsTheSelectedOnesAndBackSaves() throws Exception {
        // The note is overwritten before it is opened, so the editor loads these two styles.
        write("Doa Pagi", "<p><b>Tuhan</b> <i>baik</i></p>");
        laguN note = openNote("doa");
        tap(note, R.id.btnnormal); // Edit, with the cursor at the start
        // Selects "baik" (6..10), which is italic; "Tuhan" at 0..5 is bold.
        select(note, 6, 10);
        tap(note, R.id.btnnormal); // N
        // Back saves the note without a menu tap; only the italic on "baik" is gone, and "Tuhan"
        // stays bold.
        note.onBackPressed();
        assertTrue(read("Doa Pagi"), read("Doa Pagi").contains("><b>Tuhan</b> baik</p>"));
        assertEquals(WLListN.class.getName(), shadowOf(note).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksFirstAndOnlyOkRemovesTheNote() {
        laguN note = openNote("doa");
        shadowOf(note).clickMenuItem(R.id.delete);
        // Cancel leaves the file in place; idling lets the dialog's click handling run before the
        // check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(dir, "Doa Pagi.txt").exists());

        shadowOf(note).clickMenuItem(R.id.delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(dir, "Doa Pagi.txt").exists());
        // OK deletes the file, shows the toast and returns to a list that no longer shows the
        // note.
        assertEquals("Delete Success.", ShadowToast.getTextOfLatestToast());
        WLListN list = follow(note, WLListN.class);
        assertEquals(Collections.singleton("Catatan Ibadah"), titles(shownList(list)));
    }

    @Test
    public void shareAndCopyCarryThePlainText() {
        laguN note = openNote("doa");
        ClipboardManager clip = (ClipboardManager) note.getSystemService(Context.CLIPBOARD_SERVICE);
        shadowOf(note).clickMenuItem(R.id.copy);
        // Copy puts the plain text on the clipboard, without HTML.
        assertEquals("Tuhan baik pagi ini", clip.getPrimaryClip().getItemAt(0).getText().toString().trim());

        // The clipboard is emptied so the check below shows that sharing copies the text again.
        clip.setText("");
        shadowOf(note).clickMenuItem(R.id.shared);
        // Sharing starts a chooser whose EXTRA_INTENT holds the SEND intent with the title as
        // subject and the plain text as body.
        Intent send = shadowOf(note).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Doa Pagi", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Tuhan baik pagi ini", send.getStringExtra(Intent.EXTRA_TEXT).trim());
        assertEquals("Tuhan baik pagi ini", clip.getPrimaryClip().getItemAt(0).getText().toString().trim());
    }

    @Test
    public void toProjectorButtonAndMenuOpenTheServiceWithTheNoteText() throws Exception {
        laguN note = openNote("doa");
        tap(note, R.id.btnbold); // "To Projector"
        Intent shown = shadowOf(note).getNextStartedActivity();
        assertEquals(WeWorshipService.class.getName(), shown.getComponent().getClassName());
        // The "judul" extra carries the note's plain text to WeWorshipService.
        assertEquals("Tuhan baik pagi ini", shown.getStringExtra("judul").trim());

        shadowOf(note).clickMenuItem(R.id.topc);
        shown = shadowOf(note).getNextStartedActivity();
        assertEquals(WeWorshipService.class.getName(), shown.getComponent().getClassName());
        assertEquals("Tuhan baik pagi ini", shown.getStringExtra("judul").trim());
        note.onBackPressed(); // the note comes back unchanged
        // The HTML on disk must still hold the original bold span.
        assertTrue(read("Doa Pagi"), read("Doa Pagi").contains(">Tuhan <b>baik</b> pagi ini</p>"));
    }

    @Test
    public void aNoteThatCannotBeWrittenIsReportedAndItsEditorStays() throws Exception {
        laguN note = openNote("doa");
        // The new-note editor is built while the folder still exists; the folder is moved away
        // only after that.
        NewSong song = Robolectric.buildActivity(NewSong.class).setup().get();
        ((EditText) song.findViewById(R.id.judul)).setText("Pesan");
        assertTrue(dir.renameTo(new File(dir.getParentFile(), "SuperNotes-lepas"))); // the storage goes away
        shadowOf(note).clickMenuItem(R.id.save);
        // Saving into the missing folder fails with the note's title in upper case.
        assertEquals("  Edit File Failed: DOA PAGI", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check proves that Back shows the failure toast again.
        ShadowToast.reset();
        note.onBackPressed();
        assertEquals("  Edit File Failed: DOA PAGI", ShadowToast.getTextOfLatestToast());
        shadowOf(song).clickMenuItem(R.id.save);
        assertEquals("Pesan  Save File Failed", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        song.onBackPressed();
        assertEquals("Pesan  Save File Failed", ShadowToast.getTextOfLatestToast());
        // After a failed save neither editor starts the notes list, so both stay open with their
        // text.
        assertNull(shadowOf(note).getNextStartedActivity());
        assertNull(shadowOf(song).getNextStartedActivity());
    }

    @Test
    public void newNoteIsSavedUnderItsTitleAndListed() throws Exception {
        WLListN list = Robolectric.buildActivity(WLListN.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.note);
        NewSong song = follow(list, NewSong.class);
        ((EditText) song.findViewById(R.id.judul)).setText("Renungan");
        ((EditText) song.findViewById(R.id.text)).setText("Kasih itu sabar");
        // In "Kasih itu sabar", 0..5 is "Kasih" and 10..15 is "sabar".
        select(song, 0, 5);
        tap(song, R.id.btnbold);
        select(song, 10, 15);
        tap(song, R.id.btnunder2);
        shadowOf(song).clickMenuItem(R.id.save);

        String html = read("Renungan");
        assertTrue(html, html.contains("<b>Kasih</b> itu <u>sabar</u>"));
        assertEquals("Renungan  Save File Success", ShadowToast.getTextOfLatestToast());
        // A fresh list, built from the returned intent, must include the new title.
        list = follow(song, WLListN.class);
        assertTrue(titles(shownList(list)).contains("Renungan"));
    }

    @Test
    public void newNoteNormalClearsTheSelectedStylesAndBackSavesSilently() throws Exception {
        NewSong song = Robolectric.buildActivity(NewSong.class).setup().get();
        ((EditText) song.findViewById(R.id.judul)).setText("Pesan");
        ((EditText) song.findViewById(R.id.text)).setText("Tetap teguh");
        // In "Tetap teguh", 0..5 is "Tetap" and 6..11 is "teguh".
        select(song, 0, 5);
        tap(song, R.id.btnitalic);
        select(song, 6, 11);
        tap(song, R.id.btnbold);
        // The selection is still 6..11, so N takes the bold off "teguh" and leaves the italic on
        // "Tetap".
        tap(song, R.id.btnnormal);
        song.onBackPressed();
        assertTrue(read("Pesan").contains("<i>Tetap</i> teguh"));
        // Saving by Back shows no toast, then returns to the notes list.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(WLListN.class.getName(), shadowOf(song).getNextStartedActivity().getComponent().getClassName());
    }
}

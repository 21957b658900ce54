/*
 * Exercises the song-set screens under Robolectric: sets are .wwpt files in the WeWorship folder
 * of external storage, each a run of caption-and-path entries, and showing a slide sends messages
 * over TCP to a local Pc server. setUp writes a 4×4 PNG that the entries point to and stores the
 * address and prefix the app connects with. Tests move between screens by taking each started
 * intent with next() and building the target activity from it, then read back the set file or the
 * texts Pc recorded. A Pc must exist before a screen that sends, and tearDown closes it so the
 * port is free again.
 */
package id.belvario.togod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WptTest {
    /**
     * dir is the folder the screens list and save sets in; img is the 4×4 PNG that every fixture
     * entry points to.
     */
    File dir, img;
    /**
     * Only tests that expect network traffic create a Pc; tearDown closes it when set.
     */
    Pc pc;

    @Before
    public void setUp() throws Exception {
        // Reset before each test so every screen starts from the same value of this shared field.
        titlewl.nama = "free";
        // Granted so the screens can read and write files in external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(Environment.getExternalStorageDirectory(), "WeWorship");
        dir.mkdirs();
        img = new File(Environment.getExternalStorageDirectory(), "bait.png");
        FileOutputStream out = new FileOutputStream(img);
        // A real PNG, so decoding it succeeds; assertSlideSent later finds the picture re-encoded
        // as JPEG.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The values 127, 0, 0 and 1 under these keys match the address Pc binds, and K1 under
        // security is the prefix every recorded message is expected to start with.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putString("ipps0", "127")
                .putString("ipps2", "0").putString("ipps3", "0").putString("ipps4", "1").putString("security", "K1").commit();
    }

    @After
    public void tearDown() throws IOException {
        // Closing frees port 8060 for the next test's Pc, which would otherwise sit in its bind
        // retry loop.
        if (pc != null) pc.close();
    }

    /**
     * Writes a fixture set file under dir with one trailing newline, the same ending the app's
     * saves are asserted to leave.
     */
    void write(String name, String text) throws IOException {
        FileWriter w = new FileWriter(new File(dir, name));
        w.write(text + "\n");
        w.close();
    }

    /** The slide grid, laid out tall enough to hold every row. */
    static RecyclerView rows(Activity a) {
        // Idling first runs posted work so the adapter's rows exist; the exact 20000-pixel height
        // then makes the RecyclerView create every row, since it only builds children that fit, so
        // getChildAt(i) is entry i.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv;
    }

    /** Held past the long-press time, then released, as a finger does. */
    static void longPress(View v) {
        // Goes through the view's touch handling: DOWN, one second of looper time past the system
        // long-press timeout, then UP.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String caption(RecyclerView rv, int i) {
        // Needs rows() first so the child at index i exists.
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_android)).getText().toString();
    }

    static String read(File f) throws IOException {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
    }

    String entry(String caption) {
        // One set entry: caption, separator, image path, closing marker; entries follow each other
        // with no newline, so entry("Bait 1") + entry("Bait 2") + "\n" is a two-entry file.
        return caption + "--p3456789an--" + img + "--a2a--";
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static Intent next(Activity a, Class<?> cls) {
        // Consumes the intent so the following call sees the next one started; fails with a
        // NullPointerException if nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    void assertSlideSent(String caption) throws InterruptedException {
        // Each slide arrives as two messages: the prefixed caption, for example K1Bait 2, then the
        // image message.
        assertEquals("K1" + caption, pc.next());
        String image = pc.next();
        // The image message names the file by its base name only, not the full path held in the
        // entry.
        assertTrue(image.startsWith("K1--p3456789an--bait.pngp3456789an--"));
        // Standard Base64 has no '-', so the last '-' ends the separator and the rest is the
        // picture; bytes FF D8 are the JPEG start marker, so the PNG fixture is sent re-encoded as
        // JPEG.
        byte[] jpeg = Base64.decode(image.substring(image.lastIndexOf('-') + 1), Base64.DEFAULT);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void wwptTileListsTheFilesSearchFiltersAndNewOpensTheAddScreen() throws Exception {
        write("Natal.wwpt", entry("Bait 1"));
        write("Paskah.wwpt", entry("Bait 1"));
        mainscreenpremium home = Robolectric.buildActivity(mainscreenpremium.class).setup().get();
        // Grid item 18 is the tile that opens the set list.
        shadowOf((GridView) home.findViewById(R.id.gridView)).performItemClick(18);
        WptList list = Robolectric.buildActivity(WptList.class, next(home, WptList.class)).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        assertEquals(2, lv.getAdapter().getCount());
        // Search ignores case: PAS keeps Paskah only, and clearing the field restores both.
        type(list, R.id.search, "PAS");
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Paskah", ((ListLaguAwalN) lv.getAdapter().getItem(0)).getJudul());
        type(list, R.id.search, "");
        assertEquals(2, lv.getAdapter().getCount());

        // The add button and the note menu item both open the add screen; the first intent carries
        // tindakan baru, and a fresh add screen starts with no rows.
        list.findViewById(R.id.btnbljr).performClick();
        assertEquals("baru", next(list, WptAddActivity.class).getStringExtra("tindakan"));
        shadowOf(list).clickMenuItem(R.id.note);
        WptAddActivity add = Robolectric.buildActivity(WptAddActivity.class, next(list, WptAddActivity.class)).setup().get();
        assertEquals(0, rows(add).getChildCount());
    }

    @Test
    public void addScreenAddsPickedAndTypedEntriesSavesSendsAndRemoves() throws Exception {
        // Created before any screen so the connection the app opens finds a listener.
        pc = new Pc();
        WptList list = Robolectric.buildActivity(WptList.class).setup().get();
        list.findViewById(R.id.btnbljr).performClick();
        WptAddActivity add = Robolectric.buildActivity(WptAddActivity.class, next(list, WptAddActivity.class)).setup().get();
        File natal = new File(dir, "Natal.wwpt");
        type(add, R.id.judul, "Natal");
        type(add, R.id.pesan, "Bait 1");
        add.findViewById(R.id.btnPho).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the picked file with title and caption typed saves the first entry at once and
        // starts the edit screen for Natal.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        assertEquals(entry("Bait 1") + "\n", read(natal));
        assertEquals("Natal", next(add, WptEditActivity.class).getStringExtra("judul"));
        // btnClear adds the typed caption as a further entry, each written with the same picked
        // image.
        for (String bait : new String[] {"Bait 2", "Bait 3"}) {
            type(add, R.id.pesan, bait);
            add.findViewById(R.id.btnClear).performClick();
        }
        RecyclerView rv = rows(add);
        assertEquals(3, rv.getChildCount());
        assertEquals("Bait 3", caption(rv, 2));
        // Deleting the file first shows that Save rewrites the whole set from the screen's rows
        // rather than appending.
        natal.delete();
        add.findViewById(R.id.btnSave).performClick();
        assertEquals(entry("Bait 1") + entry("Bait 2") + entry("Bait 3") + "\n", read(natal));

        // Waits for the app's connection count to settle before tapping, so later message and
        // socket checks do not race a connection still opening.
        pc.settle();
        rv.getChildAt(1).performClick();
        assertSlideSent("Bait 2");

        // A long click removes the row from the file and the list, then starts the add screen
        // again in edit mode with the remaining entries.
        rv.getChildAt(0).performLongClick();
        assertEquals(entry("Bait 2") + entry("Bait 3") + "\n", read(natal));
        assertEquals("Bait 2", caption(rows(add), 0));
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("edit", edit.getStringExtra("tindakan"));
        // the add screen reopened with the rest: a long press there removes from the same file
        WptAddActivity again = Robolectric.buildActivity(WptAddActivity.class, edit).setup().get();
        assertEquals("Natal", ((TextView) again.findViewById(R.id.judul)).getText().toString());
        rv = rows(again);
        assertEquals("Bait 2", caption(rv, 0));
        rv.getChildAt(0).performLongClick();
        assertEquals(entry("Bait 3") + "\n", read(natal));
        edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // revisi carries the remaining entries as one string, without the file's trailing newline.
        assertEquals(entry("Bait 3"), edit.getStringExtra("revisi"));
        // removing the last entry reopens the add screen with an empty set
        rows(Robolectric.buildActivity(WptAddActivity.class, edit).setup().get()).getChildAt(0).performLongClick();
        // An emptied set still keeps its single newline.
        assertEquals("\n", read(natal));
        edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(0, rows(Robolectric.buildActivity(WptAddActivity.class, edit).setup().get()).getChildCount());
    }

    @Test
    public void slideScreenShowsTheSlidesATapSendsOneAndTheMenuSendsCommands() throws Exception {
        write("Natal.wwpt", entry("Bait 1") + "Video--p3456789an--/sdcard/klip.mp4--a2a--");
        pc = new Pc();
        WptList list = Robolectric.buildActivity(WptList.class).setup().get();
        ((ListView) list.findViewById(R.id.listView1)).getChildAt(0).performClick();
        WptActivity show = Robolectric.buildActivity(WptActivity.class, next(list, WptActivity.class)).setup().get();
        RecyclerView rv = rows(show);
        assertEquals(2, rv.getChildCount());
        assertEquals("Video", caption(rv, 1));
        pc.settle();
        rv.getChildAt(0).performClick();
        assertSlideSent("Bait 1");
        // a slide without a picture sends its caption alone
        rv.getChildAt(1).performClick();
        assertEquals("K1Video", pc.next());
        // Nothing follows the caption within half a second, so no image message was sent for
        // Video.
        assertNull(pc.texts.poll(500, TimeUnit.MILLISECONDS));

        // Menu items and the word each must send, matched by index; the expected text is K1, a
        // fixed separator, then the word.
        int[] items = {R.id.miButtom, R.id.miCenter, R.id.miClear, R.id.miShow, R.id.miTop};
        String[] words = {"Bawahdeh", "Center", "Clear", "Show", "Topdeh"};
        for (int i = 0; i < items.length; i++) {
            // Settling before each command lets any newly opened connection be counted before the
            // socket check below.
            pc.settle();
            shadowOf(show).clickMenuItem(items[i]);
            assertEquals("K1--b7n7--" + words[i], pc.next());
        }
        // one connection for the menu, one for the rows: taps and binds open no more
        assertEquals(2, pc.sockets.size());
    }

    @Test
    public void editScreenRenamesAndDeletesEntriesAndSaves() throws Exception {
        write("Natal.wwpt", entry("Bait 1") + entry("Bait 2"));
        File natal = new File(dir, "Natal.wwpt");
        WptList list = Robolectric.buildActivity(WptList.class).setup().get();
        // Exactly one screen starts: the edit screen, not the slide screen a tap opens, as the
        // assertNull after it confirms.
        longPress(((ListView) list.findViewById(R.id.listView1)).getChildAt(0));
        Intent open = next(list, WptEditActivity.class);
        assertNull(shadowOf(list).getNextStartedActivity());
        WptEditActivity edit = Robolectric.buildActivity(WptEditActivity.class, open).setup().get();
        RecyclerView rv = rows(edit);
        assertEquals(2, rv.getChildCount());
        ((TextView) rv.getChildAt(0).findViewById(R.id.editPesan)).setText("Malam Kudus");
        rv.getChildAt(0).performClick();
        assertEquals(entry("Malam Kudus") + entry("Bait 2") + "\n", read(natal));

        edit = Robolectric.buildActivity(WptEditActivity.class, next(edit, WptEditActivity.class)).setup().get();
        rv = rows(edit);
        assertEquals("Malam Kudus", caption(rv, 0));
        // A long click on row 1 deletes Bait 2 and reopens the screen with one row.
        rv.getChildAt(1).performLongClick();
        assertEquals(entry("Malam Kudus") + "\n", read(natal));

        edit = Robolectric.buildActivity(WptEditActivity.class, next(edit, WptEditActivity.class)).setup().get();
        assertEquals(1, rows(edit).getChildCount());
        // Saving after the file is gone writes it again from the screen's rows.
        natal.delete();
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals(entry("Malam Kudus") + "\n", read(natal));
    }

    @Test
    public void textWithoutAPickedImageAddsNothing() throws Exception {
        // Extras for a fresh add screen: empty namalagu, tindakan baru and no entries in revisi.
        Intent intent = new Intent().putExtra("namalagu", "").putExtra("tindakan", "baru").putExtra("revisi", "");
        WptAddActivity add = Robolectric.buildActivity(WptAddActivity.class, intent).setup().get();
        type(add, R.id.judul, "Natal");
        add.findViewById(R.id.btnPho).performClick();
        // The result carries no data, so no image is picked.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        add.findViewById(R.id.btnClear).performClick();
        assertEquals("Choose Image First!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "Natal.wwpt").exists());
        assertEquals(0, rows(add).getChildCount());
    }

    @Test
    public void withoutANetworkTheSlideScreenSaysSoAndSendsNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // With Wi-Fi disconnected and no mobile network info at all, the app sees no connection.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // no cellular radio
        pc = new Pc();
        WptActivity show = Robolectric.buildActivity(WptActivity.class, new Intent().putExtra("judul", "Natal")).setup().get();
        shadowOf(show).clickMenuItem(R.id.miShow);
        assertEquals("No Network ", ShadowToast.getTextOfLatestToast());
        // No message arrives and no socket is ever accepted.
        assertNull(pc.texts.poll(500, TimeUnit.MILLISECONDS));
        assertTrue(pc.sockets.isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSlideWhosePictureCannotBeDecodedSendsItsCaptionAlone() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "rusak.png");
        new FileWriter(broken).append("bukan gambar").close();
        String rusak = "Rusak--p3456789an--" + broken + "--a2a--";
        write("Natal.wwpt", rusak);
        pc = new Pc();
        Intent edit = new Intent().putExtra("namalagu", "Natal").putExtra("tindakan", "edit").putExtra("revisi", rusak);
        // The same broken entry is tapped on the slide screen and on an add screen opened in edit
        // mode; both must send the caption only.
        for (Activity a : new Activity[] {Robolectric.buildActivity(WptActivity.class, new Intent().putExtra("judul", "Natal")).setup().get(),
                Robolectric.buildActivity(WptAddActivity.class, edit).setup().get()}) {
            RecyclerView rv = rows(a);
            pc.settle();
            rv.getChildAt(0).performClick();
            assertEquals("K1Rusak", pc.next());
        }
        assertNull(pc.texts.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void theListShowsOnlyWwptFilesAndAnUnlistableFolderListsNothing() throws Exception {
        write("Natal.wwpt", entry("Bait 1"));
        // A file named a and a .txt file must be skipped: only names ending in .wwpt are listed.
        write("a", "");
        write("catatan.txt", "");
        WptList list = Robolectric.buildActivity(WptList.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.listView1);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Natal", ((ListLaguAwalN) lv.getAdapter().getItem(0)).getJudul());

        for (File f : dir.listFiles()) f.delete();
        dir.delete();
        // With a plain file at the folder's path, listing yields nothing and the list shows no
        // rows instead of failing.
        new FileWriter(dir).close(); // a file where the folder should be
        list = Robolectric.buildActivity(WptList.class).setup().get();
        assertEquals(0, ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount());
    }

    @Test
    public void aSetSavedWithNoEntriesReopensEmptyAndASaveThatFailsSaysSo() throws Exception {
        Intent intent = new Intent().putExtra("namalagu", "").putExtra("tindakan", "baru").putExtra("revisi", "");
        WptAddActivity add = Robolectric.buildActivity(WptAddActivity.class, intent).setup().get();
        type(add, R.id.judul, "Kosong");
        add.findViewById(R.id.btnSave).performClick();
        // Saving with no entries still writes a file holding one newline, which the edit and slide
        // screens both open as an empty set.
        assertEquals("\n", read(new File(dir, "Kosong.wwpt")));
        Intent kosong = new Intent().putExtra("judul", "Kosong");
        assertEquals(0, rows(Robolectric.buildActivity(WptEditActivity.class, kosong).setup().get()).getChildCount());
        assertEquals(0, rows(Robolectric.buildActivity(WptActivity.class, kosong).setup().get()).getChildCount());

        new File(dir, "Kosong.wwpt").delete();
        // With the folder gone the save cannot create its file; the toast names the set followed
        // by two spaces.
        dir.delete();
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("Kosong  Save File Failed", ShadowToast.getTextOfLatestToast());
    }

    /** The PC: accepts connections on 127.0.0.1:8060 and answers each request frame with Length=n. */
    static class Pc implements Runnable {
        final ServerSocket server = new ServerSocket();
        /**
         * Every decoded request text in arrival order, filled by the reader threads and drained by
         * next().
         */
        final BlockingQueue<String> texts = new LinkedBlockingQueue<String>();
        /**
         * Copy-on-write because the accept thread adds while the test thread reads the size and
         * close() iterates.
         */
        final List<Socket> sockets = new CopyOnWriteArrayList<Socket>();

        Pc() throws Exception {
            // Set before bind so a port left in TIME_WAIT by an earlier Pc can be bound again.
            server.setReuseAddress(true);
            // Up to 300 retries 200 ms apart, about one minute, before the BindException is
            // rethrown.
            for (int tries = 0; ; tries++) {
                try {
                    server.bind(new InetSocketAddress("127.0.0.1", 8060));
                    break;
                } catch (BindException busy) { // another build's test may hold the port for a while
                    if (tries == 300) throw busy;
                    Thread.sleep(200);
                }
            }
            // The constructor returns only once the port is bound, so the app can connect right
            // away.
            new Thread(this).start();
        }

        public void run() {
            try {
                while (true) {
                    // Each accepted socket gets its own reader thread; the loop ends when close()
                    // closes the server and accept throws.
                    final Socket s = server.accept();
                    sockets.add(s);
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                DataInputStream in = new DataInputStream(s.getInputStream());
                                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                                while (true) {
                                    // A frame is a 4-byte big-endian length and that many bytes;
                                    // the first five characters are dropped and the rest is
                                    // URL-decoded, so K1Bait+2 after them is recorded as K1Bait 2.
                                    byte[] frame = new byte[in.readInt()];
                                    in.readFully(frame);
                                    String text = URLDecoder.decode(new String(frame, "UTF-8").substring(5), "UTF-8");
                                    texts.add(text);
                                    // The reply is framed the same way and holds the decoded
                                    // text's length, for example Length=8 for K1Bait 2.
                                    byte[] reply = ("Length=" + text.length()).getBytes("UTF-8");
                                    out.writeInt(reply.length);
                                    out.write(reply);
                                    out.flush();
                                }
                            } catch (IOException closed) {
                            }
                        }
                    }).start();
                }
            } catch (IOException closed) {
            }
        }

        /** Waits until the app has opened a connection and opens no more. */
        void settle() throws InterruptedException {
            // seen starts at -1, so at least one 300 ms sleep always passes; the loop ends once a
            // socket exists and the count stayed the same across a sleep.
            for (int seen = -1; sockets.isEmpty() || seen != sockets.size(); Thread.sleep(300)) seen = sockets.size();
        }

        String next() throws InterruptedException {
            // Gives null after five seconds without a message, which makes the assertEquals
            // callers fail.
            return texts.poll(5, TimeUnit.SECONDS);
        }

        void close() throws IOException {
            server.close();
            // Closing each accepted socket makes its reader's readInt throw, ending that thread.
            for (Socket s : sockets) s.close();
        }
    }
}

package id.belvario.togod;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The presentation screens against a PC played by the test on 127.0.0.1 (ports 8060, 8050; the phone's 8070). */
@RunWith(RobolectricTestRunner.class)
public class PresentationTest {

    /**
     * Application context used for preferences, file paths and intents in every test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A fresh fake PC for each test, created in setUp and closed in tearDown so port 8060 is free
     * for the next test.
     */
    private Pc pc;
    /**
     * The last controller built by start; tearDown stops it unless it is the image-sending screen.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void setUp() throws Exception {
        // Resets a static field that other tests change, so each test starts from the same value.
        titlewl.nama = "free";
        app.getSharedPreferences("Login", Context.MODE_PRIVATE).edit().putString("ipps0", "127").putString("ipps2", "0")
                .putString("ipps3", "0").putString("ipps4", "1").putString("security", "1234").commit();
        // The constructor binds 8060 in a field initializer and starts accepting, so the PC is
        // listening before a screen tries to connect.
        pc = new Pc();
    }

    /** Once 8070 listens, stopping the screen closes it and its loop ends. */
    @After
    public void tearDown() throws Exception {
        try {
            // The image-sending screen is left out of stop, whose first step waits for port 8070
            // to accept a connection.
            if (screen != null && !(screen.get() instanceof WeWorshipSendImage)) {
                stop(screen);
            }
        } finally {
            // Runs even when stop times out, so the PC sockets never outlive the test.
            pc.close();
        }
    }

    private static void stop(ActivityController<? extends Activity> c) throws InterruptedException {
        // A probe connection that is closed at once proves the screen's listener has bound 8070
        // before the screen is destroyed.
        waitFor(() -> { try (Socket s = new Socket("127.0.0.1", 8070)) { return true; } catch (IOException e) { return false; } });
        c.pause().stop().destroy();
        // Destroying the screen must end its listener thread; waiting for zero such threads keeps
        // 8070 free for the next test.
        waitFor(() -> running("$ServerThread") == 0);
    }

    private static long running(String runnable) {
        // Counts live threads with any stack frame from a class whose name ends with the given
        // suffix, so "$ServerThread" matches the nested ServerThread class of any screen.
        return Thread.getAllStackTraces().values().stream().filter(st -> Arrays.stream(st).anyMatch(e -> e.getClassName().endsWith(runnable))).count();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setClass lets the same helper start both an intent taken from getNextStartedActivity and
        // a bare new Intent(); setup() runs create through resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup();
        screen = c;
        return c.get();
    }

    private Intent next(Activity from, Class<?> expected) {
        // Idling the main looper runs click handlers that were posted, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(from).getNextStartedActivity();
        // A null next intent fails here with an exception instead of an assertion message.
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any sleep, so a condition that already holds returns at
        // once; otherwise it is polled every 20 ms until the 20000 ms deadline, when fail throws.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(20))
            if (System.currentTimeMillis() > end) fail("timed out");
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Running the main looper on every poll lets results that background threads post to the
        // UI thread, such as toasts and text updates, take effect.
        waitFor(() -> { shadowOf(Looper.getMainLooper()).idle(); return done.getAsBoolean(); });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void click(Activity a, int id) throws InterruptedException {
        // The tap only sends once the screen's own connection exists; tapping earlier would race
        // the screen's connect.
        pc.awaitConnections(1);
        a.findViewById(id).performClick();
    }

    @Test
    public void liveListsTheSongsVersesAndATappedVerseIsShownWithItsLength() throws Exception {
        GetAllRawFilesViewD song = Robolectric.buildActivity(GetAllRawFilesViewD.class,
                new Intent(app, GetAllRawFilesViewD.class).putExtra("judul", "Allah Itu Baik 96")).setup().get();
        song.findViewById(R.id.btnlive).performClick();
        WeWorshipService live = start(WeWorshipService.class, next(song, WeWorshipService.class));
        ListView verses = live.findViewById(R.id.listServis);
        // The bundled song splits into 4 verses, and item 1 is the second verse with its line
        // breaks kept.
        assertEquals(4, verses.getAdapter().getCount());
        String verse = "Allah itu baik, sungguh baik\nKasih-Nya nyata setiap pagi\nDia menuntun langkahku\nAllah itu baik bagiku";
        assertEquals(verse, verses.getAdapter().getItem(1));

        pc.awaitConnections(1);
        shadowOf(verses).performItemClick(1);
        // A tapped verse goes out as the code followed directly by the verse, with no marker in
        // between.
        pc.receives("1234" + verse);
        // The PC answers with the length of the whole decoded text, so with the 4-character code
        // the screen shows 4 + verse.length().
        idleUntil(() -> text(live, R.id.messageLengthEditText).equals(String.valueOf(4 + verse.length())));
    }

    @Test
    public void commandButtonsSendTheirCommands() throws Exception {
        WeWorshipService live = start(WeWorshipService.class, new Intent().putExtra("judul", "Bait satu\n\nBait dua"));
        // ids and commands are paired by index: the n-th button must send the n-th command.
        int[] ids = {R.id.btnShow, R.id.btnClear, R.id.button4, R.id.button5, R.id.button6, R.id.btnImg, R.id.vide, R.id.rd};
        String[] commands = {"Show", "Clear", "Center", "P5", "K5", "Img", "Vide", "colored"};
        for (int i = 0; i < ids.length; i++) {
            click(live, ids[i]);
            pc.receives("1234--b7n7--" + commands[i]);
        }
        // All eight commands went over the single connection the screen opened.
        assertEquals(1, pc.clients.size());
    }

    @Test
    public void aTapAfterThePcDroppedTheConnectionOpensANewOne() throws Exception {
        WeWorshipService live = start(WeWorshipService.class, new Intent().putExtra("judul", "Bait satu"));
        click(live, R.id.btnShow);
        pc.receives("1234--b7n7--Show");
        // The PC drops the first connection; the short sleep gives the phone side time to notice
        // before the next tap.
        pc.clients.get(0).close();
        Thread.sleep(300);
        click(live, R.id.btnClear);
        // Tapping after the drop must open a second connection, and the next command travels on
        // it.
        pc.awaitConnections(2);
        live.findViewById(R.id.button4).performClick();
        pc.receives("1234--b7n7--Center");
    }

    @Test
    public void sendAndPlainSendTheTypedText() throws Exception {
        WeWorshipService live = start(WeWorshipService.class, new Intent().putExtra("judul", "Bait satu"));
        ((EditText) live.findViewById(R.id.messageTextEditText)).setText("Selamat pagi\njemaat");
        click(live, R.id.btnSend);
        // The PC's form decoding restores the typed newline, so the text arrives unchanged behind
        // the code and marker.
        pc.receives("1234--p345an--Selamat pagi\njemaat");
        click(live, R.id.wh);
        pc.receives("1234Selamat pagi\njemaat");
    }

    @Test
    public void connectSavesTheAddressAndCodeAndReportsThePhonesAddress() throws Exception {
        WeWorshipService live = start(WeWorshipService.class, new Intent().putExtra("judul", "Bait satu"));
        SharedPreferences login = app.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // Clearing the preferences first shows that the values asserted below were written by
        // Connect.
        login.edit().clear().commit();
        ((EditText) live.findViewById(R.id.codesecurity)).setText("5678");
        click(live, R.id.sendRequestBtn);
        // The code typed in the screen, not the stored 1234, prefixes the report, which ends with
        // the phone's own address.
        pc.receives("5678--b7n7--IPP" + live.getWifiApIpAddress());
        waitFor(() -> running("$ServerThread") == 1); // the listener that Connect starts again finds 8070 taken
        assertEquals("5678", login.getString("security", null));
        // The stored address parts must join with dots to the PC's address.
        assertEquals("127.0.0.1", login.getString("ipps0", null) + "." + login.getString("ipps2", null) + "."
                + login.getString("ipps3", null) + "." + login.getString("ipps4", null));
    }

    @Test
    public void aPickedVideoIsSentAsBase64AndAPhotoAsBase64OfAJpeg() throws Exception {
        WeWorshipService live = start(WeWorshipService.class, new Intent().putExtra("judul", "Bait satu"));
        // The content is arbitrary bytes: the check is only that they arrive Base64-encoded
        // unchanged.
        byte[] video = "not really a film".getBytes(UTF_8);
        File clip = new File(app.getFilesDir(), "clip.mp4");
        Files.write(clip.toPath(), video);
        click(live, R.id.pho);
        // The pick button asks for a file through ACTION_PICK; the same request intent is reused
        // for the photo below.
        Intent pick = shadowOf(live).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(live).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // For the video the Base64 data comes first, followed by the marker, the code, the marker
        // again and the file name; Base64.DEFAULT inserts line breaks, and those must match as
        // well.
        pc.receives(Base64.encodeToString(video, Base64.DEFAULT) + "--p3456789vdan1234--p3456789vdanclip.mp4");
        idleUntil(() -> ShadowToast.showedToast("Done!"));

        File photo = new File(app.getFilesDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 4x4 PNG is written, so the check below shows the screen sends JPEG data rather
            // than the file's own bytes.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(live, R.id.pho);
        shadowOf(live).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo frame puts the code, marker, file name and marker first; the rest decodes to
        // bytes that begin with FF D8, the JPEG start-of-image marker.
        byte[] jpeg = Base64.decode(pc.next("1234--p3456789an--photo.pngp3456789an--"), Base64.DEFAULT);
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
    }

    @Test
    public void aNoteFromThePcIsSavedUnderSuperNotesAndOtherLinesAreShown() throws Exception {
        WeWorshipService live = start(WeWorshipService.class, new Intent().putExtra("judul", "Bait satu"));
        // The text before the code 1234 becomes the file name and the text after it the body; each
        // "--a1z--" becomes a line break, and the saved file ends with a newline.
        note("Renungan1234Baris satu--a1z--Baris dua");
        File saved = new File(Environment.getExternalStorageDirectory(), "SuperNotes/Renungan.txt");
        idleUntil(saved::exists);
        assertEquals("Baris satu\nBaris dua\n", new String(Files.readAllBytes(saved.toPath()), UTF_8));
        assertEquals("Renungan  Save File Success", ShadowToast.getTextOfLatestToast());
        // The note list finds the saved file when searching in lower case, and opening it shows
        // the lines joined by a space.
        WLListN notes = Robolectric.buildActivity(WLListN.class).setup().get();
        ((EditText) notes.findViewById(R.id.search)).setText("renungan");
        row(notes.findViewById(R.id.listView1), 0).performClick();
        Activity note = Robolectric.buildActivity(laguN.class, next(notes, laguN.class)).setup().get();
        assertEquals("Renungan", text(note, R.id.judul));
        assertEquals("Baris satu Baris dua", text(note, R.id.text).trim());

        // A line without the code is not saved; it is shown with "--a1z--" turned into a line
        // break.
        note("Halo--a1z--dari PC");
        idleUntil(() -> text(live, R.id.textView1).equals("Halo\ndari PC"));

        // Two lines in one connection: the second, which has no code, must be shown, and no
        // Luar.txt may appear in the storage root from the first, whose title contains a
        // parent-directory step.
        note("../Luar1234tidak disimpan\nAkhir tanpa kode");
        idleUntil(() -> text(live, R.id.textView1).equals("Akhir tanpa kode"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Luar.txt").exists());
    }

    private static void note(String line) throws Exception {
        // Retries until the listener accepts, then writes the line with its terminating newline
        // and closes the socket.
        waitFor(() -> { try (Socket s = new Socket("127.0.0.1", 8070)) {
            s.getOutputStream().write((line + "\n").getBytes(UTF_8));
            return true;
        } catch (IOException e) { return false; } });
    }

    /**
     * The four screens that listen on 8070 and are run through the same listener tests.
     */
    private static final List<Class<? extends Activity>> SCREENS =
            List.of(WeWorshipService.class, WeWorshipService2.class, WeWorshipServiceAlkitab.class, WeWorshipServiceImg.class);

    private ActivityController<? extends Activity> open(Class<? extends Activity> cls) {
        // One Intent carries the extras of all four screens, so the same call opens any of them.
        return Robolectric.buildActivity(cls, new Intent(app, cls).putExtra("judul", "Bait satu").putExtra("isi", "Baris")
                .putExtra("kitab", "Kejadian").putExtra("pasal", "1")).setup();
    }

    @Test
    public void eachScreenClosesAResetNoteConnectionEndsItsListenerWhenStoppedAndStopsWithThePortTaken() throws Exception {
        for (Class<? extends Activity> cls : SCREENS) {
            ActivityController<? extends Activity> c = open(cls);
            // First a normal note, then a second connection that is reset while the screen is
            // reading it.
            note("Halo");
            Socket pcSide = new Socket("127.0.0.1", 8070);
            pcSide.getOutputStream().write("Halo lagi\n".getBytes(UTF_8));
            Thread.sleep(200);
            // SO_LINGER with a zero timeout makes close() send a TCP reset rather than a normal
            // close.
            pcSide.setSoLinger(true, 0);
            pcSide.close();
            // The reset must end the thread that was reading the connection before the screen is
            // stopped.
            waitFor(() -> running("$CommunicationThread") == 0);
            stop(c);
        }
        // While the test holds 8070, the screen's listener cannot bind, so its thread must end on
        // its own; the screen is then destroyed directly, because stop's probe would be answered
        // by the test's own socket.
        try (ServerSocket taken = new ServerSocket(8070)) {
            ActivityController<? extends Activity> c = open(WeWorshipService.class);
            waitFor(() -> running("$ServerThread") == 0);
            c.pause().stop().destroy();
        }
    }

    @Test
    public void eachScreenSavesANoteSplitAtItsLiteralCodeAndWithoutACodeShowsTheLine() throws Exception {
        File notes = new File(Environment.getExternalStorageDirectory(), "SuperNotes");
        for (Class<? extends Activity> cls : SCREENS) {
            // SuperNotes is emptied before each screen, so the count of two files below covers
            // only that screen's notes.
            if (notes.exists()) {
                for (File f : notes.listFiles()) f.delete();
                notes.delete();
            }
            ActivityController<? extends Activity> c = open(cls);
            Activity a = c.get();
            ((EditText) a.findViewById(R.id.codesecurity)).setText("1+1");
            note("Doa1+1Baris--a1z--dua");
            // Nothing after the code still saves a file, holding only a newline.
            note("Kosong1+1");
            File doa = new File(notes, "Doa.txt"), kosong = new File(notes, "Kosong.txt");
            idleUntil(() -> doa.exists() && kosong.exists());
            assertEquals("Baris\ndua\n", new String(Files.readAllBytes(doa.toPath()), UTF_8));
            assertEquals("\n", new String(Files.readAllBytes(kosong.toPath()), UTF_8));
            ((EditText) a.findViewById(R.id.codesecurity)).setText("");
            note("Halo--a1z--PC");
            idleUntil(() -> text(a, R.id.textView1).equals("Halo\nPC"));
            assertEquals(2, notes.list().length);
            stop(c);
        }
    }

    @Test
    public void ipCodePptButtonsSendThePresentationCommands() throws Exception {
        // Tile 19 of the home grid opens the presentation-control screen.
        Activity home = home(19);
        WeWorshipServiceImg ppt = start(WeWorshipServiceImg.class, next(home, WeWorshipServiceImg.class));
        int[] ids = {R.id.btnFinish, R.id.btncek, R.id.btnUp, R.id.btnDown, R.id.btnFirst, R.id.btnLast, R.id.rd};
        // The last button, rd, sends "hide" on this screen, while on WeWorshipService it sends
        // "colored".
        String[] commands = {"finish", "pptchk", "pptup", "pptdw", "pptfst", "pptlst", "hide"};
        for (int i = 0; i < ids.length; i++) {
            click(ppt, ids[i]);
            pc.receives("1234--b7n7--" + commands[i]);
        }
        ListView stories = ppt.findViewById(R.id.listServis);
        assertEquals(53, stories.getAdapter().getCount());
        shadowOf(stories).performItemClick(2);
        // A tapped story goes out as the code, the story number, a no-break space and the title.
        pc.receives("12343\u00a0Nuh dan Air Bah");
        assertEquals(1, pc.clients.size());
    }

    private Activity home(int tile) {
        // The permission is granted before the home screen is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Robolectric.buildActivity(mainscreenpremium.class).setup().get();
        GridView grid = home.findViewById(R.id.gridView);
        shadowOf(grid).performItemClick(tile);
        return home;
    }

    @Test
    public void biblePtFindsABookListsItsChaptersAndSendsATappedVerse() throws Exception {
        // Tile 16 of the home grid opens the book list.
        Activity home = home(16);
        AlkitabList books = Robolectric.buildActivity(AlkitabList.class, next(home, AlkitabList.class)).setup().get();
        ListView bookList = books.findViewById(R.id.listView1);
        assertEquals(66, bookList.getAdapter().getCount());
        ((EditText) books.findViewById(R.id.search)).setText("YOH");
        // Typing "YOH" leaves 4 of the 66 books, and clearing the search brings back all 66.
        assertEquals(4, bookList.getAdapter().getCount());
        ((EditText) books.findViewById(R.id.search)).setText("");
        assertEquals(66, bookList.getAdapter().getCount());
        shadowOf(books).clickMenuItem(R.id.note);
        Robolectric.buildActivity(WptAddActivity.class, next(books, WptAddActivity.class)).setup();
        // A long press on the first book opens its chapters; the null check below shows it started
        // nothing else.
        WptTest.longPress(row(bookList, 0));
        next(books, AlkitabPasalList.class);
        assertNull(shadowOf(books).getNextStartedActivity());
        row(bookList, 0).performClick();

        AlkitabPasalList chapters = Robolectric.buildActivity(AlkitabPasalList.class, next(books, AlkitabPasalList.class)).setup().get();
        ListView chapterList = chapters.findViewById(R.id.listView1);
        // The first book lists 50 chapters, and its first chapter lists 6 verses.
        assertEquals(50, chapterList.getAdapter().getCount());
        row(chapterList, 0).performClick();

        WeWorshipServiceAlkitab verses = start(WeWorshipServiceAlkitab.class, next(chapters, WeWorshipServiceAlkitab.class));
        ListView verseList = verses.findViewById(R.id.listServis);
        assertEquals(6, verseList.getAdapter().getCount());
        String verse = (String) verseList.getAdapter().getItem(1);
        assertTrue(verse.startsWith("Dari kata-Nya yang pertama"));
        pc.awaitConnections(1);
        shadowOf(verseList).performItemClick(1);
        // A tapped verse goes out as the code, a reference line such as "Kejadian 1:2" for item 1,
        // a newline and the verse text; the screen shows the same reference.
        pc.receives("1234Kejadian 1:2\n" + verse);
        assertEquals("Kejadian 1:2", text(verses, R.id.textView1));
        verses.findViewById(R.id.btnShow).performClick();
        pc.receives("1234--b7n7--Show");
        assertEquals(1, pc.clients.size());
    }

    /** The row as shown: its adapter set its own click listener on it. */
    private static View row(ListView list, int i) {
        // Idling lets the list lay out its rows; getChildAt counts from the first visible row,
        // which here is row 0.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(i);
    }

    @Test
    public void toPcSendsTheSong() throws Exception {
        WeWorshipService2 song = start(WeWorshipService2.class, new Intent().putExtra("judul", "Terang Dunia").putExtra("isi", "Baris satu\nBaris dua"));
        assertEquals("ToPC", text(song, R.id.btnSend));
        click(song, R.id.btnSend);
        // This frame has no leading code: the title, the marker, the lyrics, the marker again and
        // the code come last.
        pc.receives("Terang Dunia--14gu2--Baris satu\nBaris dua--14gu2--1234");
        song.findViewById(R.id.btnShow).performClick();
        pc.receives("1234--b7n7--Show");
        assertEquals(1, pc.clients.size());
    }

    @Test
    public void sendImageWritesTheFilesBytesToTheAddressSavedByConnect() throws Exception {
        // 300 bytes of value 7 are stored at the path under the app's files directory that the
        // screen sends from.
        byte[] image = new byte[300];
        Arrays.fill(image, (byte) 7);
        File file = new File(app.getFilesDir(), "Pictures/B612/B612_20170119_200707.jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), image);
        // Plays the PC's image port; accept gives up after 20 seconds instead of hanging the test.
        try (ServerSocket pc8050 = Pc.bind(8050)) {
            pc8050.setSoTimeout(20000);
            start(WeWorshipSendImage.class, new Intent());
            try (Socket phone = pc8050.accept()) {
                phone.setSoTimeout(20000);
                DataInputStream in = new DataInputStream(phone.getInputStream());
                // The phone writes a 4-byte length and then the bytes; readAllBytes reads to end
                // of stream, so the phone must close the connection.
                assertEquals(image.length, in.readInt());
                assertArrayEquals(image, in.readAllBytes());
            }
        }
    }

    /** The PC program as the test plays it: frames of form-encoded fields on 8060, each Text answered with its Length. */
    static class Pc {
        /**
         * Binds 8060 on loopback in the field initializer, retrying while the port is busy.
         */
        final ServerSocket server = bind(8060);
        /**
         * Copy-on-write because the accept thread adds sockets while the test thread reads and
         * closes them.
         */
        final List<Socket> clients = new CopyOnWriteArrayList<>();
        /**
         * Decoded texts from all connections, in the order they arrived; next consumes them.
         */
        final BlockingQueue<String> texts = new LinkedBlockingQueue<>();

        Pc() throws Exception {
            // Each accepted socket gets its own serving thread; closing the server makes accept
            // throw, which ends this loop.
            new Thread(() -> {
                try {
                    while (true) {
                        Socket c = server.accept();
                        clients.add(c);
                        new Thread(() -> serve(c)).start();
                    }
                } catch (IOException closed) {
                }
            }).start();
        }

        /** Other runs on this machine may hold the port for a while. */
        static ServerSocket bind(int port) throws Exception {
            for (int i = 0; ; i++) {
                try {
                    return new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                } catch (IOException busy) {
                    if (i == 100) throw busy;
                    Thread.sleep(300);
                }
            }
        }

        private void serve(Socket c) {
            try {
                DataInputStream in = new DataInputStream(c.getInputStream());
                DataOutputStream out = new DataOutputStream(c.getOutputStream());
                while (true) {
                    // Each frame is a 4-byte big-endian length followed by that many bytes; at end
                    // of stream readInt throws, which ends the loop.
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    // Drops the "Text=" prefix and form-decodes the rest, e.g.
                    // "Text=1234--b7n7--Show" gives "1234--b7n7--Show".
                    String text = URLDecoder.decode(new String(frame, UTF_8).substring("Text=".length()), UTF_8);
                    texts.add(text);
                    // The answer counts UTF-16 chars of the decoded text, e.g. "Length=16" for
                    // "1234--b7n7--Show", framed the same way.
                    byte[] answer = ("Length=" + text.length()).getBytes(UTF_8);
                    out.writeInt(answer.length);
                    out.write(answer);
                }
            } catch (IOException closed) {
            }
        }

        /** Taps send on the connection the screen opened at start (a new one once it was dropped): wait until n are open, and let the last attach. */
        void awaitConnections(int n) throws InterruptedException {
            // Counts every connection accepted so far, including ones already dropped.
            waitFor(() -> clients.size() >= n);
            Thread.sleep(100);
        }

        /** Skips other requests (e.g. the IPP report after a command) until one starts with prefix; returns the rest. */
        String next(String prefix) throws InterruptedException {
            // Each poll waits up to 20 seconds; texts that do not match are consumed and lost, so
            // later calls never see them.
            for (String t; (t = texts.poll(20, TimeUnit.SECONDS)) != null; )
                if (t.startsWith(prefix)) return t.substring(prefix.length());
            // fail throws, so the return below is never reached.
            fail("the PC got no request starting with " + prefix);
            return null;
        }

        void receives(String text) throws InterruptedException {
            // The text must match in full: nothing may follow the expected text.
            assertEquals("", next(text));
        }

        void close() throws IOException {
            // Closing the server ends the accept thread, and closing each client ends its serving
            // thread.
            server.close();
            for (Socket c : clients) c.close();
        }
    }
}

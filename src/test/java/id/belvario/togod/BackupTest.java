/*
 * Robolectric tests of tile 17 of mainscreenpremium, the backup tile, tapped through UpgradeTest's
 * tapTile helper. The static titlewl.nama selects the edition. Before each test it is reset to
 * "free", and external storage write permission is granted. The refusal test checks that an
 * edition of "free" or null shows a toast and starts nothing. The restore test backs up, adds a
 * song, restores, and checks that the song is gone and the seeded song is still there.
 */
package id.belvario.togod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @Before
    public void setUp() {
        // titlewl.nama is static, so each test starts from the free edition whatever an earlier
        // test left in it.
        titlewl.nama = "free";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Counts the rows of lagu with exactly this title through a new OperasiDatabase, and closes
     * both the cursor and the helper before returning.
     */
    private static int songsNamed(String judul) {
        OperasiDatabase data = new OperasiDatabase(RuntimeEnvironment.getApplication());
        Cursor c = data.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM lagu WHERE judul = ?", new String[] {judul});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        data.close();
        return n;
    }

    @Test
    public void backupTileRefusesTheFreeEdition() {
        for (String edition : new String[]{"free", null}) {
            titlewl.nama = edition;
            Activity home = Robolectric.buildActivity(mainscreenpremium.class).setup().get();
            // Cleared after the screen is built, so the toast read below can only come from the
            // tap.
            ShadowToast.reset();
            assertNull(UpgradeTest.tapTile(home, 17));
            assertEquals("Upss This Feature Only For Donation Version!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void restoreBringsBackTheDatabaseAsBackedUp() {
        // The starting database must already hold one song with this title, and the restore is
        // checked to keep it.
        assertEquals(1, songsNamed("Kasih Setia 12"));
        titlewl.nama = "ult";
        Intent opened = UpgradeTest.tapTile(Robolectric.buildActivity(mainscreenpremium.class).setup().get(), 17);
        assertEquals(BackupActivity.class.getName(), opened.getComponent().getClassName());
        Activity backup = Robolectric.buildActivity(BackupActivity.class, opened).setup().get();
        backup.findViewById(R.id.button2).performClick();
        assertEquals("Berhasil", ShadowToast.getTextOfLatestToast());
        // Backup (button2) must leave a non-empty togod.db in the app's files folder.
        assertTrue(backup.getFilesDir().toPath().resolve("togod.db").toFile().length() > 0);

        OperasiDatabase data = new OperasiDatabase(backup);
        SQLiteDatabase db = data.getWritableDatabase();
        // This song is added only after the backup, so a correct restore has to remove it.
        data.insertLagu(db, "Lagu Baru", "Satu baris");
        data.close();
        assertEquals(1, songsNamed("Lagu Baru"));

        backup.findViewById(R.id.button3).performClick();
        assertEquals("Berhasil", ShadowToast.getTextOfLatestToast());
        // Restore (button3) also finishes the backup screen.
        assertTrue(backup.isFinishing());
        assertEquals(0, songsNamed("Lagu Baru"));
        assertEquals(1, songsNamed("Kasih Setia 12"));
    }
}

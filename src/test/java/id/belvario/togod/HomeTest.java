/*
 * Robolectric tests of the home grids and the screens they open. The static titlewl.nama, reset to
 * "free" before each test, selects the edition: with null the launcher keeps its own grid, and
 * with "free" it forwards to mainscreenpremium. tap clicks one tile and returns the activity it
 * started. assertTiles walks a whole grid, where each row expects a screen class, a toast text or,
 * with null, nothing checked. Further tests cover the Bible tile, the Online Songs pages, the
 * menus and the tuners' tones.
 */
package id.belvario.togod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;

import id.belvario.togod.simpleinappbillingv3.ui.MainBillActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        titlewl.nama = "free";
    }

    /** Taps a tile of the home grid and returns the screen it starts, or null. */
    private static Intent tap(Activity home, int position) {
        GridView grid = (GridView) home.findViewById(R.id.gridView);
        // The tile's view is built from the adapter, and its position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // getNextStartedActivity removes the intent it returns, so each tap sees only what it
        // started itself, or null.
        return shadowOf(home).getNextStartedActivity();
    }

    private static void assertTiles(Activity home, Object[][] tiles) {
        // The grid must hold exactly as many tiles as there are rows given.
        assertEquals(tiles.length, ((GridView) home.findViewById(R.id.gridView)).getAdapter().getCount());
        for (int position = 0; position < tiles.length; position++) {
            Object expected = tiles[position][0];
            Intent started = tap(home, position);
            // A class row expects that screen. A text row expects no screen and that toast. A null
            // row, like tile 0, is tapped but not checked.
            if (expected instanceof Class) {
                assertEquals("tile " + position, ((Class<?>) expected).getName(), started.getComponent().getClassName());
            } else if (expected != null) {
                assertNull("tile " + position, started);
                assertEquals("tile " + position, expected, ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void launcherWithANewDatabaseShowsItsOwnGridAndEachTileItsScreen() {
        titlewl.nama = null; // a new process
        mainscreen launcher = Robolectric.buildActivity(mainscreen.class).setup().get();
        // With no edition set, the launcher must leave it unset and forward to no other home
        // screen.
        assertNull(titlewl.nama);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ToGODSongs").isDirectory());
        assertTiles(launcher, new Object[][]{{null}, {GetAllRawFiles.class}, {WLList.class}, {WLListN.class}, {GetSM.class},
                {mainscreenweb.class}, {MainBillActivity.class}, {MainActivityUpgrade.class},
                {mainscreenpremiumpromo.class}});
    }

    @Test
    public void theFreeHomeAndTheOtherGridsOpenTheirScreensOrShowTheirToasts() {
        mainscreen launcher = Robolectric.buildActivity(mainscreen.class).setup().get(); // "free": set by a failed purchase
        // With "free" the launcher forwards at once, and the premium grid is built from that same
        // intent so it gets the same extras.
        Intent home = shadowOf(launcher).getNextStartedActivity();
        assertEquals(mainscreenpremium.class.getName(), home.getComponent().getClassName());
        mainscreenpremium premium = Robolectric.buildActivity(mainscreenpremium.class, home).setup().get();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WeWorship").isDirectory());
        // The free edition keeps its AdView shown.
        assertEquals(View.VISIBLE, premium.findViewById(R.id.adView).getVisibility());
        assertTrue(premium.findViewById(R.id.adView) instanceof AdView);
        assertTiles(premium, new Object[][]{{null}, {ListDataLaguList.class}, {WLList.class}, {GetMandarin.class},
                {GetSM.class}, {GetHillSong.class}, {GetSongBook.class}, {GetEnde.class}, {GetKJ.class}, {GetNRM.class},
                {ListDataLaguListSetting.class}, {WLListN.class}, {mainscreenweb.class}, {MainBillActivity.class},
                {GetTutorial.class}, {gitar.class}, {AlkitabList.class},
                {"Upss This Feature Only For Donation Version!"}, {WptList.class}, {WeWorshipServiceImg.class},
                {About.class}});

        // This toast has two spaces after "On", while tile 11's text has one; both are compared
        // exactly.
        String ult = "Available On  Ultimate Version!";
        assertTiles(Robolectric.buildActivity(mainscreenpro.class).setup().get(), new Object[][]{{null},
                {GetAllRawFiles.class}, {WLList.class}, {WLListN.class}, {ult}, {GetSM.class}, {ult}, {ult},
                {GetEnde.class}, {GetKJ.class}, {GetNRM.class}, {"Available On Ultimate Version!"},
                {mainscreenweb.class}, {MainBillActivity.class}, {GetTutorial.class}});

        // All 18 promo tiles give the same donation toast and open nothing.
        Object[][] promo = new Object[18][];
        for (int i = 0; i < promo.length; i++) promo[i] = new Object[]{"Donation For Unlock Ultimate Version!"};
        assertTiles(Robolectric.buildActivity(mainscreenpremiumpromo.class).setup().get(), promo);
    }

    @Test
    public void bibleTileLaunchesAnInstalledReaderElseOffersTheStore() {
        Activity home = Robolectric.buildActivity(mainscreenpremium.class).setup().get();
        // With no reader installed, tile 0 starts nothing and shows a dialog whose message is the
        // alkitab2 string.
        assertNull(tap(home, 0));
        AlertDialog store = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(store.isShowing());
        assertEquals(home.getString(R.string.alkitab2), shadowOf(store).getMessage().toString());

        ShadowPackageManager packages = shadowOf(home.getPackageManager());
        ComponentName reader = new ComponentName("org.sabda.alkitab", "org.sabda.alkitab.Main");
        // Registers the reader activity with a MAIN/LAUNCHER filter so the package manager can
        // resolve a launch intent for it; the same tile then starts it.
        packages.addActivityIfNotPresent(reader);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(reader, launcher);
        assertEquals(reader, tap(home, 0).getComponent());
    }

    @Test
    public void onlineSongsTilesOpenThePageTheirToastNames() throws Exception {
        Activity web = Robolectric.buildActivity(mainscreenweb.class).setup().get();
        // Eleven pages are expected, and the loop below visits each of them.
        assertEquals(11, ((GridView) web.findViewById(R.id.gridView)).getAdapter().getCount());
        for (int position = 0; position < 11; position++) {
            Intent page = tap(web, position);
            String toast = ShadowToast.getTextOfLatestToast();
            // Each page is built from the class named in its intent. WebPage sets a single WebView
            // as its content, so the WebView is child 0 of android.R.id.content.
            Activity shown = Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
            String url = shadowOf((WebView) ((android.view.ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
            // The tile's toast must end with the address the page actually loaded.
            assertTrue(toast + " / " + url, toast.endsWith(url));
        }
    }

    @Test
    public void menusShowAboutAndGoHome() {
        Activity web = Robolectric.buildActivity(mainscreenweb.class).setup().get();
        // About must show a dialog; Home must then start mainscreen.
        shadowOf(web).clickMenuItem(R.id.menu_about);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(web).clickMenuItem(R.id.menu_home);
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(mainscreen.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void tunersPlayTheToneOfEachButton() {
        final List<ShadowMediaPlayer> played = new ArrayList<ShadowMediaPlayer>();
        // Collects the shadow of every new player in creation order, which gives one player per
        // button click.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        int[] tunes = {R.raw.tune_e, R.raw.tune_a, R.raw.tune_d, R.raw.tune_g, R.raw.tune_b, R.raw.tune_e2,
                R.raw.tune_a1, R.raw.tune_a2, R.raw.tune_a3, R.raw.tune_a4, R.raw.tune_a5};
        for (int tune : tunes) {
            // Each tune's resource address is given a 2000 ms length and no preparation delay, so
            // its player can play and then complete.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + tune),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        Activity gitar = Robolectric.buildActivity(gitar.class).setup().get();
        // The six guitar buttons must play the first six tunes in this order, and the five fork
        // buttons must play tune_a1 to tune_a5.
        for (int id : new int[]{R.id.Ebtn, R.id.Abtn, R.id.Dbtn, R.id.Gbtn, R.id.Bbtn, R.id.E2btn}) {
            ((Button) gitar.findViewById(id)).performClick();
        }
        Activity fork = Robolectric.buildActivity(garputala.class).setup().get();
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5}) {
            ((Button) fork.findViewById(id)).performClick();
        }
        // Eleven clicks must create eleven players, each playing the tune at the same index.
        assertEquals(tunes.length, played.size());
        for (int i = 0; i < tunes.length; i++) {
            assertEquals(tunes[i], played.get(i).getSourceResId());
            assertTrue(played.get(i).isReallyPlaying());
        }
        // Three seconds is longer than the 2000 ms length, so every player finishes, and each must
        // then have reached END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (ShadowMediaPlayer player : played) assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }
}

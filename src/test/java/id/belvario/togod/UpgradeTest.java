/*
 * Walks the upgrade paths from the launcher: buying the ultimate edition through the billing
 * screen, typing an unlock key by hand, and reading a stored edition at the next start. Each
 * outcome is judged by the latest toast, the static titlewl.nama, the edition OperasiDatabase
 * stores, and which buttons the billing screen hides. setUp resets the static edition and fixes
 * the device id and storage permission before every test. Only the paid test installs
 * PaidIabHelper, so the other purchase test expects the flow to end cancelled.
 */
package id.belvario.togod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import id.belvario.togod.android.vending.billing.util.IabHelper;
import id.belvario.togod.android.vending.billing.util.IabResult;
import id.belvario.togod.android.vending.billing.util.Purchase;
import id.belvario.togod.simpleinappbillingv3.ui.MainBillActivity;
import id.belvario.togod.simpleinappbillingv3.ui.PurchasePassportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /** Test-only: the billing stand-in's purchase finishes paid, with a Purchase of the asked SKU. */
    @Implements(IabHelper.class)
    public static class PaidIabHelper {
        /**
         * Replaces IabHelper's purchase flow: the listener is called at once, on the caller's
         * thread, with result code 0 and a Purchase whose SKU is exactly the one requested. The
         * billing code therefore sees a finished purchase of what it asked for.
         */
        @Implementation
        protected void launchPurchaseFlow(Activity act, final String sku, int requestCode,
                IabHelper.OnIabPurchaseFinishedListener listener) {
            listener.onIabPurchaseFinished(new IabResult(0, "Paid in the test"), new Purchase() {
                @Override public String getSku() { return sku; }
            });
        }
    }

    @Before
    public void setUp() {
        // titlewl.nama is static. It is cleared here so an edition set by one test cannot carry
        // into the next one.
        titlewl.nama = null; // a new process on a new database
        // Every test runs under this device id, and the editText2 value asserted below is checked
        // against it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * performItemClick gets no view and uses the position as the id. The helper returns the intent
     * the tile started, or null.
     */
    static Intent tapTile(Activity home, int position) {
        ((GridView) home.findViewById(R.id.gridView)).performItemClick(null, position, position);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * A new OperasiDatabase is opened on each call, so the value comes from the stored table and
     * not from any screen's memory.
     */
    private static String storedEdition() {
        return new OperasiDatabase(RuntimeEnvironment.getApplication()).getEdisi();
    }

    /** The launcher's tile "Upgrade Via PlayStore" opens MainBillActivity; its Play button runs PurchasePassportActivity, whose result comes back. */
    private static MainBillActivity buyUltimate(int expectedResult) {
        Activity home = Robolectric.buildActivity(mainscreen.class).setup().get();
        // Tile 6 opens the billing screen.
        Intent open = tapTile(home, 6);
        MainBillActivity bill = Robolectric.buildActivity(MainBillActivity.class, open).setup().get();
        assertEquals("6d7e9146fdc6416658b5e148489e7172",
                ((EditText) bill.findViewById(R.id.editText2)).getText().toString());
        // btnPro is hidden, which leaves btnPre as the only Play button.
        assertEquals(View.GONE, bill.findViewById(R.id.btnPro).getVisibility());

        // btnPre must start the purchase screen for a result, with request code 2016 and the SKU
        // passed as the idk extra.
        bill.findViewById(R.id.btnPre).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(bill).getNextStartedActivityForResult();
        assertEquals(2016, asked.requestCode);
        assertEquals("ultimateversion", asked.intent.getStringExtra("idk"));

        // The purchase screen is built from the exact intent that was requested. Idling the main
        // looper lets its billing callbacks run, after which it must be finishing with the
        // expected result code.
        Activity purchase = Robolectric.buildActivity(PurchasePassportActivity.class, asked.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(purchase.isFinishing());
        assertEquals(expectedResult, shadowOf(purchase).getResultCode());
        // The two activities were built separately, so the result is handed to the billing screen
        // by hand, just as the system would deliver it.
        shadowOf(bill).receiveResult(asked.intent, expectedResult, null);
        return bill;
    }

    @Test
    public void playPurchaseUnpaidFailsAndHomeOpensTheFreeGridWithAds() {
        // After an unpaid purchase, titlewl.nama becomes "free" but nothing is stored. The
        // passport image stays hidden and the buy button stays visible.
        MainBillActivity bill = buyUltimate(Activity.RESULT_CANCELED);
        assertEquals("Upgrade Failed!", ShadowToast.getTextOfLatestToast());
        assertEquals("free", titlewl.nama);
        assertNull(storedEdition());
        assertEquals(View.GONE, bill.findViewById(R.id.main_passport_image).getVisibility());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.btnPre).getVisibility());

        // Even without an upgrade, the launcher forwards straight to mainscreenpremium. For the
        // free edition that grid has 21 tiles and shows the ad view.
        Intent home = shadowOf(Robolectric.buildActivity(mainscreen.class).setup().get()).getNextStartedActivity();
        assertEquals(mainscreenpremium.class.getName(), home.getComponent().getClassName());
        Activity premium = Robolectric.buildActivity(mainscreenpremium.class, home).setup().get();
        assertEquals(21, ((GridView) premium.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals(View.VISIBLE, premium.findViewById(R.id.adView).getVisibility());
    }

    @Test
    @Config(shadows = PaidIabHelper.class) // Robolectric instruments the class a shadow names
    public void playPurchasePaidUpgradesToUltimate() {
        // With the paid shadow the flow returns RESULT_OK. The edition is then ult both in memory
        // and in storage, the passport image shows, and the buy and manual-key buttons are hidden.
        MainBillActivity bill = buyUltimate(Activity.RESULT_OK);
        assertEquals("Ultimate Version Upgraded", ShadowToast.getTextOfLatestToast());
        assertEquals("ult", titlewl.nama);
        assertEquals("ult", storedEdition());
        assertEquals(View.VISIBLE, bill.findViewById(R.id.main_passport_image).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.btnPre).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.button9).getVisibility());
    }

    @Test
    public void manualKeyEmptyOrWrongIsRefused() {
        // Built with no intent, the billing screen still offers manual key entry through button9.
        MainBillActivity bill = Robolectric.buildActivity(MainBillActivity.class).setup().get();
        EditText key = (EditText) bill.findViewById(R.id.editText);
        // An empty key only raises "Key Code Empty". A wrong 16-character key raises "Key Code
        // False" and then "Upgrade Failed!", and neither case sets or stores an edition.
        bill.findViewById(R.id.button9).performClick();
        assertTrue(ShadowToast.showedToast("Key Code Empty"));

        key.setText("0123456789abcdef");
        bill.findViewById(R.id.button9).performClick();
        assertTrue(ShadowToast.showedToast("Key Code False"));
        assertEquals("Upgrade Failed!", ShadowToast.getTextOfLatestToast());
        assertNull(titlewl.nama);
        assertNull(storedEdition());
    }

    /** Tile "Upgrade Manual" of the launcher grid: the key screen without the Play buttons; a bad key changes nothing, silently. */
    @Test
    public void upgradeManualRefusesEmptyOrWrongKeyWithoutAToast() {
        Activity launcher = Robolectric.buildActivity(mainscreen.class).setup().get();
        // Tile 7 opens MainActivityUpgrade. Both Play buttons are hidden there, and it shows the
        // same code in editText2.
        Intent open = tapTile(launcher, 7);
        assertEquals(MainActivityUpgrade.class.getName(), open.getComponent().getClassName());
        Activity upgrade = Robolectric.buildActivity(MainActivityUpgrade.class, open).setup().get();
        assertEquals(View.GONE, upgrade.findViewById(R.id.btnPre).getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.btnPro).getVisibility());
        assertEquals("6d7e9146fdc6416658b5e148489e7172",
                ((EditText) upgrade.findViewById(R.id.editText2)).getText().toString());

        // One press with an empty key and one with a wrong key. Neither press shows any toast or
        // changes the edition, and button9 stays enabled.
        upgrade.findViewById(R.id.button9).performClick();
        ((EditText) upgrade.findViewById(R.id.editText)).setText("0123456789abcdef");
        upgrade.findViewById(R.id.button9).performClick();
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(titlewl.nama);
        assertNull(storedEdition());
        assertEquals(View.GONE, upgrade.findViewById(R.id.main_passport_image).getVisibility());
        assertTrue(upgrade.findViewById(R.id.button9).isEnabled());
    }

    @Test
    public void storedUltimateIsReadAtTheNextStart() {
        // The edition is written straight to storage, then the static field is cleared to mimic a
        // restart. The launcher must read ult back into titlewl.nama and forward to the premium
        // screen, and a freshly built billing screen must show the upgraded state.
        OperasiDatabase data = new OperasiDatabase(RuntimeEnvironment.getApplication());
        data.updatepremium(data.getWritableDatabase());
        data.close();
        titlewl.nama = null;

        Activity launcher = Robolectric.buildActivity(mainscreen.class).setup().get();
        assertEquals("ult", titlewl.nama);
        assertEquals(mainscreenpremium.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        MainBillActivity bill = Robolectric.buildActivity(MainBillActivity.class).setup().get();
        assertEquals(View.VISIBLE, bill.findViewById(R.id.main_passport_image).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.btnPre).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.button9).getVisibility());
    }
}

/*
 * Runs the upgrade screen, where a typed unlock key is checked against keys built from this
 * device's Android ID. onCreate hashes the ID, shows the hash in inputKata and builds the two
 * expected strings pro and ult. It opens a writable database through OperasiDatabase and sets the
 * buttons from the tier held in the static titlewl.nama. A matching key runs
 * dealWithSuccessfulPremiumPurchase, which saves the tier to the database and updates titlewl.nama
 * so other screens see it. The back key and the home menu item both return to mainscreen.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivityUpgrade extends Activity {

    String imei, enkripsiimei, enkripsi0,
            enkripsipro, enkripsiult, pro, ult;
    Button btnNew, btnHome, btnMan;
    EditText inputKata, inputKunci;
    private OperasiDatabase oprDatabase = null;
    private SQLiteDatabase db = null;
    private ImageView passportImage;
    String nama;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_billing);
        passportImage = (ImageView) findViewById(R.id.main_passport_image);


        btnNew = (Button) findViewById(R.id.btnPro);
        btnHome = (Button) findViewById(R.id.btnPre);
        btnMan = (Button) findViewById(R.id.button9);


        btnNew.setVisibility(View.GONE);
        btnHome.setVisibility(View.GONE);


        imei = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);


        inputKunci = (EditText) findViewById(R.id.editText);
        inputKata = (EditText) findViewById(R.id.editText2);


        enkripsi0 = md5("ToGODCerdasAlkitab");
        enkripsipro = md5("pro");
        enkripsiult = md5("ult");
        enkripsiimei = md5(imei);

        // The hex hash of the Android ID is put in inputKata where the user can read it, and both
        // expected keys below include this same hash.
        inputKata.setText(enkripsiimei);

        // The expected unlock keys are derived from the device's Android ID
        pro = enkripsipro + enkripsiimei + enkripsi0;
        // Each of pro and ult is three 32-character hex digests joined together, so 96 characters;
        // the key the user types is compared against the MD5 of these strings.
        ult = enkripsiult + enkripsiimei + enkripsi0;


        oprDatabase = new OperasiDatabase(this);
        // This one writable handle is kept for the activity's lifetime and passed to the
        // OperasiDatabase update calls.
        db = oprDatabase.getWritableDatabase();

        nama = titlewl.nama;

        // The tier comes from shared static state, not from db; a null tier gets the same button
        // states as "free".
        if (nama != null) {

            if (nama.equals("free")) {
                btnNew.setEnabled(true);
                btnHome.setEnabled(true);
            } else {
                if (nama.equals("pro")) {
                    btnNew.setEnabled(false);
                    btnHome.setEnabled(true);
                }
            }

            // This check is a separate if, so it runs after the free/pro branch; a tier other than
            // "free", "pro" or "ult" sets no enabled state on any button.
            if (nama.equals("ult")) {
                btnNew.setEnabled(false);
                btnHome.setEnabled(false);
                btnMan.setEnabled(false);
                passportImage.setVisibility(View.VISIBLE);
            }

        } else {
            btnNew.setEnabled(true);
            btnHome.setEnabled(true);
        }


    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish this screen by itself; with
        // CLEAR_TOP it is finished only if mainscreen is already below it in the task.
        Intent intent = new Intent(getApplicationContext(), mainscreen.class);

        // Clear the activities above the target
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);


    }

    public void onManualPurchaseClick(View view) {

        String otorisasi = inputKunci.getText().toString();

        if (otorisasi != null) {

            // The match is exact and case-sensitive, and md5 returns lowercase hex, so a key typed
            // in uppercase or with spaces does not match.
            if (otorisasi.equals(md5(pro))) {
                dealWithSuccessfulPremiumPurchase();
            } else {
                if (otorisasi.equals(md5(ult))) {
                    dealWithSuccessfulPremiumPurchase();
                }
            }

        }

    }

    /**
     * Pro tier: only btnNew is disabled, updatepro persists the tier and titlewl.nama is set to
     * "pro" so screens that read it see the change.
     */
    private void dealWithSuccessfulPurchase() {

        btnNew.setEnabled(false);
        oprDatabase.updatepro(db);
        titlewl.nama = "pro";

        passportImage.setVisibility(View.VISIBLE);
    }


    /**
     * Disables all three buttons, persists the ultimate tier with updatepremium and sets the
     * shared tier to "ult".
     */
    private void dealWithSuccessfulPremiumPurchase() {

        btnNew.setEnabled(false);
        btnHome.setEnabled(false);
        btnMan.setEnabled(false);
        oprDatabase.updatepremium(db);
        titlewl.nama = "ult";

        passportImage.setVisibility(View.VISIBLE);
    }


    /**
     * Resets only the in-memory tier; the database is not touched here.
     */
    private void dealWithFailedPurchase() {
        titlewl.nama = "free";
    }

    /**
     * Creates the menu for this activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_about:
                // After the dialog is shown, break leads to the super call at the end, so this
                // item does not return true.
                about();
                break;

            case R.id.menu_home:
                Intent intent = new Intent(getApplicationContext(), mainscreen.class);

                // Clear the activities above the target
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void about() {
        LayoutInflater li = LayoutInflater.from(this);
        View about = li.inflate(R.layout.about, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(about);

        alertDialog.setTitle("ToGOD");
        // Not cancelable, so back and outside taps leave the dialog open; only OK or Cancel closes
        // it.
        alertDialog
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog pesan = alertDialog.create();
        pesan.show();
    }


    /**
     * Returns the MD5 digest of the UTF-8 bytes of s as 32 lowercase hex characters.
     */
    public static String md5(String s) {
        byte[] magnitude;
        try {
            magnitude = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("MD5 tidak disupport", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UTF-8 tidak disupport", e);
        }
        StringBuilder hash = new StringBuilder(magnitude.length * 2);
        for (byte b : magnitude) {
            // Java bytes are signed, so masking maps a byte of -1 to 255 ("ff") rather than a
            // negative int.
            int value = b & 0xff;
            // toHexString drops leading zeros, so a byte of 10 gives "a" and needs the "0" prefix
            // to become "0a", keeping two characters per byte.
            if (value < 16) {
                hash.append("0");
            }
            hash.append(Integer.toHexString(value));
        }
        return hash.toString();
    }
}

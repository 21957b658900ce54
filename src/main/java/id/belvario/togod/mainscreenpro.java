/*
 * Shows the fifteen-tile grid for the pro tier with a banner ad on top. Tapping a tile either
 * opens another screen or shows an upgrade toast. Before building the grid, onCreate makes sure a
 * ToGODSongs folder exists on external storage. It then sends the user to mainscreenpremium when
 * titlewl.nama is "pro" or "ult". Grid positions follow the order items are added. Tile 0 uses
 * appInstalledOrNot to launch the first of six packages found installed, and falls back to the
 * aboutplay dialog when none is. The options menu, about dialog and Back handling finish or
 * redirect this screen.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import id.belvario.togod.simpleinappbillingv3.ui.MainBillActivity;

import java.io.File;
import java.util.ArrayList;

public class mainscreenpro extends Activity  {

    Button btnViewProducts;
    Button btnNewProduct;
    Button btnAll;
    Button btnGal;
    Button btnIm;
    String nama;

    @Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main_screen2);
    this.setTitle("ToGOD Church Pro");
    // Creates ToGODSongs directly under the external storage root when it is absent. mkdir makes
    // only that single level, and any failure shows only in its boolean result, which is not
    // checked here.
    File folder = new File(Environment.getExternalStorageDirectory().getPath()+ "/ToGODSongs");
    if (!folder.exists()) {
        folder.mkdir();
    }
    File f4 = new File(Environment.getExternalStorageDirectory().getPath() + "/ToGODSongs");
    if (!f4.exists()) {
        f4.mkdir();
    }
    // The banner with id adView in main_screen2 gets a request built with default options.
    AdView mAdView = (AdView) findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);


    // The list index of each item becomes its grid position, which the click listener below relies
    // on. Adding or moving an item changes the positions of every tile after it.
    ArrayList<Item> imageItems = new ArrayList<Item>();

    // users with a pro or ultimate licence are sent to the premium screen
    nama = titlewl.nama;
    // The null check guards the equals calls. Any other value, including null or an empty string,
    // leaves the user on this screen.
    if(nama != null) {
        if (nama.equals("pro")) {
            // finish() only asks for this activity to end. onCreate keeps running, so the bitmaps,
            // adapter and listener below are still set up for this instance even after the premium
            // screen has been started.
            Intent i = new Intent(getApplicationContext(), mainscreenpremium.class);
            startActivity(i);
            finish();
        }
        if (nama.equals("ult")) {
            Intent i = new Intent(getApplicationContext(), mainscreenpremium.class);
            startActivity(i);
            finish();
        }
    }
    Bitmap bible = BitmapFactory.decodeResource(getResources(), R.drawable.alkitab);
    Bitmap songs = BitmapFactory.decodeResource(getResources(), R.drawable.pujianpenyembahan);
    Bitmap schedule = BitmapFactory.decodeResource(getResources(), R.drawable.scheduled);
    Bitmap notes = BitmapFactory.decodeResource(getResources(), R.drawable.edit_notes);
    Bitmap mandarin = BitmapFactory.decodeResource(getResources(), R.drawable.mandarin);
    Bitmap sekolahMinggu = BitmapFactory.decodeResource(getResources(), R.drawable.sekolah);
    Bitmap hillSong = BitmapFactory.decodeResource(getResources(), R.drawable.hillsong);
    Bitmap songsBook = BitmapFactory.decodeResource(getResources(), R.drawable.songbook);
    Bitmap bukuEnde = BitmapFactory.decodeResource(getResources(), R.drawable.ende);
    Bitmap kidungJemaat = BitmapFactory.decodeResource(getResources(), R.drawable.kidung_jemaat);
    Bitmap Methodist = BitmapFactory.decodeResource(getResources(), R.drawable.methodist);
    Bitmap newSongs = BitmapFactory.decodeResource(getResources(), R.drawable.song_book);
    Bitmap online = BitmapFactory.decodeResource(getResources(), R.drawable.pujian);
    Bitmap upgrade = BitmapFactory.decodeResource(getResources(), R.drawable.upgrade);
    // Tutorial decodes the same drawable as songs, so positions 1 and 14 share one picture.
    Bitmap Tutorial = BitmapFactory.decodeResource(getResources(), R.drawable.pujianpenyembahan);

    imageItems.add(new Item(bible,  getResources().getString(R.string.alkitab)));
    // Only the first two labels come from string resources; the rest are fixed text.
    imageItems.add(new Item(songs,  getResources().getString(R.string.view_products)));
    imageItems.add(new Item(schedule, "Scheduled"));
    imageItems.add(new Item(notes, "Notes"));
    imageItems.add(new Item(mandarin, "Mandarin"));
    imageItems.add(new Item(sekolahMinggu, "Sekolah Minggu"));
    imageItems.add(new Item(hillSong, "HillSong"));
    imageItems.add(new Item(songsBook, "Songs Book"));
    imageItems.add(new Item(bukuEnde, "Buku Ende"));
    imageItems.add(new Item(kidungJemaat, "Kidung Jemaat"));
    imageItems.add(new Item(Methodist, "Rohani Methodist"));
    imageItems.add(new Item(newSongs,  "New Songs"));
    imageItems.add(new Item(online,  "Online Songs"));
    imageItems.add(new Item(upgrade,  "Upgrade"));
    imageItems.add(new Item(Tutorial,  "Penuntun WL Musik"));

    GridView gridView = (GridView) findViewById(R.id.gridView);
    // CustomGridViewAdapter draws each tile from row_grid using the Item at the same index.
    gridView.setAdapter(new CustomGridViewAdapter(this, R.layout.row_grid, imageItems));

    // Positions 1, 2, 3, 5, 8, 9, 10, 12, 13 and 14 each start their own activity. Positions 4, 6,
    // 7 and 11 only show an upgrade toast. Position 0 chooses among installed apps.
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (position==0) {
                // All six lookups run before any choice is made. The chain below then launches the
                // first installed package in this fixed order. For example, if only the fourth and
                // sixth packages are present, the fourth is launched.
                boolean isAlkitabInstalled = appInstalledOrNot("yuku.alkitab");
                boolean isSABDAinstalled = appInstalledOrNot("org.sabda.alkitab");
                boolean alkitabku = appInstalledOrNot("com.alkitabku.android");
                boolean kidungalkitab = appInstalledOrNot("com.gulbers.alkitabkidung");
                boolean indonesianalkitab = appInstalledOrNot("com.softcraft.indonesianalkitab");
                boolean startMobile = appInstalledOrNot("com.sirma.mobile.bible.android");
                if(isAlkitabInstalled){
                    Intent intent = getPackageManager().getLaunchIntentForPackage("yuku.alkitab");
                    startActivity(intent);
                }else if (isSABDAinstalled){
                    Intent intent = getPackageManager().getLaunchIntentForPackage("org.sabda.alkitab");
                    startActivity(intent);
                }else if (alkitabku){
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.alkitabku.android");
                    startActivity(intent);
                }else if (kidungalkitab){
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.gulbers.alkitabkidung");
                    startActivity(intent);
                }else if (indonesianalkitab){
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.softcraft.indonesianalkitab");
                    startActivity(intent);
                }else if (startMobile){
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.sirma.mobile.bible.android");
                    startActivity(intent);
                }else{
                    // Reached only when none of the six package names is found. The dialog then
                    // offers to open the Play Store app.
                    aboutplay();
                }

            }
            if (position==1) {
                Intent i = new Intent(getApplicationContext(), GetAllRawFiles.class);
                startActivity(i);
            }
            if (position==2) {
                Intent i = new Intent(getApplicationContext(), WLList.class);
                startActivity(i);
            }
            if (position==3) {
                Intent i = new Intent(getApplicationContext(), WLListN.class);
                startActivity(i);
            }
            if (position==4) {
                // Position 4 is the Mandarin tile. Like HillSong at 6, Songs Book at 7 and New
                // Songs at 11, it only shows a toast on this tier.
                Toast.makeText(mainscreenpro.this, "Available On  Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==5) {
                Intent i = new Intent(getApplicationContext(), GetSM.class);
                startActivity(i);
            }
            if (position==6) {
                Toast.makeText(mainscreenpro.this, "Available On  Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==7) {
                Toast.makeText(mainscreenpro.this, "Available On  Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==8) {
                Intent i = new Intent(getApplicationContext(), GetEnde.class);
                startActivity(i);
            }
            if (position==9) {
                Intent i = new Intent(getApplicationContext(), GetKJ.class);
                startActivity(i);
            }
            if (position==10) {
                Intent i = new Intent(getApplicationContext(), GetNRM.class);
                startActivity(i);
            }
            if (position==11) {
                Toast.makeText(mainscreenpro.this, "Available On Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==12) {
                Intent i = new Intent(getApplicationContext(), mainscreenweb.class);
                startActivity(i);
            }
            if (position==13) {
                // Position 13, the Upgrade tile, starts MainBillActivity from the
                // simpleinappbillingv3 ui package.
                Intent i = new Intent(getApplicationContext(), MainBillActivity.class);
                startActivity(i);
            }
            if (position==14) {
                // Position 14, Penuntun WL Musik, is the last of the fifteen tiles.
                Intent i = new Intent(getApplicationContext(), GetTutorial.class);
                startActivity(i);
            }
        }
    });
}

    /**
     * Inflates the shared main menu resource. onOptionsItemSelected expects it to hold menu_about
     * and menu_home. Returning true lets the menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The about branch opens the dialog and then falls through to the superclass call. Only
        // the home branch returns true directly.
        int id = item.getItemId();

        if (id == R.id.menu_about) {
            about();
        }
        if (id == R.id.menu_home) {
            // CLEAR_TOP drops any activities stacked above an existing mainscreen instance.
            // Finishing this screen as well means Back from mainscreen will not return to it.
            Intent i = new Intent(getApplicationContext(), mainscreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns true when getPackageInfo finds the named package. NameNotFoundException is caught
     * and turned into false, so a missing app never throws out of this method. The onItemClick
     * handler for tile 0 calls it once for each of its six candidates.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    /**
     * The about layout is shown in a dialog that Back and outside taps cannot close. OK relies on
     * AlertDialog dismissing itself after a button click, and Cancel calls cancel() explicitly.
     */
    public void about(){
        LayoutInflater factory = LayoutInflater.from(this);
        // The view is inflated with a null parent because the dialog only takes it over through
        // setView.
        final View textEntryView = factory.inflate(R.layout.about, null);
        AlertDialog.Builder alertb = new AlertDialog.Builder(this);
        alertb.setView(textEntryView);
        alertb.setTitle("ToGOD")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        alertb.create().show();
    }
    /**
     * This is the fallback for tile 0 when no listed package is installed. It uses the alkitab and
     * alkitab2 strings, and Yes tries to open the Play Store app. Because it is not cancelable,
     * only Yes or No closes it.
     */
    public void aboutplay(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.alkitab));
        builder.setMessage(getResources().getString(R.string.alkitab2));
        builder.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
                // the Play Store may be missing on the device
                if (intent != null) {
                    startActivity(intent);
                }
            }
        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }
    /**
     * Back finishes this activity directly instead of running the superclass handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        return;
    }
}

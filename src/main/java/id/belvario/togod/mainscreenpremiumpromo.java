/*
 * Builds an eighteen-tile icon grid on the main_screen2 layout with a banner ad above it. Every
 * tile shows the same donation toast instead of opening a feature. onCreate decodes each drawable
 * and pairs it with a label in an Item. It then hands the list to CustomGridViewAdapter, and the
 * click listener receives the list index as the grid position. The options menu opens an about
 * dialog or returns to mainscreen with the stack above it cleared, and Back simply finishes this
 * activity. A package lookup helper and a dialog that can launch the Play Store app sit alongside.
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

import java.util.ArrayList;

public class mainscreenpremiumpromo extends Activity {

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
    this.setTitle("ToGOD Church Ultimate");
    // The request uses default options and is loaded into the banner with id adView in
    // main_screen2. findViewById returns null when the inflated layout has no view with that id,
    // so this layout and id must stay in step.
    AdView mAdView = (AdView) findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);


    // Tiles are shown in the order they are added, so the position of each add call is the
    // position value the click listener later receives. Inserting or reordering an item shifts
    // every later position.
    ArrayList<Item> imageItems = new ArrayList<Item>();
    Bitmap bible = BitmapFactory.decodeResource(getResources(), R.drawable.alkitab);
    Bitmap songs = BitmapFactory.decodeResource(getResources(), R.drawable.pujianpenyembahan);
    Bitmap schedule = BitmapFactory.decodeResource(getResources(), R.drawable.scheduled);
    Bitmap Add = BitmapFactory.decodeResource(getResources(), R.drawable.addsong);
    Bitmap mandarin = BitmapFactory.decodeResource(getResources(), R.drawable.mandarin);
    Bitmap sekolahMinggu = BitmapFactory.decodeResource(getResources(), R.drawable.sekolah);
    Bitmap hillSong = BitmapFactory.decodeResource(getResources(), R.drawable.hillsong);
    Bitmap songsBook = BitmapFactory.decodeResource(getResources(), R.drawable.songbook);
    Bitmap bukuEnde = BitmapFactory.decodeResource(getResources(), R.drawable.ende);
    Bitmap kidungJemaat = BitmapFactory.decodeResource(getResources(), R.drawable.kidung_jemaat);
    Bitmap Methodist = BitmapFactory.decodeResource(getResources(), R.drawable.methodist);
    Bitmap newSongs = BitmapFactory.decodeResource(getResources(), R.drawable.song_book);
    Bitmap notes = BitmapFactory.decodeResource(getResources(), R.drawable.edit_notes);
    Bitmap online = BitmapFactory.decodeResource(getResources(), R.drawable.pujian);
    Bitmap upgrade = BitmapFactory.decodeResource(getResources(), R.drawable.upgrade);
    // Tutorial decodes the same pujianpenyembahan drawable as songs, so the All Songs and Penuntun
    // WL Musik tiles show the same picture.
    Bitmap Tutorial = BitmapFactory.decodeResource(getResources(), R.drawable.pujianpenyembahan);
    Bitmap steam = BitmapFactory.decodeResource(getResources(), R.drawable.gitar2);
    Bitmap garpu = BitmapFactory.decodeResource(getResources(), R.drawable.fork);

    // Only this first label is read from a string resource and can follow the device locale; every
    // other label is fixed text.
    imageItems.add(new Item(bible,  getResources().getString(R.string.alkitab)));
    imageItems.add(new Item(songs,  "All Songs"));
    imageItems.add(new Item(schedule,  "Scheduled"));
    imageItems.add(new Item(Add,  "Add New Song"));
    imageItems.add(new Item(mandarin,  "Mandarin"));
    imageItems.add(new Item(sekolahMinggu,  "Sekolah Minggu"));
    imageItems.add(new Item(hillSong,  "HillSong"));
    imageItems.add(new Item(songsBook,  "Songs Book"));
    imageItems.add(new Item(bukuEnde,  "Buku Ende"));
    imageItems.add(new Item(kidungJemaat,  "Kidung Jemaat"));
    imageItems.add(new Item(Methodist,  "Rohani Methodist"));
    imageItems.add(new Item(newSongs,  "New Songs"));
    imageItems.add(new Item(notes,  "Notes"));
    imageItems.add(new Item(online,  "Online Songs"));
    imageItems.add(new Item(upgrade,  "Upgrade"));
    imageItems.add(new Item(Tutorial,  "Penuntun WL Musik"));
    imageItems.add(new Item(steam,  "Steam Gitar"));
    imageItems.add(new Item(garpu,  "Garpu Tala"));

    GridView gridView = (GridView) findViewById(R.id.gridView);
    // Each tile is drawn from the row_grid layout by CustomGridViewAdapter, using the Item at the
    // matching index of imageItems.
    gridView.setAdapter(new CustomGridViewAdapter(this, R.layout.row_grid, imageItems));

    // Valid positions are 0 to 17, one per item added above. Every branch shows the same short
    // toast, so a tap on any tile behaves identically.
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The tests are separate ifs rather than an else chain. Only one of them can match a
            // given position, so at most one toast is shown per tap.
            if (position==0) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==1) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==2) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==3) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==4) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==5) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==6) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==7) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==8) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==9) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==10) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==11) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==12) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==13) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==14) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==15) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            if (position==16) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
            // Position 17 is the Garpu Tala tile, the last of the eighteen items added.
            if (position==17) {
                Toast.makeText(mainscreenpremiumpromo.this, "Donation For Unlock Ultimate Version!", Toast.LENGTH_SHORT).show();
            }
        }
    });
}

    /**
     * Inflates the shared main menu resource, which has to contain menu_about and menu_home for
     * onOptionsItemSelected to act on them. Returning true lets the menu be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The about branch does not return, so after opening the dialog control still reaches the
        // superclass call at the end. Only the home branch returns true to report the event as
        // handled.
        int id = item.getItemId();

        if (id == R.id.menu_about) {
            about();
        }
        if (id == R.id.menu_home) {
            // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing mainscreen in the
            // task. The finish() after startActivity also closes this screen, so Back from
            // mainscreen does not come back here.
            Intent i = new Intent(getApplicationContext(), mainscreen.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reports whether the package manager knows a package with the given name. getPackageInfo
     * throws NameNotFoundException for an unknown name, and the catch turns that into false, so a
     * missing app yields false with no exception escaping.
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
     * Shows the about layout in a dialog that Back and outside taps cannot close, because
     * setCancelable(false) is set. OK relies on AlertDialog dismissing itself after a button
     * click, while Cancel calls cancel() explicitly.
     */
    public void about(){
        LayoutInflater factory = LayoutInflater.from(this);
        // The view is inflated with a null parent because it has no container until setView hands
        // it to the dialog.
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
     * Asks, with the alkitab and alkitab2 string resources as title and message, whether to open
     * the Play Store app. Because it is not cancelable, only Yes or No closes it.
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
     * Back ends this activity directly with finish() instead of passing the event to the
     * superclass.
     */
    @Override
    public void onBackPressed() {
        finish();
        return;
    }
}

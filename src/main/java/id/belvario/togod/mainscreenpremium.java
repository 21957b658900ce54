/*
 * Shows the main grid of 21 feature tiles and sends each tap to another screen, an installed Bible
 * app, a dialog or a toast. onCreate checks the storage permission, makes two folders on external
 * storage, sets up the banner from the edition string copied from titlewl.nama, builds the tile
 * list and installs a click listener that branches on tile position. The order of items added to
 * the list and the position numbers in the listener must therefore stay in step. The fields nama
 * and isOnline are shared between onCreate, cekonline and the listener, and cekonline must run
 * before isOnline is read. The options menu offers an about dialog and a return to mainscreen.
 */
package id.belvario.togod;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class mainscreenpremium extends Activity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. The
     * direct call made by checkPermissions when nothing is missing uses the same code, so one
     * switch case handles both paths.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    /**
     * Permissions checked at startup. Its length also sizes the all-granted result array that
     * checkPermissions builds when nothing is missing.
     */
    private static final String[] REQUIRED_SDK_PERMISSIONS = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
Button btnAll, btnNewProduct, btnGal, btnViewProducts,btnIm;
    /**
     * Edition string copied once in onCreate from titlewl.nama. The Backup tile reads this copy,
     * so a later change to titlewl.nama is not seen here until the activity is created again.
     */
    String nama;
    Context contex ;
    /**
     * Written by cekonline and read right after it by the handlers of tiles 18 to 20. It starts
     * false and is only ever changed by cekonline.
     */
    Boolean isOnline = false;
    /**
     * Builds the whole screen in a fixed order: permission check, folder creation, banner setup by
     * edition, tile list, then the click listener that maps each grid position to an action.
     */
    @SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_screen2);
        this.setTitle("WeWorship Ultimate");


        // When a permission is missing the request is asynchronous, so the folder creation below
        // runs before the user has answered the system dialog.
        checkPermissions();
        // Both branches do the same work: they create ToGODSongs and WeWorship at the root of
        // external storage, each only when it does not already exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final File dir = new File(Environment.getExternalStorageDirectory()
                    + "/ToGODSongs");
            if (!dir.exists()) {
                dir.mkdir();
            }
            final File dir1 = new File(Environment.getExternalStorageDirectory()
                    + "/WeWorship");
            if (!dir1.exists()) {
                dir1.mkdir();
            }
        } else {
            final File dir = new File(Environment.getExternalStorageDirectory()
                    + "/ToGODSongs");
            if (!dir.exists()) {
                dir.mkdir();
            }
            final File dir1 = new File(Environment.getExternalStorageDirectory()
                    + "/WeWorship");
            if (!dir1.exists()) {
                dir1.mkdir();
            }
        }

AdView mAdView = (AdView) findViewById(R.id.adView);



        ArrayList<Item> gridArray = new ArrayList<Item>();


         // With "free" a banner ad request is loaded, and with "ult" the banner is removed from
         // the layout. With null or any other value the view stays as laid out and no ad is
         // requested.
         nama = titlewl.nama;

        if (nama != null) {
            if (nama.equals("free")) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                mAdView.loadAd(adRequest);
            }
            if (nama.equals("ult")){
                mAdView.setVisibility(View.GONE);
            }
        }


        // Each tile icon is decoded separately at resource resolution. Drawables shared by two
        // tiles (alkitab, pujianpenyembahan, settings_icon) therefore yield two distinct Bitmap
        // objects.
        final Bitmap alkitab = BitmapFactory.decodeResource(getResources(), R.drawable.alkitab);
        final Bitmap allSongs = BitmapFactory.decodeResource(getResources(), R.drawable.pujianpenyembahan);
        final Bitmap pribadi = BitmapFactory.decodeResource(getResources(), R.drawable.scheduled);
        final Bitmap wlmandarin = BitmapFactory.decodeResource(getResources(), R.drawable.mandarin);
        final Bitmap sekolah = BitmapFactory.decodeResource(getResources(), R.drawable.sekolah);
        final Bitmap HillSong = BitmapFactory.decodeResource(getResources(), R.drawable.hillsong);
        final Bitmap songZoomWeb = BitmapFactory.decodeResource(getResources(), R.drawable.songbook);
        final Bitmap ende = BitmapFactory.decodeResource(getResources(), R.drawable.ende);
        final Bitmap kj = BitmapFactory.decodeResource(getResources(), R.drawable.kidung_jemaat);
        final Bitmap nrm = BitmapFactory.decodeResource(getResources(), R.drawable.methodist);
        final Bitmap pengaturan = BitmapFactory.decodeResource(getResources(), R.drawable.settings_icon);
        final Bitmap catatan = BitmapFactory.decodeResource(getResources(), R.drawable.edit_notes);
        final Bitmap onlineSongs = BitmapFactory.decodeResource(getResources(), R.drawable.pujian);
        final Bitmap upgrade = BitmapFactory.decodeResource(getResources(), R.drawable.upgrade);
        final Bitmap penuntun = BitmapFactory.decodeResource(getResources(), R.drawable.pujianpenyembahan);
        final Bitmap steamGitar = BitmapFactory.decodeResource(getResources(), R.drawable.gitar2);
        final Bitmap biblePt = BitmapFactory.decodeResource(getResources(), R.drawable.alkitab);
        final Bitmap backup = BitmapFactory.decodeResource(getResources(), R.drawable.save);
        final Bitmap wwpt = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        final Bitmap IPcode = BitmapFactory.decodeResource(getResources(), R.drawable.settings_icon);
        final Bitmap aboutApp = BitmapFactory.decodeResource(getResources(), R.drawable.aboutww);
        // The add order fixes each tile's grid position, starting at 0. For example Donation, the
        // fourteenth item, is position 13 and opens MainBillActivity in the listener. Inserting or
        // moving a tile requires renumbering the checks below.
        gridArray.add(new Item(alkitab,getResources().getString(R.string.alkitab)));
        gridArray.add(new Item(allSongs,"All Songs"));
        gridArray.add(new Item(pribadi,"Scheduled"));
        gridArray.add(new Item(wlmandarin,"Mandarin"));
        gridArray.add(new Item(sekolah,"Sekolah Minggu"));
        gridArray.add(new Item(HillSong,"HillSong"));
        gridArray.add(new Item(songZoomWeb,"Songs Book"));
        gridArray.add(new Item(ende,"Buku Ende"));
        gridArray.add(new Item(kj,"Kidung Jemaat"));
        gridArray.add(new Item(nrm,"Rohani Methodist"));
        gridArray.add(new Item(pengaturan,"Setting"));
        gridArray.add(new Item(catatan,"Notes"));
        gridArray.add(new Item(onlineSongs,"Online Songs"));
        gridArray.add(new Item(upgrade,"Donation"));
        gridArray.add(new Item(penuntun,"Penuntun WL Musik"));
        gridArray.add(new Item(steamGitar,"Steam Gitar"));
        gridArray.add(new Item(biblePt,"Bible PT"));
        gridArray.add(new Item(backup,"Backup"));
        gridArray.add(new Item(wwpt,"WWPT"));
        gridArray.add(new Item(IPcode,"IPCodePPT"));
        gridArray.add(new Item(aboutApp,"About"));
        GridView gridView = (GridView) findViewById(R.id.gridView);

        // Each cell is inflated from row_grid and filled from the matching Item's bitmap and
        // title.
        CustomGridViewAdapter customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid, gridArray);
        gridView.setAdapter(customGridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Checks six Bible apps in a fixed order and launches only the first one found
                // installed. For example, with both org.sabda.alkitab and com.alkitabku.android
                // present, only org.sabda.alkitab is launched. With none installed, the aboutplay
                // dialog asks about opening the store instead.
                if(position==0) {
                    boolean isYUKUInstalled = appInstalledOrNot("yuku.alkitab");
                    boolean isSABDAInstalled = appInstalledOrNot("org.sabda.alkitab");
                    boolean isAlkitabKuInstalled = appInstalledOrNot("com.alkitabku.android");
                    boolean isKidungInstalled = appInstalledOrNot("com.gulbers.alkitabkidung");
                    boolean isPtInstalled = appInstalledOrNot("com.softcraft.indonesianalkitab");
                    boolean isASnInstalled = appInstalledOrNot("com.sirma.mobile.bible.android");
                    if(isYUKUInstalled){
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("yuku.alkitab");
                        startActivity(launchIntent);
                    }else if(isSABDAInstalled){
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("org.sabda.alkitab");
                        startActivity(launchIntent);
                    }else if(isAlkitabKuInstalled){
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.alkitabku.android");
                        startActivity(launchIntent);
                    }else if(isKidungInstalled){
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.gulbers.alkitabkidung");
                        startActivity(launchIntent);
                    }else if(isPtInstalled){
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.softcraft.indonesianalkitab");
                        startActivity(launchIntent);
                    }else if(isASnInstalled){
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.sirma.mobile.bible.android");
                        startActivity(launchIntent);
                    }else {
                        aboutplay();
                    }
                }
                // Positions 1 to 16 each start one activity with a plain intent and no extras. The
                // checks are separate ifs, but since position holds one value, at most one of them
                // matches per tap.
                if(position==1){
                    Intent myIntent = new Intent(mainscreenpremium.this, ListDataLaguList.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==2){
                    Intent myIntent = new Intent(mainscreenpremium.this, WLList.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==3){
                    Intent myIntent = new Intent(mainscreenpremium.this, GetMandarin.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==4){
                    Intent myIntent = new Intent(mainscreenpremium.this, GetSM.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==5){
                    Intent myIntent = new Intent(mainscreenpremium.this, GetHillSong.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }if(position==6){
                    Intent myIntent = new Intent(mainscreenpremium.this, GetSongBook.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==7){
                    Intent myIntent = new Intent(mainscreenpremium.this, GetEnde.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==8){
                    Intent myIntent = new Intent(mainscreenpremium.this, GetKJ.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==9){
                    Intent myIntent = new Intent(mainscreenpremium.this, GetNRM.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==10){
                    Intent myIntent = new Intent(mainscreenpremium.this, ListDataLaguListSetting.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==11){
                    Intent myIntent = new Intent(mainscreenpremium.this, WLListN.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==12){
                    Intent myIntent = new Intent(mainscreenpremium.this, mainscreenweb.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==13){
                    Intent myIntent = new Intent(mainscreenpremium.this, MainBillActivity.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==14){
                    Intent myIntent = new Intent(mainscreenpremium.this, GetTutorial.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==15){
                    Intent myIntent = new Intent(mainscreenpremium.this, gitar.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==16){
                    Intent myIntent = new Intent(mainscreenpremium.this, AlkitabList.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==17){
                    // Backup depends on the tier: "free", or no edition stored (a new install), gets
                    // a toast, "ult" opens BackupActivity, and any other value makes the tap do nothing.
                    if (nama == null || nama.equals("free")) {
                        Toast.makeText(mainscreenpremium.this,"Upss This Feature Only For Donation Version!", Toast.LENGTH_SHORT).show();
                    }
                    if ("ult".equals(nama)){
                        Intent myIntent = new Intent(mainscreenpremium.this, BackupActivity.class);
                        mainscreenpremium.this.startActivity(myIntent);
                    }
                }
                // The network state only decides which toast is shown. WptList opens in both
                // cases.
                if(position==18){
                    cekonline();
                    if(isOnline){
                        Toast.makeText(mainscreenpremium.this,"WeWorship Presentation (WWPT)!", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mainscreenpremium.this,"YOUR WIFI or HOTSPOT is OFF! Please it ON!", Toast.LENGTH_SHORT).show();
                    }
                    Intent myIntent = new Intent(mainscreenpremium.this, WptList.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==19){
                    // Only a false isOnline produces a toast. WeWorshipServiceImg is opened
                    // regardless of the result.
                    cekonline();
                    if(!isOnline){
                        Toast.makeText(mainscreenpremium.this,"YOUR WIFI or HOTSPOT is OFF! Please it ON!", Toast.LENGTH_SHORT).show();
                    }
                    Intent myIntent = new Intent(mainscreenpremium.this, WeWorshipServiceImg.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
                if(position==20){
                    // Same pattern as position 19: a toast only when isOnline is false, then About
                    // opens in every case.
                    cekonline();
                    if(!isOnline){
                        Toast.makeText(mainscreenpremium.this,"YOUR WIFI or HOTSPOT is OFF! Please it ON!", Toast.LENGTH_SHORT).show();
                    }
                    Intent myIntent = new Intent(mainscreenpremium.this, About.class);
                    mainscreenpremium.this.startActivity(myIntent);
                }
            }
        });

    }
    /**
     * Collects every permission from REQUIRED_SDK_PERMISSIONS that is not yet granted. If any are
     * missing, it asks for all of them in one request. Otherwise it feeds an all-granted result
     * straight into onRequestPermissionsResult, so both paths end in the same handler.
     */
    protected void checkPermissions() {

        final List<String> missingPermissions = new ArrayList<String>();
        // check all required dynamic permissions
        for (final String permission : REQUIRED_SDK_PERMISSIONS) {
            final int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            // request all missing permissions
            final String[] permissions = missingPermissions
                    .toArray(new String[missingPermissions.size()]);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            // Builds a result array matching REQUIRED_SDK_PERMISSIONS entry for entry, each set to
            // PERMISSION_GRANTED, so the handler's loop finds no denial.
            final int[] grantResults = new int[REQUIRED_SDK_PERMISSIONS.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(REQUEST_CODE_ASK_PERMISSIONS, REQUIRED_SDK_PERMISSIONS,
                    grantResults);
        }
    }
    /**
     * For the request code used here, the activity finishes after a long toast naming the
     * permission when any permission is denied. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Scans from the last entry back to the first and stops at the first denial found.
                // If the system delivers empty arrays because the request was interrupted, the
                // loop never runs and the activity stays open.
                for (int index = permissions.length - 1; index >= 0; --index) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        // exit the app if one permission is not granted
                        Toast.makeText(this, "Required permission '" + permissions[index]
                                + "' not granted, exiting", Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                }
                // all permissions were granted
                break;
        }
    }
    /**
     * Reports whether the device hotspot is on by calling the hidden WifiManager method
     * isWifiApEnabled through reflection. Any Throwable returns false: a missing method, a denied
     * access, an invocation failure, or the NullPointerException from unboxing a null result.
     */
    public static boolean isSharingWiFi(final WifiManager wifimanager)
    {
        try
        {
            final Method method = wifimanager.getClass().getDeclaredMethod("isWifiApEnabled");
            // Needed because the method is not public API. Without it, invoke can throw
            // IllegalAccessException, which would fall into the catch and give false.
            method.setAccessible(true);
            return (Boolean) method.invoke(wifimanager);
        }
        catch (final Throwable ignored)
        {}
        return false;
    }
    /**
     * Reads the active network from ConnectivityManager. When that network is not Wi-Fi, it also
     * asks isSharingWiFi about the hotspot. Every branch assigns isOnline, so each call overwrites
     * whatever the previous tap left there.
     */
    public void cekonline (){
        // The services are fetched from the application context rather than the activity, so the
        // returned managers do not hold a reference to this activity.
        ConnectivityManager cm = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        WifiManager wm = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(activeNetwork!= null){
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
                isOnline = true; //connected to wifi
            } else {
                if(isSharingWiFi(wm)){
                    isOnline = true; //is wifi thats is sharing with other device
                }else{
                    isOnline = true; //currently not connected to wifi, pake data
                }
            }
        }else {
            isOnline = true; //not connected to the internet
        }
    }
    /**
     * Returning true makes the inflated main menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Shows the about dialog and then returns whatever the superclass returns for this
            // item, rather than true.
            case R.id.menu_about:
                about();
                return super.onOptionsItemSelected(item);
            case R.id.menu_home:
                // With CLEAR_TOP, if mainscreen is already in the back stack, the activities above
                // it are removed. This activity is then finished so it does not remain behind.
                Intent mainIntent = new Intent(this, mainscreen.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Reports whether a package with the given name is installed. getPackageInfo throws
     * NameNotFoundException for an absent package, which becomes false. The GET_ACTIVITIES flag
     * only adds activity details to a result that is discarded.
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
     * Shows the about layout in a dialog that cannot be cancelled by the back key or by touching
     * outside, so only its two buttons close it.
     */
    public void about() {
        LayoutInflater li = LayoutInflater.from(this);
        // A null parent is passed because the dialog, not a view group, owns the inflated view.
        View promptsView = li.inflate(R.layout.about, null);

        AlertDialog.Builder alertDialogBuilderlagu = new AlertDialog.Builder(this);

        alertDialogBuilderlagu.setView(promptsView);
        alertDialogBuilderlagu.setTitle("ToGOD");
        alertDialogBuilderlagu
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // The empty handler still closes the dialog, because AlertDialog dismisses
                    // itself after any button click.
                    public void onClick(DialogInterface dialog,int id) {

                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialogL = alertDialogBuilderlagu.create();

        alertDialogL.show();
    }


    /**
     * Offered when no known Bible app is installed. Yes starts the launch intent of the package
     * com.android.vending, No cancels, and the dialog cannot be dismissed any other way.
     */
    public void aboutplay() {
        AlertDialog.Builder m_Dialog = new AlertDialog.Builder(this);
        m_Dialog.setTitle(getResources().getString(R.string.alkitab));
        m_Dialog.setMessage(getResources().getString(R.string.alkitab2));

       m_Dialog.setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
                startActivity(launchIntent);
            }
        })
                .setNegativeButton("No",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog m_AlertDialog = m_Dialog.create();
        m_AlertDialog.show();
    }
    /**
     * Closes this activity directly, without any other handling before it finishes.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

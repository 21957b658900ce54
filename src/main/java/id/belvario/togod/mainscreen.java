/*
 * Home screen that prepares a ToGODSongs folder on external storage, loads an ad banner and shows
 * a grid of nine feature tiles, unless the stored edition sends the user to mainscreenpremium. The
 * edition comes from the static titlewl.nama, filled from OperasiDatabase on first use and copied
 * into nama. Grid positions follow the order in which items are added to gridArray, and a tap
 * starts the matching activity. The first tile instead opens the first installed Bible app from a
 * fixed list, or offers the Play Store. The options menu reopens this screen or shows an about
 * dialog.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import id.belvario.togod.simpleinappbillingv3.ui.MainBillActivity;

import java.io.File;
import java.util.ArrayList;

public class mainscreen extends Activity {
	Button btnNewProduct,btnViewProducts,btnAll,btnGal,btnIm;
	String nama;

	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen2);
		setTitle("Christian Church Free");
		// mkdir creates only the ToGODSongs directory itself, directly under the external storage
		// root, and runs only while it is missing.
		File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/ToGODSongs");
		if (!folder.exists()) {
			 folder.mkdir();
		}
		 File f=new File(Environment.getExternalStorageDirectory().getPath() + "/ToGODSongs");
			   if(!f.exists())
			   {
			    f.mkdir();
		
			   }
		 
		 
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// array list untuk mengisi gridView
		ArrayList<Item> gridArray = new ArrayList<Item>();

		// titlewl.nama is read as a static field. Both "free" and "ult" open mainscreenpremium;
		// null or any other value keeps this screen. finish() does not stop onCreate, so the grid
		// below is still built. The stored edition is loaded only at the first start of the process,
		// so a "free" set by a failed purchase in this run is kept.
		if (titlewl.nama == null) titlewl.nama = new OperasiDatabase(this).getEdisi();
		nama = titlewl.nama;
		// The null check comes first because equals is called on nama; the two tests match
		// different values, so at most one start runs.
		if (nama != null) {
			if (nama.equals("free")) {
				Intent i = new Intent(mainscreen.this, mainscreenpremium.class);
				startActivity(i);
				finish();
			}
			if (nama.equals("ult")) {
				Intent i = new Intent(mainscreen.this, mainscreenpremium.class);
				startActivity(i);
				finish();
			}
		}

		// gambar untuk grid view
		Bitmap aAlkitab = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.alkitab);
		Bitmap aLagu = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.pujianpenyembahan);
		Bitmap aSkedule = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.scheduled);
		Bitmap aNotes = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.edit_notes);
		Bitmap aSekol = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.sekolah);
		Bitmap aPujian = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.pujian);
		// aPremi is reused for both upgrade tiles, and aPremi2 decodes the same drawable as aLagu.
		Bitmap aPremi = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.upgrade);
		Bitmap aPremi2 = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.pujianpenyembahan);

		// menambah item ke grid arraylist
		gridArray.add(new Item(aAlkitab, getResources().getString(
				R.string.alkitab)));
		// Counting the Bible tile above as 0, the add order fixes the positions onItemClick tests:
		// 1 All Songs, 2 Scheduled, 3 Notes, 4 Sekolah Minggu, 5 Online Songs, 6 Upgrade Via
		// PlayStore, 7 Upgrade Manual, 8 Ultimate Version Feature. Inserting or moving an item
		// here needs the same change there.
		gridArray.add(new Item(aLagu, "All Songs"));
		gridArray.add(new Item(aSkedule, "Scheduled"));
		gridArray.add(new Item(aNotes, "Notes"));
		gridArray.add(new Item(aSekol, "Sekolah Minggu"));
		gridArray.add(new Item(aPujian, "Online Songs"));
		gridArray.add(new Item(aPremi, "Upgrade Via PlayStore"));
		gridArray.add(new Item(aPremi, "Upgrade Manual"));
		gridArray.add(new Item(aPremi2, "Ultimate Version Feature"));

		// inisialisasi gridView
		GridView gridView = (GridView) findViewById(R.id.gridView);
		// menginisialisasi adapter
		CustomGridViewAdapter customGridAdapter = new CustomGridViewAdapter(
				this, R.layout.row_grid, gridArray);
		// mengatur adapter ke gridVIew
		gridView.setAdapter(customGridAdapter);

		// Each position has its own if, and the positions differ, so only one branch runs per tap.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				if (position == 0) {
					
					// All six packages are checked first, and the first installed one in this
					// order is launched. For example, with only org.sabda.alkitab and
					// com.alkitabku.android present, installed2 is the first true flag and
					// org.sabda.alkitab opens.
					boolean installed  = appInstalledOrNot("yuku.alkitab");
					boolean installed2  = appInstalledOrNot("org.sabda.alkitab");
					boolean installed3  = appInstalledOrNot("com.alkitabku.android");
					boolean installed4  = appInstalledOrNot("com.gulbers.alkitabkidung");
					boolean installed5  = appInstalledOrNot("com.softcraft.indonesianalkitab");
					boolean installed6  = appInstalledOrNot("com.sirma.mobile.bible.android");
					if(installed) {
						Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("yuku.alkitab");
						startActivity(LaunchIntent);
						
					}
					else if(installed2) {
						Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("org.sabda.alkitab");
						startActivity(LaunchIntent);
						
					}
					else if(installed3) {
						Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.alkitabku.android");
						startActivity(LaunchIntent);
						
					}
					else if(installed4) {
						Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.gulbers.alkitabkidung");
						startActivity(LaunchIntent);
						
					}
					else if(installed5) {
						Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.softcraft.indonesianalkitab");
						startActivity(LaunchIntent);
					}
					else if(installed6) {
						Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.sirma.mobile.bible.android");
						startActivity(LaunchIntent);
					}
					else {
						// None of the listed Bible apps is installed, so the user is asked whether
						// to open the Play Store.
						aboutplay();
					}

				}
				
				if (position == 1) {

					Intent i = new Intent(mainscreen.this, GetAllRawFiles.class);
					startActivity(i);

				}

				if (position == 2) {

					Intent i = new Intent(mainscreen.this, WLList.class);
					startActivity(i);

				}
				if (position == 3) {

					Intent i = new Intent(mainscreen.this, WLListN.class);
					startActivity(i);

				}

				if (position == 4) {

					Intent i = new Intent(mainscreen.this, GetSM.class);
					startActivity(i);

				}
				if (position == 5) {

					Intent i = new Intent(mainscreen.this, mainscreenweb.class);
					startActivity(i);

				}
				if (position == 6) {

					Intent i = new Intent(mainscreen.this,
							MainBillActivity.class);
					startActivity(i);

				}
				if (position == 7) {

					Intent i = new Intent(mainscreen.this,
							MainActivityUpgrade.class);
					startActivity(i);

				}
				if (position == 8) {

					Intent i = new Intent(mainscreen.this,
							mainscreenpremiumpromo.class);
					startActivity(i);

				}
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds menus items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.menu_home:
			// Home reopens this screen: a new mainscreen starts with FLAG_ACTIVITY_CLEAR_TOP and
			// the current one finishes, so onCreate runs again, with the edition check and folder
			// setup.
			Intent i = new Intent(mainscreen.this, mainscreen.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			startActivity(i);
			finish();
			return true;

		case R.id.menu_about:
			about();
			// The about dialog is shown, then the result comes from the superclass.
			return super.onOptionsItemSelected(item);
		default:
			return super.onOptionsItemSelected(item);
		}

	}
	/**
	 * getPackageInfo throws NameNotFoundException when no package of that name is installed, which
	 * maps to false; a successful lookup returns true. GET_ACTIVITIES only adds activity details
	 * to the result, and the result is not used.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed ;
		}


	/**
	 * Same non-cancelable about dialog as in main5: only OK or Cancel closes it.
	 */
	public void about() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.about, null);
		AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);

		aboutDialog.setView(promptsView);

		aboutDialog.setTitle("ToGOD").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		AlertDialog alert = aboutDialog.create();
		alert.show();

	}
	 
	    /**
	     * Shown when no listed Bible app is found, with title and message from R.string.alkitab
	     * and R.string.alkitab2; back presses and outside taps do not close it. Yes starts the
	     * launch intent of the Play Store package com.android.vending, and No cancels the dialog.
	     */
	    public void aboutplay() {
	        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
	        
	        // set title dialog
	        alertDialogBuilder.setTitle(getResources().getString(R.string.alkitab));
	 
	        // set pesan dari dialog
	        alertDialogBuilder
	                .setMessage(getResources().getString(R.string.alkitab2))
	                .setCancelable(false)
	                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,int id) {
	                    	
	                    	Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
							startActivity(LaunchIntent);
	                    	
	                    }
	                })
	                .setNegativeButton("No",new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog,int id) {
	                        // jika tombol ini diklik, akan menutup dialog
	                        // dan tidak terjadi apa2
	                        dialog.cancel();
	                    }
	                });
	 
	            // membuat alert dialog dari builder
	            AlertDialog alertDialog = alertDialogBuilder.create();
	 
	            // menampilkan alert dialog
	            alertDialog.show();
	        
			}


	@Override
	public void onBackPressed() {
    	
        // Back ends this activity with finish() instead of calling the superclass.
        finish();
    }

}

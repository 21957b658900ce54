/*
 * Shows a banner ad and a grid of eleven image tiles, and each tap shows a short toast and opens a
 * matching activity. The tile list built in onCreate and the click listener match tiles by index,
 * so the two must keep the same order. The options menu either opens an about dialog or goes back
 * to mainscreen. The back key also returns to mainscreen through FLAG_ACTIVITY_CLEAR_TOP instead
 * of the default finish.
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

public class mainscreenweb extends Activity {

	Button btnNewProduct, btnViewProducts,btnGal,btnIm,btnAll;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main_screen2);
	    
	    // A new ad request is built and loaded on every onCreate call, so each time the activity
	    // is created it asks for a fresh ad.
	    AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest request = new AdRequest.Builder().build();
	    adView.loadAd(request);

	    ArrayList<Item> imageItems = new ArrayList<Item>();

	    // All eleven bitmaps are decoded from resources with default options before the grid
	    // exists, so the adapter gets images that are already decoded.
	    Bitmap yesus = BitmapFactory.decodeResource(getResources(), R.drawable.yesus);
	    Bitmap syukur = BitmapFactory.decodeResource(getResources(), R.drawable.syukur);
	    Bitmap kidung = BitmapFactory.decodeResource(getResources(), R.drawable.kidung);
	    Bitmap lagupujian = BitmapFactory.decodeResource(getResources(), R.drawable.lagupujian);
	    Bitmap lembah = BitmapFactory.decodeResource(getResources(), R.drawable.lembahpujian);
	    Bitmap mansinam = BitmapFactory.decodeResource(getResources(), R.drawable.mansinam);
	    Bitmap lirik = BitmapFactory.decodeResource(getResources(), R.drawable.lirik);
	    Bitmap lirikforjesus = BitmapFactory.decodeResource(getResources(), R.drawable.lirikforjesus);
	    Bitmap liriklagukris = BitmapFactory.decodeResource(getResources(), R.drawable.liriklagukristen);
	    Bitmap rohani = BitmapFactory.decodeResource(getResources(), R.drawable.rohanimusic);
	    Bitmap upgrade = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
	    
	    // The order of these adds sets each tile's grid position: AkhirZaman is position 0 and
	    // Cara Upgrade ToGOD is position 10, and the click listener below depends on exactly this
	    // order.
	    imageItems.add(new Item(yesus, "AkhirZaman"));
	    imageItems.add(new Item(syukur, "Berjaga-jaga"));
	    imageItems.add(new Item(kidung, "kidung.com"));
	    imageItems.add(new Item(lagupujian, "Lagupujian.com"));
	    imageItems.add(new Item(lembah, "LembahPujian"));
	    imageItems.add(new Item(mansinam, "mansinam.com"));
	    imageItems.add(new Item(lirik, "RohaniKristen"));
	    imageItems.add(new Item(lirikforjesus, "lyricsforjesus.com"));
	    imageItems.add(new Item(liriklagukris, "liriklagukristiani"));
	    imageItems.add(new Item(rohani, "Rohani Music"));
	    imageItems.add(new Item(upgrade, "Cara Upgrade ToGOD"));
	    
	    GridView gridView = (GridView)findViewById(R.id.gridView);
	    // row_grid is the layout the adapter uses for each cell; imageItems supplies the bitmap
	    // and caption for each position.
	    CustomGridViewAdapter customGridAdapter = new CustomGridViewAdapter(this, R.layout.row_grid, imageItems);
	    gridView.setAdapter(customGridAdapter);
	    
	    // The listener keys only on position; the view and id arguments are ignored.
	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
            
            	
            	// The checks are separate ifs, not else-ifs, but the positions are distinct, so at
            	// most one branch runs per tap and a position above 10 runs none.
            	if (position == 0) {
            		
            	Toast.makeText(mainscreenweb.this, "Artikel Akhir Zaman \nhttp://catatanakhirzaman.com/", Toast.LENGTH_SHORT).show();
               	 // The application context only names the package for this explicit Intent;
               	 // startActivity is the activity's own method, so the new screen opens in the
               	 // current task above this one.
               	 Intent i = new Intent(getApplicationContext(), WebSite.class);
               	startActivity(i);
               	
            	} 
            	
            	if (position == 1) {
            		
                	Toast.makeText(mainscreenweb.this, "Artikel Akhir Zaman 2 \nhttps://berjagajaga.wordpress.com", Toast.LENGTH_SHORT).show();
                   	 Intent i = new Intent(getApplicationContext(), WebTogod.class);
                   	startActivity(i);
                  
                	}
            	if (position == 2) {
            		
                	Toast.makeText(mainscreenweb.this, "http://www.kidung.com", Toast.LENGTH_SHORT).show();
                   	 Intent i = new Intent(getApplicationContext(), WebKidung.class);
                   	startActivity(i);
                   	
                	}
            	
            	if (position == 3) {
            		
                	Toast.makeText(mainscreenweb.this, "http://www.lagupujian.com", Toast.LENGTH_SHORT).show();
                   	 Intent i = new Intent(getApplicationContext(), WebLaguPujian.class);
                   	startActivity(i);
                   	
                	}
            	
            	if (position == 4) {
            		
                	Toast.makeText(mainscreenweb.this, "http://lembahpujian.com", Toast.LENGTH_SHORT).show();
                   	 Intent i = new Intent(getApplicationContext(), WebLembah.class);
                   	startActivity(i);
                   	
                	}
            	
            	if (position == 5) {
            		
                	Toast.makeText(mainscreenweb.this, "http://chord-lagu-rohani.mansinam.com", Toast.LENGTH_SHORT).show();
                   	 Intent i = new Intent(getApplicationContext(), WebMansinam.class);
                   	startActivity(i);
                   	
                	}
            	
            	if (position == 6) {
            		
                	Toast.makeText(mainscreenweb.this, "http://liriklagurohanikristen.blogspot.com", Toast.LENGTH_SHORT).show();
                   	 Intent i = new Intent(getApplicationContext(), WebLirik.class);
                   	startActivity(i);
                   	
                	}
            	
            	if (position == 7) {
            		
                	Toast.makeText(mainscreenweb.this, "http://www.lyricsforjesus.com", Toast.LENGTH_SHORT).show();
                   	 // The target class and the toast text are chosen separately in each branch,
                   	 // so changing a tile means changing both.
                   	 Intent i = new Intent(getApplicationContext(), WebGoogle.class);
                   	startActivity(i);
                   	
                	}
            	
            	if (position == 8) {
            		
                	Toast.makeText(mainscreenweb.this, "http://www.liriklagukristiani.com", Toast.LENGTH_SHORT).show();
                   	 Intent i = new Intent(getApplicationContext(), Webkristen.class);
                   	startActivity(i);
                   	
                	}
            	
            	if (position == 9) {
            		
                	Toast.makeText(mainscreenweb.this, "http://rohanimusic.blogspot.com", Toast.LENGTH_SHORT).show();
                   	 Intent i = new Intent(getApplicationContext(), WebRohani.class);
                   	startActivity(i);
                   	
                	}
            	
            	// Position 10 is the last tile, the upgrade entry that shows the app icon as its
            	// image.
            	if (position == 10) {
            		
                	Toast.makeText(mainscreenweb.this, "http://vendor.example/app", Toast.LENGTH_SHORT).show();
                   	 Intent i = new Intent(getApplicationContext(), Webnjw.class);
                   	startActivity(i);
                   	
                	}
            	
                    	
            }
        });

	  }
	

	/**
	 * Returning true lets the inflated menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// After the about dialog opens, this branch falls through to the super call at the end
		// rather than returning true.
		if (id == R.id.menu_about) {			
			about();
		} else if (id == R.id.menu_home){
			
			// With FLAG_ACTIVITY_CLEAR_TOP, if mainscreen is already in the task, every activity
			// above it, this one included, is finished. Otherwise a new mainscreen is started on
			// top.
			Intent i = new Intent(getApplicationContext(), mainscreen.class);			 
		    // Closing all the Activities
		    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(i);
			return true;
			
		} 
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Takes a package name and reports whether it is installed. getPackageInfo throws
	 * NameNotFoundException when the package is absent, so catching that exception is the false
	 * case.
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
	
	public void about(){
		
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// The view is inflated with a null parent because the dialog provides its own container
		// once setView is called.
		View about = layoutInflater.inflate(R.layout.about, null);
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setView(about);
		// The dialog is not cancelable, so the back key and outside taps cannot close it, only the
		// buttons can. The OK listener is empty because a button click already dismisses the
		// dialog.
		alt_bld.setTitle("ToGOD").setCancelable(false).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}

				});
		alt_bld.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Action for 'Cancel' Button
						dialog.cancel();
					}
				});

		AlertDialog alert = alt_bld.create();
		// show the AlertDialog box
		alert.show();
		
	}
	
	/**
	 * Builds a Yes/No dialog whose title and message come from string resources. Yes asks the
	 * package manager for the launch intent of the com.android.vending package and starts it, and
	 * No cancels.
	 */
	public void aboutplay(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set title
		alertDialogBuilder.setTitle(this.getResources().getString(R.string.alkitab));
		 
		// set dialog message
		alertDialogBuilder.setMessage(this.getResources().getString(R.string.alkitab2));
		// Being non-cancelable forces the user to choose Yes or No.
		alertDialogBuilder.setCancelable(false)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int id) {
			// if this button is clicked, open the Play Store
			Intent intent = getPackageManager().getLaunchIntentForPackage("com.android.vending");
			startActivity(intent);
		}
		  })
		.setNegativeButton("No",new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog,int id) {
			// if this button is clicked, just close
			// the dialog box and do nothing
			dialog.cancel();
		}
		});
		 
		AlertDialog alertDialog = alertDialogBuilder.create();
		// show alert
		alertDialog.show();
	}
	
	/**
	 * super.onBackPressed is not called, so back does not finish this activity by itself. It goes
	 * away only when CLEAR_TOP finds mainscreen lower in the task.
	 */
	@Override
	public void onBackPressed() {
        

        Intent ab = new Intent(getApplicationContext(), mainscreen.class);
        // Closing all the Activities
        ab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ab);

}

}

/*
 * Plays one of six guitar tuning tones when its button is pressed, and shows or hides a banner ad
 * according to the static tier string titlewl.nama. onCreate registers the activity as the single
 * click listener for all six buttons. onClick turns the pressed view id into a tone number, and
 * playSound turns that number into a raw sound played by a new MediaPlayer. The options menu opens
 * an about dialog or returns to mainscreen, while the back key goes to mainscreenpremium instead.
 */
package id.belvario.togod;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class gitar extends Activity implements View.OnClickListener{

    private Button EButton;
    private Button AButton;
    private Button DButton;
    private Button GButton;
    private Button BButton;
    private Button E2Button;
    /**
     * Holds only the latest player; a new press replaces it without stopping the earlier one, so
     * tones can overlap.
     */
    private MediaPlayer player;    
    String nama;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gitar);
        EButton = (Button) findViewById(R.id.Ebtn);
        AButton = (Button) findViewById(R.id.Abtn);
        DButton = (Button) findViewById(R.id.Dbtn);
        GButton = (Button) findViewById(R.id.Gbtn);
        BButton = (Button) findViewById(R.id.Bbtn);
        E2Button = (Button) findViewById(R.id.E2btn);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The tier is read once, at creation: "free" requests an ad, "ult" removes the ad view
        // from the layout, and null or any other value leaves the view with no ad loaded.
        nama = titlewl.nama;
        if(nama != null){
            if(nama.equals("free")){
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
            if(nama.equals("ult")){
                mAdView.setVisibility(View.GONE);
            }
        }

     EButton.setOnClickListener(this);
     AButton.setOnClickListener(this);
     DButton.setOnClickListener(this);
     GButton.setOnClickListener(this);
     BButton.setOnClickListener(this);
     E2Button.setOnClickListener(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem){
		// menu_about breaks out of the switch and still returns the superclass result, while
		// menu_home returns true itself after reopening an existing mainscreen and finishing the
		// activities above it.
		switch (menuItem.getItemId()){
		case R.id.menu_about:
			about();
			break;
		case R.id.menu_home:
	    	Intent i = new Intent(gitar.this, mainscreen.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(i);
			return true;
		}
    	return super.onOptionsItemSelected(menuItem);
    }
    
    public void about(){
    	View aboutView    = LayoutInflater.from(this).inflate(R.layout.about,null);
    	AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    	dialog.setView(aboutView);
    	// setCancelable(false) stops back presses and outside taps from closing the dialog, so
    	// only the two buttons close it; the empty OK handler still closes it because AlertDialog
    	// buttons dismiss by default.
    	dialog.setTitle("ToGOD").setCancelable(false)
    	.setPositiveButton("OK", new DialogInterface.OnClickListener() {

    		@Override
    		public void onClick(DialogInterface dialog, int which) {

    		}
    		
    	}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    		
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			dialog.cancel();
    			
    		}
    	});
    	AlertDialog alert =dialog.create();
    	alert.show();
    }

	@Override
	public void onClick(View v) {
		  // Tone numbers 1 to 6 follow the button order E, A, D, G, B, E2, which playSound maps
		  // back to raw resources.
		  switch(v.getId()) {
          case R.id.Ebtn: playSound(1);    break;
          case R.id.Abtn: playSound(2);    break;
          case R.id.Dbtn: playSound(3);    break;
          case R.id.Gbtn: playSound(4);    break;
          case R.id.Bbtn: playSound(5);    break;
          case R.id.E2btn: playSound(6);    break;
  }
	}

    private void playSound(int sound) {
        switch(sound) {
            case 1: player = MediaPlayer.create(this, R.raw.tune_e);    break;
            case 2: player = MediaPlayer.create(this, R.raw.tune_a);    break;
            case 3: player = MediaPlayer.create(this, R.raw.tune_d);    break;
            case 4: player = MediaPlayer.create(this, R.raw.tune_g);    break;
            case 5: player = MediaPlayer.create(this, R.raw.tune_b);    break;
            case 6: player = MediaPlayer.create(this, R.raw.tune_e2);    break;
    }
        player.start();
        // Each press makes a new player, so each is released once its tone has played.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
	}
	@Override
    public void onBackPressed()
    {
		// super.onBackPressed is not called, so this activity closes only if CLEAR_TOP finds
		// mainscreenpremium below it in the stack.
		Intent i = new Intent(gitar.this, mainscreenpremium.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(i);
}
}

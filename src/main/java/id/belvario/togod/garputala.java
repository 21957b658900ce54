/*
 * Plays reference tones, one per button, and shows or hides a banner ad depending on titlewl.nama.
 * Each of the five buttons calls playSound with its number. playSound maps that number to a raw
 * tone resource, creates a MediaPlayer for it, starts it and releases the player when playback
 * completes. The options menu and the back key move to other screens with CLEAR_TOP.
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

public class garputala extends Activity {
    Button btn1,btn2,btn3,btn4,btn5;
    String nama;
    private MediaPlayer player;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.garputala);
        btn1 = (Button)findViewById(R.id.btn1);
        btn2 = (Button)findViewById(R.id.btn2);
        btn3 = (Button)findViewById(R.id.btn3);
        btn4 = (Button)findViewById(R.id.btn4);
        btn5 = (Button)findViewById(R.id.btn5);
        AdView ad = (AdView)findViewById(R.id.adView);

        // Read from titlewl: "free" loads an ad, "ult" hides the ad view, and null or any other
        // value leaves the view visible with no request made.
        nama=titlewl.nama;
        if(nama!=null){
            if(this.nama.equals("free")){
                AdRequest adRequest = new AdRequest.Builder().build();
                ad.loadAd(adRequest);
            }
            if(this.nama.equals("ult")){
                ad.setVisibility(View.GONE);
            }

        }
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons 1 to 5 map to tune_a1 through tune_a5 in playSound.
                playSound(1);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(2);
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(3);
            }
        });
        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(4);
            }
        });
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSound(5);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){

            // Home goes to mainscreen, while back goes to mainscreenpremium.
            case R.id.menu_home:{
                Intent h = new Intent(garputala.this,mainscreen.class);
                h.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(h);
                return true;
            }
            // No return here, so after the dialog opens the method returns the superclass result.
            case R.id.menu_about:{
                about();

            }

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * tone first holds the button number and is then overwritten with the raw resource id; case 6
     * plays tune_e2, though no button passes 6.
     */
    private void playSound(int tone) {
        switch (tone){
            case 1:tone = R.raw.tune_a1;
                // Each press creates a new MediaPlayer and replaces the previous reference; each
                // player is released once its tone has played.
                player = MediaPlayer.create(garputala.this,tone);
                break;
            case 2:tone = R.raw.tune_a2;
                player = MediaPlayer.create(garputala.this,tone);
                break;
            case 3:tone = R.raw.tune_a3;
                player = MediaPlayer.create(garputala.this,tone);
                break;
            case 4:tone = R.raw.tune_a4;
                player = MediaPlayer.create(garputala.this,tone);
                break;
            case 5:tone = R.raw.tune_a5;
                player = MediaPlayer.create(garputala.this,tone);
                break;
            case 6:tone = R.raw.tune_e2;
                player = MediaPlayer.create(garputala.this,tone);
                break;
        }
        player.start();
        // The listener is attached after start; mp is the player that finished, so each player
        // frees itself even after player points to a newer one.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back always goes to mainscreenpremium with CLEAR_TOP, not to the previous screen.
        Intent balik = new Intent(garputala.this,mainscreenpremium.class);
        balik.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(balik);
    }

    public void about() {

        View dialogView = LayoutInflater.from(garputala.this).inflate( R.layout.about, null);
        AlertDialog.Builder alertBuIlder = new AlertDialog.Builder(garputala.this);
        alertBuIlder.setView(dialogView);
        alertBuIlder.setTitle("ToGOD");
        // Not cancelable, so only OK or Cancel closes the dialog.
        alertBuIlder.setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })


                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = alertBuIlder.create();
        dialog.show();
    }
}

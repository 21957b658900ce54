package id.belvario.togod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The user's songs, as GetAllRawFilesSD lists them, with a button that starts NewSongUlt to write
 * a new one.
 */
public class GetAllRawFilesUlt extends GetAllRawFilesSD {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button btnbljr = (Button) findViewById(R.id.btnbljr);
        btnbljr.setVisibility(View.VISIBLE);
        btnbljr.setText("New Song");
        btnbljr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), NewSongUlt.class));
            }
        });
    }
}

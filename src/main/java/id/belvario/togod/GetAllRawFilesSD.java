package id.belvario.togod;

import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The user's songs: the files in ToGODSongs. A tap opens the song in GetAllRawFilesViewUp, from
 * which it can be updated.
 */
public class GetAllRawFilesSD extends GetAllRawFiles {

    @Override
    void isiDaftar() {
        getDir(root);
    }

    @Override
    void buka(String judul) {
        Intent intent = new Intent(this, GetAllRawFilesViewUp.class);
        try {
            intent.putExtra("lagu", baca(new FileInputStream(new File(root, judul + ".txt"))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        intent.putExtra("lagus", "html");
        intent.putExtra("judul", judul);
        startActivity(intent);
    }
}

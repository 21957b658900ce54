/*
 * Drives the song screens under Robolectric and checks what they display. The main and transpose
 * screens must both show the song text with its original chord lines, then further down a copy
 * with every chord a whole tone lower, and toast the new key. The main2 screen must list a single
 * index entry, and tapping it must start main. Both screen tests go through one helper, so a
 * difference between the two screens fails one of them.
 */
package id.belvario.togod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongTextTest {

    /**
     * The toast check reads the latest toast, so the key toast shown during setup must be the last
     * one raised before this helper runs.
     */
    private static void assertShiftedDown(Activity activity) {
        String shown = ((TextView) activity.findViewById(R.id.text)).getText().toString();
        assertTrue(shown.startsWith("Allah Itu Baik\n"));
        // the original chord line, and below the raw text its copy a whole tone down
        assertTrue(shown.contains("\n A    D    E    A \n"));
        // Checks order as well as presence: the lowered copy must come after the original, because
        // each chord drops two semitones and A D E A becomes G C D G.
        assertTrue(shown.indexOf("\n G    C    D    G \n") > shown.indexOf("\n A    D    E    A \n"));
        // Minor and seventh chords must also move down, for example Am to G or D7 to C.
        assertTrue(shown.contains("\n G    Em    Am    D \n"));
        assertTrue(shown.contains("\n Am    D7    G \n"));
        assertEquals("Nada Dasar G ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainShowsSongAndItsChordsAWholeToneDown() {
        assertShiftedDown(Robolectric.buildActivity(main.class).setup().get());
    }

    @Test
    public void transposeShowsSongAndItsChordsAWholeToneDown() {
        assertShiftedDown(Robolectric.buildActivity(transpose.class).setup().get());
    }

    @Test
    public void main2ListsTheIndexAndATapOpensMain() {
        main2 activity = Robolectric.buildActivity(main2.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        // The single entry's text begins with the song number and title, separated by dashes.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("96-Allah Itu Baik-"));
        shadowOf(list).performItemClick(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(main.class.getName(), started.getComponent().getClassName());
    }
}

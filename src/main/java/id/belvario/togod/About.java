/*
 * Shows the about layout as a screen of its own; ByReff shows the same layout in a dialog.
 */
package id.belvario.togod;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about page.
 */
public class About extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}

/*
 * Shows a message as a toast on the given activity: popToast shows it briefly, and popBurntToast
 * shows it for the long duration.
 */
package id.belvario.togod.simpleinappbillingv3.ui.utils;

import android.app.Activity;
import android.widget.Toast;

public class Toaster {

  private final Activity activity;

  public Toaster(Activity activity) {
    this.activity = activity;
  }

  public void popToast(String message) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
  }

  public void popBurntToast(String message) {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
  }
}

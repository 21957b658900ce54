/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package id.belvario.togod.simpleinappbillingv3.util;

public class Log {

  private static final String TAG = "Billing";

  public static void d(String message) {
    android.util.Log.d(TAG, message);
  }
}

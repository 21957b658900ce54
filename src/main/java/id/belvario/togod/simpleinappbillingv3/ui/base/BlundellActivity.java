/*
 * Base activity that gives subclasses a Navigator and a Toaster, built in onCreate and dropped in
 * onDestroy. navigate() and the toast helpers therefore work only between those two calls, and
 * subclasses must call super.onCreate before using them.
 */
package id.belvario.togod.simpleinappbillingv3.ui.base;

import android.app.Activity;
import android.os.Bundle;

import id.belvario.togod.simpleinappbillingv3.ui.utils.Navigator;
import id.belvario.togod.simpleinappbillingv3.ui.utils.Toaster;

public abstract class BlundellActivity extends Activity {
  
  private Navigator navigator;
  private Toaster toaster;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    navigator = new Navigator(this);
    toaster = new Toaster(this);
  }
  
  protected Navigator navigate() { return navigator; }
  
  protected void popBurntToast(String message) {
    toaster.popBurntToast(message);
  }

  protected void popToast(String message) {
    toaster.popToast(message);
  }
  
  @Override protected void onDestroy() {
    super.onDestroy();
    
    navigator = null;
    toaster = null;
  }
}

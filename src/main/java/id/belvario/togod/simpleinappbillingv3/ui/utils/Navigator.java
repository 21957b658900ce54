/*
 * Opens PurchasePassportActivity for a result and passes the SKU to buy in the "idk" extra. The
 * standard product goes with request code 2015 and the premium one with 2016, so the calling
 * activity's onActivityResult can tell which purchase came back.
 */
package id.belvario.togod.simpleinappbillingv3.ui.utils;

import android.app.Activity;
import android.content.Intent;

import id.belvario.togod.simpleinappbillingv3.domain.items.Passport;
import id.belvario.togod.simpleinappbillingv3.ui.PurchasePassportActivity;

public class Navigator {

  private final Activity activity;

  public Navigator(Activity activity) {
    this.activity = activity;
  }

  public void toPurchasePassportActivityForResult() {
    toPurchaseForResult(Passport.SKU, 2015);
  }

  public void toPurchasePassportPremiumActivityForResult() {
    toPurchaseForResult(Passport.SKUPREMIUM, 2016);
  }

  private void toPurchaseForResult(String sku, int requestCode) {
    Intent intent = new Intent(activity, PurchasePassportActivity.class);
    intent.putExtra("idk", sku);
    activity.startActivityForResult(intent, requestCode);
  }
}

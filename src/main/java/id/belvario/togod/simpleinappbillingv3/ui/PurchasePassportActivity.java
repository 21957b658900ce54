/*
 * Purchase screen that, once billing setup succeeds, buys the SKU named by the "idk" intent extra.
 * It reports back to its caller through the activity result: RESULT_OK after a successful
 * purchase, and RESULT_CANCELED otherwise.
 */
package id.belvario.togod.simpleinappbillingv3.ui;

import android.os.Bundle;

import id.belvario.togod.android.vending.billing.util.IabResult;
import id.belvario.togod.android.vending.billing.util.Purchase;
import id.belvario.togod.simpleinappbillingv3.domain.items.Passport;
import id.belvario.togod.simpleinappbillingv3.ui.base.PurchaseActivity;

public class PurchasePassportActivity extends PurchaseActivity {
  
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setResult(RESULT_CANCELED);
  }

  @Override protected void dealWithIabSetupFailure() {
    // On setup failure the screen closes with RESULT_CANCELED still set, which the caller treats
    // as a failed purchase.
    popBurntToast("Sorry Upgrade is not available at this current time");
    finish();
  }

  @Override protected void dealWithIabSetupSuccess() {
	  String s = getIntent().
	      getStringExtra("idk");
	// Only "proversion" and "ultimateversion" start a purchase; any other value leaves the screen
	// open with nothing launched.
	if (s.equals("proversion")){
	  purchaseItem(Passport.SKU);
	}
	else if(s.equals("ultimateversion")){
	  purchaseItem(Passport.SKUPREMIUM);
	}
  }

  @Override protected void dealWithPurchaseSuccess(
    IabResult result, 
    Purchase purchase) {

    super.dealWithPurchaseSuccess(result, purchase);
    // The result is set before finish, so the caller receives RESULT_OK.
    setResult(RESULT_OK);
    finish();
  }
  
  @Override protected void dealWithPurchaseFailed(
    IabResult result) {

  	super.dealWithPurchaseFailed(result);
    setResult(RESULT_CANCELED);
   finish();
  }
}

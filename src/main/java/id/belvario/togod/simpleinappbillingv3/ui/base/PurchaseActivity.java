/*
 * Base for screens that make one Play billing purchase and then close. onCreate builds an
 * IabHelper with the app's public key and starts its asynchronous setup, and onIabSetupFinished
 * passes the outcome to the subclass, which normally calls purchaseItem. The purchase result
 * returns through onActivityResult to the helper, which reports it to onIabPurchaseFinished. There
 * a known SKU is consumed and the activity finishes.
 */
package id.belvario.togod.simpleinappbillingv3.ui.base;

import android.content.Intent;
import android.os.Bundle;

import id.belvario.togod.R;
import id.belvario.togod.android.vending.billing.util.IabHelper;
import id.belvario.togod.android.vending.billing.util.IabResult;
import id.belvario.togod.android.vending.billing.util.Purchase;
import id.belvario.togod.simpleinappbillingv3.AppProperties;
import id.belvario.togod.simpleinappbillingv3.domain.items.Passport;
import id.belvario.togod.simpleinappbillingv3.util.Log;

public abstract class PurchaseActivity extends BlundellActivity
  implements IabHelper.OnIabSetupFinishedListener, IabHelper.OnIabPurchaseFinishedListener {
  
  private IabHelper billingHelper;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_purchase);
    // Starting as RESULT_CANCELED means that any exit before a successful purchase reports a
    // cancellation.
    setResult(RESULT_CANCELED);
    
    billingHelper = new IabHelper(this, AppProperties.BASE_64_KEY);
    billingHelper.startSetup(this);
  }

  @Override public void onIabSetupFinished(IabResult result) {
    if (result.isSuccess()) {
      Log.d("In-app Billing set up" + result);
      dealWithIabSetupSuccess();
    } else {
      Log.d("Problem setting up In-app Billing: " + result);
      dealWithIabSetupFailure();
    }
  }

  protected abstract void dealWithIabSetupFailure();
  protected abstract void dealWithIabSetupSuccess();
  
  protected void purchaseItem(String sku) {
    try {
      // 123 is the request code the helper matches in handleActivityResult; if another helper
      // operation is still running, the exception is only printed and no purchase screen appears.
      billingHelper.launchPurchaseFlow(this, sku, 123, this);
    } catch (IabHelper.IabAsyncInProgressException e) {
      e.printStackTrace();
    }
  }

  @Override protected void onActivityResult(
    int requestCode, 
    int resultCode, 
    Intent data) {
    
    super.onActivityResult(requestCode, resultCode, data);

    // The forwarding is required: without it the helper never learns the purchase outcome and
    // never calls onIabPurchaseFinished.
    billingHelper.handleActivityResult(requestCode, resultCode, data);
  }

  @Override public void onIabPurchaseFinished(
    IabResult result, 
    Purchase purchase) {

    // A successful purchase of an SKU other than the two Passport ones triggers neither hook, yet
    // the activity still finishes below.
    if (result.isFailure())
      dealWithPurchaseFailed(result);
    else if (Passport.SKU.equals(purchase.getSku())
        || Passport.SKUPREMIUM.equals(purchase.getSku()))
      dealWithPurchaseSuccess(result, purchase);
    
    finish();
  }
  
  protected void dealWithPurchaseFailed(IabResult result) {
    Log.d("Error purchasing: " + result);
  }
  
  protected void dealWithPurchaseSuccess(IabResult result, 
    Purchase purchase) {

    Log.d("Item purchased: " + result);
    try {
      // Consuming lets the same item be bought again; with a null listener the outcome of the
      // consume is never observed.
      billingHelper.consumeAsync(purchase, null);
    } catch (IabHelper.IabAsyncInProgressException e) {
      e.printStackTrace();
    }
  }

  @Override protected void onDestroy() {
    // The helper is disposed before super.onDestroy so that its billing connection is released;
    // the null check covers a helper that was already cleared.
    disposeBillingHelper();
    super.onDestroy();
  }
  
  private void disposeBillingHelper() {
    if (billingHelper != null) {
      try {
        billingHelper.dispose();
      } catch (IabHelper.IabAsyncInProgressException e) {
        e.printStackTrace();
      }
    }
    
    billingHelper = null;
  }
}

package id.belvario.togod.simpleinappbillingv3.ui.xml;

import android.view.View;

/**
 * The buttons of activity_main_billing call these by android:onClick.
 */
public interface MainMenu {

  void onPurchaseItemClick(View view);

  void onPurchasePremiumItemClick(View view);

  void onManualPurchaseClick(View view);
}

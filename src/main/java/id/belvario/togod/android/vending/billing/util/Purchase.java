package id.belvario.togod.android.vending.billing.util;

/**
 * A purchase made through the billing service: the product (SKU) that was bought.
 */
public class Purchase {
    String mSku;

    public String getSku() { return mSku; }
}

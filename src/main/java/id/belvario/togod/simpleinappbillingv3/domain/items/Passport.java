package id.belvario.togod.simpleinappbillingv3.domain.items;

public class Passport {

  // Update SKU with the value from your Google Play Developer Console
  public static final String
    SKU = "proversion";
  
  public static final String
  SKUPREMIUM = "ultimateversion";
}

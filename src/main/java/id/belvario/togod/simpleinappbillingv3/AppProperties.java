package id.belvario.togod.simpleinappbillingv3;

public class AppProperties {
  //paste your base 64 encoded public key from Google Play Store here
  public static final String BASE_64_KEY =
    "YOUR_BASE_64_ENCODED_PUBLIC_KEY";
}

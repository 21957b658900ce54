package id.belvario.togod.android.vending.billing.util;

/**
 * The outcome of a billing call: a response code (0 is success) and a message.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() { return mMessage; }
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }

    @Override public String toString() { return mMessage + " (response " + mResponse + ")"; }
}

// Stand-in for the Eneter Messaging Framework (no registry here serves it), written from this app's callers.
package eneter.messaging.diagnostic;

public class EneterTrace
{
    public static void error(String message, Throwable err)
    {
        System.err.println(message);
        err.printStackTrace();
    }
}

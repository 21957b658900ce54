// Stand-in for the Eneter Messaging Framework (no registry here serves it), written from this app's callers.
package eneter.messaging.endpoints.typedmessages;

public class TypedResponseReceivedEventArgs<R>
{
    private final R myResponseMessage;

    TypedResponseReceivedEventArgs(R responseMessage)
    {
        myResponseMessage = responseMessage;
    }

    public R getResponseMessage()
    {
        return myResponseMessage;
    }
}

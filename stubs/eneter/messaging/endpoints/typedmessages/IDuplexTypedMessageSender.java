// Stand-in for the Eneter Messaging Framework (no registry here serves it), written from this app's callers.
package eneter.messaging.endpoints.typedmessages;

import eneter.messaging.messagingsystems.messagingsystembase.IDuplexOutputChannel;
import eneter.net.system.Event;

public interface IDuplexTypedMessageSender<R, Q>
{
    Event<TypedResponseReceivedEventArgs<R>> responseReceived();

    void attachDuplexOutputChannel(IDuplexOutputChannel channel) throws Exception;

    void detachDuplexOutputChannel();

    IDuplexOutputChannel getAttachedDuplexOutputChannel();

    void sendRequestMessage(Q message) throws Exception;
}

// Stand-in for the Eneter Messaging Framework (no registry here serves it), written from this app's callers:
// a connection that sends messages to a service and hands its response messages to a handler.
package eneter.messaging.messagingsystems.messagingsystembase;

import eneter.net.system.EventHandler;

public interface IDuplexOutputChannel
{
    String getChannelId();

    boolean isConnected();

    void openConnection(EventHandler<String> responseHandler) throws Exception;

    void sendMessage(String message) throws Exception;

    void closeConnection();
}

// Stand-in for the Eneter Messaging Framework (no registry here serves it), written from this app's callers:
// the handlers subscribed to one kind of event.
package eneter.net.system;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Event<T>
{
    private final List<EventHandler<T>> myHandlers = new CopyOnWriteArrayList<EventHandler<T>>();

    public void subscribe(EventHandler<T> handler)
    {
        myHandlers.add(handler);
    }

    public void raise(Object sender, T e)
    {
        for (EventHandler<T> aHandler : myHandlers)
        {
            aHandler.onEvent(sender, e);
        }
    }
}

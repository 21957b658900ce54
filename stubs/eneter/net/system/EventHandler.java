// Stand-in for the Eneter Messaging Framework (no registry here serves it), written from this app's callers.
package eneter.net.system;

public interface EventHandler<T>
{
    void onEvent(Object sender, T e);
}

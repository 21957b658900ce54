// Stand-in for the Eneter Messaging Framework (no registry here serves it), written from this app's callers:
// grows from minThreads up to maxThreads; a thread idle for maxIdleTime ms above minThreads ends.
package eneter.net.system.threading.internal;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScalableThreadPool
{
    private final ThreadPoolExecutor myExecutor;

    public ScalableThreadPool(int minThreads, int maxThreads, int maxIdleTime)
    {
        myExecutor = new ThreadPoolExecutor(minThreads, maxThreads, maxIdleTime, TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(), new ThreadFactory()
                {
                    @Override
                    public Thread newThread(Runnable runnable)
                    {
                        Thread aThread = new Thread(runnable);
                        aThread.setDaemon(true);
                        return aThread;
                    }
                });
    }

    public void execute(Runnable runnable)
    {
        myExecutor.execute(runnable);
    }
}

/*
 * Runs each queued task on one static ScalableThreadPool that every caller in the process shares.
 */
package eneter.net.system.threading.internal;

public final class ThreadPool
{
    public static void queueUserWorkItem(Runnable runnable)
    {
        myThreadPool.execute(runnable);
    }
    
    private static ScalableThreadPool myThreadPool = new ScalableThreadPool(10, 400, 5000);
}

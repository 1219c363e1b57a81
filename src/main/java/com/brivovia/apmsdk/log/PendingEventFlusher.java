/*
 * Replays a Logger's queued events through dispatchEvent in insertion order, then clears the queue
 * and sets ready so later events dispatch directly.
 */
package com.brivovia.apmsdk.log;

class PendingEventFlusher implements Runnable
{
    Logger logger;

    @Override
    public void run()
    {
        try
        {
            for (LogEvent event : logger.pendingEvents)
            {
                logger.dispatchEvent(event);
            }
            // If a dispatch throws, the catch skips clear and ready, leaving already sent events
            // queued for another run.
            logger.pendingEvents.clear();
            logger.ready = true;
        }
        catch (Throwable exception)
        {
            exception.printStackTrace();
        }
    }
}

/*
 * Routes a message by severity level: 0 throws, 1 opens a dialog titled "GAME ERROR", 2 and any
 * unlisted level write to Log2, and 3 queues a Notifier toast with duration 100000.
 */
package app.tools;

import game.graphics.DialogManager;

public class ErrorHandler
{

    public static void report(String message, int level)
    {
        switch (level)
        {
            case 0: ErrorHandler.fail(message); return;

            case 1: DialogManager.showMessage("GAME ERROR", message); break;

            case 2: Log2.log(message); break;

            case 3: Notifier.showToast(message, 100000); break;

            default: Log2.log(message);
        }
    }

    public static void reportWarning(final String message)
    {
        ErrorHandler.report(message, 1);
    }

    /**
     * Throws java.lang.Error rather than an Exception, so catch (Exception) blocks do not stop it.
     */
    public static void fail(final String message)
    {

        throw new Error(message);
    }

}

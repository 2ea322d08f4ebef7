/*
 * Clears every notification the app has posted, through the system NotificationManager obtained
 * from whichever Context the caller passes.
 */
package enterprise.pakhi.NotificationUtils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    /** Removes every notification this app has posted. */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}

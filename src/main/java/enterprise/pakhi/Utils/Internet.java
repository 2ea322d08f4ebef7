/*
 * Provides one static helper that shows a short custom toast. Nothing is stored between calls, so
 * it can be used from any screen that has a Context.
 */
package enterprise.pakhi.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import enterprise.pakhi.R;

public class Internet {

    /**
     * Shows msg in the toast_custom layout with the launcher icon, centred vertically, for a short
     * duration, as ReadOTPActivity.CustomToast does.
     */
    public static void CustomToast(Context context, String msg) {
        // The parent is null because the view belongs to a toast, not to the caller's layout.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);

        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);

        // The Toast is built on the application context, while the layout is inflated from the
        // caller's context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}

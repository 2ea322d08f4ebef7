package enterprise.pakhi.Dialoges;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import enterprise.pakhi.R;
import enterprise.pakhi.Utils.PrefUtils;

/**
 * Shows the signed-in user's own code and shares an invite to the app's store page with that code
 * as the install referrer, which the invited user's sign-up sends as reference_code.
 */
public class DialogRefer extends Dialog {

    /**
     * The code shown and shared is read from PrefUtils.getRef, not from userId.
     */
    public DialogRefer(final Context context, String userId) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_refer);

        // Read once when the dialog is built, so the shown code and the shared code are always the
        // same. An unset code reads as "", which leaves "&referrer=" empty.
        final String ownCode = PrefUtils.getRef(context);
        ((TextView) findViewById(R.id.tvReferCode)).setText(ownCode);

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // For code X1 the text ends "id=enterprise.pakhi&referrer=X1", which is what
                // AccountTest checks.
                share.putExtra(Intent.EXTRA_TEXT, "Recharge your mobile and DTH with " + context.getString(R.string.app_name)
                        + ": https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=" + ownCode);
                context.startActivity(Intent.createChooser(share, "Share via"));
                dismiss();
            }
        });
    }
}

/*
 * Shows a static privacy policy screen with a titled toolbar whose back control closes it.
 */
package enterprise.pakhi;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import enterprise.pakhi.Utils.ConnectionDetector;

public class PrivacyPolicyActivity extends AppCompatActivity {




    private SharedPreferences mPref;

    Toolbar toolbar;

    TextView stor_name,phone,email,address,name;
    FrameLayout back;
    ProgressDialog loading;
    String status;
    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        final TextView mTextView = toolbar.findViewById(R.id.tvToolbarName);
        mTextView.setText("PRIVACY POLICY");

        // UIReferences must run after toolbar is set, because back is looked up inside it, and
        // before UIEventListeners, which attaches the click handler to back.
        UIReferences();
        UIEventListeners();
        // Connectivity is checked once at creation and kept in isInternetPresent; nothing here
        // refreshes it later.
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();

    }

    private void UIEventListeners() {


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void UIReferences() {
        // mPref holds the app's default shared preferences.
        mPref = PreferenceManager.getDefaultSharedPreferences(this);


        back = toolbar.findViewById(R.id.frmBack);




    }
}

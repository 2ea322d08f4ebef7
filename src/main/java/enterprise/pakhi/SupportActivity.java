/*
 * Technical support screen with shortcuts to call or e-mail support and a bottom navigation bar
 * for home, profile and logout. Logout clears the login flag, the stored user and the ids in
 * PrefUtils, then opens OTPActivity with "from" set to "logout", the same entry point
 * SplashActivity uses when no login is stored. With a stored user it asks for confirmation first;
 * without one it clears and leaves at once.
 */
package enterprise.pakhi;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import enterprise.pakhi.Utils.Internet;
import enterprise.pakhi.Utils.PrefUtils;

public class SupportActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView tvToolbarName,etCall,etEmail;
    private FrameLayout frmBack;
    private BottomNavigationView bnvMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        uiRef();
        uiListeners();
    }

    private void uiRef() {
        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar; the back frame and title are looked up inside it,
        // not in the whole layout.
        setSupportActionBar(toolbar);

        frmBack = toolbar.findViewById(R.id.frmBack);
        tvToolbarName = toolbar.findViewById(R.id.tvToolbarName);
        bnvMain = findViewById(R.id.bnvMain);
        etEmail = findViewById(R.id.etEmail);
        etCall = findViewById(R.id.etCall);
    }

    private void uiListeners() {

        frmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar back frame behaves like the system Back key.
                onBackPressed();
            }
        });

        etCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials without the dialer's confirmation step. It needs the
                // CALL_PHONE permission granted at runtime; without it the call is not started.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:+910000000000"));
                // This screen only checks the permission and never requests it, so unless it was
                // granted already the toast is shown.
                if (ContextCompat.checkSelfPermission(SupportActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                } else {
                    Internet.CustomToast(SupportActivity.this, "Permission Denied!");
                }
            }
        });

        etEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The support address goes in both To and CC, with an empty subject and body.
                Intent email = new Intent(Intent.ACTION_SEND);

                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@store-backend.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                email.putExtra(Intent.EXTRA_CC, new String[]{"support@store-backend.example"});
                email.setType("text/html");
                // setPackage limits the send intent to the Gmail app package before it is wrapped
                // in a chooser.
                email.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(email, "Send mail"));

            }
        });

        tvToolbarName.setText("Technical Support");

        bnvMain.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {

                    // Home simply returns to the previous screen in the back stack.
                    case R.id.mnuHome:
                        onBackPressed();
                        break;

                    case R.id.mnuProfile:
                        // Profile opens on top of this screen, which stays in the back stack.
                        startActivity(new Intent(SupportActivity.this, ProfileActivity.class));
                        break;

                    case R.id.mnuLogout:

                        // A stored user gets a confirmation dialog; choosing No changes nothing.
                        if (PrefUtils.getUser(SupportActivity.this) != null) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(SupportActivity.this);
                            builder.setTitle(getResources().getString(R.string.app_name));
                            builder.setMessage("Are you sure you want to Logout this application?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int id) {
                                            // Clearing the login flag makes SplashActivity route
                                            // to OTPActivity on the next launch; clearing the
                                            // referral value drops the stored code until a
                                            // referrer or own code is saved again.
                                            PrefUtils.setlogin("", SupportActivity.this);
                                            PrefUtils.clearUser(SupportActivity.this);
                                            PrefUtils.setMobileDemo("", SupportActivity.this);
                                            PrefUtils.setRef("", SupportActivity.this);
                                            PrefUtils.setUID("", SupportActivity.this);
                                            PrefUtils.setUserId("", SupportActivity.this);
                                            Intent i = new Intent(SupportActivity.this, OTPActivity.class);
                                            // CLEAR_TOP with NEW_TASK brings OTPActivity up while
                                            // dropping activities above an existing instance of it
                                            // in the task.
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.putExtra("from", "logout");
                                            i.putExtra("EXIT", true);
                                            startActivity(i);
                                        }
                                    })
                                    .setNegativeButton("No",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int id) {
                                                    dialog.cancel();
                                                }
                                            });
                            // Because the builder set cancelable to false, only Yes or No closes
                            // the dialog.
                            final AlertDialog alert = builder.create();
                            alert.show();

                        } else {
                            // Without a stored user the same keys are cleared straight away,
                            // except the mobile demo value.
                            PrefUtils.setlogin("", SupportActivity.this);
                            PrefUtils.clearUser(SupportActivity.this);
                            PrefUtils.setRef("", SupportActivity.this);
                            PrefUtils.setUID("", SupportActivity.this);
                            PrefUtils.setUserId("", SupportActivity.this);
                            Intent i = new Intent(SupportActivity.this,
                                    OTPActivity.class);

                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("from", "logout");
                            i.putExtra("EXIT", true);
                            startActivity(i);
                        }

                        break;
                }
                // Returning false means the tapped item is not shown as selected, so the bar keeps
                // its current highlight.
                return false;
            }
        });
    }
}

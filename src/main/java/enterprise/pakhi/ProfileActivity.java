/*
 * Loads the signed-in user's name, email and city from the server into editable fields, lets the
 * user submit changes, and hosts bottom navigation with a logout flow. getProfile runs from both
 * onCreate (through uiListeners) and onResume, so each return to the screen reloads the fields and
 * caches them through PrefUtils. The submit button sends the trimmed fields with the stored user
 * id through registerNewCustomer and, on success, caches only the email. Both requests share the
 * loading, jObj and status fields, and each callback resets jObj and status before parsing so an
 * earlier reply can't decide the outcome.
 */
package enterprise.pakhi;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.interfaces.RetrofitInterface;
import enterprise.pakhi.models.User_detail;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ProfileActivity extends AppCompatActivity {

    private FrameLayout frmBack;
    private BottomNavigationView bnvMain;
    private Toolbar toolbar;
    private TextView tvToolbarName;
    private EditText etName, etEmail, etCity;
    private Button btnSubmit;
    private String status;
    private JSONObject jObj;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        uiRef();
        uiListeners();


    }

    private void uiRef() {
        // The toolbar must be set before frmBack and tvToolbarName are looked up, since both live
        // inside it.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        etEmail = findViewById(R.id.etEmail);
        etCity = findViewById(R.id.etCity);
        etName = findViewById(R.id.etName);
        frmBack = toolbar.findViewById(R.id.frmBack);
        tvToolbarName = toolbar.findViewById(R.id.tvToolbarName);
        bnvMain = findViewById(R.id.bnvMain);
        btnSubmit = findViewById(R.id.btnSubmit);


    }

    private void uiListeners() {


        getProfile();



        frmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Fields are trimmed but not validated, so empty strings are sent as they are.
                String name = etName.getText().toString().trim();
                String email = etEmail.getText().toString().trim();
                String city = etCity.getText().toString().trim();

                sendData(name, email, city);

            }
        });

        tvToolbarName.setText("My Profile");
        bnvMain.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Home and Support start new activities on top of this one without finishing it;
                // Logout branches on whether a stored user exists.
                switch (item.getItemId()) {

                    case R.id.mnuHome:
                        Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
                        startActivity(intent);


                        break;

                    case R.id.mnuSupport:

                        Intent supportActivity = new Intent(ProfileActivity.this, SupportActivity.class);
                        startActivity(supportActivity);


                        break;


                    case R.id.mnuLogout:

                        // With a stored user, logout is confirmed by a dialog; without one, the
                        // login flag and user are cleared at once with no prompt.
                        if (PrefUtils.getUser(ProfileActivity.this) != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);

                            builder.setTitle(getResources().getString(R.string.app_name));
                            builder.setMessage("Are you sure you want to Logout this application?")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // A confirmed logout empties six stored values, while
                                            // the no-user branch below clears only the login flag
                                            // and the user.
                                            PrefUtils.setlogin("", ProfileActivity.this);
                                            PrefUtils.clearUser(ProfileActivity.this);
                                            PrefUtils.setMobileDemo("", ProfileActivity.this);
                                            PrefUtils.setRef("", ProfileActivity.this);
                                            PrefUtils.setUID("", ProfileActivity.this);
                                            PrefUtils.setUserId("", ProfileActivity.this);
                                            Intent intent = new Intent(ProfileActivity.this, OTPActivity.class);
                                            // CLEAR_TOP with NEW_TASK starts OTPActivity so that,
                                            // if it is already in the task, the activities above
                                            // it are removed; the "from" value "logout" is what
                                            // OTPActivity passes on to ReadOTPActivity.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("from", "logout");
                                            intent.putExtra("EXIT", true);
                                            startActivity(intent);

                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertDialog = builder.create();
                            // show it
                            alertDialog.show();

                        } else {
                            PrefUtils.setlogin("", ProfileActivity.this);
                            PrefUtils.clearUser(ProfileActivity.this);
                            Intent intents = new Intent(ProfileActivity.this, OTPActivity.class);
                            intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intents.putExtra("from", "logout");
                            intents.putExtra("EXIT", true);

                            startActivity(intents);
                        }
                        break;


                }
                // Returning false tells BottomNavigationView not to show the tapped item as
                // selected.
                return false;
            }
        });

    }


    private void sendData(String name, String email, String city) {

        RestAdapter restadapter = new RestAdapter.Builder()
                .setEndpoint("https://shop.example/api")
                .build();


        try {
            loading = new ProgressDialog(ProfileActivity.this);
            loading.show();

        } catch (Exception e) {

        }
        RetrofitInterface retrofitInterface = restadapter.create(RetrofitInterface.class);

        // Assumes a stored user with at least one entry; the id of its first entry identifies the
        // profile being updated.
        User_detail user = PrefUtils.getUser(this).getUser().get(0);

        retrofitInterface.registerNewCustomer("go",user.getUser_id(), name, email, city, new Callback<Response>() {
            @Override
            public void success(Response s, Response response1) {
                byte[] respon1 = ((TypedByteArray) s.getBody()).getBytes();
                String result = new String(respon1);
                jObj = null;
                // Both fields are cleared first, so a reply that isn't JSON or lacks status leaves
                // status null and leads to the error toast.
                status = null;
                try {
                    jObj = new JSONObject(result);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For example, a body {"status":"0"} or an empty body shows the toast, and only
                // "1" passes; the dialog is dismissed after either branch.
                if (result.equalsIgnoreCase("") || status == null || !status.equals("1")) {

                    Toast.makeText(ProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                } else {

                  // Only the email is cached on success; name and city stay as getProfile last
                  // cached them.
                  PrefUtils.setEmail(email,ProfileActivity.this);

                    loading.dismiss();
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String error = retrofitError.toString();
                // Errors close the dialog without any message to the user.
                loading.dismiss();

            }
        });
    }


    private void getProfile() {
        RestAdapter restadapter = new RestAdapter.Builder()
                .setEndpoint("https://shop.example/api")
                .build();


        try {
            // onCreate and onResume both load, so the first load's dialog is closed here.
            if (loading != null) loading.dismiss();
            loading = new ProgressDialog(ProfileActivity.this);
            loading.show();

        } catch (Exception e) {

        }
        RetrofitInterface retrofitInterface = restadapter.create(RetrofitInterface.class);

        User_detail user = PrefUtils.getUser(this).getUser().get(0);

        retrofitInterface.viewProfile("go",user.getUser_id(),  new Callback<Response>() {
            @Override
            public void success(Response s, Response response1) {
                byte[] respon1 = ((TypedByteArray) s.getBody()).getBytes();
                String result = new String(respon1);

                jObj = null;
                status = null;
                try {
                    jObj = new JSONObject(result);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (result.equalsIgnoreCase("") || status == null || !status.equals("1")) {

                    Toast.makeText(ProfileActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        // Keys are read in order. If "email" is missing, the name field is already
                        // filled, city keeps its text, and none of the three values is cached,
                        // because the exception skips the PrefUtils calls.
                        etName.setText(jObj.getString("name"));
                        etEmail.setText(jObj.getString("email"));
                        etCity.setText(jObj.getString("city"));

                        // The cache is written from the fields after setText, so PrefUtils holds
                        // exactly what the screen shows.
                        PrefUtils.setName(etName.getText().toString(),ProfileActivity.this);
                        PrefUtils.setEmail(etEmail.getText().toString(),ProfileActivity.this);
                        PrefUtils.setCity(etCity.getText().toString(),ProfileActivity.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    loading.dismiss();
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                String error = retrofitError.toString();
                loading.dismiss();


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from SupportActivity or MainActivity fetches the
        // profile again and, on success, overwrites any edits not yet submitted.
        getProfile();

    }
}

/*
 * Collects a mobile number, asks the server to send a one-time code for it, and on success opens
 * ReadOTPActivity with the number and a forwarded origin tag. onCreate keeps the incoming "from"
 * extra in both from and screenIndex, binds the views, then wires the send button, which checks
 * for non-empty text before calling sendData. sendData posts the trimmed number and any stored
 * referral value through signUpOTP. In the callback it picks which "from" value to forward, or on
 * failure shows the server's "user" text.
 */
package enterprise.pakhi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import enterprise.pakhi.Utils.Internet;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.interfaces.RetrofitInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class OTPActivity extends AppCompatActivity {

    private Button btnSend;
    private EditText  etMobile;
    private ProgressDialog loading;
    private String status;
    private String screenIndex, from;
    private JSONObject jObj;
    /**
     * Set by the first back press and cleared by a posted task 2000 ms later.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_t_p);
        from = getIntent().getStringExtra("from");
        screenIndex = from;
        uiRef();
        uiListeners();


    }

    private void uiRef() {
        etMobile = findViewById(R.id.etMobile);

        btnSend = findViewById(R.id.btnSend);




        }


    private void uiListeners() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mob = etMobile.getText().toString();
                // The check is on the untrimmed text; sendData trims the field again before
                // sending.
                if(mob == null || mob.equals(""))
                {
                    Internet.CustomToast(OTPActivity.this, "Enter Mobile Number");
                }
                else{
                    sendData(etMobile.getText().toString());
                }



            }
        });

    }


    private void sendData(String mobile) {

        String mob = etMobile.getText().toString().trim();

        RestAdapter restadapter = new RestAdapter.Builder()
                .setEndpoint("https://shop.example/api")
                .build();
        try{
            loading = new ProgressDialog(OTPActivity.this);
            loading.setMessage("Please Wait...");
            loading.show();
            // Made non-cancelable so back or an outside tap can't dismiss it while the request
            // runs; any exception from creating it is swallowed.
            loading.setCancelable(false);

        }catch (Exception e){

        }
        RetrofitInterface retrofitInterface = restadapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + retrofitInterface);
        Log.d("status&&&", "stat1" + "---------------------------------------------------");

        String ref = PrefUtils.getRef(getApplicationContext());

        // A missing referral value becomes an empty string, so signUpOTP always gets a non-null
        // ref.
        if(ref == null || ref.equalsIgnoreCase("" )){
            ref = "";
        }

        retrofitInterface.signUpOTP("go", mob, ref,new Callback<Response>() {
            @Override
            public void success(Response s, Response response) {
                byte[] respon = ((TypedByteArray) s.getBody()).getBytes();
                String result = new String(respon);
                Log.e("status", result);

                jObj = null;
                try {
                    jObj = new JSONObject(result);

                    status = jObj.getString("status");
                    Log.e("Response", status + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                loading.dismiss();
                // Only the exact string "1" is success; the dialog has already been closed in
                // either case.
                if ("1".equals(status)) {
                    Intent intent = new Intent(OTPActivity.this, ReadOTPActivity.class);

                    //for sending from indexScreen
                    if (screenIndex != null && !screenIndex.equalsIgnoreCase("")) {
                        // The origin is matched ignoring case and forwarded in lower case, so
                        // "Cart" is sent as "cart". "refer" goes through a case-sensitive check on
                        // from, which holds the same value, so "Refer" sends no "from" extra at
                        // all, and neither does any other unmatched value.
                        if (screenIndex.equalsIgnoreCase("cart")) {
                            intent.putExtra("from", "cart");
                        } else if (screenIndex.equalsIgnoreCase("logout")) {

                            intent.putExtra("from", "logout");

                        } else if (screenIndex.equalsIgnoreCase("recharge")) {
                            intent.putExtra("from", "recharge");
                        }else if(from != null && from.equals("refer")){
                            intent.putExtra("from", "refer");
                        }
                    }
                    else {
                        // A null or empty origin is forwarded as "logout".
                        intent.putExtra("from", "logout");
                    }


                    //end for sending from indexScreen
                    intent.putExtra("phone", etMobile.getText().toString());

                    // finish removes this screen, so back from ReadOTPActivity does not return to
                    // number entry.
                    startActivity(intent);
                    finish();

                } else {
                    // On a non-1 status the toast shows the response's "user" string; if the body
                    // isn't JSON or has no such key, the toast text is empty.
                    String msg = "";
                    try {
                        if (jObj != null) {
                            msg = jObj.getString("user");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OTPActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Network and HTTP errors only close the dialog and log; the user gets no message.
                String error = retrofitError.toString();
                Log.d("error", error);
                loading.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed(){
        // The default back handling runs first, then finishAffinity finishes this activity
        // together with the activities below it in the same task.
        super.onBackPressed();
        finishAffinity();

        // A second press while the flag is still set runs the default back handling again and
        // returns without showing another toast.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();

            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // The flag resets 2000 ms after the first press, through a Handler on the main thread's
        // looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}

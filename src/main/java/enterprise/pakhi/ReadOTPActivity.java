/*
 * Checks a one-time code the user types against the server and, when the server accepts it, stores
 * the returned user and moves on. The phone number from the launching intent and the stored
 * referral value from PrefUtils go out with the code in one SignUpCheck request. A progress dialog
 * is shown before the request and closed in either callback. The server's status decides whether
 * anything happens, and the "from" extra together with the user's info-added flag picks between
 * MainActivity and RegisterActivity.
 */
package enterprise.pakhi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.interfaces.RetrofitInterface;
import enterprise.pakhi.models.User;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ReadOTPActivity extends AppCompatActivity {


    /**
     * status and message are fields filled inside the success callback and are not reset per
     * request, so a body that fails to parse leaves the previous values in place.
     */
    private String message, status, from,strPhone;
    private Button btnOTPSend;
    private EditText etOTP;
    private JSONObject jObj;
    private ProgressDialog loading;
    private String userID;
    private User user;
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_o_t_p);
        // from selects the routing after a successful check: "logout", "refer", or anything else,
        // including a missing extra.
        from = getIntent().getStringExtra("from");
        strPhone = getIntent().getStringExtra("phone");

        uiRef();
        uiListeners();

    }

    private void uiRef() {
        btnOTPSend = findViewById(R.id.btnOTPSend);
        etOTP = findViewById(R.id.etOTP);

    }

    private void uiListeners() {

        btnOTPSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String strphone = getIntent().getStringExtra("phone");
                // The code is trimmed, so a field of only spaces counts as empty and shows the
                // custom toast instead of being sent.
                String strOTP = etOTP.getText().toString().trim();

                if (strOTP.equals("") || strOTP.equals(null)) {
                    CustomToast("Enter OTP!");

                } else {
                    sendOTP(strphone, strOTP);
                }
            }

        });
    }


    private void sendOTP(String strphone, String strOTP) {

        // A new adapter and interface are built for each tap of the send button; nothing is reused
        // between requests.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://store-backend.example/app")
                .build();
        // If the dialog cannot be shown the error is ignored and the request is still sent.
        try {
            loading = new ProgressDialog(ReadOTPActivity.this);
            loading.show();
        } catch (Exception e) {

        }


        RetrofitInterface restInterface = restAdapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + restInterface);
        Log.d("status&&&", "stat1---------------------------------------------------");


        // Retrofit 1 runs this callback on the main thread on Android, so the dialog and activity
        // calls inside it are made from the UI thread.
        restInterface.SignUpCheck("go", strphone, strOTP, PrefUtils.getRef(getApplicationContext()), new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {



                // The raw body is kept as a string because it is parsed twice: with org.json for
                // status and message, then with Gson into User.
                byte[] responseBytes = ((TypedByteArray) result.getBody()).getBytes();
                String s = new String(responseBytes);
                Log.e("status", s);



                jObj = null;
                try {
                    jObj = new JSONObject(s);
                    status = jObj.getString("status");
                    message = jObj.getString("message");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                loading.dismiss();
                // Only status "1" goes on; any other status leaves the user on this screen with
                // the dialog closed and no message shown.
                if ("1".equals(status)) {
                    Gson gson = new GsonBuilder().create();
                    // From here the code expects the User to hold at least one entry and reads
                    // every value from index 0.
                    user = gson.fromJson(s, User.class);
                    PrefUtils.setuser(user, ReadOTPActivity.this);
                    // Login flag "0" is the non-empty value that makes SplashActivity open
                    // MainActivity directly on the next launch.
                    PrefUtils.setlogin("0", ReadOTPActivity.this);
                    // This is the phone passed in by the launching screen; setMobile is called
                    // again below with the server's phone, which replaces it.
                    PrefUtils.setMobile(strPhone, ReadOTPActivity.this);
                    PrefUtils.setMobileDemo(strPhone,getApplicationContext());
                    userID = user.getUser().get(0).getUser_id();
                    PrefUtils.setMobile(user.getUser().get(0).getPhone(), ReadOTPActivity.this);
                    final String strInfoAdded = user.getUser().get(0).getStrInfoAdded();
                    Log.v("Response",strInfoAdded);
                    System.out.println(userID);

                    // The user's own code replaces the stored referral value only when it is
                    // non-null and non-empty; otherwise the install referrer stays.
                    String ownCode = user.getUser().get(0).getOwnCode();
                    if (ownCode != null && !ownCode.equalsIgnoreCase("")) {
                        Log.i("owncode", "" + ownCode);
                        PrefUtils.setRef(ownCode, ReadOTPActivity.this);
                    }

                    PrefUtils.setUID(user.getUser().get(0).getUser_id(), ReadOTPActivity.this);
                    // The city preference receives the info-added value; RegisterActivity refuses
                    // to submit while this preference is empty.
                    PrefUtils.setCity(user.getUser().get(0).getStrInfoAdded(),ReadOTPActivity.this);


                    // For "logout" and the default case, info-added "1" opens MainActivity and "0"
                    // opens RegisterActivity; any other value opens nothing and this screen stays.
                    if( from!=null && from.equals("logout")){


                        if(strInfoAdded.equalsIgnoreCase("1")){
                            Intent intent = new Intent(ReadOTPActivity.this, MainActivity.class);
                            PrefUtils.setMobileDemo(strPhone,getApplicationContext());
                            startActivity(intent);
                            finish();
                        }
                        else if(strInfoAdded.equalsIgnoreCase("0")){
                            Intent intent = new Intent(ReadOTPActivity.this, RegisterActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                    else if( from!=null && from.equals("refer")){


                            // The "refer" path goes to MainActivity whatever the info-added flag
                            // holds.
                            Intent intent = new Intent(ReadOTPActivity.this, MainActivity.class);
                            PrefUtils.setMobileDemo(strPhone,getApplicationContext());
                            startActivity(intent);
                            finish();
                        }


                    else{

                        if(strInfoAdded.equalsIgnoreCase("1")){
                            Intent intent = new Intent(ReadOTPActivity.this, MainActivity.class);
                            PrefUtils.setMobileDemo(strPhone,getApplicationContext());
                            startActivity(intent);
                            finish();
                        }
                        else if(strInfoAdded.equalsIgnoreCase("0")){
                            Intent intent = new Intent(ReadOTPActivity.this, RegisterActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        loading.dismiss();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or HTTP failure is only logged; closing the dialog lets the user tap
                // send again.
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });
    }

    /**
     * Shows a short toast built from toast_custom with the launcher icon and the given text,
     * centred vertically.
     */
    protected void CustomToast(String msg) {
        // Inflate the Layout
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom, findViewById(R.id.toast_layout_root));

        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = layout.findViewById(R.id.text);
        text.setText(msg);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}

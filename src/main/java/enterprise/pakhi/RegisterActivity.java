/*
 * Collects name, email and city, validates them in order, and sends them with the stored user's id
 * through registerNewCustomer. It relies on ReadOTPActivity having stored the user and the city
 * preference after a code was accepted. On status "1" the name and email are saved and
 * MainActivity opens; any other status shows the server's message as a toast.
 */
package enterprise.pakhi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import enterprise.pakhi.Utils.Internet;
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

public class RegisterActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private FrameLayout frmBack;
    private Button btnSubmit;
    private EditText etName, etEmail, etCity;
    /**
     * status and message are filled by the success callback and are not reset between requests.
     */
    private String message, status;
    private TextView tvToolbarName;
    private ProgressDialog loading;
    private JSONObject jObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        uiRef();
        uiListeners();

    }

    private void uiRef() {
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etCity = findViewById(R.id.etCity);
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    private void uiListeners() {

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = etName.getText().toString().trim();
                String city = etCity.getText().toString().trim();
                String email = etEmail.getText().toString().trim();

                // Only the first failing check is reported: city gets an inline error, the others
                // show a custom toast.
                if (city.isEmpty()) {
                    etCity.setError("This Field Cannot be empty!");
                } else if(PrefUtils.getCity(getApplicationContext()).isEmpty()){
                    Internet.CustomToast(getApplicationContext(),"Please Enter Mobile First!");
                }
                else if (name.isEmpty()) {
                    Internet.CustomToast(RegisterActivity.this, "Please Enter Name!");
                }else if (email.isEmpty()) {
                    Internet.CustomToast(RegisterActivity.this, "Email Field Can't be Emptied!");
                } else {
                    sendData(name,email,city);
                }

            }
        });
    }

    private void sendData(final String strName,final String strEmail, String strCity) {

        // A stored user with at least one entry is required; the id at index 0 identifies the
        // customer to the server.
        User user = PrefUtils.getUser(RegisterActivity.this);

        final String id = user.getUser().get(0).getUser_id();

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://store-backend.example/app")
                .build();
        // Errors while showing the dialog are ignored and the request still goes out.
        try {
            loading = new ProgressDialog(RegisterActivity.this);
            loading.show();
        } catch (Exception e) {

        }


        RetrofitInterface restInterface = restAdapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + restInterface);
        Log.d("status&&&", "stat1---------------------------------------------------");

        System.out.println("id "+id);

        // Concatenating with "" makes the id a String; a null id would go out as the text "null".
        restInterface.registerNewCustomer("go", "" + id,strName,strEmail,strCity, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {


                byte[] responseBytes = ((TypedByteArray) result.getBody()).getBytes();
                String s = new String(responseBytes);
                Log.e("status", s);


                // A body that is not JSON or lacks either key is only logged, and status keeps its
                // earlier value.
                jObj = null;
                try {
                    jObj = new JSONObject(s);
                    Log.v("Response", s);
                    status = jObj.getString("status");
                    message = jObj.getString("message");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }



                // The dialog closes before branching so both outcomes leave it dismissed.
                loading.dismiss();


                if ("1".equals(status)) {


                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        // Name and email are stored only after the server accepts them.
                        PrefUtils.setName(strName,RegisterActivity.this);
                        PrefUtils.setEmail(strEmail,RegisterActivity.this);
                        startActivity(intent);
                        finish();


                } else {

                    // Otherwise the server's message is shown. It is empty if the body is not
                    // JSON or has no "message".
                    String msg = "";


                    try {
                        if (jObj != null) msg = jObj.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                }






            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                // Failures are only logged; the form keeps its text so the user can submit again.
                loading.dismiss();
            }
        });

    }
}

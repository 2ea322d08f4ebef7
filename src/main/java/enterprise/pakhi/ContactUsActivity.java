/*
 * Loads the store's contact details from a remote endpoint and shows them in five text views.
 * onCreate binds the views first, then checks connectivity: only when a connection is reported
 * does get_Contact send the request, and otherwise an alert is shown. The callback reads the raw
 * body twice. It first parses the body as a JSONObject to get "status", and when status is "1" it
 * maps the body with Gson into Con_info, saves it through PrefUtils and copies it into the views.
 * The progress dialog opened before the request is dismissed in both callbacks and again in
 * onDestroy.
 */
package enterprise.pakhi;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import enterprise.pakhi.Utils.ConnectionDetector;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.interfaces.RetrofitInterface;
import enterprise.pakhi.models.Con_detail;
import enterprise.pakhi.models.Con_info;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class ContactUsActivity extends AppCompatActivity {
    ProgressDialog loading;
    TextView phone, email, stor_name, name, address;
    /**
     * Holds the "status" value of the response. It stays null if the body is not valid JSON, so
     * the display branch is skipped.
     */
    private String status;
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Views must be bound before UIEventListeners runs, because the request callback writes
        // into them.
        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        stor_name = findViewById(R.id.stor_name);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        address = findViewById(R.id.address);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // Back starts MainActivity with id "0" and closes this screen, so it always leads there.
        intent.putExtra("id", "0");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the screen is destroyed while the request is still pending.
        if (loading != null) loading.dismiss();
    }

    private void UIEventListeners() {
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent)
            get_Contact();
        else
            cd.showAlertDialog(this, "Internet Connection",
                    "You don't have internet connection.", true);
    }
    private void get_Contact() {
        RestAdapter adapter;
        adapter = new RestAdapter.Builder().setEndpoint("https://store.example/api").build();
        try {
            loading = new ProgressDialog(this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrofitInterface ri = adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + ri);
        // The callback takes the raw Response rather than a typed model, so the body bytes are
        // decoded here by hand.
        ri.getContact("go", new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                // The body is cast to TypedByteArray to reach its bytes, which become a String in
                // the platform default charset.
                String resp= new String(((TypedByteArray) result.getBody()).getBytes());
                JSONObject obj= null;
                try {
                    obj = new JSONObject(resp);
                    status = obj.getString("status");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is dismissed before the status check, so it closes whether or not
                // data is shown.
                loading.dismiss();
                // With the literal on the left, a null status does not throw. Any value other than
                // "1" leaves the views empty.
                if ("1".equals(status)) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    Gson gson = gsonBuilder.create();
                    Con_info con_info = gson.fromJson(resp, Con_info.class);
                    PrefUtils.setcon_info(con_info, ContactUsActivity.this);
                    // Only the first entry of the user list is shown. For example, a response with
                    // two users displays just the first one.
                    stor_name.setText(con_info.getUser().get(0).getStore());
                    name.setText(con_info.getUser().get(0).getName());
                    email.setText(con_info.getUser().get(0).getEmail());
                    phone.setText(con_info.getUser().get(0).getPhone());
                    address.setText(con_info.getUser().get(0).getAddress());

                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                Log.d("error", retrofitError.toString());
                loading.dismiss();
            }
        });
    }
}

/*
 * Sends a recharge request as soon as the screen is created, using the device type from the
 * launching intent and values saved earlier in PrefUtils, then goes back to the recharge history
 * list. onCreate sets the layout and calls uiListeners, which reads the type_recharge extra before
 * callRedeemApi builds and sends the request. On any successful HTTP response the server's message
 * is shown as a toast, RechargeHistoryActivity is started and this screen finishes, whatever the
 * status. On failure only a log line is written and the screen stays open.
 */
package enterprise.pakhi.RechargeHistory;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import enterprise.pakhi.R;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.interfaces.RetrofitInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class RedeemDemoActivity extends AppCompatActivity {

    JSONObject jObj;
    /**
     * Set from the response body; if parsing fails they keep their earlier values, which are null
     * on this screen's first request.
     */
    String status,message;
    String strType,strRUID,strUserId;
    private String strUniqueID,strOperator,strMobile,strCustID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_demo);
        uiListeners();
    }

    private void uiListeners() {
        // Must be read before callRedeemApi, which sends it as the type argument; null if the
        // intent carries no such extra.
        strType = getIntent().getStringExtra("type_recharge");
        callRedeemApi();
    }

    private void callRedeemApi() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://recharge.example/api").build();

        strUserId = PrefUtils.getUser(getApplicationContext()).getUser().get(0).getUser_id();
        // These values must already be stored; the detail adapter saves the operator, DTH number,
        // mobile and unique id just before starting this screen.
        strRUID = PrefUtils.getRUID(getApplicationContext());
        // The unique id, operator, mobile and DTH number are read back in the order the request
        // needs them; strRUID comes from a key that the detail adapter does not set.
        strUniqueID = PrefUtils.getUniqueID(getApplicationContext());
        strOperator = PrefUtils.getMobileOperator(getApplicationContext());
        strMobile = PrefUtils.getTempMobile(getApplicationContext());
        strCustID= PrefUtils.getDTHNumber(getApplicationContext());

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.doingRecharge("go", strUserId, strRUID, strUniqueID, strOperator,
                strMobile, strType, strCustID, new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        String resultStr = new String(((TypedByteArray) result.getBody()).getBytes());
                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            Log.e("result", resultStr);

                            status = jsonObject.getString("status");
                            message = jsonObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Both branches do the same thing, so the status changes nothing the user
                        // sees; joining "" with a null message shows the text "null".
                        if ("1".equals(status)) {
                            Toast.makeText(RedeemDemoActivity.this, "" + message, Toast.LENGTH_LONG).show();
                            // A new history screen is started, and its onCreate reloads the list
                            // from the server.
                            Intent intent = new Intent(getApplicationContext(), RechargeHistoryActivity.class);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(RedeemDemoActivity.this, "" + message, Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(getApplicationContext(), RechargeHistoryActivity.class);
                            startActivity(intent);
                            finish();

                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // No toast or navigation on failure, so the user stays on this screen.
                        Log.e("error", error.toString());
                    }
                });
    }
}

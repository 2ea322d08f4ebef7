/*
 * Runs a two-request payment flow as soon as the screen is created. onCreate builds one Retrofit
 * client and getToken asks the backend for a CashFree token for a new order id and the stored plan
 * amount. When the status is "1" the token goes to CashFreeGateway.pay, and a returned transaction
 * id is posted by recordPayment together with the plan, the recharge target and getOperator().
 * Both callbacks write the shared status field in turn, and each path ends in finish().
 */
package enterprise.pakhi.PaymentGateways;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cashfree.CashFreeGateway;

import enterprise.pakhi.R;
import enterprise.pakhi.RechargeHistory.RedeemDemoActivity;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.interfaces.RetrofitInterface;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Pays for the plan stored in PrefUtils through the CashFree gateway, for the number in the
 * "mobile" extra. A paid order is recorded on the backend and the recharge is then carried out by
 * RedeemDemoActivity; an unpaid one ends here.
 */
public class CashFreeMobileActivity extends AppCompatActivity {

    /**
     * Created in onCreate and used by both requests, so neither request may run before onCreate.
     */
    private RetrofitInterface retrofitInterface;
    /**
     * Shared by both callbacks. It is null until a response parses, so a token response whose JSON
     * fails before "status" is read counts as a failed payment.
     */
    private String status, message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_demo);

        // Retrofit 1 delivers these callbacks on the main thread, which is why they can show
        // toasts and start activities directly.
        retrofitInterface = new RestAdapter.Builder().setEndpoint(RetrofitInterface.url).build().create(RetrofitInterface.class);
        // The flow starts without any user action; every outcome ends in finish(), so the screen
        // is only shown while the requests run.
        getToken();
    }

    /** The operator chosen on the recharge screen that started this one. */
    protected String getOperator() {
        return PrefUtils.getMobileOperator(getApplicationContext());
    }

    private void getToken() {
        // The same id goes to the token request and to the gateway, so the two refer to one order;
        // for example, 1234 ms gives "ORDER1234".
        final String orderId = "ORDER" + System.currentTimeMillis();
        // Read once and used for both the token request and the gateway payment; it is "" if no
        // plan was stored.
        final String amount = PrefUtils.getPlanAmount(getApplicationContext());

        retrofitInterface.generateCashHash(orderId, amount, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                String token = null;
                try {
                    // The callback type is the raw Response, so the body is read as bytes and
                    // parsed here; the cast assumes the default converter's byte-array body.
                    JSONObject obj = new JSONObject(new String(((TypedByteArray) result.getBody()).getBytes()));
                    status = obj.getString("status");
                    token = obj.getString("cftoken");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The gateway is only called on status "1". Its null result and any other status
                // both lead to the failure branch below.
                String transactionId = "1".equals(status) ? CashFreeGateway.pay(orderId, amount, token) : null;
                if (transactionId != null) {
                    recordPayment(transactionId);
                } else {
                    // No payment record is sent on this path, so the backend only learns of
                    // payments that returned a transaction id.
                    Toast.makeText(CashFreeMobileActivity.this, "Payment failed", Toast.LENGTH_LONG).show();
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("error", error.toString());
                Toast.makeText(CashFreeMobileActivity.this, "Payment failed", Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void recordPayment(String transactionId) {
        // The mobile screen supplies "mobile" and the DTH one supplies "dth_id"; the other extra
        // is null and is sent as such.
        final String mobile = getIntent().getStringExtra("mobile");
        final String dthId = getIntent().getStringExtra("dth_id");
        final String type = getIntent().getStringExtra("type-o");
        // Requires a stored user with at least one detail entry; the first entry's id identifies
        // the payer.
        String userId = PrefUtils.getUser(getApplicationContext()).getUser().get(0).getUser_id();

        // Arguments go in the order RetrofitInterface declares. The plan, recharge amount and
        // month all come from PrefUtils, as set by the plan screens.
        retrofitInterface.afterSuccessRechargePayment("go", userId, PrefUtils.getPlanName(getApplicationContext()),
                PrefUtils.getPlanAmount(getApplicationContext()), PrefUtils.getRechargeAmount(getApplicationContext()),
                PrefUtils.getRechargeMonth(getApplicationContext()), mobile, "success", transactionId, getOperator(),
                type, dthId, new Callback<Response>() {
                    @Override
                    public void success(Response result, Response response) {
                        try {
                            JSONObject obj = new JSONObject(new String(((TypedByteArray) result.getBody()).getBytes()));
                            status = obj.getString("status");
                            message = obj.getString("message");
                            if ("1".equals(status)) {
                                // These stored ids and targets are written before
                                // RedeemDemoActivity starts, so they are in place when it is
                                // created.
                                PrefUtils.setRUID(obj.getString("ruid"), getApplicationContext());
                                PrefUtils.setUniqueID(obj.getString("unic_id"), getApplicationContext());
                                PrefUtils.setTempMobile(mobile, getApplicationContext());
                                PrefUtils.setDTHNumber(dthId, getApplicationContext());
                                PrefUtils.setMobileOperator(getOperator(), getApplicationContext());

                                Intent intent = new Intent(CashFreeMobileActivity.this, RedeemDemoActivity.class);
                                intent.putExtra("type_recharge", type);
                                startActivity(intent);
                            } else {
                                // The "" + prefix turns a null message into the text "null" rather
                                // than passing null to the toast.
                                Toast.makeText(CashFreeMobileActivity.this, "" + message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after a recorded payment, a refusal or a parse error alike, so
                        // the screen never stays open once the record request answers.
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Log.e("error", error.toString());
                        // A network failure here only logs; unlike the token request, it shows no
                        // toast.
                        finish();
                    }
                });
    }
}

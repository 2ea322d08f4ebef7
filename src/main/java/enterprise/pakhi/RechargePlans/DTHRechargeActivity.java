/*
 * Collects a contact number and a DTH ID, loads the operator list for the intent's "type" into a
 * three-column grid, and on submit asks the recharge API which payment gateway to use before
 * opening the CashFree DTH screen. The chosen operator, contact number and DTH ID are stored
 * through PrefUtils, where the submit check reads the operator back and successData reads all
 * three again. The status and message fields are shared by every network callback, and each reply
 * overwrites them. onCreate must bind views in uiRef before uiListeners attaches handlers and
 * starts the operator request.
 */
package enterprise.pakhi.RechargePlans;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import enterprise.pakhi.PaymentGateways.CashFreeDTHActivity;
import enterprise.pakhi.R;
import enterprise.pakhi.Utils.Internet;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.adapters.MobileOperatorAdapter;
import enterprise.pakhi.interfaces.RetrofitInterface;
import enterprise.pakhi.models.OperatorList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Also serves as an onOperatorClick listener whose handler saves and shows the operator, but the
 * adapter built in getDTHOperators gets its own anonymous click listener with the same behaviour
 * and a description callback that does nothing.
 */
public class DTHRechargeActivity extends AppCompatActivity implements MobileOperatorAdapter.onOperatorClick {

    private FrameLayout frmBack;

    private Toolbar toolbar;

    private TextView tvDTHOperatorName, tvToolbarName;

    private Button btnSubmitDTH;

    private RecyclerView rvDTHOperator;

    private EditText etUserContactNumberDTH, etUserDTHID;

    private MobileOperatorAdapter operatorAdapter;

    private JSONObject jObj;

    /**
     * status and message hold whatever the most recent reply carried; strTypeCashFree keeps the
     * intent's "type" extra so it can be forwarded to the payment screen.
     */
    private String strPlanName, strPlanAmount, strRechargeAmount, strUserId, strRechargeMonth, strNumber, strMobile, strOName, strDTH, strPaymentStatus, status, message, strTypeCashFree, strPaymentMode;

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_t_h_recharge);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // uiRef needs the toolbar assigned above, because it looks up the title and back views
        // inside it; uiListeners then uses every view uiRef binds.
        uiRef();
        uiListeners();

    }

    private void uiRef() {

        btnSubmitDTH = findViewById(R.id.btnSubmitDTH);
        etUserContactNumberDTH = findViewById(R.id.etUserContactNumberDTH);
        etUserDTHID = findViewById(R.id.etUserDTHID);

        tvDTHOperatorName = findViewById(R.id.tvDTHOperatorName);

        tvToolbarName = toolbar.findViewById(R.id.tvToolbarName);
        frmBack = toolbar.findViewById(R.id.frmBack);

        rvDTHOperator = findViewById(R.id.rvDTHOperators);
    }

    private void uiListeners() {

        // The same "type" extra is read again in getDTHOperators to choose which operators to
        // request and in successData for the report.
        strTypeCashFree = getIntent().getStringExtra("type");
        frmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvToolbarName.setText("DTH Recharge");

        // The request starts as soon as the screen is built, behind a dialog the user cannot
        // cancel.
        getDTHOperators();


        btnSubmitDTH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                strNumber = etUserContactNumberDTH.getText().toString().trim();
                strDTH = etUserDTHID.getText().toString().trim();


                // Both values are saved before validation, so input that is then rejected still
                // replaces the stored number and DTH ID.
                PrefUtils.setRechargeMobileNumber(strNumber, getApplicationContext());
                PrefUtils.setDTHNumber(strDTH, getApplicationContext());

                // Checks run in order and the first failure stops the submit: "98765" is not empty
                // but has length 5 < 10, so it gets "Enter 10 digits"; only a minimum length is
                // checked, so 12 digits pass.
                if (TextUtils.isEmpty(strNumber)) {
                    etUserContactNumberDTH.setError("This Field Cannot be empty!");
                } else if (strNumber.length() < 10) {
                    etUserContactNumberDTH.setError("Enter 10 digits");
                } else if (TextUtils.isEmpty(strDTH)) {
                    etUserDTHID.setError("This Field Cannot be empty!");
                } else if (PrefUtils.getDTHOperator(DTHRechargeActivity.this).isEmpty()) {
                    Internet.CustomToast(getApplicationContext(), "Please Select DTH Operator First");
                } else {


                    sendData();

                }
            }
        });

    }


    /**
     * Fetches the operator list, toasts the server message, and on status "1" parses the same JSON
     * with Gson and fills the grid; any other status or a network failure just closes the dialog.
     */
    private void getDTHOperators() {

        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://recharge-api.example/api")
                .build();

        loading = new ProgressDialog(DTHRechargeActivity.this);
        loading.show();
        // The dialog can't be dismissed by the user; only the success and failure callbacks close
        // it.
        loading.setCancelable(false);

        String typeOfOperator = getIntent().getStringExtra("type");
        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.selectOperator("go", typeOfOperator, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // The raw body bytes are turned into text with the platform default charset so
                // they can be parsed twice, once as JSONObject and once by Gson.
                String result = new String(((TypedByteArray) response.getBody()).getBytes());

                try {
                    JSONObject obj = new JSONObject(result);

                    Log.e("result", result);


                    // getString throws JSONException if a key is missing; that is printed and
                    // swallowed, so status then keeps the value it held before.
                    status = obj.getString("status");

                    message = obj.getString("message");

                    // The message is toasted whatever the status is.
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("1".equals(status)) {
                    loading.dismiss();
                    Gson gson = new GsonBuilder().create();

                    // Gson maps the full reply onto OperatorList, whose list feeds the adapter.
                    OperatorList operatorList = gson.fromJson(result, OperatorList.class);

                    rvDTHOperator.setLayoutManager(new GridLayoutManager(DTHRechargeActivity.this, 3));

                    operatorAdapter = new MobileOperatorAdapter(new MobileOperatorAdapter.onOperatorDesc() {
                        @Override
                        public void onOperatorDesc(String s) {

                        }
                    }, new MobileOperatorAdapter.onOperatorClick() {
                        @Override
                        public void onOperatorClicks(String s) {
                            // Stored through PrefUtils so the submit check and successData can
                            // read the choice later.
                            PrefUtils.setDTHOperator(s, DTHRechargeActivity.this);
                            tvDTHOperatorName.setText(s);

                            Log.v("Response", PrefUtils.getDTHOperator(DTHRechargeActivity.this));

                        }
                    }, DTHRechargeActivity.this, operatorList.getOperatorArrayList());
                    rvDTHOperator.setAdapter(operatorAdapter);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
                    // getView can return null, in which case the text is shown without centring.
                    TextView v = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
                    if (v != null) v.setGravity(Gravity.CENTER);
                    toast.show();

                    loading.dismiss();
                }


            }

            @Override
            public void failure(RetrofitError error) {

                // On failure the grid stays empty and nothing is shown to the user.
                Log.e("error", error.toString());
                loading.dismiss();
            }
        });
    }

    @Override
    public void onOperatorClicks(String s) {
        // Same effect as the adapter's anonymous click listener, but saved through the application
        // context.
        PrefUtils.setDTHOperator(s, getApplicationContext());
        tvDTHOperatorName.setText(s);
        Log.v("Response", PrefUtils.getDTHOperator(DTHRechargeActivity.this));
    }


    /**
     * Asks the API for the active payment method; its "type" field picks the gateway, and the
     * intent to the CashFree screen carries the entered contact number and DTH ID.
     */
    private void sendData() {

        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://recharge-api.example/api")
                .build();


        try {
            loading = new ProgressDialog(this);
            // This dialog can be cancelled, unlike the one shown while operators load.
            loading.setCancelable(true);
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.paymentMethods("go", new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                String result = new String(((TypedByteArray) response.getBody()).getBytes());

                try {
                    JSONObject obj = new JSONObject(result);

                    Log.e("result", result);

                    status = obj.getString("status");

                    message = obj.getString("message");

                    strPaymentMode = obj.getString("type");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Closed before the status is checked, so every successful reply hides it.
                loading.dismiss();
                // Compared ignoring case here, while the operator load requires an exact "1".
                if ("1".equalsIgnoreCase(status)) {
                    loading.dismiss();


                    // "C" selects the CashFree gateway
                    if ("C".equalsIgnoreCase(strPaymentMode)) {

                            loading.dismiss();

                            Intent i = new Intent(DTHRechargeActivity.this, CashFreeDTHActivity.class);
                            // Field text is passed untrimmed, even though the validated values
                            // were trimmed.
                            i.putExtra("mobile", etUserContactNumberDTH.getText().toString());
                            i.putExtra("dth_id", etUserDTHID.getText().toString());
                            i.putExtra("type-o", strTypeCashFree);
                            startActivity(i);

                    }

                    else {
                        // Any other non-"C" type, including a missing one, lands here.
                        Internet.CustomToast(DTHRechargeActivity.this, "No Payment Gateway!");
                    }

                    loading.dismiss();

                }

            }

            @Override
            public void failure(RetrofitError error) {

                // A network failure only closes the dialog, with no message to the user.
                loading.dismiss();
            }
        });
    }

    /**
     * Reports a completed payment: it stores the transaction id, then sends the user id, plan and
     * recharge details from PrefUtils, the "type" extra and the field's DTH ID with the fixed
     * status "success".
     */
    private void successData(final String transactionId) {

        // Takes the id of the first user entry; get(0) throws IndexOutOfBoundsException if that
        // list is empty.
        strUserId = PrefUtils.getUser(DTHRechargeActivity.this).getUser().get(0).getUser_id();

        PrefUtils.setRechargeTransactionID(transactionId, getApplicationContext());


        String rechargeMobileNumber = PrefUtils.getRechargeMobileNumber(DTHRechargeActivity.this);
        strPlanAmount = PrefUtils.getPlanAmount(getApplicationContext());
        strPlanName = PrefUtils.getPlanName(getApplicationContext());
        strOName = PrefUtils.getDTHOperator(getApplicationContext());
        strRechargeAmount = PrefUtils.getRechargeAmount(getApplicationContext());
        strRechargeMonth = PrefUtils.getRechargeMonth(getApplicationContext());
        String type = getIntent().getStringExtra("type");
        // The DTH ID comes from the input field here, not from the value saved in PrefUtils on
        // submit.
        String dthid = etUserDTHID.getText().toString().trim();


        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("https://recharge-api.example/api")
                .build();

        RetrofitInterface retrofitInterface = adapter.create(RetrofitInterface.class);

        retrofitInterface.afterSuccessRechargePayment("go", strUserId, strPlanName, strPlanAmount, strRechargeAmount, strRechargeMonth, rechargeMobileNumber, "success", transactionId, strOName, type, dthid, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {

                String result = new String(((TypedByteArray) response.getBody()).getBytes());
                try {
                    JSONObject obj = new JSONObject(result);

                    Log.e("result", result);


                    status = obj.getString("status");

                    message = obj.getString("message");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("1".equals(status)) {


                } else {


                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed report is only logged.
                Log.e("error", error.toString());
            }
        });
    }
}

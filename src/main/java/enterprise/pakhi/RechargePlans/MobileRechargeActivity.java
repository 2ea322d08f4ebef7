/*
 * Lets the user enter a mobile number, choose an operator from a four-column grid loaded for the
 * intent's "type" and see that operator's description, then asks the recharge API for the payment
 * gateway and opens the CashFree mobile screen. Each start clears the stored operator, so the
 * submit check passes only after a tap in the grid in this session. The status and message fields
 * are shared by all network callbacks and hold the latest reply. uiRef must run before
 * uiListeners, since the latter uses the bound views and starts the operator request.
 */
package enterprise.pakhi.RechargePlans;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

import enterprise.pakhi.PaymentGateways.CashFreeMobileActivity;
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
 * Implements both adapter callbacks, but the adapter built in getMobileProviders is given
 * anonymous listeners with the same effects.
 */
public class MobileRechargeActivity extends AppCompatActivity implements MobileOperatorAdapter.onOperatorClick, MobileOperatorAdapter.onOperatorDesc {

    private static final int REQ_AGREPAY = 7;
    private static final int REQ_CASHFREE = 8;

    private FrameLayout frmBack;
    private Toolbar toolbar;
    private TextView tvOperatorName, tvToolbarName;
    private Button btnSubmit;
    private EditText etContact;
    private RecyclerView rvMobileOperators;
    private TextView tvBenefitsMobile;
    private MobileOperatorAdapter operatorAdapter;
    private JSONObject jObj;
    private ProgressDialog loading;

    private String status;
    private String message;
    private String strNumber;
    private String strPlanAmount;
    private String strPlanName;
    private String strOName;
    private String strRechargeAmount;
    private String strRechargeMonth;
    private String strUserId;
    private String strPaymentStatus;

    private String strPaymentMode;
    private String strTypeCashFree;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_recharge);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        uiRef();
        uiListeners();
    }

    private void uiRef() {
        tvOperatorName = findViewById(R.id.tvOperatorName);

        frmBack = toolbar.findViewById(R.id.frmBack);
        tvToolbarName = toolbar.findViewById(R.id.tvToolbarName);

        rvMobileOperators = findViewById(R.id.rvMobileOperators);

        tvBenefitsMobile = findViewById(R.id.tvBenefitsMobile);
        
        etContact = findViewById(R.id.etUserContactNumber123);
        btnSubmit= findViewById(R.id.btnSubmit);

        // clear any operator chosen in an earlier session
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edit = sp.edit();
        // commit writes the removal synchronously, before the operator list is requested.
        edit.remove("Mobile_Operator");
        edit.commit();

        // Kept to forward as "type-o" to the payment screen.
        strTypeCashFree = getIntent().getStringExtra("type");
        // An empty operator is what the submit and keyboard checks treat as "not selected".
        PrefUtils.setMobileOperator("",MobileRechargeActivity.this);

    }

    private void uiListeners() {

        tvToolbarName.setText("Mobile Recharge");

        frmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Starts loading as soon as the screen is built, behind a dialog the user cannot cancel.
        getMobileProviders();


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                strNumber = etContact.getText().toString().trim();

                // Saved before validation, so rejected input still replaces the stored number.
                PrefUtils.setRechargeMobileNumber(strNumber,MobileRechargeActivity.this);

                // First failing check wins: "" gets the empty-field error, "12345" (5 < 10) gets
                // "Enter 10 digits", and a valid number with no operator stored gets the toast.
                if (strNumber.isEmpty()) {
                    etContact.setError("This Field Cannot be empty!");
                } else if (strNumber.length() < 10) {
                    etContact.setError("Enter 10 digits");
                } else if (PrefUtils.getMobileOperator(getApplicationContext()).isEmpty()) {
                    Internet.CustomToast(getApplicationContext(), "Please Select Mobile Operator First");
                } else {
                    PrefUtils.getPlanName(getApplicationContext());

                    strPlanAmount = PrefUtils.getPlanAmount(getApplicationContext());
                        // sendData reads the number again from the field rather than from
                        // strNumber.
                        sendData();

                }
            }
        });

        etContact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Go action only validates and shows errors; it never starts a
                // payment, and returning true consumes the action while other actions keep default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    String number = etContact.getText().toString().trim();

                    PrefUtils.setRechargeMobileNumber(number,MobileRechargeActivity.this);

                    // With no empty check here, blank input has length 0 and gets "Enter 10
                    // digits".
                    if (number.length() < 10) {
                        etContact.setError("Enter 10 digits");
                    } else if (PrefUtils.getMobileOperator(getApplicationContext()).isEmpty()) {
                        Internet.CustomToast(getApplicationContext(), "Please Select Mobile Operator First");
                    }

                    return true;
                }
                return false;
            }
        });



    }

    /**
     * Fetches the operators for the "type" extra, toasts the server message, and on status "1"
     * parses the same JSON with Gson into the grid; otherwise the dialog just closes.
     */
    private void getMobileProviders() {



        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://recharge-api.example/api")
                .build();

        loading = new ProgressDialog(MobileRechargeActivity.this);
        loading.show();
        loading.setCancelable(false);

        String typeOfOperator = getIntent().getStringExtra("type");
        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        retrofitInterface.selectOperator("go", typeOfOperator, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // Body bytes are decoded with the platform default charset so the text can be
                // parsed both as JSONObject and by Gson.
                String result = new String(((TypedByteArray) response.getBody()).getBytes());

                try {
                    JSONObject obj = new JSONObject(result);

                    Log.e("result", result);


                    // A missing key throws JSONException, which is printed and swallowed, leaving
                    // status at its previous value.
                    status = obj.getString("status");

                    message = obj.getString("message");

                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("1".equals(status)) {
                    loading.dismiss();
                    Gson gson = new GsonBuilder().create();

                    OperatorList operatorList = gson.fromJson(result, OperatorList.class);

                    // Four operators per row.
                    rvMobileOperators.setLayoutManager(new GridLayoutManager(MobileRechargeActivity.this, 4));

                    operatorAdapter = new MobileOperatorAdapter(new MobileOperatorAdapter.onOperatorDesc() {
                        @Override
                        public void onOperatorDesc(String s) {
                            // Each operator's description text replaces the benefits line.
                            tvBenefitsMobile.setText(s);
                        }
                    }, new MobileOperatorAdapter.onOperatorClick() {
                        @Override
                        public void onOperatorClicks(String s) {
                            // Saving it here makes the submit check pass from now on.
                            PrefUtils.setMobileOperator(s,MobileRechargeActivity.this);
                            tvOperatorName.setText(s);

                            Log.v("Response", PrefUtils.getMobileOperator(MobileRechargeActivity.this));

                        }
                    }, MobileRechargeActivity.this, operatorList.getOperatorArrayList());
                    rvMobileOperators.setAdapter(operatorAdapter);



                    PrefUtils.getMobileOperator(MobileRechargeActivity.this);

                } else {



                    // The server message was already toasted above, so a non-"1" status only
                    // closes the dialog.
                    loading.dismiss();
                }


            }

            @Override
            public void failure(RetrofitError error) {

                Log.e("error", error.toString());
                loading.dismiss();
            }
        });
    }

    @Override
    public void onOperatorClicks(String s) {
        // Same effect as the adapter's anonymous click listener, saved through the application
        // context.
        PrefUtils.setMobileOperator(s, getApplicationContext());
        tvOperatorName.setText(s);
        Log.v("Response", PrefUtils.getMobileOperator(MobileRechargeActivity.this));
    }

    @Override
    public void onOperatorDesc(String s) {
        // Same as the adapter's anonymous description callback.
        tvBenefitsMobile.setText(s);
    }



    /**
     * Asks the API for the active payment method and, when its "type" is "C", opens the CashFree
     * mobile screen with the entered number.
     */
    private void sendData() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://recharge-api.example/api")
                .build();


        try {
            loading = new ProgressDialog(this);
            // Cancellable, unlike the dialog shown while operators load.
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

                    // A missing "type" leaves strPaymentMode as it was, which then decides the
                    // branch below.
                    strPaymentMode = obj.getString("type");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Closed before the status check, so every successful reply hides it.
                loading.dismiss();
                // Case-insensitive here, while the operator load needs an exact "1".
                if ("1".equalsIgnoreCase(status)) {
                    loading.dismiss();


                    // "C" selects the CashFree gateway
                    if ("C".equalsIgnoreCase(strPaymentMode)) {

                            loading.dismiss();
                            Intent i = new Intent(MobileRechargeActivity.this, CashFreeMobileActivity.class);
                            // Only the untrimmed number and the type are passed; the operator
                            // stays in PrefUtils.
                            i.putExtra("mobile", etContact.getText().toString());
                            i.putExtra("type-o", strTypeCashFree);
                            startActivity(i);
                    }

                    else {
                        // Reached for any type other than "C", including none.
                        Internet.CustomToast(MobileRechargeActivity.this, "No Payment Gateway!");
                    }

                    loading.dismiss();

                }



            }

            @Override
            public void failure(RetrofitError error) {

                // A network failure closes the dialog without telling the user.
                loading.dismiss();
            }
        });
    }

    
}

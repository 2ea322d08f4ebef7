/*
 * Shows a toolbar titled "Recharge Plans" with a back button, then loads the plan list once in
 * onCreate. getPlans shows a progress dialog and requests the plans for the "typo" extra. On
 * status "1" it decodes the same body with Gson into a PlanList and hands its list to
 * PlansAdapter. Both callbacks dismiss the dialog.
 */
package enterprise.pakhi.RechargePlans;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import enterprise.pakhi.R;
import enterprise.pakhi.adapters.PlansAdapter;
import enterprise.pakhi.interfaces.RetrofitInterface;
import enterprise.pakhi.models.PlanList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Lists the recharge plans of the type in the "typo" extra ("mobile" or "dth"), or every plan
 * when it is missing.
 */
public class RechargePlanActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private FrameLayout frmBack;
    private TextView tvToolbarName;
    private RecyclerView rvPlans;
    /**
     * Created and shown in getPlans; both callbacks dismiss it.
     */
    private ProgressDialog loading;
    /**
     * Stays null if the body is not JSON, so such a response shows no plans.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_plan);
        uiRef();
        uiListeners();
    }

    private void uiRef() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        frmBack = toolbar.findViewById(R.id.frmBack);
        tvToolbarName = toolbar.findViewById(R.id.tvToolbarName);
        rvPlans = findViewById(R.id.rvPlans);
    }

    private void uiListeners() {
        tvToolbarName.setText("Recharge Plans");

        frmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's own back area gives the same result as the system back button.
                onBackPressed();
            }
        });

        // A missing extra passes null through as the type.
        getPlans(getIntent().getStringExtra("typo"));
    }

    private void getPlans(String type) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(RetrofitInterface.url).build();
        try {
            loading = new ProgressDialog(this);
            loading.setMessage("Loading Please Wait...");
            // Any failure to show the dialog is only logged, and the request goes ahead anyway.
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);

        retrofitInterface.getPlanList("go", type, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                // The body is read once as a string and parsed twice: JSONObject for the status
                // and Gson for the list.
                String resultStr = new String(((TypedByteArray) result.getBody()).getBytes());
                try {
                    status = new JSONObject(resultStr).getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed before the status check, so it also closes when no plans are shown.
                loading.dismiss();

                // Any other status leaves the screen with an empty list and no message.
                if ("1".equals(status)) {
                    PlanList planList = new GsonBuilder().create().fromJson(resultStr, PlanList.class);
                    // A response without the plans array leaves the RecyclerView without an
                    // adapter, so it stays empty.
                    if (planList.getPlansArrayList() != null) {
                        rvPlans.setLayoutManager(new LinearLayoutManager(RechargePlanActivity.this));
                        rvPlans.setAdapter(new PlansAdapter(RechargePlanActivity.this, planList.getPlansArrayList()));
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("error", error.toString());
                // A failed request only logs and closes the dialog; it does not retry or show a
                // message.
                loading.dismiss();
            }
        });
    }
}

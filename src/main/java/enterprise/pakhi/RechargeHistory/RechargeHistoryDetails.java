/*
 * Shows the individual recharge entries behind one history item, fetched from the same remote API
 * with the user id and an id passed in the launching intent. onCreate inflates the layout, uiRef
 * finds the views, and uiListerners starts the first load and attaches the back and
 * swipe-to-refresh handlers. getRechargeHistoryData sends the request. Its success callback reads
 * the status, maps the body to a RechargeHistoryDepthList with Gson and, if rows exist, attaches a
 * new RechargeHistoryDetailsAdapter. There is no search here, so a refresh just repeats the
 * request.
 */
package enterprise.pakhi.RechargeHistory;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.GsonBuilder;

import enterprise.pakhi.R;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.interfaces.RetrofitInterface;
import enterprise.pakhi.models.RechargeHistoryDepth;
import enterprise.pakhi.models.RechargeHistoryDepthList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class RechargeHistoryDetails extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView tvToolbarName;
    private FrameLayout frmBack;
    private RecyclerView rvRechargeInDepth;
    private ArrayList<RechargeHistoryDepth> rechargeHistoryModel;
    private RechargeHistoryDetailsAdapter rechargeAdapter;
    /**
     * Replaced whenever a response has status "1", while rechargeAdapter is only replaced when
     * that response carries rows.
     */
    private RechargeHistoryDepthList rechargeHistoryList;
    private JSONObject jObj;
    private String status,message;
    private ProgressDialog loading;
    private SwipeRefreshLayout swRechargeHistoryDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history_details);
        uiRef();
        uiListerners();
    }

    private void uiRef() {
        //for toolbar name
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back control is searched inside the toolbar here, while the history screen searches
        // the whole layout.
        frmBack = toolbar.findViewById(R.id.frmBack);
        swRechargeHistoryDetails =  findViewById(R.id.swRechargeHistoryDetails);
        tvToolbarName = toolbar.findViewById(R.id.tvToolbarName);

        rvRechargeInDepth = findViewById(R.id.rvRechargeInDepth);
    }

    private void uiListerners() {
        tvToolbarName.setText("Recharge History Detail");
        getRechargeHistoryData();
        frmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        swRechargeHistoryDetails.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRechargeHistoryData();
                // The indicator is cleared as soon as the request is sent; the progress dialog
                // covers the wait.
                swRechargeHistoryDetails.setRefreshing(false);
            }
        });
    }



    /**
     * Each call creates a new RestAdapter, proxy and progress dialog, then sends the user id and
     * the ruID extra; the response is handled asynchronously.
     */
    private void getRechargeHistoryData() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://recharge.example/api").build();
        try{
            loading = new ProgressDialog(this);
            loading.setMessage("Loading Please Wait...");
            loading.setCancelable(true);
            loading.show();
        }catch (Exception e){e.printStackTrace();}
        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        String id = PrefUtils.getUser(getApplicationContext()).getUser().get(0).getUser_id();
        // Comes from the intent that started this screen; if the launcher put no ruID extra,
        // getStringExtra returns null and null is what rechargeHistoryDepthDetails receives.
        String pkID = getIntent().getStringExtra("ruID");
        Log.e("id",id);
        retrofitInterface.rechargeHistoryDepthDetails("go",id,pkID,new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                // As in the history screen, the body is read from a TypedByteArray and parsed
                // twice: first for status and message, then by Gson for the rows.
                String resultStr = new String(((TypedByteArray) result.getBody()).getBytes());
                // Cleared before parsing, with status; message still holds its earlier value if this
                // response cannot be parsed.
                jObj = null;
                status = null;
                try {
                    jObj = new JSONObject(resultStr);
                    Log.e("result",resultStr);
                    status = jObj.getString("status");
                    message = jObj.getString("message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                loading.dismiss();
                // Only the status string "1" leads to the rows being read; any other value, or a
                // body that failed to parse, leaves the list as it is.
                if ("1".equals(status)) {
                    rechargeHistoryList = new GsonBuilder().create().fromJson(resultStr,RechargeHistoryDepthList.class);
                    if(rechargeHistoryList != null){
                        // A null or empty array keeps whatever adapter the list already has, so a
                        // refresh that returns no rows does not clear the screen.
                        if (rechargeHistoryList.getRechargeArrayList()!= null &&
                                rechargeHistoryList.getRechargeArrayList().size()>0){
                            rechargeHistoryModel = new ArrayList<>();
                            // The adapter gets the application context and starts
                            // RedeemDemoActivity from it; starting an activity from a non-activity
                            // context needs FLAG_ACTIVITY_NEW_TASK, which the adapter sets.
                            rechargeAdapter = new RechargeHistoryDetailsAdapter(getApplicationContext(),rechargeHistoryList.getRechargeArrayList());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(RechargeHistoryDetails.this);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            rvRechargeInDepth.setLayoutManager(layoutManager);
                            rechargeAdapter.notifyDataSetChanged();
                            rvRechargeInDepth.setAdapter(rechargeAdapter);
                            loading.dismiss();
                        }
                    }else {
                        loading.dismiss();
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // Failures are only logged and the dialog dismissed; rows already shown stay.
                Log.e("error",error.toString());
                loading.dismiss();
            }
        });
    }



}

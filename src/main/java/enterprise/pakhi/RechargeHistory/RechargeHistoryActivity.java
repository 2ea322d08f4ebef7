/*
 * Shows the signed-in user's recharge history in a vertical list loaded from a remote API, with a
 * search box that narrows the rows by mobile number and a swipe gesture that reloads. onCreate
 * inflates the layout, uiRef looks up the views, and uiListeners starts the first load and
 * attaches the back, refresh and search handlers. getRechargeHistory sends an asynchronous
 * request. Its success callback parses the JSON body, checks the status and, when rows are
 * present, builds a new adapter. The search watcher and filter then work on the list and adapter
 * that the callback stored in fields.
 */
package enterprise.pakhi.RechargeHistory;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import enterprise.pakhi.adapters.RechargeHistoryAdapter;
import enterprise.pakhi.interfaces.RetrofitInterface;
import enterprise.pakhi.models.RechargeHistory;
import enterprise.pakhi.models.RechargeHistoryList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class RechargeHistoryActivity extends AppCompatActivity {
    ArrayList<RechargeHistory> rechargeHistoryModel;
    private Toolbar toolbar;
    private TextView tvToolbarName;
    private RecyclerView rvHistory;
    private RechargeHistoryAdapter historyAdapter;
    private FrameLayout frmBack;
    private JSONObject jObj;
    private String status, message;
    /**
     * Replaced whenever a response has status "1", even if its list is null or empty, while
     * historyAdapter is only replaced when that list has rows.
     */
    private RechargeHistoryList rechargeHistoryList;
    private EditText etSearch;
    /**
     * Each call to getRechargeHistory puts a new dialog here, and each callback dismisses
     * whichever dialog the field holds when it runs.
     */
    private ProgressDialog loading;
    private SwipeRefreshLayout swpHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history);
        uiRef();
        uiListeners();
    }

    /**
     * Must run after setContentView because every lookup searches the inflated layout;
     * tvToolbarName is searched inside the toolbar, the other views in the whole activity.
     */
    private void uiRef() {
        //for toolbar name
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tvToolbarName = toolbar.findViewById(R.id.tvToolbarName);


        etSearch = findViewById(R.id.et_search);
        rvHistory = findViewById(R.id.rvHistory);
        swpHistory = findViewById(R.id.swpHistory);
        frmBack = findViewById(R.id.frmBack);
    }

    private void uiListeners() {
        tvToolbarName.setText("Recharge History");
        // The first load happens here, before any listener is attached; the text watcher does
        // nothing until historyAdapter and rechargeHistoryList are set, once a request succeeds
        // with rows.
        getRechargeHistory();

        frmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        swpHistory.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the search first makes afterTextChanged run with empty text, which
                // restores the full stored list before the new request is sent.
                etSearch.setText("");
                getRechargeHistory();
                // The spinner is stopped right away because the request is asynchronous; the
                // progress dialog shows the wait instead.
                swpHistory.setRefreshing(false);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (historyAdapter == null) return;
                String text = editable.toString();
                // Non-empty text narrows the rows; empty text, for example after deleting the last
                // character or a refresh, shows every row of the stored list again.
                if (!text.equals("")) {
                    filter(text);
                } else {
                    historyAdapter.updateList(rechargeHistoryList.getRechargeHistoryArrayList());
                }
            }
        });
    }

    /**
     * Builds a fresh RestAdapter, service proxy and progress dialog on every call, then sends the
     * fixed action "go" with the user id; the result arrives later on the callback.
     */
    private void getRechargeHistory() {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://recharge.example/api").build();
        // If the dialog cannot be shown, the exception is only printed and the request is still
        // sent.
        try {
            loading = new ProgressDialog(this);
            loading.setMessage("Loading Please Wait...");
            loading.setCancelable(true);
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitInterface retrofitInterface = restAdapter.create(RetrofitInterface.class);
        // Expects PrefUtils to hold a user whose list has at least one entry; the id of the first
        // entry is the one sent.
        String id = PrefUtils.getUser(getApplicationContext()).getUser().get(0).getUser_id();
        Log.e("id", id);

        retrofitInterface.rechargeHistory("go", id, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                // The cast expects the body as a TypedByteArray; its bytes become a string in the
                // platform default charset, parsed once here for status and message and again
                // below by Gson for the rows.
                String resultStr = new String(((TypedByteArray) result.getBody()).getBytes());
                // Reset so a parse failure leaves no object or status from an earlier response;
                // message keeps its previous value if parsing fails.
                jObj = null;
                status = null;
                try {
                    jObj = new JSONObject(resultStr);
                    Log.e("result", resultStr);
                    status = jObj.getString("status");
                    message = jObj.getString("message");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The server signals success with the string "1"; any other value leaves the list
                // as it is.
                loading.dismiss();
                if ("1".equals(status)) {

                    // Gson maps the whole body onto RechargeHistoryList, so the rows are read from
                    // the same top-level object that holds status and message.
                    rechargeHistoryList = new GsonBuilder().create().fromJson(resultStr, RechargeHistoryList.class);

                    if (rechargeHistoryList != null) {
                        // A null or empty list leaves the current adapter on screen, so a reload
                        // that returns zero rows keeps the earlier history visible.
                        if (rechargeHistoryList.getRechargeHistoryArrayList() != null &&
                                rechargeHistoryList.getRechargeHistoryArrayList().size() > 0) {
                            rechargeHistoryModel = new ArrayList<>();
                            // A new adapter is built and attached for each response with rows, so
                            // the rows shown and the list that filter reads come from that
                            // response.
                            historyAdapter = new RechargeHistoryAdapter(RechargeHistoryActivity.this, rechargeHistoryList.getRechargeHistoryArrayList());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(RechargeHistoryActivity.this);
                            layoutManager.setOrientation(RecyclerView.VERTICAL);
                            rvHistory.setLayoutManager(layoutManager);
                            historyAdapter.notifyDataSetChanged();
                            rvHistory.setAdapter(historyAdapter);
                            loading.dismiss();
                        }
                    } else {
                        loading.dismiss();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network or HTTP failure only the log and the dismissed dialog change; rows
                // and search text stay as they were.
                Log.e("error", error.toString());
                loading.dismiss();
            }
        });

    }

    //Filter method
    void filter(String text) {
        // Case-insensitive substring match on each row's mobile number, always run against the
        // full stored list rather than the rows on screen, so deleting characters widens the
        // result again; typing "98" keeps "9876543210" and drops "7012345678".
        ArrayList<RechargeHistory> temp = new ArrayList();
        for (RechargeHistory d : rechargeHistoryList.getRechargeHistoryArrayList()) {
            if (d.getcMobile().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        historyAdapter.updateList(temp);
    }


}

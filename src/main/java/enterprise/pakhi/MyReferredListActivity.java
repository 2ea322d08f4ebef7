/*
 * Shows the signed-in user's referral count and the list of people they referred, loaded once when
 * the screen is created. onCreate binds the views through uiRef and then calls uiListeners, which
 * starts getReferrers, so the views exist before the network callback writes into them.
 * getReferrers sends the stored user id through referList. The callback reads the body twice: once
 * as a JSONObject for status, message and total_refer, and once through Gson into
 * ReferredHistoryList, which fills the RecyclerView.
 */
package enterprise.pakhi;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.GsonBuilder;

import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.adapters.ReferrerListAdapter;
import enterprise.pakhi.interfaces.RetrofitInterface;
import enterprise.pakhi.models.ReferredHistoryList;
import enterprise.pakhi.models.ReferrerModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class MyReferredListActivity extends AppCompatActivity {

    private ReferredHistoryList refHistoryList;
    private RecyclerView rvReferredList;
    private ProgressDialog loading;
    private JSONObject jObj;
    private String status, message;
    private ArrayList<ReferrerModel> rechargeHistoryModel;
    private ReferrerListAdapter refAdapter;
    private SwipeRefreshLayout swReferredList;
    private TextView tvTotalRefer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_referred_list);

        uiRef();

        uiListeners();


    }

    private void uiRef() {

        swReferredList = findViewById(R.id.swReferredList);
        rvReferredList = findViewById(R.id.rvReferredList);
        tvTotalRefer = findViewById(R.id.tvTotalRefer);

    }

    private void uiListeners() {


        getReferrers();


    }

    private void getReferrers() {

        RestAdapter restadapter = new RestAdapter.Builder()
                .setEndpoint("https://shop.example/api")
                .build();
        try {
            // Any exception from creating or showing the dialog is only printed, and the request
            // is still sent.
            loading = new ProgressDialog(MyReferredListActivity.this);
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitInterface retrofitInterface = restadapter.create(RetrofitInterface.class);

        // Assumes a stored user whose user list has at least one entry; the id of the first entry
        // is the one sent.
        String user_id = PrefUtils.getUser(getApplicationContext()).getUser().get(0).getUser_id();
        Log.e("id", user_id);
        retrofitInterface.referList("go",user_id, new Callback<Response>() {
            @Override
            public void success(Response s, Response response) {
                // The raw body is cast to TypedByteArray and decoded with the platform default
                // charset, so the same text can be parsed both as JSON here and by Gson below.
                byte[] respon = ((TypedByteArray) s.getBody()).getBytes();
                String result = new String(respon);

                jObj = null;
                try {
                    jObj = new JSONObject(result);
                    Log.e("result", result);
                    // Keys are read in order, so if total_refer is missing, status and message are
                    // already set and the list below is still built, while the count label keeps
                    // its old text.
                    status = jObj.getString("status");
                    message = jObj.getString("message");
                    String totRefer=jObj.getString("total_refer");
                    tvTotalRefer.setText(totRefer);
                    Log.v("Response", result);
        } catch (JSONException e) {
            e.printStackTrace();

            loading.dismiss();
        }

        loading.dismiss();
        // Only the exact string "1" counts as success; any other status leaves the list and
        // adapter as they were.
        if ("1".equals(status)) {


            refHistoryList = new GsonBuilder().create().fromJson(result, ReferredHistoryList.class);
            if (refHistoryList != null) {

                // A null or empty list leaves any earlier adapter in place; a non-empty one
                // replaces it with a new adapter and a vertical LinearLayoutManager.
                if (refHistoryList.getReferrerArrayList() != null && refHistoryList.getReferrerArrayList().size() > 0) {

                    rechargeHistoryModel = new ArrayList<>();
                    refAdapter = new ReferrerListAdapter(getApplicationContext(), refHistoryList.getReferrerArrayList());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    rvReferredList.setLayoutManager(layoutManager);
                    refAdapter.notifyDataSetChanged();
                    rvReferredList.setAdapter(refAdapter);
                    loading.dismiss();

                }

                loading.dismiss();

            } else {
                loading.dismiss();
            }

        }

    }

    // On a network or HTTP error the dialog is closed and the error is logged; nothing is shown to
    // the user.
    @Override
    public void failure (RetrofitError retrofitError){
        String error = retrofitError.toString();
        loading.dismiss();
        Log.e("error", error);
    }


});
 }

        }

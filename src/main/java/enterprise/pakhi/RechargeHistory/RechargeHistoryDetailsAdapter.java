/*
 * Binds each recharge entry of one history item to a row: transaction status and id, recharge id,
 * formatted date, operator, and mobile, DTH and amount details. Rows whose run status is "pending"
 * show a button. Tapping it stores the entry's operator, DTH number, mobile and unique id in
 * PrefUtils and starts RedeemDemoActivity with the entry's device type as the type_recharge extra,
 * and that screen reads the stored values back. The list is kept as the reference passed in and is
 * not changed here.
 */
package enterprise.pakhi.RechargeHistory;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import enterprise.pakhi.R;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.models.RechargeHistoryDepth;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RechargeHistoryDetailsAdapter extends RecyclerView.Adapter<RechargeHistoryDetailsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<RechargeHistoryDepth> depthArrayList;

    public RechargeHistoryDetailsAdapter(Context context, ArrayList<RechargeHistoryDepth> depthArrayList) {
        this.context = context;
        this.depthArrayList = depthArrayList;
    }

    @Override
    public RechargeHistoryDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recharge_history_details_depth,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeHistoryDetailsAdapter.ViewHolder holder, final int position) {
        // Status message and transaction id share one text view; status "OK" and id "123" show
        // "OK" with "T_ID:123" on the next line.
        holder.tvTransactionID.setText(depthArrayList.get(position).getStatusMSG()+"\nT_ID:"+depthArrayList.get(position).getTrnID());
        holder.tvRecOperator.setText(depthArrayList.get(position).getOprID());
        System.out.println("\u20b9"+depthArrayList.get(position).getRechargeAmount());
        String rechargeDate = depthArrayList.get(position).getRechargeDate();
        holder.tvRechargeID.setText(depthArrayList.get(position).getUniqueId());

        // Input is parsed as yyyy-MM-dd and shown as dd/MM/yy, so day and month move to the front
        // and the year drops to two digits; both formats use the device's default locale and time
        // zone. parse need not consume the whole string, so a time after the date is ignored.
        DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat targetFormat = new SimpleDateFormat("dd/MM/yy");
        Date date = null;
        try {
            // If parsing fails, date stays null and the server's text is shown as it is.
            date = originalFormat.parse(rechargeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = date == null ? rechargeDate : targetFormat.format(date);
        holder.tvRechargeDate.setText(formattedDate);

        holder.tvMobileOperatorDepth.setText(depthArrayList.get(position).getOperatorName());
        // Three lines in one view: mobile, DTH customer id and amount, each as the server sent it.
        holder.tvMobileDTH.setText("M:"+depthArrayList.get(position).getoMobile()+"\nDTH:"+depthArrayList.get(position).getCustomerIDDTH()+"\n"+depthArrayList.get(position).getRechargeAmount());

        // The comparison ignores case, so "Pending" also shows the button; both branches set
        // visibility because a recycled holder keeps the previous row's state.
        if (depthArrayList.get(position).getPageRunStatus().equalsIgnoreCase("pending")){
            holder.btnPendingOrNot.setVisibility(View.VISIBLE);
        }else{
            holder.btnPendingOrNot.setVisibility(View.GONE);
        }

        // The details go into PrefUtils before the next screen starts because RedeemDemoActivity
        // reads them from there; only the device type travels in the intent.
        holder.btnPendingOrNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,RedeemDemoActivity.class);
                i.putExtra("type_recharge",depthArrayList.get(position).getDeviceType());
                PrefUtils.setMobileOperator(depthArrayList.get(position).getOperatorName(),context);
                PrefUtils.setDTHNumber(depthArrayList.get(position).getCustomerIDDTH(),context);
                PrefUtils.setTempMobile(depthArrayList.get(position).getoMobile(),context);
                PrefUtils.setUniqueID(depthArrayList.get(position).getUniqueId(),context);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null; its size is the row count.
        return depthArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat the searches.
     */
    class ViewHolder extends  RecyclerView.ViewHolder {
        TextView tvRechargeID,tvMobileDTH,tvRechargeDate,tvMobileOperatorDepth,tvProcessStatusID,tvRechargeAmount,tvRecOperator,tvTransactionID;
        Button btnPendingOrNot;
        public ViewHolder(View view) {
            super(view);
            tvRechargeID = view.findViewById(R.id.tvRechargeIDDepth);
            tvMobileDTH = view.findViewById(R.id.tvMobileDTHDepth);
            tvRechargeDate = view.findViewById(R.id.tvRechargeDateDepth);
            tvMobileOperatorDepth = view.findViewById(R.id.tvMobileOperatorDepth);
            tvRecOperator = view.findViewById(R.id.tvMobileOperatorDepth);
            tvTransactionID = view.findViewById(R.id.tvTranDetailDepth);
            btnPendingOrNot = view.findViewById(R.id.btnPendingOrNot);

        }

    }
}

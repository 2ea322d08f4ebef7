/*
 * Lists past recharges from RechargeHistory items and opens RechargeHistoryDetails for the record
 * the user taps. Each row shows the date and record id, transaction id, plan, operator, mobile
 * number and DTH customer id. Binding reformats the stored date and builds several multi-line
 * labels. The row and its button both start the detail screen with the record's ruid as the "ruID"
 * extra and pass that ruid to PrefUtils.setRUID; the button also sends the type and sets the
 * new-task flag. updateList swaps in a new list and redraws every row.
 */
package enterprise.pakhi.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import enterprise.pakhi.R;
import enterprise.pakhi.RechargeHistory.RechargeHistoryDetails;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.models.RechargeHistory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.ViewHolder> {

    private Context context;
    /**
     * Replaced wholesale by updateList. The click handlers read this field at click time, so they
     * use whichever list is current then.
     */
    private ArrayList<RechargeHistory> rechargeHistoryArrayList;

    /**
     * This field is never assigned or read.
     */
    private ArrayList<RechargeHistory> tmpRechargeHistoryArrayList;

    public RechargeHistoryAdapter(Context context, ArrayList<RechargeHistory> rechargeHistoryArrayList) {
        this.context = context;
        this.rechargeHistoryArrayList = rechargeHistoryArrayList;
    }

    @NonNull
    @Override
    public RechargeHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; the stored context is used for launching the detail
        // screen and for PrefUtils.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recharge_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeHistoryAdapter.ViewHolder holder, final int position) {

        final String date = rechargeHistoryArrayList.get(position).getDate();
        // New formatters are made on each bind, so no SimpleDateFormat instance is shared between
        // calls. Input is year-month-day separated by dashes, and output is day/month/two-digit
        // year separated by slashes.
        @SuppressLint("SimpleDateFormat") DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressLint("SimpleDateFormat") DateFormat targetFormat = new SimpleDateFormat("dd/MM/yy");
        Date date1 = null;
        try {
            // On a ParseException the stack trace is printed and date1 stays null, which sends the
            // raw string to the label below.
            date1 = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Fall back to the raw date when it can't be parsed
        String formattedDate = date1 != null ? targetFormat.format(date1) : date;

        // Date and ruid share one view, split over two lines.
        holder.tvDate.setText("Date: "+formattedDate+"\nID:"+rechargeHistoryArrayList.get(position).getRuid());
        holder.tvTID.setText(rechargeHistoryArrayList.get(position).getTransactionId());
        // Three lines: plan name, then type, then the amount after "₹.".
        holder.tvPlan.setText(rechargeHistoryArrayList.get(position).getPlanName() + "\n" + rechargeHistoryArrayList.get(position).getType() +"\n₹."+rechargeHistoryArrayList.get(position).getPlanAmount() );
        // Shows both the mobile number and the DTH customer id, whatever the record's type.
        holder.tvMobileDTH.setText("M:" + rechargeHistoryArrayList.get(position).getcMobile() + "\nDTH:" + rechargeHistoryArrayList.get(position).getDthcustomerid());
        holder.tvOName.setText(rechargeHistoryArrayList.get(position).getOperatorName());

        // Tapping anywhere on the row opens details without the type extra or the new-task flag.
        holder.llRechargeHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RechargeHistoryDetails.class);
                intent.putExtra("ruID", rechargeHistoryArrayList.get(position).getRuid());
                // The ruid is given both as an intent extra and to PrefUtils.setRUID before the
                // launch.
                PrefUtils.setRUID(rechargeHistoryArrayList.get(position).getRuid(), context);
                context.startActivity(intent);
            }
        });

        // The button takes the same path as the row click, plus the type extra and the new-task
        // flag.
        holder.btnRechargeHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RechargeHistoryDetails.class);
                intent.putExtra("ruID", rechargeHistoryArrayList.get(position).getRuid());
                PrefUtils.setRUID(rechargeHistoryArrayList.get(position).getRuid(), context);
                // Only the button path adds the record type to the intent.
                intent.putExtra("type", rechargeHistoryArrayList.get(position).getType());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return rechargeHistoryArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRechargesID, tvPlan, tvDate, tvTID, tvOName, tvMobileDTH;
        LinearLayout llRechargeHistory;
        Button btnRechargeHistory;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlan = itemView.findViewById(R.id.tvRechargeHistoryPlanName);
            tvDate = itemView.findViewById(R.id.tvRechargeHistoryDate);
            tvTID = itemView.findViewById(R.id.tvRechargeHistoryTID);
            tvOName = itemView.findViewById(R.id.tvRechargeHistoryOperator);
            tvMobileDTH = itemView.findViewById(R.id.tvRechargeHistoryMobileDTH);
            llRechargeHistory = itemView.findViewById(R.id.llRechargeHistoryClick1);
            btnRechargeHistory = itemView.findViewById(R.id.btnRechargeHistory);
        }
    }

    /**
     * Replaces the list reference rather than copying items into it. notifyDataSetChanged then
     * rebinds all visible rows, since no finer change information is given.
     */
    public void updateList(ArrayList<RechargeHistory> rechargeHistoryArrayList){
        this.rechargeHistoryArrayList = rechargeHistoryArrayList;
        notifyDataSetChanged();
    }
}

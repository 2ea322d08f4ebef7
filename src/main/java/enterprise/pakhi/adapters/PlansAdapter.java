/*
 * Lists recharge plans as coloured cards showing a name, an amount, a note and two extra amount
 * fields, and turns a tap on Buy into a launch of the matching recharge screen. Card and button
 * backgrounds cycle through five drawables by row position, so neighbouring cards differ in
 * colour. On Buy, a plan of type "mobile" or "dth" (in any case) has its amounts, name and month
 * handed to PrefUtils setters. MobileRechargeActivity or DTHRechargeActivity is then started with
 * a "type" extra, and any other type shows a "Coming Soon" toast. The plan details therefore
 * travel through PrefUtils, while the intent carries only the type.
 */
package enterprise.pakhi.adapters;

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
import enterprise.pakhi.RechargePlans.DTHRechargeActivity;
import enterprise.pakhi.RechargePlans.MobileRechargeActivity;
import enterprise.pakhi.Utils.Internet;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.models.Plans;

import java.util.ArrayList;

public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.ViewHolder> {


    /**
     * Used for inflation, drawables, PrefUtils calls and starting activities.
     */
    private Context context;
    private ArrayList<Plans> plansList;

    public PlansAdapter(Context context, ArrayList<Plans> plansList) {
        this.context = context;
        this.plansList = plansList;
    }

    @NonNull
    @Override
    public PlansAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_plans, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlansAdapter.ViewHolder holder, int position) {
        holder.tvPlanName.setText(plansList.get(position).getStrPlanName());
        // Prefixes the rupee sign and shows the amount string as given, with no number formatting.
        holder.tvRecharge.setText("\u20B9" + plansList.get(position).getStrPlanAmount());
        holder.tvDescRecharge.setText(plansList.get(position).getStrNote());
        // Both extra amount fields get the same rupee prefix. A null value reads as the sign
        // followed by "null", because that is how string concatenation renders null.
        holder.tvRText1.setText("\u20B9" + plansList.get(position).getStrRText1());
        holder.tvRText2.setText("\u20B9" + plansList.get(position).getStrRText2());

        // Picks one of five card backgrounds from position modulo 5. For example, position 7 gives
        // 7 % 5 = 2 and so recharge3, and position 10 wraps back to recharge1.
        if (position % 5 == 0) {
            holder.llColorsPlans1.setBackground(context.getDrawable(R.drawable.recharge1));
        } else if (position % 5 == 1) {
            holder.llColorsPlans1.setBackground(context.getDrawable(R.drawable.recharge2));
        } else if (position % 5 == 2) {
            holder.llColorsPlans1.setBackground(context.getDrawable(R.drawable.recharge3));
        } else if (position % 5 == 3) {
            holder.llColorsPlans1.setBackground(context.getDrawable(R.drawable.recharge4));
        } else if (position % 5 == 4) {
            holder.llColorsPlans1.setBackground(context.getDrawable(R.drawable.recharge5));
        } else {
            holder.llColorsPlans1.setBackground(context.getDrawable(R.drawable.recharge1));
        }

        // The button uses the same cycle in a different order: remainder 1 gets recharge_btn_three
        // and remainder 2 gets recharge_btn_two. So position 7 pairs the recharge3 card with
        // recharge_btn_two.
        if (position % 5 == 0) {
            holder.btnBuy.setBackground(context.getDrawable(R.drawable.recharge_btn_one));
        } else if (position % 5 == 1) {
            holder.btnBuy.setBackground(context.getDrawable(R.drawable.recharge_btn_three));
        } else if (position % 5 == 2) {
            holder.btnBuy.setBackground(context.getDrawable(R.drawable.recharge_btn_two));
        } else if (position % 5 == 3) {
            holder.btnBuy.setBackground(context.getDrawable(R.drawable.recharge_btn_four));
        } else if (position % 5 == 4) {
            holder.btnBuy.setBackground(context.getDrawable(R.drawable.recharge_btn_five));
        } else {
            holder.btnBuy.setBackground(context.getDrawable(R.drawable.recharge_btn_one));
        }


        // Every plan field the click handler needs is read here as a final, so the handler acts on
        // the plan bound to this row.
        final String strType = plansList.get(position).getStrType();
        final String strRechargeAmount = plansList.get(position).getStrRechargeAmount();
        final String strRechargeMonth = plansList.get(position).getStrRechargeMonth();
        final String strPlanAmount = plansList.get(position).getStrPlanAmount();
        final String strPlanDesc = plansList.get(position).getStrNote();
        final String strPlanName =plansList.get(position).getStrPlanName();
        holder.btnBuy.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 // Matching from the literal side keeps a null type
                                                 // out of both branches and sends it to the toast.
                                                 if ("mobile".equalsIgnoreCase(strType)) {
                                                     Intent intent = new Intent(context, MobileRechargeActivity.class);
                                                     // The mobile path hands five values to PrefUtils
                                                     // before the launch, including the plan note as the
                                                     // description.
                                                     PrefUtils.setRechargeAmount(strRechargeAmount, context);
                                                     PrefUtils.setPlanDesc(strPlanDesc,context);
                                                     PrefUtils.setPlanName(strPlanName,context);
                                                     PrefUtils.setPlanAmount(strPlanAmount, context);
                                                     PrefUtils.setRechargeMonth(strRechargeMonth,context);
                                                     // The type is passed as a lowercase literal rather
                                                     // than the plan's own value, so the target always
                                                     // receives "mobile" whatever case the plan used.
                                                     intent.putExtra("type", "mobile");
                                                     // Needed because startActivity is called here on a
                                                     // Context that may not be an Activity.
                                                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                     context.startActivity(intent);
                                                 } else if ("dth".equalsIgnoreCase(strType)) {
                                                     Intent intent = new Intent(context, DTHRechargeActivity.class);
                                                     // The DTH path passes four values and, unlike the
                                                     // mobile path, does not call setPlanDesc.
                                                     PrefUtils.setPlanAmount(strPlanAmount, context);
                                                     PrefUtils.setRechargeAmount(strRechargeAmount, context);
                                                     PrefUtils.setPlanName(strPlanName, context);
                                                     PrefUtils.setRechargeMonth(strRechargeMonth, context);
                                                     // As in the mobile branch, a lowercase literal is
                                                     // sent regardless of the plan's casing.
                                                     intent.putExtra("type", "dth");
                                                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                     context.startActivity(intent);
                                                 } else {
                                                     Internet.CustomToast(context, "Coming Soon");
                                                 }
                                             }
                                         }
        );
    }

    @Override
    public int getItemCount() {
        return plansList.size();
    }

    /**
     * Holds the card views, found once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llColorsPlans1;
        private Button btnBuy;
        private TextView tvRText2, tvRText1, tvDescRecharge, tvRecharge, tvPlanName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llColorsPlans1 = itemView.findViewById(R.id.llColorsPlans1);
            btnBuy = itemView.findViewById(R.id.btnBuy);
            tvRText2 = itemView.findViewById(R.id.tvRText2);
            tvRText1 = itemView.findViewById(R.id.tvRText1);
            tvDescRecharge = itemView.findViewById(R.id.tvDescRecharge);
            tvRecharge = itemView.findViewById(R.id.tvRecharge);
            tvPlanName = itemView.findViewById(R.id.tvPlanName);
        }
    }

}

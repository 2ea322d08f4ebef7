/*
 * Shows a list of service tiles from a list of Main items supplied by the caller, each with a
 * name, a remote image and a tap action. RecyclerView calls onCreateViewHolder to inflate
 * row_main, onBindViewHolder to fill the row and attach its click handler, and getItemCount to
 * size the list. Tapping a tile whose redirect value is "mobile" or "dth" opens
 * RechargePlanActivity with that value, and any other value shows a "Coming Soon!" toast.
 */
package enterprise.pakhi.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import enterprise.pakhi.R;
import enterprise.pakhi.RechargePlans.RechargePlanActivity;
import enterprise.pakhi.Utils.Internet;
import enterprise.pakhi.models.Main;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    /**
     * Used for inflation, Picasso loading, the toast and starting RechargePlanActivity.
     */
    private Context context;
    /**
     * Kept by reference, and binding and getItemCount read it directly.
     */
    private ArrayList<Main> mains;

    public MainAdapter(Context context, ArrayList<Main> mains) {
        this.context = context;
        this.mains = mains;
    }

    @NonNull
    @Override
    public MainAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_main, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MainAdapter.ViewHolder holder, final int position) {
        holder.tvMain.setText(mains.get(position).getStrName());
        // Picasso shows the launcher icon as a placeholder until the image named by
        // getStrImageName has loaded.
        Picasso.with(context).load(mains.get(position).getStrImageName()).placeholder(R.mipmap.ic_launcher).into(holder.ivMain);
        // Captured as final so the anonymous listener keeps this row's redirect value.
        final String strType = mains.get(position).getStrRedirect();
        holder.llRedirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Comparing from the literal side means a null redirect value fails both tests and
                // falls through to the toast instead of throwing. Matching ignores case, so
                // "Mobile" and "DTH" also match.
                if ("mobile".equalsIgnoreCase(strType)) {
                    Intent intent = new Intent(context, RechargePlanActivity.class);
                    // Passes the redirect value in its original case under the key "typo".
                    intent.putExtra("typo",strType);
                    // Android requires this flag when startActivity is called from a Context that
                    // is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if ("dth".equalsIgnoreCase(strType)) {
                    Intent intent = new Intent(context, RechargePlanActivity.class);
                    intent.putExtra("typo",strType);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Internet.CustomToast(context, "Coming Soon!");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mains.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMain;
        private ImageView ivMain;
        private LinearLayout llRedirect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llRedirect = itemView.findViewById(R.id.llRedirect);
            tvMain = itemView.findViewById(R.id.tvServiceName);
            ivMain = itemView.findViewById(R.id.ivServiceMain);
        }
    }
}

/*
 * Shows the user's referred list as rows of two texts built from ReferrerModel items: an id from
 * getStrDMID and a mobile number. Rows have no click handling.
 */
package enterprise.pakhi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import enterprise.pakhi.R;
import enterprise.pakhi.models.ReferrerModel;

import java.util.ArrayList;

public class ReferrerListAdapter extends RecyclerView.Adapter<ReferrerListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ReferrerModel> arrayList;

    public ReferrerListAdapter(Context context, ArrayList<ReferrerModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ReferrerListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context rather than the stored one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_myreferred_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReferrerListAdapter.ViewHolder holder, int position) {
        // Text is set straight from the model with no formatting, so a null value leaves the view
        // empty.
        holder.tvRowDMID.setText(arrayList.get(position).getStrDMID());
        holder.tvRowMobile.setText(arrayList.get(position).getStrMobile());
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvRowDMID,tvRowMobile;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRowMobile = itemView.findViewById(R.id.tvRowMobile);
            tvRowDMID = itemView.findViewById(R.id.tvRowDMID);
        }
    }
}

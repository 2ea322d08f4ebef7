/*
 * Lists mobile operators, each as a name and an image, and reports the one the user taps back to
 * its host through two callback interfaces. Binding fills the row from an Operator and attaches a
 * click handler to the image only, not to the whole row. A tap shows a toast naming the operator,
 * then calls onOperatorClicks with the operator name, then onOperatorDesc with its benefits text,
 * in that order. Both listeners come in through the constructor and are called without a null
 * check.
 */
package enterprise.pakhi.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import enterprise.pakhi.R;
import enterprise.pakhi.models.Operator;

import java.util.ArrayList;

public class MobileOperatorAdapter extends RecyclerView.Adapter<MobileOperatorAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Operator> operatorArrayList;

    /**
     * Receives the tapped operator's name.
     */
    private onOperatorClick onImageClickListener;
    /**
     * Receives the tapped operator's benefits text.
     */
    private onOperatorDesc onOperatorDesc;

    /**
     * The description listener is the first parameter and the click listener the second, which is
     * the reverse of the order in which they are called.
     */
    public MobileOperatorAdapter(onOperatorDesc operatorDescListener, onOperatorClick onImageClickListener, Context context, ArrayList<Operator> operatorArrayList) {
        this.onOperatorDesc = operatorDescListener;
        this.onImageClickListener = onImageClickListener;
        this.context = context;
        this.operatorArrayList = operatorArrayList;

    }

    @NonNull
    @Override
    public MobileOperatorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_mobile_operators, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MobileOperatorAdapter.ViewHolder holder, final int position) {
        holder.tvOperatorName.setText(operatorArrayList.get(position).getOname());

        // Glide shows the launcher icon until the operator image has loaded.
        Glide.with(context).load(operatorArrayList.get(position).getImage()).placeholder(R.mipmap.ic_launcher).into(holder.ivOperator);
        // Name and benefits are captured per row at bind time, so both callbacks report the row
        // that was bound.
        final String operatorName = operatorArrayList.get(position).getOname();
        final String sDesc = operatorArrayList.get(position).getStrBenefits();
        holder.ivOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the two callbacks, the toast reads the name from the list at click time.
                Toast.makeText(context, "You selected: " + operatorArrayList.get(position).getOname(), Toast.LENGTH_LONG).show();
                onImageClickListener.onOperatorClicks(operatorName);
                onOperatorDesc.onOperatorDesc(sDesc);

            }
        });

    }

    @Override
    public int getItemCount() {
        return operatorArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivOperator;
        private TextView tvOperatorName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivOperator = itemView.findViewById(R.id.ivOperator);
            tvOperatorName = itemView.findViewById(R.id.tvOperatorName);
        }
    }

    /**
     * Implemented by the host to learn which operator was chosen.
     */
    public interface onOperatorClick {
        void onOperatorClicks(String operatorName);
    }

    /**
     * Implemented by the host to receive the chosen operator's benefits text.
     */
    public interface onOperatorDesc {
        void onOperatorDesc(String strDesc);
    }
}

/*
 * Gson wrapper reading the "list" array of a history response into RechargeHistory entries, one
 * per past recharge; null when the key is missing.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RechargeHistoryList {

    @SerializedName("list")
    private ArrayList<RechargeHistory> rechargeHistoryArrayList;

    public ArrayList<RechargeHistory> getRechargeHistoryArrayList() {
        return rechargeHistoryArrayList;
    }

    public void setRechargeHistoryArrayList(ArrayList<RechargeHistory> rechargeHistoryArrayList) {
        this.rechargeHistoryArrayList = rechargeHistoryArrayList;
    }
}

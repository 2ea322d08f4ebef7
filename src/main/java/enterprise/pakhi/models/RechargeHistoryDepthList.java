/*
 * Gson wrapper that reads the "list" array of a detail response into RechargeHistoryDepth entries;
 * the list is null if the key is absent.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RechargeHistoryDepthList {

    @SerializedName("list")
    private ArrayList<RechargeHistoryDepth> rechargeArrayList;

    public ArrayList<RechargeHistoryDepth> getRechargeArrayList() {
        return rechargeArrayList;
    }

    public void setRechargeArrayList(ArrayList<RechargeHistoryDepth> rechargeArrayList) {
        this.rechargeArrayList = rechargeArrayList;
    }
}

package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReferredHistoryList {
    @SerializedName(value="list")
    private ArrayList<ReferrerModel> rechargeArrayList;

    public ArrayList<ReferrerModel> getAreaListChildArrayList() {
        return rechargeArrayList;
    }

    public void setAreaListChildArrayList(ArrayList<ReferrerModel> rechargeArrayList) {
        this.rechargeArrayList = rechargeArrayList;
    }
}

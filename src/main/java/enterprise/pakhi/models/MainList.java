package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainList {
    @SerializedName(value="list")
    private ArrayList<Main> rechargeArrayList;

    public ArrayList<Main> getAreaListChildArrayList() {
        return rechargeArrayList;
    }

    public void setAreaListChildArrayList(ArrayList<Main> rechargeArrayList) {
        this.rechargeArrayList = rechargeArrayList;
    }
}

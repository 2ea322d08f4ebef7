/*
 * Gson wrapper reading the "list" array of a plan response into Plans entries; null when the key
 * is absent.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlanList {
    @SerializedName("list")
    private ArrayList<Plans> plansArrayList;

    public ArrayList<Plans> getPlansArrayList() {
        return plansArrayList;
    }

    public void setPlansArrayList(ArrayList<Plans> plansArrayList) {
        this.plansArrayList = plansArrayList;
    }
}

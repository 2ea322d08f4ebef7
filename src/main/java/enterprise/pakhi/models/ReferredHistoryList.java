/*
 * Gson wrapper that reads the "list" array of a referral response into ReferrerModel entries,
 * leaving the list null if the key is missing.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReferredHistoryList {
    @SerializedName(value="list")
    private ArrayList<ReferrerModel> referrerArrayList;

    public ArrayList<ReferrerModel> getReferrerArrayList() {
        return referrerArrayList;
    }

    public void setReferrerArrayList(ArrayList<ReferrerModel> referrerArrayList) {
        this.referrerArrayList = referrerArrayList;
    }
}

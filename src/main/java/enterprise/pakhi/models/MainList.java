/*
 * Gson wrapper that reads the "list" array of a response into Main entries; the list is null if
 * the key is missing.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MainList {
    @SerializedName(value="list")
    private ArrayList<Main> mainArrayList;

    public ArrayList<Main> getMainArrayList() {
        return mainArrayList;
    }

    public void setMainArrayList(ArrayList<Main> mainArrayList) {
        this.mainArrayList = mainArrayList;
    }
}

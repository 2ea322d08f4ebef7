/*
 * Gson wrapper that reads the "list" array of an operator response into Operator entries, leaving
 * the list null when the key is missing.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OperatorList {

    @SerializedName("list")
    private ArrayList<Operator> operatorArrayList;

    public ArrayList<Operator> getOperatorArrayList() {
        return operatorArrayList;
    }

    public void setOperatorArrayList(ArrayList<Operator> operatorArrayList) {
        this.operatorArrayList = operatorArrayList;
    }
}

/*
 * Gson model for one entry of ReferredHistoryList, holding the mobile and dmid keys as strings.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

public class ReferrerModel {
    /**
     * These fields are package-private rather than private. Gson fills them the same way, and code
     * in this package can read them without the getters.
     */
    @SerializedName("mobile")
    String strMobile;
    @SerializedName("dmid")
    String strDMID;

    public String getStrDMID() {
        return strDMID;
    }

    public void setStrDMID(String strDMID) {
        this.strDMID = strDMID;
    }

    public String getStrMobile() {
        return strMobile;
    }

    public void setStrMobile(String strMobile) {
        this.strMobile = strMobile;
    }
}

/*
 * Gson model of one user entry: user_id, phone, info_added and own_code map to read-only fields,
 * which are null when the JSON lacks them.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

public class User_detail {

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("phone")
    private String phone;

    @SerializedName("info_added")
    private String strInfoAdded;

    @SerializedName("own_code")
    private String ownCode;

    public String getUser_id() {
        return user_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getStrInfoAdded() {
        return strInfoAdded;
    }

    public String getOwnCode() {
        return ownCode;
    }
}

/*
 * Gson model of one contact record, with store, name, email, phone and address filled from the
 * JSON keys of the same names. It has no setters, and each field stays null when its key is
 * absent.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

public class Con_detail {

    @SerializedName("store")
    private String store;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("address")
    private String address;

    public String getStore() {
        return store;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}

/*
 * Gson model for one entry of MainList, holding a service name, a type and an image value as
 * strings.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

public class Main {
    @SerializedName(value="service_name")
    private String strName;
    /**
     * The JSON key "type" lands in strRedirect, so getStrRedirect returns that type value.
     */
    @SerializedName(value="type")
    private String strRedirect;
    @SerializedName(value="image")
    private String strImageName;

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrImageName() {
        return strImageName;
    }

    public String getStrRedirect() {
        return strRedirect;
    }

    public void setStrRedirect(String strRedirect) {
        this.strRedirect = strRedirect;
    }

    public void setStrImageName(String strImageName) {
        this.strImageName = strImageName;
    }
}

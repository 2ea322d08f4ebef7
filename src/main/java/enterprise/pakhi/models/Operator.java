/*
 * Gson model for one operator entry of OperatorList, mapping oname, ocode, o_image and benefit to
 * string fields.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

public class Operator {
    @SerializedName("oname")
    private String oname;

    @SerializedName("ocode")
    private String ocode;

    @SerializedName("o_image")
    private String image;

    @SerializedName("benefit")
    private String strBenefits;


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
    public String getStrBenefits() {
        return strBenefits;
    }

    public void setStrBenefits(String strBenefits) {
        this.strBenefits = strBenefits;
    }

    /**
     * Gson does not run this constructor when it builds an Operator from JSON, since no
     * no-argument one exists. Code that creates an operator by hand with it leaves image and
     * strBenefits null.
     */
    public Operator(String oname, String ocode) {
        this.oname = oname;
        this.ocode = ocode;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getOcode() {
        return ocode;
    }

    public void setOcode(String ocode) {
        this.ocode = ocode;
    }
}

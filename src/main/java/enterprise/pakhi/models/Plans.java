/*
 * Gson model for one recharge plan inside PlanList. Every value, amounts and month included, is
 * kept as a String, so callers must parse before any arithmetic.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

public class Plans {
    /**
     * planname, planamount, rechargeamount and rechargemonth are the same keys
     * afterSuccessRechargePayment posts, so a chosen plan's getters line up with that call's
     * parameters.
     */
    @SerializedName("planname")
    private String strPlanName;

    @SerializedName("planamount")
    private String strPlanAmount;

    @SerializedName("rechargeamount")
    private String strRechargeAmount;

    @SerializedName("rechargemonth")
    private String strRechargeMonth;

    @SerializedName("note")
    private String strNote;

    @SerializedName("rtext1")
    private String strRText1;

    @SerializedName("rtext2")
    private String strRText2;

    /**
     * Also keyed "type", like the type field posted by selectOperator and getPlanList and stored
     * in RechargeHistory.
     */
    @SerializedName("type")
    private String strType;




    public String getStrPlanName() {
        return strPlanName;
    }

    public void setStrPlanName(String strPlanName) {
        this.strPlanName = strPlanName;
    }

    public String getStrPlanAmount() {
        return strPlanAmount;
    }

    public void setStrPlanAmount(String strPlanAmount) {
        this.strPlanAmount = strPlanAmount;
    }

    public String getStrRechargeAmount() {
        return strRechargeAmount;
    }

    public void setStrRechargeAmount(String strRechargeAmount) {
        this.strRechargeAmount = strRechargeAmount;
    }

    public String getStrRechargeMonth() {
        return strRechargeMonth;
    }

    public void setStrRechargeMonth(String strRechargeMonth) {
        this.strRechargeMonth = strRechargeMonth;
    }

    public String getStrNote() {
        return strNote;
    }

    public void setStrNote(String strNote) {
        this.strNote = strNote;
    }

    public String getStrRText1() {
        return strRText1;
    }

    public void setStrRText1(String strRText1) {
        this.strRText1 = strRText1;
    }

    public String getStrRText2() {
        return strRText2;
    }

    public void setStrRText2(String strRText2) {
        this.strRText2 = strRText2;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

}

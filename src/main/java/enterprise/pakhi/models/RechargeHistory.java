/*
 * Gson model for one row of RechargeHistoryList, holding a past recharge's user, plan, amount,
 * date, transaction, ruid, mobile, operator, type and dthcustomerid values as strings. Its keys
 * repeat those posted by afterSuccessRechargePayment and doingRecharge. A row's ruid is the value
 * rechargeHistoryDepthDetails sends.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

public class RechargeHistory {
    @SerializedName("userid")
    private String userid;

    @SerializedName("planname")
    private String planName;

    @SerializedName("planamount")
    private String planAmount;

    /**
     * date stays the raw string from the server; nothing here parses or orders it.
     */
    @SerializedName("date")
    private String date;

    @SerializedName("transactionid")
    private String transactionId;

    @SerializedName("ruid")
    private String ruid;

    /**
     * The key cmobile matches the cmobile field doingRecharge posts; the getter is spelled
     * getcMobile.
     */
    @SerializedName("cmobile")
    private String cMobile;

    @SerializedName("oname")
    private String operatorName;

    @SerializedName("type")
    private String type;

    @SerializedName("dthcustomerid")
    private String dthcustomerid;

    /**
     * Parameter order differs from field order: type and dthcustomerid come before operatorName,
     * which is last, so positional callers must follow this list. Gson does not call this
     * constructor, as there is no no-argument one.
     */
    public RechargeHistory(String userid, String planName, String planAmount, String date, String transactionId, String ruid, String cMobile, String type, String dthcustomerid, String operatorName) {
        this.userid = userid;
        this.planName = planName;
        this.planAmount = planAmount;
        this.date = date;
        this.transactionId = transactionId;
        this.ruid = ruid;
        this.cMobile = cMobile;
        this.operatorName = operatorName;
        this.type = type;
        this.dthcustomerid = dthcustomerid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getRuid() {
        return ruid;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public String getcMobile() {
        return cMobile;
    }
    public void setcMobile(String cMobile) {
        this.cMobile = cMobile;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getDthcustomerid() {
        return dthcustomerid;
    }
    public void setDthcustomerid(String dthcustomerid) {
        this.dthcustomerid = dthcustomerid;
    }
}

/*
 * Gson model for one entry of RechargeHistoryDepthList, the detailed record of a single recharge
 * keyed by ruid. It combines values also seen in requests (plan, amounts, operator, type,
 * dthcustomerid, mobile, unic_id) with upper-case status and reference keys. All of them are kept
 * as strings.
 */
package enterprise.pakhi.models;

import com.google.gson.annotations.SerializedName;

public class RechargeHistoryDepth {
    @SerializedName("ruid")
    private String ruid;

    @SerializedName("userid")
    private String userId;

    @SerializedName("planname")
    private String planName;

    /**
     * operatorName comes from oname, the key doingRecharge and afterSuccessRechargePayment use for
     * the operator name.
     */
    @SerializedName("oname")
    private String operatorName;

    @SerializedName("planamount")
    private String planAmount;

    /**
     * rechargeamount is kept apart from planamount; both arrive as strings.
     */
    @SerializedName("rechargeamount")
    private String rechargeAmount;

    /**
     * The JSON key is dorechargedate, not date as in RechargeHistory.
     */
    @SerializedName("dorechargedate")
    private String rechargeDate;

    /**
     * STATUSMSG, REFNO, TRNID and OPRID each have a T-prefixed twin (TSTATUSMSG, TREFNO, TTRNID,
     * TOPRID) stored in a separate field. Gson matches keys case-sensitively, so these names must
     * stay upper case.
     */
    @SerializedName("STATUSMSG")
    private String statusMSG;

    @SerializedName("TSTATUSMSG")
    private String tStatusMSG;

    @SerializedName("REFNO")
    private String refNo;

    /**
     * The key type is stored as deviceType, so getDeviceType returns the same value
     * RechargeHistory exposes through getType.
     */
    @SerializedName("type")
    private String deviceType;

    /**
     * dthcustomerid lands in customerIDDTH, read through getCustomerIDDTH.
     */
    @SerializedName("dthcustomerid")
    private String customerIDDTH;

    @SerializedName("TRNID")
    private String trnID;

    @SerializedName("OPRID")
    private String oprID;

    @SerializedName("TREFNO")
    private String tREFNO;

    /**
     * The key here is mobile, the one afterSuccessRechargePayment posts, not cmobile as in
     * RechargeHistory.
     */
    @SerializedName("mobile")
    private String oMobile;

    @SerializedName("TTRNID")
    private String tTRNID;

    @SerializedName("TOPRID")
    private String tOPRID;

    @SerializedName("pagerunstatus")
    private String pageRunStatus;

    /**
     * unic_id matches the key under which doingRecharge posts its uniqueId.
     */
    @SerializedName("unic_id")
    private String uniqueId;

    /**
     * Takes all twenty fields, with operatorName last though it is declared fourth. Swapping
     * adjacent string arguments compiles without error, so positional callers must match this
     * order. Gson does not call it, since there is no no-argument constructor.
     */
    public RechargeHistoryDepth(String ruid, String userId, String planName, String planAmount, String rechargeAmount
            , String rechargeDate, String statusMSG, String tStatusMSG, String refNo
            , String deviceType, String customerIDDTH, String trnID, String oprID, String tREFNO,
                                String oMobile, String tTRNID, String tOPRID
            , String pageRunStatus, String uniqueId, String operatorName) {
        this.ruid = ruid;
        this.userId = userId;
        this.planName = planName;
        this.operatorName = operatorName;
        this.planAmount = planAmount;
        this.rechargeAmount = rechargeAmount;
        this.rechargeDate = rechargeDate;
        this.statusMSG = statusMSG;
        this.tStatusMSG = tStatusMSG;
        this.refNo = refNo;
        this.deviceType = deviceType;
        this.customerIDDTH = customerIDDTH;
        this.trnID = trnID;
        this.oprID = oprID;
        this.tREFNO = tREFNO;
        this.oMobile = oMobile;
        this.tTRNID = tTRNID;
        this.tOPRID = tOPRID;
        this.pageRunStatus = pageRunStatus;
        this.uniqueId = uniqueId;
    }

    public String getRuid() {
        return ruid;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setRuid(String ruid) {
        this.ruid = ruid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setPlanAmount(String planAmount) {
        this.planAmount = planAmount;
    }

    public String getRechargeAmount() {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public String getStatusMSG() {
        return statusMSG;
    }

    public void setStatusMSG(String statusMSG) {
        this.statusMSG = statusMSG;
    }

    /**
     * Getters and setters for the T-prefixed fields keep the lowercase t, as in gettStatusMSG,
     * gettREFNO, gettTRNID and gettOPRID.
     */
    public String gettStatusMSG() {
        return tStatusMSG;
    }

    public void settStatusMSG(String tStatusMSG) {
        this.tStatusMSG = tStatusMSG;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getCustomerIDDTH() {
        return customerIDDTH;
    }

    public void setCustomerIDDTH(String customerIDDTH) {
        this.customerIDDTH = customerIDDTH;
    }

    public String getTrnID() {
        return trnID;
    }

    public void setTrnID(String trnID) {
        this.trnID = trnID;
    }

    public String getOprID() {
        return oprID;
    }

    public void setOprID(String oprID) {
        this.oprID = oprID;
    }

    public String gettREFNO() {
        return tREFNO;
    }

    public void settREFNO(String tREFNO) {
        this.tREFNO = tREFNO;
    }

    public String getoMobile() {
        return oMobile;
    }

    public void setoMobile(String oMobile) {
        this.oMobile = oMobile;
    }

    public String gettTRNID() {
        return tTRNID;
    }

    public void settTRNID(String tTRNID) {
        this.tTRNID = tTRNID;
    }

    public String gettOPRID() {
        return tOPRID;
    }

    public void settOPRID(String tOPRID) {
        this.tOPRID = tOPRID;
    }

    public String getPageRunStatus() {
        return pageRunStatus;
    }

    public void setPageRunStatus(String pageRunStatus) {
        this.pageRunStatus = pageRunStatus;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}

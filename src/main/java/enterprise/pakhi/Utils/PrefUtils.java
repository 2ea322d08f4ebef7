/*
 * Every setter goes through put and every plain getter goes through get, so each key is one string
 * in the shared default file. Several screens hand values to each other through this file: the
 * plan values and operators are written before the payment screens read them, and the payment
 * screen writes RUID, UniqueID and TempMobile after a recorded payment. Some keys, such as Cat_ID,
 * Email and Con_info, have setters only.
 */
package enterprise.pakhi.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import enterprise.pakhi.models.Con_info;
import enterprise.pakhi.models.User;

/**
 * The app's stored state, each value under its own key in the default SharedPreferences. Unset
 * strings read as "", the user as null; the user and the contact info are kept as Gson JSON.
 */
public class PrefUtils {

    /**
     * Looked up on every call rather than cached, so any Context works, including the
     * application's.
     */
    private static SharedPreferences prefs(Context ctx) {
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    private static void put(String key, String value, Context ctx) {
        // commit writes synchronously and returns a success flag that is ignored here. Storing
        // null through putString removes the key, so a later get returns "".
        prefs(ctx).edit().putString(key, value).commit();
    }

    private static String get(String key, Context ctx) {
        // An unset key and a stored empty string read the same.
        return prefs(ctx).getString(key, "");
    }

    public static void setuser(User user, Context ctx) {
        // The whole User, including its detail list, is stored as one JSON string.
        put("User", new Gson().toJson(user), ctx);
    }

    public static User getUser(Context ctx) {
        // A missing key gives null to Gson, and the method then returns null. Callers that index
        // the detail list need a user to be stored.
        return new Gson().fromJson(prefs(ctx).getString("User", null), User.class);
    }

    public static void clearUser(Context ctx) {
        // Only the User key is removed; login, Ref and the other keys stay as they were.
        prefs(ctx).edit().remove("User").commit();
    }

    public static void setcon_info(Con_info info, Context ctx) {
        put("Con_info", new Gson().toJson(info), ctx);
    }

    /**
     * The login state is kept as a string; it reads "" when unset.
     */
    public static void setlogin(String value, Context ctx) { put("login", value, ctx); }
    public static String getlogin(Context ctx) { return get("login", ctx); }

    public static void setCat_ID(String value, Context ctx) { put("Cat_ID", value, ctx); }

    public static void setRef(String value, Context ctx) { put("Ref", value, ctx); }
    public static String getRef(Context ctx) { return get("Ref", ctx); }

    public static void setUID(String value, Context ctx) { put("UID", value, ctx); }

    public static void setUserId(String value, Context ctx) { put("UserId", value, ctx); }

    public static void setMobile(String value, Context ctx) { put("Mobile", value, ctx); }

    public static void setMobileDemo(String value, Context ctx) { put("MobileDemo", value, ctx); }
    public static String getMobileDemo(Context ctx) { return get("MobileDemo", ctx); }

    public static void setName(String value, Context ctx) { put("Name", value, ctx); }
    public static String getName(Context ctx) { return get("Name", ctx); }

    public static void setEmail(String value, Context ctx) { put("Email", value, ctx); }

    public static void setCity(String value, Context ctx) { put("City", value, ctx); }
    public static String getCity(Context ctx) { return get("City", ctx); }

    /**
     * Mobile and DTH operators are kept apart. CashFreeMobileActivity reads this key and
     * CashFreeDTHActivity reads DTH_Operator.
     */
    public static void setMobileOperator(String value, Context ctx) { put("Mobile_Operator", value, ctx); }
    public static String getMobileOperator(Context ctx) { return get("Mobile_Operator", ctx); }

    public static void setDTHOperator(String value, Context ctx) { put("DTH_Operator", value, ctx); }
    public static String getDTHOperator(Context ctx) { return get("DTH_Operator", ctx); }

    public static void setDTHNumber(String value, Context ctx) { put("DTHNumber", value, ctx); }
    public static String getDTHNumber(Context ctx) { return get("DTHNumber", ctx); }

    public static void setRechargeMobileNumber(String value, Context ctx) { put("RechargeMobileNumber", value, ctx); }
    public static String getRechargeMobileNumber(Context ctx) { return get("RechargeMobileNumber", ctx); }

    public static void setRechargeTransactionID(String value, Context ctx) { put("RechargeTransactionID", value, ctx); }

    public static void setPlanName(String value, Context ctx) { put("PlanName", value, ctx); }
    public static String getPlanName(Context ctx) { return get("PlanName", ctx); }

    /**
     * Kept as the string it was given and passed unchanged to the payment requests.
     */
    public static void setPlanAmount(String value, Context ctx) { put("PlanAmount", value, ctx); }
    public static String getPlanAmount(Context ctx) { return get("PlanAmount", ctx); }

    public static void setPlanDesc(String value, Context ctx) { put("PlanDesc", value, ctx); }

    public static void setRechargeAmount(String value, Context ctx) { put("RechargeAmount", value, ctx); }
    public static String getRechargeAmount(Context ctx) { return get("RechargeAmount", ctx); }

    public static void setRechargeMonth(String value, Context ctx) { put("RechargeMonth", value, ctx); }
    public static String getRechargeMonth(Context ctx) { return get("RechargeMonth", ctx); }

    /**
     * Written from the backend's "ruid" after a payment is recorded.
     */
    public static void setRUID(String value, Context ctx) { put("RUID", value, ctx); }
    public static String getRUID(Context ctx) { return get("RUID", ctx); }

    /**
     * Written from the backend's "unic_id" at the same point as RUID.
     */
    public static void setUniqueID(String value, Context ctx) { put("UniqueID", value, ctx); }
    public static String getUniqueID(Context ctx) { return get("UniqueID", ctx); }

    /**
     * Written from the "mobile" extra after a recorded payment; a DTH payment has none, so the key
     * is removed.
     */
    public static void setTempMobile(String value, Context ctx) { put("TempMobile", value, ctx); }
    public static String getTempMobile(Context ctx) { return get("TempMobile", ctx); }
}

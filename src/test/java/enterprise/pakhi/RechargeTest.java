/*
 * Exercises the recharge flow under Robolectric: plans listed by type, the mobile and DTH forms,
 * payment through CashFreeGateway, and the recharge history with its details. Helpers chain the
 * screens: choosePlanAndNumber buys the first plan and fills the form, paidRecharge sets the
 * gateway to paid and follows it to RedeemDemoActivity, and rechargeDone opens that to reach the
 * history. CashFreeGateway.setPaid is called statically, so unpaid() clears it after each test.
 * Some tests garble one backend script's answers or edit the catalogue and check that the screens
 * keep what they show.
 */
package enterprise.pakhi;

import static enterprise.pakhi.AppDriver.app;
import static enterprise.pakhi.AppDriver.assertSoon;
import static enterprise.pakhi.AppDriver.await;
import static enterprise.pakhi.AppDriver.catalogue;
import static enterprise.pakhi.AppDriver.garbled;
import static enterprise.pakhi.AppDriver.newPhone;
import static enterprise.pakhi.AppDriver.nextStarted;
import static enterprise.pakhi.AppDriver.open;
import static enterprise.pakhi.AppDriver.row;
import static enterprise.pakhi.AppDriver.rows;
import static enterprise.pakhi.AppDriver.signUp;
import static enterprise.pakhi.AppDriver.tap;
import static enterprise.pakhi.AppDriver.text;
import static enterprise.pakhi.AppDriver.toast;
import static enterprise.pakhi.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import cashfree.CashFreeGateway;

import enterprise.pakhi.PaymentGateways.CashFreeDTHActivity;
import enterprise.pakhi.PaymentGateways.CashFreeMobileActivity;
import enterprise.pakhi.RechargeHistory.RechargeHistoryActivity;
import enterprise.pakhi.RechargeHistory.RechargeHistoryDetails;
import enterprise.pakhi.RechargeHistory.RechargeHistoryDetailsAdapter;
import enterprise.pakhi.RechargeHistory.RedeemDemoActivity;
import enterprise.pakhi.RechargePlans.DTHRechargeActivity;
import enterprise.pakhi.RechargePlans.MobileRechargeActivity;
import enterprise.pakhi.RechargePlans.RechargePlanActivity;
import enterprise.pakhi.Utils.PrefUtils;
import enterprise.pakhi.models.RechargeHistoryDepth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Called once before any test in the class; every test here needs the backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.startBackend();
    }

    /**
     * paidRecharge sets the gateway to paid; this reset keeps that state out of later tests such
     * as unpaidPaymentRecordsNothing, which expects payment to fail.
     */
    @After
    public void unpaid() {
        CashFreeGateway.setPaid(false);
    }

    /**
     * A null type leaves the "typo" extra off entirely, which plansAreListedByType expects to list
     * all five plans: three mobile and two dth.
     */
    private static RechargePlanActivity plans(String type) throws Exception {
        Intent intent = new Intent(app(), RechargePlanActivity.class);
        if (type != null) intent.putExtra("typo", type);
        return open(intent);
    }

    /** Pulls the screen's swipe-to-refresh, as a user's swipe does. */
    private static void swipe(Activity screen, int id) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener; reading it
        // by reflection and calling onRefresh runs the screen's refresh code directly. This
        // depends on that field name inside the AndroidX class.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(id))).onRefresh();
    }

    /**
     * Gives null when the field has no error set, so tests can use assertNull as well as compare
     * text.
     */
    private static String error(Activity screen, int field) {
        CharSequence error = ((EditText) screen.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /** Buys the type's first plan and fills the recharge screen; returns the payment screen's intent. */
    private static Intent choosePlanAndNumber(String type, String mobile) throws Exception {
        // The dth flag picks the form: DTH uses its own number field, an ID made as "DTH-" plus
        // the number, and rvDTHOperators; mobile uses etUserContactNumber123 and
        // rvMobileOperators. Both take the first plan and the first operator. For 9822222222 the
        // ID is "DTH-9822222222", which the history search test expects at the end of its row.
        row(plans(type), R.id.rvPlans, 0).findViewById(R.id.btnBuy).performClick();
        Activity recharge = open(nextStarted());
        boolean dth = "dth".equals(type);
        type(recharge, dth ? R.id.etUserContactNumberDTH : R.id.etUserContactNumber123, mobile);
        if (dth) type(recharge, R.id.etUserDTHID, "DTH-" + mobile);
        row(recharge, dth ? R.id.rvDTHOperators : R.id.rvMobileOperators, 0).findViewById(R.id.ivOperator).performClick();
        tap(recharge, dth ? R.id.btnSubmitDTH : R.id.btnSubmit);
        // The intent from submit is returned unopened, so each caller decides whether to open the
        // payment screen.
        return nextStarted();
    }

    /** A paid recharge up to its record on the backend; returns the intent that carries it out. */
    private static Intent paidRecharge(String type, String mobile) throws Exception {
        // Switched to paid before the payment screen opens, so that screen's payment succeeds;
        // unpaid() turns it back off after the test.
        CashFreeGateway.setPaid(true);
        open(choosePlanAndNumber(type, mobile));
        // A paid payment leads straight to RedeemDemoActivity. The intent is returned unopened,
        // which leaves the recharge pending, as pendingRechargeIsCarriedOutOnceFromItsDetails
        // needs.
        Intent redeem = nextStarted();
        assertEquals(RedeemDemoActivity.class.getName(), redeem.getComponent().getClassName());
        return redeem;
    }

    /** A paid recharge carried out by RedeemDemoActivity; returns the history screen it ends on. */
    private static Intent rechargeDone(String type, String mobile) throws Exception {
        // Opening the redeem intent carries the recharge out; the next started intent is the
        // history screen, returned for the caller to check or open.
        open(paidRecharge(type, mobile));
        return nextStarted();
    }

    @Test
    public void plansAreListedByType() throws Exception {
        RechargePlanActivity mobile = plans("mobile");
        assertSoon(3, () -> rows(mobile, R.id.rvPlans));
        RechargePlanActivity dth = plans("dth");
        assertSoon(2, () -> rows(dth, R.id.rvPlans));
        RechargePlanActivity all = plans(null);
        assertSoon(5, () -> rows(all, R.id.rvPlans));
    }

    @Test
    public void buyStoresThePlanAndOpensItsRechargeScreen() throws Exception {
        // Row 1 of the mobile list is "Data 299"; Buy stores its name and amount through PrefUtils
        // and opens MobileRechargeActivity. That screen's extra is "type", while the plans screen
        // takes "typo".
        row(plans("mobile"), R.id.rvPlans, 1).findViewById(R.id.btnBuy).performClick();
        Intent mobile = nextStarted();
        assertEquals(MobileRechargeActivity.class.getName(), mobile.getComponent().getClassName());
        assertEquals("mobile", mobile.getStringExtra("type"));
        assertEquals("Data 299", PrefUtils.getPlanName(app()));
        assertEquals("299", PrefUtils.getPlanAmount(app()));

        // In the unfiltered list, row 4 is the last of five and a DTH plan ("Sports HD"), so Buy
        // opens DTHRechargeActivity and stores its month count of 3.
        row(plans(null), R.id.rvPlans, 4).findViewById(R.id.btnBuy).performClick();
        Intent dth = nextStarted();
        assertEquals(DTHRechargeActivity.class.getName(), dth.getComponent().getClassName());
        assertEquals("Sports HD", PrefUtils.getPlanName(app()));
        assertEquals("3", PrefUtils.getRechargeMonth(app()));
    }

    @Test
    public void mobileRechargeChecksNumberAndOperator() throws Exception {
        Intent intent = new Intent(app(), MobileRechargeActivity.class).putExtra("type", "mobile");
        MobileRechargeActivity recharge = open(intent);
        // Each tap reports only the next unmet check, in this order: empty number, fewer than 10
        // digits ("98765" has five), then no operator chosen. Nothing starts until all of them
        // pass.
        tap(recharge, R.id.btnSubmit);
        assertEquals("This Field Cannot be empty!", error(recharge, R.id.etUserContactNumber123));
        type(recharge, R.id.etUserContactNumber123, "98765");
        tap(recharge, R.id.btnSubmit);
        assertEquals("Enter 10 digits", error(recharge, R.id.etUserContactNumber123));
        type(recharge, R.id.etUserContactNumber123, "9876543210");
        tap(recharge, R.id.btnSubmit);
        assertEquals("Please Select Mobile Operator First", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Picking operator row 1 fills its name and benefit text; the payment intent then carries
        // the number as "mobile" and the type as "type-o".
        row(recharge, R.id.rvMobileOperators, 1).findViewById(R.id.ivOperator).performClick();
        assertEquals("NetOne", text(recharge, R.id.tvOperatorName));
        assertEquals("Double data on weekends", text(recharge, R.id.tvBenefitsMobile));
        tap(recharge, R.id.btnSubmit);
        Intent pay = nextStarted();
        assertEquals(CashFreeMobileActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9876543210", pay.getStringExtra("mobile"));
        assertEquals("mobile", pay.getStringExtra("type-o"));
    }

    @Test
    public void dthRechargeChecksNumberIdAndOperator() throws Exception {
        DTHRechargeActivity recharge = open(new Intent(app(), DTHRechargeActivity.class).putExtra("type", "dth"));
        // The two operators must be loaded first, since one is picked from the list later in the
        // test.
        assertSoon(2, () -> rows(recharge, R.id.rvDTHOperators));
        tap(recharge, R.id.btnSubmitDTH);
        assertEquals("This Field Cannot be empty!", error(recharge, R.id.etUserContactNumberDTH));
        // "987654321" has nine digits, so it fails the length check. The DTH form then checks the
        // DTH ID before the operator.
        type(recharge, R.id.etUserContactNumberDTH, "987654321");
        tap(recharge, R.id.btnSubmitDTH);
        assertEquals("Enter 10 digits", error(recharge, R.id.etUserContactNumberDTH));
        type(recharge, R.id.etUserContactNumberDTH, "9876543210");
        tap(recharge, R.id.btnSubmitDTH);
        assertEquals("This Field Cannot be empty!", error(recharge, R.id.etUserDTHID));
        type(recharge, R.id.etUserDTHID, "DTH-42");
        tap(recharge, R.id.btnSubmitDTH);
        assertEquals("Please Select DTH Operator First", toast());

        row(recharge, R.id.rvDTHOperators, 0).findViewById(R.id.ivOperator).performClick();
        assertEquals("StarDish", text(recharge, R.id.tvDTHOperatorName));
        tap(recharge, R.id.btnSubmitDTH);
        Intent pay = nextStarted();
        assertEquals(CashFreeDTHActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("DTH-42", pay.getStringExtra("dth_id"));
        assertEquals("dth", pay.getStringExtra("type-o"));
    }

    @Test
    public void unpaidPaymentRecordsNothing() throws Exception {
        signUp(newPhone(), "Jaya");
        // With the gateway not set to paid, the payment screen finishes itself with "Payment
        // failed", starts nothing, and the new user's history stays empty.
        Activity pay = open(choosePlanAndNumber("mobile", "9800000001"));
        // await returns once isFinishing is true, so the toast and started-activity checks run
        // after the payment screen has finished.
        await(pay::isFinishing);
        assertEquals("Payment failed", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(0, rows(open(RechargeHistoryActivity.class), R.id.rvHistory));
    }

    @Test
    public void paidRechargeEndsInTheHistoryDone() throws Exception {
        signUp(newPhone(), "Kavya");
        // The amount in the toast comes from plan 0 of the mobile list, which choosePlanAndNumber
        // buys.
        Intent history = rechargeDone("mobile", "9800000002");
        assertEquals(RechargeHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("Recharge of \u20B9199 for 9800000002 done", toast());

        RechargeHistoryActivity list = open(history);
        View recharge = row(list, R.id.rvHistory, 0);
        // The row starts with "M:" and the number; SkyTel is the first entry in the mobile
        // operator list, the one choosePlanAndNumber picks.
        assertTrue(text(recharge.findViewById(R.id.tvRechargeHistoryMobileDTH)).startsWith("M:9800000002"));
        assertEquals("SkyTel", text(recharge.findViewById(R.id.tvRechargeHistoryOperator)));

        // Tapping the row opens its details: a done recharge shows Success and a transaction id
        // starting with TRN, and hides the pending button.
        recharge.performClick();
        RechargeHistoryDetails details = open(nextStarted());
        View detail = row(details, R.id.rvRechargeInDepth, 0);
        assertTrue(text(detail.findViewById(R.id.tvTranDetailDepth)).startsWith("Success\nT_ID:TRN"));
        assertEquals(View.GONE, detail.findViewById(R.id.btnPendingOrNot).getVisibility());
    }

    @Test
    public void historySearchFiltersByMobileAndRefreshShowsAll() throws Exception {
        signUp(newPhone(), "Lata");
        // One done recharge of each type; the DTH one uses plan 0 of the dth list, hence the 350
        // in the toast.
        rechargeDone("mobile", "9811111111");
        rechargeDone("dth", "9822222222");
        assertEquals("Recharge of \u20B9350 for 9822222222 done", toast());
        RechargeHistoryActivity list = open(RechargeHistoryActivity.class);
        assertSoon(2, () -> rows(list, R.id.rvHistory));
        // "98222" matches only the DTH recharge for 9822222222, and the list filters as the text
        // changes, with no wait.
        type(list, R.id.et_search, "98222");
        assertEquals(1, rows(list, R.id.rvHistory));
        assertTrue(text(row(list, R.id.rvHistory, 0).findViewById(R.id.tvRechargeHistoryMobileDTH)).endsWith("DTH:DTH-9822222222"));

        // Refresh must clear the search box and reload both recharges.
        swipe(list, R.id.swpHistory);
        assertEquals("", text(list, R.id.et_search));
        assertSoon(2, () -> rows(list, R.id.rvHistory));
    }

    @Test
    public void emptyHistoryClosesItsDialogAndTakesSearchAndRefresh() throws Exception {
        signUp(newPhone(), "Nita");
        RechargeHistoryActivity list = open(RechargeHistoryActivity.class);
        // With no recharges the loading dialog must still close; searching "98" and refreshing an
        // empty list must leave zero rows.
        assertSoon(false, AppDriver::dialogShowing);
        type(list, R.id.et_search, "98");
        swipe(list, R.id.swpHistory);
        assertSoon(false, AppDriver::dialogShowing);
        assertEquals(0, rows(list, R.id.rvHistory));
    }

    @Test
    public void refreshAnsweredWithoutJsonKeepsHistoryAndDetails() throws Exception {
        signUp(newPhone(), "Oindrila");
        rechargeDone("mobile", "9855555555");
        RechargeHistoryActivity list = open(RechargeHistoryActivity.class);
        // Refreshing while n_recharge_done_history.php answers are garbled must close the dialog
        // and keep the existing row, since row 0 is tapped right after.
        garbled("n_recharge_done_history.php", () -> {
            swipe(list, R.id.swpHistory);
            assertSoon(false, AppDriver::dialogShowing);
        });
        row(list, R.id.rvHistory, 0).performClick();
        RechargeHistoryDetails details = open(nextStarted());
        // The same holds for the details refresh under garbled n_recharge_history_by_ruid.php: its
        // one row stays.
        garbled("n_recharge_history_by_ruid.php", () -> {
            swipe(details, R.id.swRechargeHistoryDetails);
            assertSoon(false, AppDriver::dialogShowing);
        });
        assertEquals(1, rows(details, R.id.rvRechargeInDepth));
    }

    @Test
    public void detailShowsADateInAnotherFormAsItCame() {
        // Parsed with Gson from JSON holding only a date and a status; the bound date view must
        // show that string unchanged.
        RechargeHistoryDepth record = new Gson().fromJson("{\"dorechargedate\": \"13 Dec 2026\", \"pagerunstatus\": \"success\"}", RechargeHistoryDepth.class);
        RecyclerView.Adapter adapter = new RechargeHistoryDetailsAdapter(app(), new ArrayList<>(List.of(record)));
        // createViewHolder needs a parent, so a bare RecyclerView with a LinearLayoutManager is
        // made to serve as one; view type 0 is passed.
        RecyclerView list = new RecyclerView(app());
        list.setLayoutManager(new LinearLayoutManager(app()));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("13 Dec 2026", text(holder.itemView.findViewById(R.id.tvRechargeDateDepth)));
    }

    @Test
    public void refusedOperatorListShowsItsMessage() throws Exception {
        // With the catalogue text for dth operators changed to type "tv", no operator has type
        // dth, and the screen's toast is awaited.
        catalogue("\"type\": \"dth\", \"oname\"", "\"type\": \"tv\", \"oname\"", () -> {
            open(new Intent(app(), DTHRechargeActivity.class).putExtra("type", "dth"));
            assertSoon("Nothing found for dth", AppDriver::toast);
        });
    }

    @Test
    public void pendingRechargeIsCarriedOutOnceFromItsDetails() throws Exception {
        signUp(newPhone(), "Mina");
        // Both recharges stop at RedeemDemoActivity unopened, so both stay pending. The DTH one is
        // made first yet is row 1 in the history, so the list shows the newest first.
        paidRecharge("dth", "9833333333");
        paidRecharge("mobile", "9844444444");
        RechargeHistoryActivity list = open(RechargeHistoryActivity.class);
        row(list, R.id.rvHistory, 1).findViewById(R.id.btnRechargeHistory).performClick();
        RechargeHistoryDetails details = open(nextStarted());
        View pending = row(details, R.id.rvRechargeInDepth, 0);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.btnPendingOrNot).getVisibility());
        assertEquals("StarDish", text(pending.findViewById(R.id.tvMobileOperatorDepth)));

        // The pending button starts RedeemDemoActivity with "type_recharge" set to "dth"; opening
        // it carries out the recharge and moves on to the history.
        pending.findViewById(R.id.btnPendingOrNot).performClick();
        Intent redeem = nextStarted();
        assertEquals("dth", redeem.getStringExtra("type_recharge"));
        open(redeem);
        assertEquals(RechargeHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Recharge of \u20B9350 for 9833333333 done", toast());

        // A second opening of the same intent still starts a screen, which is taken off, but it
        // only toasts "Recharge already done", so the recharge happens once.
        open(redeem);
        nextStarted();
        assertEquals("Recharge already done", toast());
    }
}

/*
 * Drives the home screen (MainActivity) under Robolectric against a backend started once for the
 * class, asserting what it shows and which screen each control starts. Most tests call home(),
 * which signs up a fresh number and opens MainActivity, then read views and the intents taken by
 * nextStarted(). Other tests change the backend's answers for one block through garbled or
 * catalogue and check that the screen keeps its content or raises an update dialog. Each test gets
 * its own user from newPhone().
 */
package enterprise.pakhi;

import static enterprise.pakhi.AppDriver.app;
import static enterprise.pakhi.AppDriver.assertSoon;
import static enterprise.pakhi.AppDriver.catalogue;
import static enterprise.pakhi.AppDriver.garbled;
import static enterprise.pakhi.AppDriver.newPhone;
import static enterprise.pakhi.AppDriver.nextStarted;
import static enterprise.pakhi.AppDriver.open;
import static enterprise.pakhi.AppDriver.row;
import static enterprise.pakhi.AppDriver.rows;
import static enterprise.pakhi.AppDriver.settle;
import static enterprise.pakhi.AppDriver.signIn;
import static enterprise.pakhi.AppDriver.signUp;
import static enterprise.pakhi.AppDriver.tap;
import static enterprise.pakhi.AppDriver.text;
import static enterprise.pakhi.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import enterprise.pakhi.RechargeHistory.RechargeHistoryActivity;
import enterprise.pakhi.RechargePlans.RechargePlanActivity;
import enterprise.pakhi.Utils.PrefUtils;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Called once before any test in the class, because every test below talks to this backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.startBackend();
    }

    /**
     * Signs up before opening, so the home screen finds a stored user; the tests that expect the
     * name "Dev" depend on this order.
     */
    private static MainActivity home() throws Exception {
        signUp(newPhone(), "Dev");
        return open(MainActivity.class);
    }

    /**
     * Tiles are opened through their llRedirect child, not the row view itself; position is the
     * adapter index, so 0 is the first service.
     */
    private static void tapTile(MainActivity main, int position) throws InterruptedException {
        row(main, R.id.rvMainScreen, position).findViewById(R.id.llRedirect).performClick();
    }

    @Test
    public void showsServicesOwnCodeAndName() throws Exception {
        MainActivity main = home();
        // Waited for with assertSoon rather than asserted at once, since the list can be filled
        // after open returns.
        assertSoon(4, () -> rows(main, R.id.rvMainScreen));
        // The code shown must equal the one PrefUtils stored for this user, and it must begin with
        // REF.
        assertSoon(PrefUtils.getRef(app()), () -> text(main, R.id.textViewPEID));
        assertTrue(text(main, R.id.textViewPEID).startsWith("REF"));
        assertEquals("Dev", text(main, R.id.name));
        // No AlertDialog is expected here, unlike newerServerVersionAsksForUpdate, where the
        // edited server version raises one.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // Tile 0 opens the plans screen with the "typo" extra set to "mobile"; tile 2 starts
        // nothing and only shows the "Coming Soon!" toast.
        tapTile(main, 0);
        Intent plans = nextStarted();
        assertEquals(RechargePlanActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("mobile", plans.getStringExtra("typo"));

        tapTile(main, 2);
        assertEquals("Coming Soon!", toast());
    }

    @Test
    public void knownUserSigningInAfterAnotherSeesOwnName() throws Exception {
        String farah = newPhone();
        signUp(farah, "Farah");
        // A second user signs up after Farah, so the user stored when home opens is Gopal Das; the
        // name check at the end shows that signing in as Farah replaces it.
        signUp(newPhone(), "Gopal Das");
        MainActivity gopal = open(MainActivity.class);
        // Logout asks for confirmation; clicking the dialog's positive button confirms it, and the
        // intent it starts is taken off so it is not mistaken for a later one.
        tap(gopal, R.id.llLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        nextStarted();

        MainActivity main = open(signIn(farah));
        assertSoon("Farah", () -> text(main, R.id.name));
    }

    @Test
    public void homeTakesAnswersThatAreNotJson() throws Exception {
        signUp(newPhone(), "Dev");
        // Built but not yet set up, so the activity's create, start and resume, and the requests
        // they send, all happen inside the garbled block.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class);
        // Answers of both named scripts are garbled while the screen sets up; settle() runs inside
        // the block so pending work happens while that still applies, and the four tiles and the
        // name must appear anyway.
        garbled("seller_slider_images.php n_view_cus_info.php", () -> {
            home.setup();
            settle();
        });
        assertSoon(4, () -> rows(home.get(), R.id.rvMainScreen));
        assertEquals("Dev", text(home.get(), R.id.name));

        // A pause and resume while tour_image_list.php answers are garbled must leave the four
        // tiles as they were.
        garbled("tour_image_list.php", () -> {
            home.pause().resume();
            settle();
        });
        assertEquals(4, rows(home.get(), R.id.rvMainScreen));
    }

    @Test
    public void newerServerVersionAsksForUpdate() throws Exception {
        // For this block catalogue is given the texts "version" 14 and "version" 15; with that in
        // effect, home() is expected to raise the update AlertDialog with the exact message
        // checked below.
        catalogue("\"version\": \"14\"", "\"version\": \"15\"", () -> {
            home();
            // The lambda gives null until the latest dialog is an AlertDialog, so what await
            // returns is that dialog.
            Dialog dialog = AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null);
            assertTrue(dialog.isShowing());
            assertEquals("A new version of Sample Recharge is available. Please update.",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        });
    }

    @Test
    public void drawerAndBottomBarOpenTheirScreens() throws Exception {
        MainActivity main = home();
        // items and screens are parallel arrays: the drawer entry at index i must start the
        // activity at the same index, e.g. llContactUs at 3 starts ContactUsActivity.
        int[] items = {R.id.llRecharge, R.id.llRechargeHistory, R.id.llMyReferredList, R.id.llContactUs, R.id.llPrivacyPolicy};
        Class<?>[] screens = {RechargePlanActivity.class, RechargeHistoryActivity.class, MyReferredListActivity.class,
                ContactUsActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < items.length; i++) {
            tap(main, items[i]);
            Intent next = nextStarted();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // None of these entries may carry the "typo" extra, unlike tile 0 on the home grid;
            // for RechargePlanActivity, plans(null) in RechargeTest shows this lists every plan.
            assertFalse(next.hasExtra("typo"));
        }
        // setSelectedItemId calls the bar's selection listener as a tap would, so the profile and
        // support screens are expected to start.
        BottomNavigationView bar = main.findViewById(R.id.bnvMain);
        bar.setSelectedItemId(R.id.mnuProfile);
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
        bar.setSelectedItemId(R.id.mnuSupport);
        assertEquals(SupportActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void callUsAndRateUsStartTheirIntents() throws Exception {
        MainActivity main = home();
        // Without CALL_PHONE granted, Call Us only shows "Permission Denied!"; after granting it
        // through the shadow application, the same tap starts an ACTION_CALL intent to the fixed
        // tel: number.
        tap(main, R.id.llCallUs);
        assertEquals("Permission Denied!", toast());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(main, R.id.llCallUs);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+15555550123", call.getDataString());

        // Rate Us starts ACTION_VIEW on a market: link built from the app's package name.
        tap(main, R.id.llRateUs);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=enterprise.pakhi", rate.getDataString());
    }
}

/*
 * Runs Robolectric tests of the account screens through AppDriver. Most tests sign up a fresh
 * phone number first, so no two tests share a user on the backend. Each test opens a screen, taps
 * or types as a user would, and waits for the backend's answers before checking views, toasts,
 * started intents and PrefUtils. Error paths are tested with AppDriver.garbled, which makes a
 * named service answer with a page that is not JSON.
 */
package enterprise.pakhi;

import static enterprise.pakhi.AppDriver.app;
import static enterprise.pakhi.AppDriver.assertSoon;
import static enterprise.pakhi.AppDriver.garbled;
import static enterprise.pakhi.AppDriver.newPhone;
import static enterprise.pakhi.AppDriver.nextStarted;
import static enterprise.pakhi.AppDriver.open;
import static enterprise.pakhi.AppDriver.row;
import static enterprise.pakhi.AppDriver.settle;
import static enterprise.pakhi.AppDriver.signIn;
import static enterprise.pakhi.AppDriver.signUp;
import static enterprise.pakhi.AppDriver.tap;
import static enterprise.pakhi.AppDriver.text;
import static enterprise.pakhi.AppDriver.toast;
import static enterprise.pakhi.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import enterprise.pakhi.Dialoges.DialogRefer;
import enterprise.pakhi.Utils.PrefUtils;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Sign-in codes are read from what the backend prints, so the backend must be started
        // before any test signs up.
        AppDriver.startBackend();
    }

    @Test
    public void profileShowsAndUpdatesTheDetails() throws Exception {
        // The sign-up stores the lowercased name at mail.example as the email and Kolkata as the
        // city, which the profile checks below expect.
        signUp(newPhone(), "Esha");
        ProfileActivity profile = open(ProfileActivity.class);
        assertSoon("Esha", () -> text(profile, R.id.etName));
        // Waits for the loading dialog to close, so the other fields have been filled before they
        // are read directly.
        assertSoon(false, AppDriver::dialogShowing);
        assertEquals("esha@mail.example", text(profile, R.id.etEmail));
        assertEquals("Kolkata", text(profile, R.id.etCity));

        type(profile, R.id.etName, "Esha Roy");
        type(profile, R.id.etCity, "Howrah");
        tap(profile, R.id.btnSubmit);
        Dialog saving = ShadowDialog.getLatestDialog();
        // The save dialog hides once the update request has returned, so the second screen reads
        // the saved values.
        AppDriver.await(() -> !saving.isShowing());
        // A fresh screen reloads from the backend, so this checks the stored profile and not the
        // edited fields.
        ActivityController<ProfileActivity> again = Robolectric.buildActivity(ProfileActivity.class).setup();
        assertSoon("Esha Roy", () -> text(again.get(), R.id.etName));
        assertEquals("Howrah", text(again.get(), R.id.etCity));

        garbled("n_view_cus_info.php", () -> {
            // The pause and resume make the screen request the profile again, this time getting
            // the garbled answer.
            again.pause().resume();
            assertSoon("Something went wrong", AppDriver::toast);
        });
    }

    @Test
    public void supportCallsMailsAndOpensProfile() throws Exception {
        SupportActivity support = open(SupportActivity.class);
        tap(support, R.id.etCall);
        // Without CALL_PHONE the tap only shows a toast and starts nothing.
        assertEquals("Permission Denied!", toast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(support, R.id.etCall);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+910000000000", call.getDataString());

        tap(support, R.id.etEmail);
        // The mail goes through a chooser, so the send intent is inside its EXTRA_INTENT.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@store-backend.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        ((BottomNavigationView) support.findViewById(R.id.bnvMain)).setSelectedItemId(R.id.mnuProfile);
        // Choosing the profile item in the bottom navigation starts ProfileActivity.
        assertEquals(ProfileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void contactUsShowsTheStore() throws Exception {
        ContactUsActivity contact = open(ContactUsActivity.class);
        // Only the first field is waited for; the rest are asserted at once.
        assertSoon("Sample Recharge Store", () -> text(contact, R.id.stor_name));
        assertEquals("Customer Care", text(contact, R.id.name));
        assertEquals("care@store.example", text(contact, R.id.email));
        assertEquals("+91 00000 00000", text(contact, R.id.phone));
        assertEquals("12 Market Road, Kolkata 700001", text(contact, R.id.address));
    }

    @Test
    public void privacyPolicyShowsThePolicy() throws Exception {
        PrivacyPolicyActivity policy = open(PrivacyPolicyActivity.class);
        assertEquals("PRIVACY POLICY", text(policy, R.id.tvToolbarName));
        ArrayList<View> policyText = new ArrayList<>();
        // Searches the whole window for views showing the phrase and expects exactly one match.
        policy.getWindow().getDecorView().findViewsWithText(policyText, "keeps your mobile number", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, policyText.size());
    }

    @Test
    public void referredUserIsListedForTheReferrer() throws Exception {
        String referrer = newPhone();
        signUp(referrer, "Farah");
        // The referrer's own code is the Ref saved during sign-up.
        String ownCode = PrefUtils.getRef(app());

        PrefUtils.clearUser(app());
        // Ref is put back after the user is cleared, so the friend's sign-up sends the referrer's
        // code.
        PrefUtils.setRef(ownCode, app());
        String friend = newPhone();
        signUp(friend, "Gita");

        // Signs back in as the referrer, whose list should show one entry, the friend's phone.
        signIn(referrer);
        MyReferredListActivity list = open(MyReferredListActivity.class);
        assertSoon("1", () -> text(list, R.id.tvTotalRefer));
        assertEquals(friend, text(row(list, R.id.rvReferredList, 0).findViewById(R.id.tvRowMobile)));
    }

    @Test
    public void referDialogSharesTheOwnCode() throws Exception {
        signUp(newPhone(), "Hema");
        String ownCode = PrefUtils.getRef(app());
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.llReferEarn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogRefer);
        // The dialog shows the same code that sign-up stored.
        assertEquals(ownCode, text(dialog.findViewById(R.id.tvReferCode)));

        dialog.findViewById(R.id.btnShare).performClick();
        // Sharing goes through a chooser, so the send intent is taken from its EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared link ends with the app's package id and the referrer code.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=enterprise.pakhi&referrer=" + ownCode));
    }

    @Test
    public void logoutAsksThenClearsTheLogin() throws Exception {
        signUp(newPhone(), "Indu");
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.llLogout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // Cancelling the confirmation keeps the stored user.
        assertTrue(PrefUtils.getUser(app()) != null);

        tap(main, R.id.llLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted();
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        assertNull(PrefUtils.getUser(app()));
        // Confirming the logout removes the user and leaves login reading "".
        assertEquals("", PrefUtils.getlogin(app()));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // With the login cleared, a new splash screen goes to OTPActivity again.
        assertEquals(OTPActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

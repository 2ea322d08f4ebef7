/*
 * Covers sign-in by phone number and code, registration, and their input checks, against the
 * backend started once for the class. signIn and codeScreen take a number through OTPActivity and
 * ReadOTPActivity, and code(phone) gives the code for that number, which tests type back as is or
 * altered. Results are read from started intents, toasts, the loading dialog and the user
 * PrefUtils stores.
 */
package enterprise.pakhi;

import static enterprise.pakhi.AppDriver.app;
import static enterprise.pakhi.AppDriver.assertSoon;
import static enterprise.pakhi.AppDriver.code;
import static enterprise.pakhi.AppDriver.codeScreen;
import static enterprise.pakhi.AppDriver.dialogShowing;
import static enterprise.pakhi.AppDriver.garbled;
import static enterprise.pakhi.AppDriver.newPhone;
import static enterprise.pakhi.AppDriver.nextStarted;
import static enterprise.pakhi.AppDriver.open;
import static enterprise.pakhi.AppDriver.settle;
import static enterprise.pakhi.AppDriver.signIn;
import static enterprise.pakhi.AppDriver.signUp;
import static enterprise.pakhi.AppDriver.tap;
import static enterprise.pakhi.AppDriver.text;
import static enterprise.pakhi.AppDriver.toast;
import static enterprise.pakhi.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import enterprise.pakhi.Utils.PrefUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @BeforeClass
    public static void backend() throws Exception {
        AppDriver.startBackend();
    }

    @Test
    public void newUserSignsUpRegistersAndSeesHome() throws Exception {
        String phone = newPhone();
        // A number not seen before leads to RegisterActivity, and the user is already stored with
        // that phone.
        Intent next = signIn(phone);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, PrefUtils.getUser(app()).getUser().get(0).getPhone());

        RegisterActivity register = open(next);
        type(register, R.id.etName, "Asha");
        type(register, R.id.etEmail, "asha@mail.example");
        type(register, R.id.etCity, "Kolkata");
        tap(register, R.id.btnSubmit);
        // After submit, the home screen shows the name typed during registration.
        MainActivity main = open(nextStarted());
        assertEquals("Asha", text(main, R.id.name));
    }

    @Test
    public void knownUserSignsInStraightToHome() throws Exception {
        String phone = newPhone();
        signUp(phone, "Bina");
        // With the stored user cleared, signIn starts from nothing, yet a registered number goes
        // straight to MainActivity instead of RegisterActivity.
        PrefUtils.clearUser(app());
        assertEquals(MainActivity.class.getName(), signIn(phone).getComponent().getClassName());
    }

    @Test
    public void emptyOrRefusedNumberOpensNothing() throws Exception {
        OTPActivity otp = open(OTPActivity.class);
        // An empty field gets its toast at once; spaces only get a different message, awaited with
        // assertSoon, and no activity starts.
        tap(otp, R.id.btnSend);
        assertEquals("Enter Mobile Number", toast());

        type(otp, R.id.etMobile, "   ");
        tap(otp, R.id.btnSend);
        assertSoon("Enter a valid mobile number", AppDriver::toast);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void emptyOrWrongCodeOpensNothing() throws Exception {
        String phone = newPhone();
        ReadOTPActivity read = codeScreen(phone);

        type(read, R.id.etOTP, "  ");
        tap(read, R.id.btnOTPSend);
        assertEquals("Enter OTP!", toast());

        // The wrong code is the right one plus one, kept to four digits with leading zeros: 0042
        // becomes "0043", and 9999 wraps to "0000".
        type(read, R.id.etOTP, String.format("%04d", (Integer.parseInt(code(phone)) + 1) % 10000));
        tap(read, R.id.btnOTPSend);
        // After settling, no dialog is left, no screen has started and no user is stored.
        settle();
        assertFalse(dialogShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(PrefUtils.getUser(app()));
    }

    @Test
    public void codeCheckOrProfileAnsweredWithoutJsonKeepsTheScreen() throws Exception {
        String phone = newPhone();
        ReadOTPActivity read = codeScreen(phone);
        type(read, R.id.etOTP, code(phone));
        // The first tap runs while signup_try_checkmlm.php answers are garbled: the dialog must
        // close and nothing start. The second tap, with the same code, then reaches
        // RegisterActivity.
        garbled("signup_try_checkmlm.php", () -> {
            tap(read, R.id.btnOTPSend);
            assertSoon(false, AppDriver::dialogShowing);
        });
        assertNull(shadowOf(app()).getNextStartedActivity());

        tap(read, R.id.btnOTPSend);
        RegisterActivity register = open(nextStarted());
        type(register, R.id.etName, "Dipa");
        type(register, R.id.etEmail, "dipa@mail.example");
        type(register, R.id.etCity, "Kolkata");
        // Submitting while n_update_cus_info.php answers are garbled must likewise close the
        // dialog and start nothing.
        garbled("n_update_cus_info.php", () -> {
            tap(register, R.id.btnSubmit);
            assertSoon(false, AppDriver::dialogShowing);
        });
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void signInOpenedForAReferralTellsTheCodeScreen() throws Exception {
        // The "from" extra set to "refer" must be passed on in the code screen's intent.
        OTPActivity otp = open(new Intent(app(), OTPActivity.class).putExtra("from", "refer"));
        type(otp, R.id.etMobile, newPhone());
        tap(otp, R.id.btnSend);
        assertEquals("refer", nextStarted().getStringExtra("from"));
    }

    @Test
    public void registerNamesEachEmptyField() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        // With every field empty the city field gets the error. After the city is typed the mobile
        // check fails, and after PrefUtils.setCity("0", ...) the next tap reports the missing name
        // instead.
        tap(register, R.id.btnSubmit);
        assertEquals("This Field Cannot be empty!", ((EditText) register.findViewById(R.id.etCity)).getError().toString());

        type(register, R.id.etCity, "Kolkata");
        tap(register, R.id.btnSubmit);
        assertEquals("Please Enter Mobile First!", toast());

        PrefUtils.setCity("0", app());
        tap(register, R.id.btnSubmit);
        assertEquals("Please Enter Name!", toast());

        type(register, R.id.etName, "Chitra");
        tap(register, R.id.btnSubmit);
        assertEquals("Email Field Can't be Emptied!", toast());
        // None of these taps may have started an activity.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}

package enterprise.pakhi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;


import backend.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens as a user would, against the backend stand-in. */
final class AppDriver {

    /**
     * Holds every line printed since capture began; code() searches it.
     */
    private static final ByteArrayOutputStream serverOutput = new ByteArrayOutputStream();
    private static boolean capturing;

    /** Starts the backend once per JVM and keeps what it prints, where the sign-in codes go. */
    static synchronized void startBackend() throws Exception {
        BackendServer.start();
        // Guarded so repeated calls don't wrap System.out a second time and record each line
        // twice.
        if (!capturing) {
            final PrintStream out = System.out;
            // Only println(String) is recorded. Other print calls pass through unrecorded.
            System.setOut(new PrintStream(out, true) {
                @Override
                public void println(String line) {
                    // Locked because backend threads print while code() reads the buffer.
                    synchronized (serverOutput) {
                        serverOutput.writeBytes((line + "\n").getBytes());
                    }
                    super.println(line);
                }
            });
            capturing = true;
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the value is there (not null, not false), for at most 10 s. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        // 500 rounds of 20 ms is about 10 s plus looper time. On timeout it returns null, and
        // callers that dereference the result then throw NullPointerException.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            T v = value.get();
            // False counts as not ready, so a Boolean supplier waits for true.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(20);
        }
        return null;
    }

    /** Asserts that the value comes to equal the expected one within 10 s. */
    static <T> void assertSoon(T expected, Supplier<T> actual) throws InterruptedException {
        // The wait result is ignored. The assertion after it reports the last value actually seen.
        await(() -> expected.equals(actual.get()));
        assertEquals(expected, actual.get());
    }

    /** Lets pending requests and their callbacks finish. */
    static void settle() throws InterruptedException {
        // 25 rounds of 20 ms, about half a second of looper and network time.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Whether a dialog the app showed is still up. */
    static boolean dialogShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps while the named backend services answer a page that isn't JSON. */
    static void garbled(String services, Steps steps) throws Exception {
        // The backend reads this property in the same JVM. finally clears it even when a step
        // throws, so later tests see normal answers.
        System.setProperty("pakhi.garbled", services);
        try {
            steps.run();
        } finally {
            System.clearProperty("pakhi.garbled");
        }
    }

    /** Runs the steps while the backend reads its catalogue with the text replaced. */
    static void catalogue(String text, String replacement, Steps steps) throws Exception {
        Path changed = Files.createTempFile("catalogue", ".json");
        // The path is relative to the working directory the tests run in.
        Files.writeString(changed, Files.readString(Paths.get("stubs/backend/catalogue.json")).replace(text, replacement));
        System.setProperty("pakhi.catalogue", changed.toString());
        try {
            steps.run();
        } finally {
            System.clearProperty("pakhi.catalogue");
        }
    }

    /** The next activity the app starts, waiting for it; Dexter's permission screen is passed over. */
    static Intent nextStarted() throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Dexter's screens, and intents without a component, are skipped until a real app
            // screen is found or none is left.
            while (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith("com.karumi.dexter")) {
                next = shadowOf(app()).getNextStartedActivity();
            }
            return next;
        });
    }

    /** A phone number no other test has used. */
    static String newPhone() {
        // For nanoTime % 10^9 = 12345 this gives "9000012345": always 10 digits starting with 9.
        return "9" + String.format("%09d", System.nanoTime() % 1000000000L);
    }

    /** Opens the screen the intent names, as the system would, and lets it load. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The intent must name its component explicitly; an implicit one fails here.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible before settling.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) throws Exception {
        return open(new Intent(app(), screen));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** How many rows the list shows; none before its adapter is set. */
    static int rows(Activity activity, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The list's row at the position, scrolled to and waited for. */
    static View row(Activity activity, int list, int position) throws InterruptedException {
        RecyclerView rows = activity.findViewById(list);
        rows.scrollToPosition(position);
        // If the row never binds, await returns null and .itemView throws NullPointerException.
        return await(() -> rows.findViewHolderForAdapterPosition(position)).itemView;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text of the latest toast, plain or the app's custom one. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View custom = toast.getView();
        // A custom toast from Internet.CustomToast has its text in R.id.text. A plain toast has
        // none, so its text comes from the shadow.
        return custom != null ? ((TextView) custom.findViewById(R.id.text)).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The sign-in code the backend printed for the phone. */
    static String code(String phone) throws InterruptedException {
        return await(() -> {
            // The last match wins, because the same phone may have been sent several codes. For
            // the line "code for 9000012345: 4821" the result is "4821".
            Matcher m = Pattern.compile("code for " + phone + ": (\\d+)").matcher(serverOutput.toString());
            String last = null;
            while (m.find()) last = m.group(1);
            return last;
        });
    }

    /** Asks OTPActivity for a code for the phone; returns the code screen it opens. */
    static ReadOTPActivity codeScreen(String phone) throws Exception {
        OTPActivity otp = open(OTPActivity.class);
        type(otp, R.id.etMobile, phone);
        tap(otp, R.id.btnSend);
        return open(nextStarted());
    }

    /** Signs in through OTPActivity and ReadOTPActivity; returns the screen that opens next. */
    static Intent signIn(String phone) throws Exception {
        ReadOTPActivity read = codeScreen(phone);
        type(read, R.id.etOTP, code(phone));
        tap(read, R.id.btnOTPSend);
        // For a new phone this is RegisterActivity, which signUp opens next.
        return nextStarted();
    }

    /** Signs up a new user with a profile, ending signed in. */
    static void signUp(String phone, String name) throws Exception {
        RegisterActivity register = open(signIn(phone));
        type(register, R.id.etName, name);
        type(register, R.id.etEmail, name.toLowerCase() + "@mail.example");
        type(register, R.id.etCity, "Kolkata");
        tap(register, R.id.btnSubmit);
        // Waits for the screen after registration, so the user is stored before the caller goes
        // on.
        nextStarted();
    }
}

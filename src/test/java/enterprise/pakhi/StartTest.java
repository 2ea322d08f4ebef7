/*
 * Robolectric checks where SplashActivity routes on start: to OTPActivity when nothing is stored,
 * and to MainActivity once PrefUtils.setlogin has stored a login in the app's preferences.
 */
package enterprise.pakhi;

import static enterprise.pakhi.AppDriver.app;
import static enterprise.pakhi.AppDriver.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import enterprise.pakhi.Utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs SplashActivity through its start-up calls with setup, then returns the class name of
     * the intent that AppDriver.nextStarted hands back.
     */
    private String routeFromSplash() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = nextStarted();
        return next.getComponent().getClassName();
    }

    @Test
    public void nobodyLoggedInOpensSignIn() throws Exception {
        assertEquals(OTPActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void storedLoginOpensHome() throws Exception {
        // Must come before routeFromSplash, so the login is already stored when the splash starts.
        PrefUtils.setlogin("0", app());
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }
}

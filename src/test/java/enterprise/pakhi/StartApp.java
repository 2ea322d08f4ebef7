/*
 * Renders each screen off-device with native graphics and saves it as a PNG. start() sets up
 * SplashActivity and then opens whatever activity it started, and show() lays each window out at a
 * fixed 480 by 800 size before drawing it into a bitmap.
 */
package enterprise.pakhi;

import static enterprise.pakhi.AppDriver.nextStarted;
import static enterprise.pakhi.AppDriver.open;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as the launcher would: SplashActivity, then the screen it routes to, each saved
 * as a picture in target/screens/. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend is started inside the test, since this class has no @BeforeClass.
        AppDriver.startBackend();
        show(Robolectric.buildActivity(SplashActivity.class).setup().get(), "1-splash");
        show(open(nextStarted()), "2-next");
    }

    private static void show(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        // EXACTLY specs force a 480 by 800 layout whatever the views ask for, and the bitmap has
        // the same size, so the whole window is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + "-" + screen.getClass().getSimpleName() + ".png");
        // Creates target/screens when it is absent; if that fails, FileOutputStream throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when encoding fails, which fails the run; PNG is lossless, so
            // the quality value 100 has no effect.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("StartApp: showed " + screen.getClass().getSimpleName() + " in " + file);
    }
}

/*
 * The app's start. The app is hosted code and Robolectric plays the Android host here: this class
 * does the host's part and no more. It starts the backend stand-in, points App.baseUrl at it and
 * launches the launcher activity (-Dstart=main, the default) or the boot ad page with act=main
 * and the stand-in's boot ads (-Dstart=ads), following the activity that page starts. It then
 * prints the texts the window shows and saves a picture of it as target/start-<start>.png.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.prisavan.App;
import com.prisavan.activities.MainActivity;
import com.prisavan.loginandregister.AdvertisementOneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String start = System.getProperty("start", "main");
        BackendServer backend = BackendServer.start();
        App.baseUrl = backend.url();
        Activity activity;
        if ("ads".equals(start)) {
            Intent intent = new Intent(App.getInstance(), AdvertisementOneActivity.class)
                    .putExtra("act", "main")
                    .putExtra("banner", backend.reply("/userInfo/getAdList", Collections.singletonMap("pageType", "0")).toString());
            Activity ads = Robolectric.buildActivity(AdvertisementOneActivity.class, intent).setup().get();
            show(ads, "boot ad page");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            intent = shadowOf(ads).getNextStartedActivity();
            System.out.println("The boot ad page opened " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        } else {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // the bar is built from the course list, then asks for its red dot: wait for both replies
        for (int i = 0; i < 100 && backend.posted("/exam/findClassTabbar").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(activity, "main screen");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-" + start + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start-" + start + ".png");
        backend.stop();
    }

    private static void show(Activity activity, String name) {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

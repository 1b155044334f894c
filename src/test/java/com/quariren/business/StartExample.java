/*
 * Starts BackendStandIn on the sample order file and opens each launcher activity the package
 * manager finds. For each one it waits for the table to fill, then prints the title, date control,
 * header, body rows and footer. The server is stopped at the end.
 */
package com.quariren.business;

import static com.quariren.business.AppTestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cbtx.cbyw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.BackendStandIn;

/**
 * The start: runs the backend stand-in on stubs/backend/orders.txt, starts every launcher screen of
 * the manifest under Robolectric, and prints what each shows. Run with mvn test -Dtest=StartExample.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void startLauncherScreens() throws Exception {
        // This class does not make background work run inline as AppTestSupport does, so results
        // arrive only after real time passes.
        BackendStandIn backend = BackendStandIn.start(new File("stubs/backend/orders.txt"));
        backend.pointProxyHere();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // Launcher entries are loaded by class name; asSubclass throws if one is not an
            // Activity.
            Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            ViewGroup table = activity.findViewById(R.id.TableView);
            // Waits up to 100 × 50 ms = 5 seconds per screen, idling the main looper each time so
            // a finished request can fill the table. A table still empty after that prints no
            // parts.
            for (int i = 0; i < 100 && table.getChildCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + screen.getSimpleName() + ": " + texts(activity.findViewById(R.id.top_nav)).get(1));
            View date = activity.findViewById(R.id.BtnDate);
            View tabs = activity.findViewById(R.id.expandtab_view);
            // Daily screens have a date button and monthly ones have the tab bar; whichever exists
            // is printed.
            System.out.println("   date: " + texts(date != null ? date : tabs));
            for (int i = 0; i < table.getChildCount(); i++) {
                View part = table.getChildAt(i);
                // A part whose first child is a ViewGroup is taken as the row wrapper. Any other
                // part prints as the header at index 0, or as the footer.
                if (part instanceof ViewGroup && ((ViewGroup) part).getChildAt(0) instanceof ViewGroup) {
                    ViewGroup rows = (ViewGroup) ((ViewGroup) part).getChildAt(0);
                    for (int r = 0; r < rows.getChildCount(); r++) System.out.println("   " + texts(rows.getChildAt(r)));
                } else {
                    System.out.println((i == 0 ? "   header: " : "   footer: ") + texts(part));
                }
            }
        }
        backend.stop();
    }
}

/*
 * Base class for the Robolectric screen tests. Before each test it writes a fixed order file,
 * starts one BackendStandIn on it if none runs yet, and routes HTTP through that server's port.
 * Subclasses then start a screen with string extras and idle the main looper so background results
 * reach the views. They read the screen's title, table rows and footer as lists of texts, picked
 * by child position. startBackend must run first, because screens fetch their data as soon as they
 * are set up.
 */
package com.quariren.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cbtx.cbyw.R;
import com.quariren.business.controls.table.MyTableView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import standin.BackendStandIn;

/**
 * Runs the app's screens against the backend stand-in, fed with orders dated today (TODAY, MONTH)
 * and on the first day of last month (EARLIER, EARLIER_MONTH).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    protected static final String MONTH = TODAY.substring(0, 7);
    protected static final String EARLIER;
    protected static final String EARLIER_MONTH;
    private static BackendStandIn backend;

    static {
        Calendar earlier = Calendar.getInstance();
        // EARLIER is the first day of last month, so it always falls in EARLIER_MONTH and never in
        // MONTH; Calendar.add takes January back to December of the year before.
        earlier.set(Calendar.DAY_OF_MONTH, 1);
        earlier.add(Calendar.MONTH, -1);
        EARLIER = new SimpleDateFormat("yyyy-MM-dd").format(earlier.getTime());
        EARLIER_MONTH = EARLIER.substring(0, 7);
    }

    @Before
    public void startBackend() throws Exception {
        // The server and its data file are made only when no backend exists yet, so later tests
        // reuse the same server and the same order data.
        if (backend == null) {
            String t = TODAY + "\t32\t江苏省\t3201\t南京市\t";
            // Seven orders: six dated today and one on EARLIER. Jiangsu (32) has five today,
            // 100.00+50.50+20.00+30.00+12.30 = 212.80. With Hangzhou's 10.00 the day totals six
            // orders and 222.80, the figures the screen tests expect.
            String lines = t + "franc\t320101\t南京经销A\t100.00\n"
                    + t + "franc\t320102\t南京经销B\t50.50\n"
                    + TODAY + "\t32\t江苏省\t3202\t无锡市\tfranc\t320201\t无锡经销\t20.00\n"
                    + TODAY + "\t33\t浙江省\t3301\t杭州市\tfranc\t330101\t杭州经销\t10.00\n"
                    + t + "mer\t320111\t南京商家\t30.00\n"
                    + t + "res\t320121\t张三\t12.30\n"
                    + EARLIER + "\t32\t江苏省\t3201\t南京市\tfranc\t320101\t南京经销A\t99.00\n";
            // The path is relative to the working directory and is overwritten whenever the server
            // is first made.
            File data = new File("target/test-orders.txt");
            Files.write(data.toPath(), lines.getBytes(StandardCharsets.UTF_8));
            backend = BackendStandIn.start(data);
        }
        // Re-applied before every test because the proxy properties are JVM-wide, and StartExample
        // points them at its own server, which it then stops.
        backend.pointProxyHere();
        // Background work runs inline; its results reach the screens when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Extras come as key, value pairs: start(X, "city", "32", "date", "") puts city=32 and an
     * empty date. An odd count throws ArrayIndexOutOfBoundsException on the missing value. setup()
     * takes the activity through create, start and resume, and the idle afterwards delivers the
     * first data load.
     */
    protected static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs everything queued on the paused main looper; tests call it after a click that starts a
     * request and before reading the table.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text below the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Buttons and EditTexts count too, since they extend TextView; a view's own text comes
        // before its children's.
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    protected static MyTableView table(Activity activity) {
        return activity.findViewById(R.id.TableView);
    }

    /** The table's body rows (between header and footer) as views. */
    protected static ViewGroup rows(Activity activity) {
        // Relies on the table's child order: 0 the header, 1 a wrapper whose first child holds the
        // rows, 2 the footer.
        return (ViewGroup) ((ViewGroup) table(activity).getChildAt(1)).getChildAt(0);
    }

    protected static List<String> row(Activity activity, int index) {
        return texts(rows(activity).getChildAt(index));
    }

    protected static List<String> footer(Activity activity) {
        return texts(table(activity).getChildAt(2));
    }

    protected static String title(Activity activity) {
        // The title is taken as the second text found in the top bar, in layout order.
        return texts(activity.findViewById(R.id.top_nav)).get(1);
    }
}

/*
 * Application subclass that keeps itself in a static field when created. It also groups two static
 * helpers: one sets up the image loader once with its default configuration, and one records the
 * screen size in pixels.
 */
package com.quariren.business.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
    private static MyApplication instance;

    public Context ApplicationContext;
    public Drawable DEFAULT_LOADING_IMG;

    /**
     * Returns null until the framework has run onCreate.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static class UIL {
        public static void initImageLoader(Context context) {
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
            }
        }
    }

    /**
     * Width and Height stay 0 until init is called with an activity, and keep the size measured at
     * that call.
     */
    public static class ScreenPixels {
        public static int Width;
        public static int Height;

        public static void init(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Width = metrics.widthPixels;
            Height = metrics.heightPixels;
        }
    }
}

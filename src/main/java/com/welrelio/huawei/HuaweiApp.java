/*
 * Sets up the app process each time it starts: it turns on Crashlytics crash reporting through
 * Fabric, configures the shared Universal Image Loader singleton, and writes four notification
 * preference flags as true when any one of them is missing. Two sets of image display options are
 * static constants, so screens can pass them with each request; the album set is also the loader's
 * default. A static helper converts density-independent pixels into physical pixels for the
 * current screen.
 */
package com.welrelio.huawei;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import io.fabric.sdk.android.Fabric;

public class HuaweiApp extends Application {

	/**
	 * Display options for small images: a small error drawable, a solid colour placeholder while
	 * loading, and a 250 ms fade-in. Images are decoded with power-of-two subsampling, which keeps
	 * bitmap memory bounded. onCreate also installs this set as the loader's default.
	 */
	public static final DisplayImageOptions DISPLAY_OPTIONS_ALBUM = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ic_img_error_small)
            .showImageOnLoading(R.color.h_item_image_background)
            .resetViewBeforeLoading(true)
            .delayBeforeLoading(0)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(250))
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    /**
     * Caching and decoding match the album set, but this set uses the large error drawable, a
     * different placeholder colour and a slower 350 ms fade.
     */
    public static final DisplayImageOptions DISPLAY_OPTIONS_BODY = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ic_img_error_big)
            .showImageOnLoading(R.color.h_item_image_background_body)
            .resetViewBeforeLoading(true)
            .delayBeforeLoading(0)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(350))
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

	@Override
	public void onCreate() {
		super.onCreate();

        // Crash reporting starts first, so a crash in the rest of onCreate is still reported.
        Fabric.with(this, new Crashlytics());

        //image loader config
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024))
                .diskCacheSize(40 * 1024 * 1024)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .defaultDisplayImageOptions(DISPLAY_OPTIONS_ALBUM)
                .build();
        // The loader singleton must be initialised before any display call, and onCreate runs
        // before any activity. The memory cache holds 10 × 1024 × 1024 = 10485760 bytes and the
        // disk cache holds 40 MiB. Denying multiple sizes in memory keeps one cached bitmap per
        // image URI.
        ImageLoader.getInstance().init(config);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // If even one of the four keys is missing, all four are written as true. A false already
        // stored under one key is then overwritten whenever another key is absent.
        if (!prefs.contains("notification_settings_sound") ||
                !prefs.contains("notification_settings_vibro") ||
                !prefs.contains("notification_settings_light") ||
                !prefs.contains("notification_settings_silent"))
            prefs.edit()
                    .putBoolean("notification_settings_sound", true)
                    .putBoolean("notification_settings_vibro", true)
                    .putBoolean("notification_settings_light", true)
                    .putBoolean("notification_settings_silent", true).apply();
	}

    /**
     * The scale is densityDpi divided by DENSITY_DEFAULT (160). For example, 16 dp at 480 dpi
     * gives 16 × 3 = 48 px, and at 240 dpi it gives 16 × 1.5 = 24 px, rounded to the nearest
     * integer.
     */
    public static int convertDpToPx(int dp, Context context) {
        // densityDpi is converted to a float so the division below is not integer division; 240 /
        // 160 in integers would give 1 instead of 1.5.
        float dpi = context.getResources().getDisplayMetrics().densityDpi;
        float scale = dpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * scale);
    }
}

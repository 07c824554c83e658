/*
 * Checks the gate that SharedPrefers.setAdCommentAllowed keeps, and the interstitial request that
 * depends on it. Each call counts a launch. With the allowed date still ahead, the gate stays
 * closed for five calls and opens on the sixth; with a past date it opens on the first call. The
 * launch test reads the stub InterstitialAd's log lines under the tag "Ads" to see whether an ad
 * was requested.
 */
package com.telsaria.mandarin.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.telsaria.mandarin.MainActivity;
import com.telsaria.mandarin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void closedForFiveLaunchesWhileTheDateIsAheadThenOpen() {
        // The allowed date is moved 30 days ahead, so the date alone does not open the gate.
        Context context = withAllowedDate(TimeUnit.DAYS.toMillis(30));
        for (int launch = 1; launch <= 5; launch++) {
            SharedPrefers.setAdCommentAllowed(context);
            assertFalse("launch " + launch, SharedPrefers.isAdCommentAllowed);
        }
        // The sixth call opens the gate, and later calls keep it open.
        SharedPrefers.setAdCommentAllowed(context);
        assertTrue(SharedPrefers.isAdCommentAllowed);
        SharedPrefers.setAdCommentAllowed(context);
        assertTrue(SharedPrefers.isAdCommentAllowed);
    }

    @Test
    public void openOnTheFirstLaunchOnceTheDateHasPassed() {
        // With the date two days in the past, the gate opens with no earlier launches counted.
        SharedPrefers.setAdCommentAllowed(withAllowedDate(-TimeUnit.DAYS.toMillis(2)));
        assertTrue(SharedPrefers.isAdCommentAllowed);
    }

    @Test
    public void aLaunchRequestsAnAdOnlyWhenTheGateIsOpen() {
        Robolectric.setupActivity(MainActivity.class);
        // The request comes after start-up work on the main looper, so the log is read after 500
        // ms. Whether an ad was requested must match the gate this launch left.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(SharedPrefers.isAdCommentAllowed, !ShadowLog.getLogsForTag("Ads").isEmpty());

        ShadowLog.clear();
        // Writing 5 into openCounts in the SP preferences makes the next launch the sixth, so the
        // gate opens whether or not the date has passed.
        app.getSharedPreferences("SP", Context.MODE_PRIVATE).edit().putInt("openCounts", 5).commit();
        Robolectric.setupActivity(MainActivity.class);
        // Nothing is logged during setupActivity itself; the request appears only once the looper
        // runs.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(SharedPrefers.isAdCommentAllowed);
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    /** The app's context, with R.string.adOrComment_allowed_date set to now plus the offset. */
    private Context withAllowedDate(long offsetMillis) {
        // Formats now plus the offset as yyyy/MM/dd; for example, an offset of 30 days gives the
        // date 30 days from today.
        final String date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + offsetMillis));
        final Resources real = app.getResources();
        // Only getString(int) is overridden, so the date override applies only where the gate
        // reads it through that method. Every other resource comes from the real Resources.
        final Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.adOrComment_allowed_date ? date : super.getString(id);
            }
        };
        // Wraps the app so that only getResources differs. SharedPreferences still come from the
        // app, so launch counts from earlier calls in the same test carry over.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}

/*
 * Launches the app as a launcher would. It resolves the package's launch intent and builds that
 * activity, then polls until it starts its next screen. It then builds that screen too and prints
 * the visible text of both to standard output.
 */
package com.ElteTra.largefilelocatorandremover;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): runs the app in Robolectric, its host here, as a launcher
 * would. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = start(launch);
        // The splash hands on after 4 s of real time.
        Intent next = null;
        // Up to 60 polls of 100 ms, about 6 s, which covers the 4 s hand-off. If none arrives,
        // next stays null and start(next) throws NullPointerException.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The splash has finished by now, so it prints as "Showed".
        show(splash);
        show(start(next));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is looked up by name so any launch activity works; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(Activity activity) {
        // A finishing activity is labelled "Showed" and a live one "Showing".
        System.out.println((activity.isFinishing() ? "Showed " : "Showing ") + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Walks the tree depth first in child order, printing only shown TextViews; Buttons are
        // TextViews, so their labels print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

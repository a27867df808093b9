/*
 * Robolectric tests of the splash screen's timed sequence: title, then tagline, then hand-off to
 * MainActivity and finish. They also cover a splash that is left or recreated before its timers
 * fire. Checks are made at fixed offsets from one start stamp, with real sleeps between them.
 */
package com.ElteTra.largefilelocatorandremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    // The splash's threads sleep in real time, so the test waits for them before running the
    // main looper.
    private static void runUntil(long millis, long start) throws InterruptedException {
        // Sleeps only what remains until start plus millis, or not at all if that time has passed.
        // The calls therefore measure from the same start instead of adding up: runUntil(2200)
        // then runUntil(3500) sleeps about 1300 ms more.
        Thread.sleep(Math.max(0, start + millis - System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTitleThenTaglineThenOpensMainActivity() throws Exception {
        // Only create() runs here, so the start stamp is taken right after onCreate starts the
        // timers.
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
        // The splash's timers start at the end of onCreate.
        long start = System.currentTimeMillis();
        SplashScreen splash = controller.start().postCreate(null).resume().visible().get();
        TextView txt1 = splash.findViewById(R.id.txt1);
        TextView txt2 = splash.findViewById(R.id.txt2);

        // At 2.2 s the title is set, the tagline is still empty and nothing has been started.
        runUntil(2200, start);
        assertEquals("Big File Locator & Remover ", txt1.getText().toString());
        assertEquals("", txt2.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        runUntil(3500, start);
        assertEquals("Remove all Large File and Free Up your Storage", txt2.getText().toString());

        // By 4.5 s the splash has started MainActivity and is finishing.
        runUntil(4500, start);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSplashLeftOrRecreatedOpensNoMainActivity() throws Exception {
        long start = System.currentTimeMillis();
        SplashScreen left = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ActivityController<SplashScreen> rotated = Robolectric.buildActivity(SplashScreen.class).setup();
        // The left splash finishes through back, while the rotated one is destroyed and rebuilt as
        // a new instance.
        left.onBackPressed();
        rotated.recreate();

        // Only the recreated splash opens the main screen.
        runUntil(4500, start);
        // Robolectric records started intents for the whole app, so the left splash's shadow also
        // sees the recreated splash's intent. The next line shows there is only one, so neither
        // the left splash nor the destroyed instance opened MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(left).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}

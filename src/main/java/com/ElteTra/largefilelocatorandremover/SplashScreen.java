/*
 * Shows a full-screen splash that animates its icons and two text lines in stages, then opens
 * MainActivity. Three worker threads each sleep and then act: at 1.5 s the first line's text
 * slides in, at 3 s the second line's, and at 4 s the next activity starts and this one finishes.
 * The timers run independently, so each delay is measured from onCreate, not from the previous
 * step.
 */
package com.ElteTra.largefilelocatorandremover;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {
    private static final String TAG = "SplashScreen";
    TextView txt1, txt2;
    ImageView splash_icon, icon3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView so the splash draws without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        splash_icon = findViewById(R.id.splash_icon);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        icon3 = findViewById(R.id.iconsplash3);
        // This goes from alpha 0 to 1 and fades icon3 in. With a 500 ms offset and 4000 ms
        // duration it would end at 4500 ms, after the 4000 ms hand-off below.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setStartOffset(500);
        fadeIn.setDuration(4000);
        icon3.setAnimation(fadeIn);
        // setFillAfter keeps the icon where the slide ends instead of letting it snap back to its
        // layout position.
        Animation slide = AnimationUtils.loadAnimation(this, R.anim.top_center);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        slide.setFillAfter(true);
        splash_icon.setAnimation(slide);

        // The worker threads only sleep; views are changed inside runOnUiThread because they may
        // only be touched on the main thread.
        new Thread() {
            public void run() {

                try {
                    sleep(1500);
                } catch (InterruptedException e) {
                    // the finally block runs either way
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The text is set in the same step that starts the slide, so the line
                            // is empty until then and appears already moving.
                            txt1.setText("Big File Locator & Remover ");
                            Animation slide2 = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.right_center);
                            slide2.setInterpolator(new AccelerateDecelerateInterpolator());
                            slide2.setFillAfter(true);
                            txt1.setAnimation(slide2);
                        }
                    });
                }
            }
        }.start();

        new Thread() {
            public void run() {

                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    // the finally block runs either way
                } finally {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Same pattern as the first line, 1.5 s later, sliding in from its own
                            // animation resource.
                            txt2.setText("Remove all Large File and Free Up your Storage");
                            Animation slide3 = AnimationUtils.loadAnimation(SplashScreen.this, R.anim.bottom_center);
                            slide3.setInterpolator(new AccelerateDecelerateInterpolator());
                            slide3.setFillAfter(true);
                            txt2.setAnimation(slide3);
                        }
                    });
                }
            }
        }.start();

        new Thread() {
            public void run() {

                try {
                    // After 4 s the next screen starts and the splash finishes. finish() removes
                    // it so back does not return here. A splash that was already left or
                    // recreated starts nothing.
                    sleep(4000);
                } catch (InterruptedException e) {
                    // the finally block runs either way
                } finally {
                    if (!isFinishing() && !isDestroyed()) {
                        Intent i = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            }
        }.start();
    }
}

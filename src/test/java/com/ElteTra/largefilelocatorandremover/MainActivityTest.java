/*
 * Robolectric tests of the start screen. One test drives the spinners and the search button, then
 * reads back the Intent that Robolectric recorded for SelecteFiles. The other checks that the
 * storage permissions are requested on a fresh app and not requested once both are granted.
 */
package com.ElteTra.largefilelocatorandremover;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void searchStartsSelecteFilesWithTheChosenCategorySizeAndNumber() {
        // The positions rely on the order of the spinners' entries: 3, 2 and 1 must give "apk",
        // "10" and "20".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) main.findViewById(R.id.type_spinner)).setSelection(3);
        ((Spinner) main.findViewById(R.id.size_spinner)).setSelection(2);
        ((Spinner) main.findViewById(R.id.numb_spinner)).setSelection(1);
        main.findViewById(R.id.search).performClick();

        // Robolectric records the started activity instead of running it, so the intent is read
        // back from the shadow.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SelecteFiles.class.getName(), intent.getComponent().getClassName());
        assertEquals("apk", intent.getStringExtra("selected"));
        assertEquals("10", intent.getStringExtra("size"));
        assertEquals("20", intent.getStringExtra("numb"));
    }

    @Test
    public void asksForStoragePermissionsOnlyWhenNotGranted() {
        MainActivity asking = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(asking).getLastRequestedPermission().requestedPermissions);

        // Grants are made on the application, so the activity built next sees them and requests
        // nothing; the first activity's request is never answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity granted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }
}

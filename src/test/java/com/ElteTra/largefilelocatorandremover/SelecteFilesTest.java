/*
 * Robolectric tests of the file list screen. They write real files under external storage and open
 * SelecteFiles with the same three string extras MainActivity sends. Then they check the rows, the
 * ticked total, deletion through the confirm dialog, closing, and banner fallback. The helpers
 * chain: open waits for the scan and drains the main looper, row reads a bound holder, tick clicks
 * a row's checkbox, and answer presses a dialog button and drains the looper again so the delete's
 * effects show. Files written earlier in a test stay for its later opens.
 */
package com.ElteTra.largefilelocatorandremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SelecteFilesTest {

    /**
     * Sets the length without writing content, so 3 gives 3145728 bytes and 0 an empty file.
     * Parent folders are made first because RandomAccessFile does not create them.
     */
    private static File write(String path, long megabytes) throws IOException {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(megabytes * 1024 * 1024);
        }
        return f;
    }

    // The screen walks storage on a thread of its own: wait for it, then run what it posted.
    private static SelecteFiles open(String selected, String size, String numb) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelecteFiles.class)
                .putExtra("selected", selected).putExtra("size", size).putExtra("numb", numb);
        // Any non-daemon thread that appears after this snapshot is taken to be the scan.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        SelecteFiles screen = Robolectric.buildActivity(SelecteFiles.class, intent).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && !thread.isDaemon()) {
                // Waits at most 10 s per thread; daemon threads are skipped because they may never
                // end.
                thread.join(10000);
            }
        }
        // This also delivers the callbacks that both banner AdViews post from loadAd, which the ad
        // test relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static RecyclerView list(SelecteFiles screen) {
        return screen.findViewById(R.id.file_list_recycler_view);
    }

    private static View row(SelecteFiles screen, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // this throws NullPointerException for a row that isn't laid out.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tick(SelecteFiles screen, int position) {
        row(screen, position).findViewById(R.id.checkbox).performClick();
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Drains the main looper so the dialog's click handler and any list update have run before
        // the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsLargeFilesOfTheCategoryWithNamePathDateSizeAndIcon() throws Exception {
        // trip.mp4 is 3 MB of video, so it is listed. clip.mp4 is video but its 0 MB is under the
        // 1 MB minimum, and song.mp3 is 3 MB but audio, so exactly one row shows.
        File movie = write("Movies/holiday/trip.mp4", 3);
        write("clip.mp4", 0);
        write("Music/song.mp3", 3);

        SelecteFiles screen = open("video", "1", "10");

        assertEquals(1, list(screen).getAdapter().getItemCount());
        View row = row(screen, 0);
        assertEquals("trip.mp4", text(row, R.id.file_name));
        assertEquals(movie.getPath(), text(row, R.id.file_path));
        assertEquals(new java.util.Date(movie.lastModified()).toString(), text(row, R.id.file_date));
        // The 3 MiB written shows as "3 MB", so sizes are shown in whole megabytes.
        assertEquals("3 MB", text(row, R.id.file_size));
        ImageView icon = row.findViewById(R.id.thumbnail_icon);
        assertEquals(R.drawable.ic_play, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachCategoryListsItsOwnFilesWithItsIcon() throws Exception {
        // All five files sit in one folder, but each matches only its own category, so every open
        // lists exactly one row.
        String[][] cases = {{"video", "a.mp4"}, {"audio", "b.3ga"}, {"picture", "c.jpg"}, {"apk", "d.apk"}, {"document", "e.pdf"}};
        int[] icons = {R.drawable.ic_play, R.drawable.ic_speaker, R.drawable.ic_polaroid, R.drawable.ic_app, R.drawable.ic_document};
        for (String[] c : cases) {
            write("files/" + c[1], 1);
        }
        for (int i = 0; i < cases.length; i++) {
            SelecteFiles screen = open(cases[i][0], "1", "10");
            assertEquals(cases[i][0], 1, list(screen).getAdapter().getItemCount());
            assertEquals(cases[i][1], text(row(screen, 0), R.id.file_name));
            ImageView icon = row(screen, 0).findViewById(R.id.thumbnail_icon);
            assertEquals(cases[i][0], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theNumberAskedCapsTheWholeWalk() throws Exception {
        // Three videos in different folders with numb "2" give two rows, so the limit counts
        // across folders, not per folder.
        write("a/one.mp4", 2);
        write("b/two.mp4", 2);
        write("b/c/three.mp4", 2);

        assertEquals(2, list(open("video", "1", "2")).getAdapter().getItemCount());
    }

    @Test
    public void tickedRowsShowTheirTotalSizeAndUntickingAllHidesIt() throws Exception {
        write("a.mp4", 2);
        write("b.mp4", 2);
        SelecteFiles screen = open("video", "1", "10");
        View sizelayout = screen.findViewById(R.id.sizelayout);
        // The total bar stays hidden until something is ticked.
        assertEquals(View.GONE, sizelayout.getVisibility());

        tick(screen, 0);
        tick(screen, 1);
        assertEquals(View.VISIBLE, sizelayout.getVisibility());
        // Ticking 2 MB plus 2 MB gives 4, with a lowercase "mb"; the text is looked up from the
        // content view.
        assertEquals("Total Size of Files : 4 mb", text(screen.findViewById(android.R.id.content), R.id.txt));

        // Clicking a ticked box unticks it, and with nothing ticked the bar hides again.
        tick(screen, 0);
        tick(screen, 1);
        assertEquals(View.GONE, sizelayout.getVisibility());
    }

    @Test
    public void yesDeletesExactlyTheTickedFiles() throws Exception {
        write("a.mp4", 1);
        write("b.mp4", 1);
        write("c.mp4", 1);
        SelecteFiles screen = open("video", "1", "10");
        // Paths are read from the rows, so the test does not depend on the order the screen lists
        // them in.
        File first = new File(text(row(screen, 0), R.id.file_path));
        File second = new File(text(row(screen, 1), R.id.file_path));
        File third = new File(text(row(screen, 2), R.id.file_path));

        tick(screen, 0);
        tick(screen, 1);
        // The fab opens the Confirm dialog, and YES deletes the ticked files.
        screen.findViewById(R.id.fab).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(third.exists());
        // Only the unticked row remains, so the adapter drops the deleted rows.
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals(third.getPath(), text(row(screen, 0), R.id.file_path));
    }

    @Test
    public void deleteAsksForATickFirstAndNoDeletesNothing() throws Exception {
        write("a.mp4", 1);
        write("b.mp4", 1);
        // "all" lists nothing, and its fab still asks for a tick.
        open("all", "1", "10").findViewById(R.id.fab).performClick();
        // With nothing ticked, a toast is shown and no dialog opens.
        assertEquals("Select Files First !", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        SelecteFiles screen = open("video", "1", "10");
        File declined = new File(text(row(screen, 0), R.id.file_path));
        File chosen = new File(text(row(screen, 1), R.id.file_path));
        tick(screen, 0);
        // The delete view opens the same Confirm dialog as the fab.
        screen.findViewById(R.id.delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Confirm", shadowOf(dialog).getTitle().toString());
        assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
        // NO deletes nothing and keeps both rows.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(declined.exists());
        assertEquals(2, list(screen).getAdapter().getItemCount());

        // A later YES deletes only what is ticked then.
        tick(screen, 0);
        // Row 0 was still ticked from before NO, so ticking it again clears it, and only row 1 is
        // ticked when YES comes.
        tick(screen, 1);
        screen.findViewById(R.id.fab).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(declined.exists());
        assertFalse(chosen.exists());
    }

    @Test
    public void backIconAndBackKeyCloseTheListWhenNoInterstitialIsLoaded() throws Exception {
        // isLoaded() and isAdLoaded() return false for both interstitial classes, so each way of
        // going back finishes at once.
        SelecteFiles byIcon = open("video", "1", "10");
        byIcon.findViewById(R.id.back_icon).performClick();
        assertTrue(byIcon.isFinishing());

        SelecteFiles byKey = open("video", "1", "10");
        // Both key down and key up are sent, because a back press is handled on key up after a
        // tracked key down.
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(byKey.isFinishing());
    }

    @Test
    public void aFailedAdMobBannerHandsItsPlaceToTheFacebookBanner() throws Exception {
        // open's looper drain already ran both banners' failures: the Google AdView reports code 3
        // and the Facebook AdView calls onError. The container then holds the Facebook banner, and
        // adView stays visible.
        SelecteFiles screen = open("video", "1", "10");

        LinearLayout container = screen.findViewById(R.id.banner_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
    }
}

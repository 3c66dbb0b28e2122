/*
 * Drives the photo question of a test paper. picture copies a PNG from the stub server's resources
 * into the public pictures folder, so the chosen paths point at real files. pick taps the add tile
 * of the question's photo grid and answers the photo picker with those paths. The test then polls
 * the saved answer row until the uploaded URLs appear. The controller is kept in a field so the
 * after-test hook destroys the activity even when an assertion fails.
 */
package com.sysario.jiaowei;

import static com.sysario.jiaowei.TestPaperTest.page;
import static com.sysario.jiaowei.TestPaperTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sysario.jiaowei.activity.testPaper.TestPaperActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoAnswerTest extends AppTestCase {

    private ActivityController<TestPaperActivity> test;

    @After
    public void close() {
        // test stays null when openTest threw before it was assigned.
        if (test != null) test.destroy();
    }

    private static String picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // The picker result only carries file paths, so the upload needs these files on disk.
        try (InputStream in = PhotoAnswerTest.class.getResourceAsStream("/stubserver/upload/head/1.png")) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        return file.getAbsolutePath();
    }

    /** Taps the last tile of the photo grid (the add tile) and answers the picker with the given photos. */
    private static void pick(TestPaperActivity activity, RecyclerView grid, String... photos) {
        View tile = grid.getChildAt(grid.getChildCount() - 1);
        // The tap lands on the tile's centre, worked out from its bounds in the grid.
        float x = tile.getLeft() + tile.getWidth() / 2f, y = tile.getTop() + tile.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap that the grid's touch handling
        // turns into a click.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        // receiveResult delivers the result to the activity's result callback with a
        // SELECTED_PHOTOS list, as the picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photos))));
        // The grid is laid out again so the new tiles become real children.
        TestPaperTest.layOut();
    }

    @Test
    public void picturesShowOnTheirQuestionAndTheirUploadIsSavedOnItsRow() throws Exception {
        String a = picture("a.png"), b = picture("b.png");
        test = TestPaperTest.openTest(30);
        TestPaperActivity activity = test.get();
        AnswerCardTest.tapNumber(AnswerCardTest.openCard(activity), 3, "6");
        // The pager now stands on page 3, whose question reads 6/6, so the photo question is the
        // sixth and last.
        assertEquals(3, TestPaperActivity.mPager.getCurrentItem());
        View photoPage = page(activity, 3);
        assertEquals("6/6", ((TextView) photoPage.findViewById(R.id.text)).getText().toString());
        RecyclerView grid = photoPage.findViewById(R.id.recycler_view);

        pick(activity, grid, a, b);
        // Three items: the two photos plus the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
        waitFor(() -> rowUrl(6) != null);
        // The saved URLs are comma-separated, one per picture, under the answer upload folder.
        String[] first = rowUrl(6).split(",");
        assertEquals(2, first.length);
        assertTrue(first[0].startsWith("/upload/answer/"));
        // The upload is saved on question 6's row, not on the row numbered like the pager page.
        assertNull(row(3).getImgUrl());

        // A second pick replaces the set instead of adding to it: one photo plus the add tile
        // makes 2.
        pick(activity, grid, b);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Waits until the old first URL is gone from the row, then checks that only one URL
        // remains.
        waitFor(() -> !rowUrl(6).contains(first[0]));
        assertEquals(1, rowUrl(6).split(",").length);
    }

    /**
     * row throws checked exceptions; wrapping them in an AssertionError lets this be called inside
     * a waitFor lambda.
     */
    private static String rowUrl(int n) {
        try {
            return row(n).getImgUrl();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

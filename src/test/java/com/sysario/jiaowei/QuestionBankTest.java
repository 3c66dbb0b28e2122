/*
 * Covers the subject question bank. Before each test external storage is pointed at a temporary
 * folder and a student logs in. open starts the bank for a subject and waits for its rows, and
 * pick works the filter popups. Clicking an item either opens a web page or downloads the file
 * under storage and hands it to a viewer through a content URI. Further tests cover a missing
 * viewer, a file name that leads out of storage, and a failed load-more that keeps the page
 * counter.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysario.jiaowei.activity.KeMuTiKuActivity;
import com.sysario.jiaowei.activity.WebViewActivity;
import com.sysario.jiaowei.model.KeMuTiKuBean;
import com.sysario.jiaowei.utils.UrlCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class QuestionBankTest extends AppTestCase {

    /** External storage for the whole run: the activity keeps the path it read first. */
    private static final Path SD = sd();

    private KeMuTiKuActivity bank;
    private ListView list;

    /**
     * The temporary folder is made once per class load; resolve only names the sdcard child, which
     * logInStudent creates.
     */
    private static Path sd() {
        try {
            return Files.createTempDirectory("bank-sd").resolve("sdcard");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void logInStudent() throws IOException {
        // createDirectories does not fail when the folder already exists, so it can run before
        // every test.
        Files.createDirectories(SD);
        ShadowEnvironment.setExternalStorageDirectory(SD);
        logIn("13800000001", false);
    }

    private void open(String subject, int rows) {
        // The title extra picks the subject whose items the bank requests.
        bank = Robolectric.buildActivity(KeMuTiKuActivity.class, new Intent().putExtra("title", subject)).setup().get();
        list = bank.findViewById(R.id.lv_list);
        // The row count is compared exactly, so a subject with a different count fails the wait.
        waitFor(() -> list.getCount() == rows);
    }

    private KeMuTiKuBean.ResultEntity.ListEntity item(int position) {
        return (KeMuTiKuBean.ResultEntity.ListEntity) list.getItemAtPosition(position);
    }

    /** Opens the popup under a filter label and picks one of its entries. */
    private void pick(int label, int position) {
        click(bank.findViewById(label));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.lv_list);
        // No row view is passed; the popup's click handler gets the position, and the popup must
        // close after a pick.
        choices.performItemClick(null, position, position);
        assertFalse(popup.isShowing());
    }

    private String label(int id) {
        return ((TextView) bank.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSubjectAndFiltersByKindAndYear() {
        open("数学", 8);
        // Entry 1 of the kind popup narrows the 8 math items to 2.
        pick(R.id.tv_title, 1);
        assertEquals("期中试卷", label(R.id.tv_title));
        waitFor(() -> list.getCount() == 2);
        // Entry 2 of the year popup, shown as 2017, narrows the list to 1 item.
        pick(R.id.tv_time, 2);
        assertEquals("2017", label(R.id.tv_time));
        waitFor(() -> list.getCount() == 1);
        assertEquals("2017年初二数学期中试卷", item(0).getAtitle());
    }

    @Test
    public void aWebItemOpensItsPage() {
        open("数学", 8);
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(bank).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL is the question-bank base plus the item's id, 1 for the first row.
        assertEquals(UrlCommon.GET_TIKULJ + 1, intent.getStringExtra("url"));
        assertEquals("2018年初二数学期中试卷", intent.getStringExtra("title"));
    }

    @Test
    public void aFileItemIsDownloadedAndHandedToAViewer() throws IOException {
        open("数学", 8);
        assertEquals("/upload/files/2017年期中数学试卷.txt", item(2).getFileName());
        list.performItemClick(null, 2, 2);
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The download is compared with the exact bytes the stub server serves.
        byte[] served = server.getClass().getResourceAsStream("/stubserver/upload/files/2017年期中数学试卷.txt").readAllBytes();
        assertArrayEquals(served, Files.readAllBytes(SD.resolve("upload/files/2017年期中数学试卷.txt")));

        Intent view = shadowOf(bank).getNextStartedActivity();
        // The viewer intent uses the view action, a MIME type derived from the .txt name, and a
        // read grant so another app can open the content URI.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        // Querying the URI through the activity's resolver must report the bare file name and a
        // size equal to the bytes served.
        try (Cursor file = bank.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("2017年期中数学试卷.txt", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(served.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void withNoViewerTheFileStaysAndTheUserIsTold() {
        // With checkActivities on, Robolectric fails startActivity when nothing resolves the
        // intent, which sends the click down the no-viewer branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open("数学", 8);
        list.performItemClick(null, 1, 1);
        waitFor(() -> "没有找到打开该文件的应用程序".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded file is kept even though nothing could open it.
        assertTrue(Files.exists(SD.resolve("upload/files/2018-math-final.txt")));
    }

    @Test
    public void aFileNameLeadingOutsideStorageDownloadsNothing() throws IOException {
        // The English subject has a single item, whose file name leads outside the storage folder.
        open("英语", 1);
        // Records the log size first, so only lines written after the click are searched.
        long logged = Files.size(server.logFile());
        list.performItemClick(null, 0, 0);
        // The refusal comes before any request: the toast is there right after the click.
        assertEquals("下载失败，请检查网络和SD卡", ShadowToast.getTextOfLatestToast());
        settle();
        // Nothing may be written beside the storage folder.
        assertFalse(Files.exists(SD.getParent().resolve("2018-english-midterm.txt")));
        assertFalse(Files.readString(server.logFile()).substring((int) logged).contains("2018-english-midterm"));
        // No viewer is started for a refused file.
        assertEquals(null, shadowOf(bank).getNextStartedActivity());
    }

    @Test
    public void aFailedLoadMoreIsToldAndItsPageAskedAgain() throws Exception {
        open("数学", 8);
        String url = UrlCommon.POST_KUMUTIKU;
        // Swapping the static URL makes the next load fail; the finally block restores it so later
        // tests reach the server again.
        UrlCommon.POST_KUMUTIKU = "http://127.0.0.1:1/api/question/getPageList"; // the network drops
        try {
            bank.onLoad();
            RefreshLayoutTest.idleFor(1000);
            waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            UrlCommon.POST_KUMUTIKU = url;
        }
        // page is private, so it is read by reflection; staying at 1 after the failure means the
        // next load asks for the same page again.
        java.lang.reflect.Field page = KeMuTiKuActivity.class.getDeclaredField("page");
        page.setAccessible(true);
        assertEquals(1, page.getInt(bank));
    }
}

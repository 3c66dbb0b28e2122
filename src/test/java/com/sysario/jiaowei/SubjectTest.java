/*
 * Exercises a subject's screens after logging in with the second logIn flag true. The subject page
 * must list its resources from the server, and a tapped row must open WebViewHtmlActivity with
 * that row's HTML and title. Its three buttons must each start their own screen carrying the
 * subject title. The resources screen must load new item objects on a pull-down.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sysario.jiaowei.activity.KeMuChallgeActivity;
import com.sysario.jiaowei.activity.KeMuTiKuActivity;
import com.sysario.jiaowei.activity.KeMuYeActivity;
import com.sysario.jiaowei.activity.KeMuZhiXunActivity;
import com.sysario.jiaowei.activity.WebViewHtmlActivity;
import com.sysario.jiaowei.model.KeMuYeBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

public class SubjectTest extends AppTestCase {

    @Before
    public void logInTeacher() throws IOException {
        logIn("13900000002", true);
    }

    /**
     * The subject goes in the title extra, and setup runs create through resume before the
     * activity is returned.
     */
    private static <T extends Activity> T open(Class<T> type, String subject) {
        return Robolectric.buildActivity(type, new Intent().putExtra("title", subject)).setup().get();
    }

    /**
     * Pops the next intent the activity started, so each call consumes one, and it fails unless
     * that intent targets the given class.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a row and checks that WebViewHtmlActivity gets its HTML and title. */
    private static void rowOpensItsHtml(Activity from, ListView list, int position) {
        // The item is read before the click so the intent's extras can be compared with the row's
        // own bean.
        KeMuYeBean.ResultEntity.ListEntity item = (KeMuYeBean.ResultEntity.ListEntity) list.getItemAtPosition(position);
        list.performItemClick(list.getChildAt(position), position, position);
        Intent intent = started(from, WebViewHtmlActivity.class);
        assertEquals(item.getContent(), intent.getStringExtra("url"));
        assertEquals(item.getAtitle(), intent.getStringExtra("title"));
    }

    @Test
    public void subjectPageListsItsResourcesAndOpensThemAndItsThreeScreens() {
        KeMuYeActivity page = open(KeMuYeActivity.class, "数学");
        ListView list = page.findViewById(R.id.resource_listView);
        // Both counts are awaited because the rows are read below through getChildAt, which needs
        // them laid out, not just in the adapter.
        waitFor(() -> list.getCount() == 3 && list.getChildCount() == 3);
        assertEquals("函数图像的平移规律", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("57", ((TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());
        assertEquals(true, ((TextView) list.getChildAt(0).findViewById(R.id.tv_info)).getText().toString().startsWith("王老师    2025-10-"));
        rowOpensItsHtml(page, list, 0);

        int[] buttons = {R.id.iv_zhiyuan, R.id.iv_tiku, R.id.iv_tiaozhan};
        Class<?>[] screens = {KeMuZhiXunActivity.class, KeMuTiKuActivity.class, KeMuChallgeActivity.class};
        // The arrays pair by index: tapping buttons[i] must start screens[i], and each intent is
        // checked before the next click.
        for (int i = 0; i < buttons.length; i++) {
            click(page.findViewById(buttons[i]));
            assertEquals("数学", started(page, screens[i]).getStringExtra("title"));
        }
    }

    @Test
    public void subjectResourcesListReloadsOnPullDownAndOpensARow() {
        KeMuZhiXunActivity page = open(KeMuZhiXunActivity.class, "语文");
        ListView list = page.findViewById(R.id.lv_list);
        waitFor(() -> list.getCount() == 2);
        Object first = list.getItemAtPosition(0);
        RefreshLayoutTest.pullDown(page.findViewById(R.id.swiperefreshlayout));
        RefreshLayoutTest.idleFor(2000);
        waitFor(() -> list.getCount() == 2);
        // The count stays at two, so only a different object at position 0 shows the pull-down
        // replaced the items.
        assertNotSame(first, list.getItemAtPosition(0));
        assertEquals("记叙文写作的六要素", ((KeMuYeBean.ResultEntity.ListEntity) list.getItemAtPosition(0)).getAtitle());
        rowOpensItsHtml(page, list, 1);
    }
}

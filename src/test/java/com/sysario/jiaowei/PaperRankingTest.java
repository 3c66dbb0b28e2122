/*
 * Checks the ranking list of one paper. Attempts are stored through ChallengeEndTest.attempt. The
 * logged-in user's standing is fetched from the server's myRank endpoint and passed in the intent
 * as a MyRankBean. The list shows that standing as an extra top row, above every attempt in rank
 * order.
 */
package com.sysario.jiaowei;

import static com.sysario.jiaowei.ChallengeEndTest.attempt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysario.jiaowei.activity.testPaper.MineRankingActivity;
import com.sysario.jiaowei.model.MyRankBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

public class PaperRankingTest extends AppTestCase {

    /**
     * Hidden fields read as empty, so the expected strings show where a row displays no number.
     */
    private static String rowText(View row, int id) {
        TextView view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void myRowIsOnTopOfEveryAttemptInRankOrder() throws IOException {
        logIn("13800000001", false);
        attempt("1", "8.0", "95");
        attempt("2", "10.0", "50");
        attempt("3", "8.0", "60");
        attempt("12", "8.0", "95");
        attempt("11", "4.0", "30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineRankingActivity.class)
                .putExtra("challengeId", 1)
                .putExtra("myRankBean", MyRankBean.objectFromData(post("/api/paper/myRank", "userId", "1", "challengeId", "1")));
        MineRankingActivity ranking = Robolectric.buildActivity(MineRankingActivity.class, intent).setup().get();
        ListView list = ranking.findViewById(R.id.lv_list);
        // Six rows: the five attempts plus the user's own row on top.
        waitFor(() -> list.getCount() == 6);
        // A short idle lets the list lay out its rows, so getChildAt returns them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The ranking runs by score and then by shorter time: 10.0 first, then 8.0 in 60 seconds
        // ahead of the 8.0 attempts in 95. The top row repeats the user's third place.
        String[] rows = {"3 我 8.0分 用时1分35秒", " 李四 10.0分 用时50秒", " 王五 8.0分 用时1分0秒",
                " 张三 8.0分 用时1分35秒", "4 赵老师 8.0分 用时1分35秒", "5 李老师 4.0分 用时30秒"};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i], rowText(row, R.id.tv_ranking) + " " + rowText(row, R.id.tv_name) + " "
                    + rowText(row, R.id.tv_score) + " " + rowText(row, R.id.tv_time));
            // Places one to three show an image instead of a number; the user's row and places
            // four and up show the number.
            assertEquals(i >= 1 && i <= 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_ranking).getVisibility());
        }
    }
}

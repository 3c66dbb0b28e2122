/*
 * Checks the avatar flow on the Me tab. A PNG is copied into the public Pictures folder and handed
 * back as the photo picker's result. The app must then change the logged-in user's image path,
 * show the bitmap loaded from that path and store the path on the server. showsImage ties the
 * shown drawable to the image loader's memory cache, so each wait passes only when the exact
 * cached bitmap for a server path is on screen.
 */
package com.sysario.jiaowei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.sysario.jiaowei.utils.UrlCommon;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;

public class AvatarTest extends AppTestCase {

    /** Whether the view shows the bitmap loaded from the image at that server path. */
    private static boolean showsImage(ImageView view, String path) {
        // Looks up every bitmap held in the shared ImageLoader memory cache under the full URL, so
        // a path decoded at any size still matches.
        List<android.graphics.Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(
                UrlCommon.BASIC_URL_C + path, ImageLoader.getInstance().getMemoryCache());
        // The drawable must be a BitmapDrawable before the cast, and the cache must be nonempty,
        // so a view with no loaded image never passes.
        return view.getDrawable() instanceof BitmapDrawable && !cached.isEmpty()
                && cached.contains(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void thePickedPhotoIsUploadedSetAsAvatarAndShown() throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "me.png");
        // Files.copy without options fails if me.png already exists, so this needs external
        // storage that starts empty for each test.
        Files.copy(Paths.get("stubs/server/stubserver/upload/head/11.png"), photo.toPath());
        logIn("13800000001", false);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = MineTabTest.mineTab(main);
        ImageView avatar = tab.findViewById(R.id.touxiang);
        // The initial avatar must show the stored path before the click, so the later waits can
        // tell the old image from the new one.
        waitFor(() -> showsImage(avatar, "/upload/head/1.png"));

        click(avatar);
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Delivers the chosen file's absolute path under the SELECTED_PHOTOS key as the picker's
        // OK result.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));

        // The new path is known only once the upload reply moves the app user's image away from
        // the initial one. It is read once and reused for both checks below.
        waitFor(() -> !"/upload/head/1.png".equals(MyApplication.getApp().getUserImg()));
        String img = MyApplication.getApp().getUserImg();
        waitFor(() -> showsImage(avatar, img));
        // The server's user record must now carry the same headimg path.
        assertTrue(post("/api/user/findById", "id", "1").contains("\"headimg\":\"" + img + "\""));
    }
}

// Stand-in for the PhotoPicker library's preview screen: shows the given photos from the given one
// on, and returns the list.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        int current = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = current; photos != null && i < photos.size(); i++) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(BitmapFactory.decodeFile(photos.get(i)));
            list.addView(image);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
        // The photo list is returned exactly as it came in. The library's pager also lets the user
        // delete photos and returns only the ones left.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
    }
}

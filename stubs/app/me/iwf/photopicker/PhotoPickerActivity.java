// Stand-in for the PhotoPicker library's picker screen. The gallery is the device's: this lists the
// image files in the device's pictures folder; a tap toggles a file, 完成 returns the ones picked
// (with a count of 1 the tap returns at once).
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class PhotoPickerActivity extends Activity {

    private final ArrayList<String> files = new ArrayList<>();
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        // Only image files sitting directly in this one folder are listed, matched by name and
        // sorted by path. The library's picker lists the device's images from the media store,
        // grouped by album.
        File[] images = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png)"));
        if (images != null) {
            Arrays.sort(images);
            for (File image : images) {
                files.add(image.getAbsolutePath());
            }
        }
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> returnPicked());
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, files));
        ArrayList<String> selected = getIntent().getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
        for (int i = 0; selected != null && i < files.size(); i++) {
            listView.setItemChecked(i, selected.contains(files.get(i)));
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (maxCount == 1) {
                    listView.clearChoices();
                    listView.setItemChecked(position, true);
                    returnPicked();
                } else if (listView.getCheckedItemCount() > maxCount) {
                    // Going over the count just unchecks the tapped row without a word. The
                    // library tells the user the limit instead.
                    listView.setItemChecked(position, false);
                }
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(listView);
        setContentView(root);
    }

    private void returnPicked() {
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (listView.isItemChecked(i)) {
                picked.add(files.get(i));
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, picked));
        finish();
    }
}

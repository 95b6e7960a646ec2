// Stand-in for MaterialFilePicker's FilePickerActivity (the library is not served by Maven
// Central): lists a folder of the external storage, opens sub-folders, shows hidden files when
// asked, and returns the picked file's path under RESULT_FILE_PATH. Back goes up a folder, and
// from the first folder cancels.
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds its two-view layout in code, then keeps files and the adapter's names in the same sorted
 * order so a clicked position indexes the picked File; an unreadable folder (listFiles returning
 * null) shows empty, and back compares against the storage root taken in onCreate.
 */
public class FilePickerActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String RESULT_FILE_PATH = "result_file_path";
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";

    private final List<File> files = new ArrayList<>();
    private File startDir;
    private File currentDir;
    private boolean showHidden;
    private TextView pathView;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHidden = getIntent().getBooleanExtra(ARG_SHOW_HIDDEN, false);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(this);
        listView = new ListView(this);
        listView.setOnItemClickListener(this);
        layout.addView(pathView);
        layout.addView(listView);
        setContentView(layout);
        startDir = Environment.getExternalStorageDirectory();
        openDir(startDir);
    }

    private void openDir(File dir) {
        currentDir = dir;
        pathView.setText(dir.getPath());
        files.clear();
        File[] all = dir.listFiles();
        if (all != null) {
            for (File file : all) {
                if (showHidden || !file.isHidden()) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        if (file.isDirectory()) {
            openDir(file);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_FILE_PATH, file.getPath()));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (currentDir.equals(startDir)) {
            super.onBackPressed();
        } else {
            openDir(currentDir.getParentFile());
        }
    }
}

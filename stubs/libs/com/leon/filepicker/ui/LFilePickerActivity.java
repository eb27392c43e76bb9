// Stand-in for LFilePicker (com.leon.filepicker, not served): opens the system's document picker
// (ACTION_OPEN_DOCUMENT), copies each chosen document into the cache dir (cache/lfilepicker/<name>) and
// returns their paths in Constant.RESULT_INFO. It shows no screen of its own (needs a manifest entry,
// e.g. with @android:style/Theme.Translucent.NoTitleBar).
package com.leon.filepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.leon.filepicker.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class LFilePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(Constant.TITLE));
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("*/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(Constant.MULTI_MODE, false));
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) return;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        new Thread(() -> {
            ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                try {
                    // A document that fails to copy is left out, so the list can be shorter than
                    // the choice, even empty with RESULT_OK; the library returns the chosen files'
                    // own paths instead of cache copies.
                    paths.add(copyToCache(uri).getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            runOnUiThread(() -> {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO, paths));
                finish();
            });
        }).start();
    }

    private File copyToCache(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        if (name == null) name = uri.getLastPathSegment();
        File dir = new File(getCacheDir(), "lfilepicker");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        File file = new File(dir, new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("cannot open " + uri);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        }
        return file;
    }
}

/*
 * Rebuilds the saved file's path from the storage root, SaveConfig's default folder and the "name"
 * extra. The file is shown by a plain file URI. It is shared as a content URI from the
 * FileProvider, and the grant flag lets the chosen app read it.
 */
package com.alberio.editor.carphotoframe.carphotoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.alberio.editor.carphotoframe.carphotoeditor.R;

import java.io.File;

import unnamed.SaveConfig;

/**
 * Shows a picture that EditActivity saved and shares it. Only the file name arrives, as the extra
 * "name"; the file lies in external storage under SaveConfig's folderPath.
 */
public class ShareActivity extends Activity {
    /**
     * getUriForFile throws IllegalArgumentException when no FileProvider with this authority is
     * declared, or when the file lies outside that provider's configured paths.
     */
    public static final String AUTHORITY = "com.alberio.editor.carphotoframe.carphotoeditor.fileprovider";
    public File savedFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // A new SaveConfig gives the default folderPath "/EditedPhotos". It starts with a slash,
        // so appending it to the storage root's absolute path gives a valid folder path.
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath() + new SaveConfig().folderPath;
        // File(String, String) throws NullPointerException when the child is null, so the screen
        // needs the "name" extra to open at all.
        savedFile = new File(folder, getIntent().getStringExtra("name"));
        ((ImageView) findViewById(R.id.saved_image)).setImageURI(Uri.fromFile(savedFile));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("image/jpeg");
                // Receiving apps get a content URI plus the read grant added next, so they can
                // open the file without storage access of their own.
                send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareActivity.this, AUTHORITY, savedFile));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(send, "Share"));
            }
        });
    }
}

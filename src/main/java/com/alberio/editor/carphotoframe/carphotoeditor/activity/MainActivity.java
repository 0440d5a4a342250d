/*
 * Hands a picked image to the editor. The button starts an ACTION_GET_CONTENT request for any
 * image MIME type under the request code PICK_PHOTO. onActivityResult then checks that code,
 * RESULT_OK and a non-null data URI before it starts EditActivity with that URI.
 */
package com.alberio.editor.carphotoframe.carphotoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alberio.editor.carphotoframe.carphotoeditor.R;

/**
 * Launcher screen. Its one button opens the system picker; the picked photo is handed to
 * EditActivity as the parcelable extra "URI".
 */
public class MainActivity extends Activity {
    /**
     * Request code that matches the picker's answer to this screen; a result under any other code
     * starts nothing.
     */
    public static final int PICK_PHOTO = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no URI, starts nothing, so EditActivity is never
        // started with a null "URI" extra.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("URI", data.getData());
            startActivity(intent);
        }
    }
}

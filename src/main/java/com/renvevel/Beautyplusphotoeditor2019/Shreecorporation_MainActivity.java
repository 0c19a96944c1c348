/*
 * Starts the system picker for any image when btnChoose is tapped. When that pick comes back OK,
 * the returned Uri goes into the static Utility.finalurl and the share screen is started. Storing
 * comes first, so the share screen finds the image there.
 */
package com.renvevel.Beautyplusphotoeditor2019;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Lets the user pick a photo, makes it the final image and opens the share screen with it.
 */
public class Shreecorporation_MainActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches, so that only this pick's result is handled.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shreec_activity_main);

        findViewById(R.id.btnChoose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                startActivityForResult(i, PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves this screen as it is.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            // Set before startActivity, so the new screen sees this Uri rather than an earlier
            // one.
            Utility.finalurl = data.getData();
            startActivity(new Intent(this, Shreecorporation_ShareActivity.class));
        }
    }
}

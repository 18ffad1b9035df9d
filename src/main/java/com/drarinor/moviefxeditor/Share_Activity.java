/*
 * Shows the bitmap kept in NewActivity's static savedBitmap and, when the share button is pressed,
 * offers the file at NewActivity's static savedPath to other apps through a system chooser, so
 * both fields must already be set by NewActivity.
 */
package com.drarinor.moviefxeditor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the picture that NewActivity has just saved and shares its file.
 */
public class Share_Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        ((ImageView) findViewById(R.id.imgShare)).setImageBitmap(NewActivity.savedBitmap);
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with EXTRA_STREAM hands the receiving app a single file to open,
                // typed as a JPEG image.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(NewActivity.savedPath)));
                // The chooser asks the user for a target each time, titled with the share string.
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            }
        });
    }
}

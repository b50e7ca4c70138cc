/*
 * Shows one image with pinch-to-zoom. A touch handler changes the ImageView's matrix, and Glide
 * loads the "mediaid" extra into the view. Without that extra the view stays empty.
 */
package com.teldevio.dmrapp.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.GlideApp;

public class Imageviewer extends Activity {

    ImageView imageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageviewer);
        imageView=findViewById(R.id.img);
        imageView.setOnTouchListener(new ImageMatrixTouchHandler(Imageviewer.this));
        Intent intent=getIntent();
        if (intent.hasExtra("mediaid"))
            GlideApp.with(this).load(intent.getStringExtra("mediaid")).into(imageView);
    }
}

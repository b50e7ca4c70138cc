/*
 * Runs one capture screen around a single MFS100 device object. onCreate reads the extras, labels
 * the first print, and initialises the device. Each button press in capture() grabs a frame, shows
 * it as a bitmap and writes it through MyBitmapFile as 8-bit BMP bytes. onDestroy releases the
 * device. In slot mode nextSlot() is called again after each save, both to label the next print
 * and to decide whether the screen ends.
 */
package com.teldevio.dmrapp.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mantra.mfs100.MFS100;
import com.teldevio.dmrapp.FPUtils.MyBitmapFile;
import com.teldevio.dmrapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Capture screen for the Mantra scanner. With a "path" extra one print is saved there and the screen
 * closes; without one each capture goes to the next free slot under Reports/<username>/Fingerprints/,
 * in the order of FtrScanDemoUsbHostActivity.getfilename.
 */
public class MFS100Test extends AppCompatActivity {
    TextView txtscantype, tvmessage;
    ImageView imgfinger;
    MFS100 mfs100 = new MFS100();
    String username, path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfs100test);
        txtscantype = findViewById(R.id.txtscantype);
        tvmessage = findViewById(R.id.tvmessage);
        imgfinger = findViewById(R.id.imgfinger);
        Button btncapture = findViewById(R.id.btncapture);

        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        path = intent.getStringExtra("path");
        // With a given path only the supplied name is shown. Otherwise nextSlot() labels
        // txtscantype with the first free slot, and when all thirty files exist the screen ends
        // before the device is touched.
        if (path != null) {
            txtscantype.setText(intent.getStringExtra("name"));
        } else if (nextSlot() == null) {
            complete();
            return;
        }
        // A failed Init only shows the device's message. The capture button stays active, and
        // capture() reports any later error itself.
        if (!mfs100.Init())
            tvmessage.setText(mfs100.GetErrorMessage());

        btncapture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                capture();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mfs100.UnInit();
    }

    void capture() {
        byte[] frame = mfs100.AutoCapture();
        if (frame == null) {
            tvmessage.setText(mfs100.GetErrorMessage());
            return;
        }
        // Each byte is one grey level, and createBitmap needs at least WIDTH*HEIGHT values.
        // Masking with 0xff turns byte -1 into 255 rather than a negative int, and Color.rgb
        // repeats it in all three channels, so grey 128 becomes opaque 0xFF808080.
        int[] pixels = new int[frame.length];
        for (int i = 0; i < frame.length; i++) {
            int g = frame[i] & 0xff;
            pixels[i] = Color.rgb(g, g, g);
        }
        imgfinger.setImageBitmap(Bitmap.createBitmap(pixels, MFS100.WIDTH, MFS100.HEIGHT, Bitmap.Config.ARGB_8888));

        // In slot mode a slot is free here, because onCreate and each earlier capture finish the
        // screen once none is left.
        File file = path != null ? new File(path) : nextSlot();
        // Creates the Fingerprints folder, or the target's folder, on first use. Its result is
        // ignored, so a failure shows up as the IOException below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new MyBitmapFile(MFS100.WIDTH, MFS100.HEIGHT, frame).toBytes());
        } catch (IOException e) {
            tvmessage.setText("Exception in saving file");
            return;
        }
        tvmessage.setText("Image is saved as " + file);
        // A given path takes exactly one print. Otherwise this nextSlot() call relabels
        // txtscantype for the next print and ends the screen once all thirty files exist.
        if (path != null)
            finish();
        else if (nextSlot() == null)
            complete();
    }

    /**
     * The first missing print of l1_left, l1_center, l1_right ... l5_right, r1_left ... r5_right,
     * shown in txtscantype; null when all thirty exist.
     */
    File nextSlot() {
        // The folder is rescanned on each call, so a slot counts as done only by its file
        // existing. Deleting a print makes its slot the next one again.
        File dir = new File(getExternalFilesDir(null) + "/Reports/" + username + "/Fingerprints/");
        for (String hand : new String[]{"l", "r"})
            for (int finger = 1; finger <= 5; finger++)
                for (String position : new String[]{"left", "center", "right"}) {
                    // For example, if l1_left and l1_center exist, this returns l1_right and shows
                    // "l1 - right".
                    File file = new File(dir, hand + finger + "_" + position + ".jpg");
                    if (!file.exists()) {
                        txtscantype.setText(hand + finger + " - " + position);
                        return file;
                    }
                }
        return null;
    }

    void complete() {
        Toast.makeText(this, "Complete", Toast.LENGTH_SHORT).show();
        finish();
    }
}

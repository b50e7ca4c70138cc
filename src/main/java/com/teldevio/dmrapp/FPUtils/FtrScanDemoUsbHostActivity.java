/*
 * Runs a fingerprint capture screen: it opens a USB scanner, shows each grayscale frame it
 * captures and saves frames one by one into per-user finger image slots. onCreate wires the views
 * and posts a runnable that calls initscan every two seconds until a scan starts. initscan opens
 * the device through usb_host_ctx and starts an FPScan thread, and both report back through
 * mHandler. mHandler updates the text, draws frames through ShowBitmap into the static buffers and
 * handles the USB permission reply. Stop or Save calls SaveImage, which gets the target file from
 * getfilename, writes it and then starts the next scan.
 */
package com.teldevio.dmrapp.FPUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garvilia.Scanner;
import com.garvilia.UsbDeviceDataExchangeImpl;
import com.garvilia.ftrWsqAndroidHelper;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.DBHelper;

import java.io.File;
import java.io.FileOutputStream;

public class FtrScanDemoUsbHostActivity extends AppCompatActivity {
    /**
     * These codes are the msg.what values that mHandler switches on, so anything posting to it
     * must use these same numbers.
     */
    public static final int MESSAGE_SHOW_MSG = 1;
    public static final int MESSAGE_SHOW_SCANNER_INFO = 2;
    public static final int MESSAGE_SHOW_IMAGE = 3;
    public static final int MESSAGE_ERROR = 4;
    public static final int MESSAGE_TRACE = 5;
    private static final int REQUEST_FILE_FORMAT = 1;
    private static Button mButtonScan;
    /**
     * The lock ShowBitmap notifies on after each frame is drawn, which wakes any thread waiting on
     * it.
     */
    public static Object mSyncObj = new Object();
    private static Button mButtonStop;
    Button btndeleteall;
    Runnable fpscanrun;
    private Button mButtonSave;
    private static TextView mMessage;
    TextView txtscantype;
    private static TextView mScannerInfo;
    private static ImageView mFingerImage;
    private CheckBox mCheckFrame;
    /**
     * Set to true only when serialcheck accepts the connected device.
     */
    boolean serialcheck=false;
    private CheckBox mCheckLFD;
    private CheckBox mCheckInvertImage;
    private CheckBox mCheckUsbHostMode;
    private CheckBox mCheckNFIQ;
    public static boolean mFrame = true;
    /**
     * This shared stop flag is set to true before every stop() call and cleared in initscan before
     * the next scan thread starts.
     */
    public static boolean mStop;
    public static boolean mLFD;
    /**
     * Raw frame, one unsigned byte per pixel in row order, sized by InitFingerPictureParameters. A
     * null value means there is no frame to save yet.
     */
    public static byte[] mImageFP;
    public static int mImageWidth = 0;
    public static int mImageHeight = 0;
    private static int[] mPixels = null;
    private static Bitmap mBitmapFP = null;
    private static Canvas mCanvas = null;
    private static Paint mPaint = null;
    public static boolean mInvertImage;
    public static boolean mNFIQ;
    public static boolean mUsbHostMode = true;
    File mDir;
    String mFileName;
    /**
     * Main-thread handler that only carries the two-second fpscanrun retries, kept apart from
     * mHandler so removing all its callbacks drops no scanner messages.
     */
    final Handler handler = new Handler();
    String username="";
    String reportid="";

    /**
     * Filled only from the "path" intent extra. When it is non-empty, getfilename returns it as is
     * and SaveImage closes the screen after saving.
     */
    String path = "";
    String name = "";
    /**
     * Allocates every buffer that ShowBitmap and the bitmap save use, so it must run for the
     * current frame size before the first MESSAGE_SHOW_IMAGE. For example, 320 by 480 gives 153600
     * bytes in mImageFP and 153600 ints in mPixels. The paint's colour matrix has zero saturation,
     * so drawing with it gives gray.
     */
    public static void InitFingerPictureParameters(int Width, int Height) {
        mImageWidth = Width;
        mImageHeight = Height;
        mImageFP = new byte[mImageWidth * mImageHeight];
        mPixels = new int[mImageWidth * mImageHeight];
        mBitmapFP = Bitmap.createBitmap(Width, Height, Bitmap.Config.RGB_565);
        mCanvas = new Canvas(mBitmapFP);
        mPaint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        mPaint.setColorFilter(f);

    }

    /**
     * The buttons always save with this format, so they take the bitmap branch of
     * SaveImageByFileFormat. The WSQ branch is reached only through onActivityResult.
     */
    private String mFileFormat = "BITMAP";
    /**
     * Set to true by initscan once StartScan succeeds, which ends the fpscanrun retries.
     */
    boolean fpinit=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // These flags and the last frame are static and outlive the activity, so each new screen
        // resets them to their defaults.
        mFrame = true;
        mUsbHostMode= true;
        mInvertImage = false;
        mLFD = false;
        mNFIQ = false;
        mImageFP = null;

        mButtonScan = (Button) findViewById(R.id.btnScan);
        mButtonStop = (Button) findViewById(R.id.btnStop);
        mButtonSave = (Button) findViewById(R.id.btnSave);
        btndeleteall = (Button) findViewById(R.id.btndeleteall);

        mMessage = (TextView) findViewById(R.id.tvMessage);
        txtscantype = (TextView) findViewById(R.id.txtscantype);
        mScannerInfo = (TextView) findViewById(R.id.tvScannerInfo);

        mFingerImage = (ImageView) findViewById(R.id.imageFinger);

        mCheckFrame = (CheckBox) findViewById(R.id.cbFrame);
        mCheckLFD = (CheckBox) findViewById(R.id.cbLFD);
        mCheckInvertImage = (CheckBox) findViewById(R.id.cbInvertImage);
        mCheckUsbHostMode = (CheckBox) findViewById(R.id.cbUsbHostMode);
        mCheckNFIQ = (CheckBox) findViewById(R.id.cbNFIQ);
        Intent intent = getIntent();
        // When these extras are missing the fields become null, and the folder path built from
        // username and the delete handler depend on them.
        username = intent.getStringExtra("username");
        reportid = intent.getStringExtra("reportid");
        if (intent.hasExtra("path")) {

            path = intent.getStringExtra("path");
            name = intent.getStringExtra("name");

        }
        // The USB context posts its results to mHandler, including the permission reply (255 or
        // 256). The field initializer creates mHandler before onCreate runs.
        usb_host_ctx = new UsbDeviceDataExchangeImpl(this, mHandler);

        // retry opening the scanner every 2 seconds until it is initialised
        fpscanrun = new Runnable() {
            @Override
            public void run() {
                // fpinit only turns true in initscan, once the scan starts (in USB host mode after
                // the device opens). Until then this keeps re-posting itself.
                if(!fpinit) {
                    Log.e("init","init run");

                    initscan();
                    handler.postDelayed(this, 2000);
                }
                else{
                    // Clears every pending post on this handler, including the retry just
                    // scheduled by an earlier run.
                    handler.removeCallbacksAndMessages(null);
                    handler.removeCallbacks(this);
                }
            }
        };
        handler.postDelayed(fpscanrun,2000);

        mButtonScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A manual scan runs the same stop-reopen-start sequence as the retries.
                initscan();

            }
        });

        mButtonStop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stop also saves: after the thread ends and the controls reset, any frame already
                // captured goes through SaveImage. With the bitmap format, that save calls
                // initscan again.
                mStop = true;

                if (mFPScan != null) {
                    mFPScan.stop();
                    mFPScan = null;
                }
                mButtonScan.setEnabled(true);
                mButtonSave.setEnabled(true);
                mCheckUsbHostMode.setEnabled(true);
                mButtonStop.setEnabled(false);
                if (mImageFP != null)
                    SaveImage(getfilename(username));

            }
        });


        btndeleteall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDeleteAskDilog("Delete Fingerprints?", "Are You Sure You want to Delete All Enrolled Fingerprints? ",FtrScanDemoUsbHostActivity.this);


            }
        });

        mButtonSave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (mImageFP != null)
                    SaveImage(getfilename(username));
            }
        });

        mCheckFrame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing the frame option also clears and unchecks LFD, so mLFD is true only
                // while mFrame is true.
                if (buttonView.isChecked()) {
                    mFrame = true;
                } else {
                    mFrame = false;
                    mCheckLFD.setChecked(false);
                    mLFD = false;
                }

            }
        });

        mCheckLFD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked())
                    mLFD = true;
                else
                    mLFD = false;

            }
        });

        mCheckInvertImage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked())
                    mInvertImage = true;
                else
                    mInvertImage = false;

            }
        });

        mCheckUsbHostMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked())
                    mUsbHostMode = true;
                else
                    mUsbHostMode = false;

            }
        });

        mCheckNFIQ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked())
                    mNFIQ = true;
                else
                    mNFIQ = false;

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Removing the retry stops initscan from running on a screen that is closing.
        handler.removeCallbacks(fpscanrun);
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    public void showDeleteAskDilog(String Title, String Message, Context context) {
        AlertDialog.Builder alertbuBuilder = new AlertDialog.Builder(context);
        alertbuBuilder.setTitle(Title);
        alertbuBuilder.setMessage(Message);
        alertbuBuilder.setCancelable(false);
        alertbuBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // reportid must parse as an integer. The database rows go first, then the user's
                // whole Reports folder, and only then does the screen close.
                new DBHelper(FtrScanDemoUsbHostActivity.this).deleteNotes(Integer.valueOf(reportid));
                File file_patient = new File(getExternalFilesDir(null) + "/Reports/" + username + "/");
                deleteRecursive(file_patient);
                finish();
                dialog.dismiss();
            }
        });
        alertbuBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertbuBuilder.show();
    }


    /**
     * Deletes depth-first, children before their directory, because File.delete does not remove a
     * directory that still has entries.
     */
    void deleteRecursive(File f) {
        if (f.isDirectory())
            for (File child : f.listFiles())
                deleteRecursive(child);
        f.delete();
    }

    /**
     * Stops any running scan, then either reopens the USB device and starts a new FPScan, or
     * starts one directly when host mode is off. On success it locks Scan, Save and the mode box,
     * enables Stop and sets fpinit. It then calls getfilename only for its side effect of
     * labelling the next finger slot.
     */
    public  void initscan
            (){


        if (mFPScan != null) {
            mStop = true;
            mFPScan.stop();
        }

        // Cleared here so the stop request just made does not carry over to the scan thread
        // started below.
        mStop = false;

        if (mUsbHostMode && usb_host_ctx != null) {
            // Closing first lets each call begin from a closed device, even if an earlier open is
            // still held.
            usb_host_ctx.CloseDevice();

            if (usb_host_ctx.OpenDevice(0, true) == true) {
                if (StartScan() == true) {
                    mButtonScan.setEnabled(false);
                    mButtonSave.setEnabled(false);
                    mCheckUsbHostMode.setEnabled(false);
                    mButtonStop.setEnabled(true);
                    fpinit=true;
                    getfilename(username);
                    serialcheck();
                }

            } else if (!usb_host_ctx.IsPendingOpen()) {
                mMessage.setText("Can not start scan operation.\nCan't open scanner device");
                  }

        } else {
            if (StartScan() == true) {
                mButtonScan.setEnabled(false);
                mButtonSave.setEnabled(false);
                mCheckUsbHostMode.setEnabled(false);
                mButtonStop.setEnabled(true);
                fpinit=true;
                getfilename(username);
            }
        }

    }
    /**
     * Runs only on the USB host path, after a successful open. A device passes if the registered
     * name equals the literal compared here, ignoring case, or if the serial tails match. For
     * example, registered "XX123456" and connected "yy123456" both give "123456" and pass. If
     * either Constant value is missing, the error dialog closes the screen.
     */
    public void serialcheck() {
        if (Constant.devicename != null &&
                Constant.serialno != null) {
            // the last 6 characters of the serial number must match the registered device
            if (!Constant.devicename.toLowerCase().equals("futronic") &&
                    !Constant.serialno.substring(Constant.serialno.length() - 6).toLowerCase().equals(usb_host_ctx.getSerialNo().substring(usb_host_ctx.getSerialNo().length() - 6).toLowerCase())
            ) {
                showDilog(getString(R.string.txt_error), "Please Connect Valid Device", this, null);
            } else {
                serialcheck = true;
            }
        } else {
            showDilog(getString(R.string.txt_error), "Please Contact your Administrator to Add Fingerprint Device and Restart this App", this, null);
        }

    }
    /**
     * Pressing OK always finishes the activity. A Retry button is added only when a listener is
     * passed, and every call here passes null.
     */
    public void showDilog(String Title, String Message, Context context, DialogInterface.OnClickListener
            onOKClickListener) {
        AlertDialog.Builder alertbuBuilder = new AlertDialog.Builder(context);
        alertbuBuilder.setTitle(Title);
        alertbuBuilder.setMessage(Message);
        alertbuBuilder.setCancelable(false);
        alertbuBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        });
        if (onOKClickListener != null)
            alertbuBuilder.setNegativeButton("Retry", onOKClickListener);
        alertbuBuilder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The retry runnable is removed and the scan thread stopped, and the messages it left for
        // this screen dropped, before the USB context is closed and destroyed. usb_host_ctx is null
        // afterwards.
        handler.removeCallbacks(fpscanrun);
        mStop = true;
        if (mFPScan != null) {
            mFPScan.stop();
            mFPScan = null;
        }
        mHandler.removeCallbacksAndMessages(null);

        usb_host_ctx.CloseDevice();
        usb_host_ctx.Destroy();
        usb_host_ctx = null;
    }

    /**
     * Always returns true. Each call builds a fresh FPScan on the current USB context and starts
     * its thread, and the thread reports through mHandler.
     */
    private boolean StartScan() {

        mFPScan = new FPScan(usb_host_ctx, mHandler, this);
        mFPScan.start();

        return true;
    }

    /**
     * The stored name is only logged. The file actually written comes from a new getfilename call
     * in SetFileName, which gives the same slot because nothing has been written in between.
     */
    private void SaveImage(String filename) {

        mFileName = filename;
        if (isImageFolder() == false)
            return;
        Log.e("savetimefilename", mFileName);
        CheckFileName();


        if (!TextUtils.isEmpty(path))
            finish();
    }

    public String getfilename(String username) {

        String path_return = "";
        // An explicit target path bypasses the slot walk. Only its parent folders are created, and
        // the label shows the name extra.
        if (!TextUtils.isEmpty(path)) {
            File file1 = new File(path);
            File file1mkdir = new File(file1.getParent());
            if (!file1mkdir.exists()) {
                file1mkdir.mkdirs();
            }

            path_return = path;
            txtscantype.setText(name);
        } else {
            File folder = null;
            File flepath = null;
            int fingercount = 1;
            String fingerposition = "left";
            String linearHand = "l";

            // Slots are files named hand letter, finger number, underscore, position and .jpg
            // under the user's Fingerprints folder. For example, "l3_center.jpg" is the third left
            // finger, centre position.
            String folderpath = getExternalFilesDir(null) + "/Reports/" + username + "/Fingerprints/";

            File foldercreate = new File(folderpath);
            if (!foldercreate.exists()) {
                foldercreate.mkdirs();
            }
            int totalfingerscount = 5;

            // walk l1..l5 then r1..r5, each with left/center/right, to find the first missing image
            while (fingercount <= totalfingerscount) {
                folder = new File(folderpath);
                flepath = new File(folderpath + linearHand + fingercount + "_" + fingerposition + ".jpg");
                // An existing slot is skipped. The loop then moves on to the next position below.
                if (folder.exists() && flepath.exists()) {
                } else {
                    if (!folder.exists() && !flepath.exists()) {
                        folder.mkdirs();
                        txtscantype.setText(linearHand + fingercount + " - " + fingerposition);
                        return flepath.getAbsolutePath();

                    } else if (!flepath.exists()) {
                        txtscantype.setText(linearHand + fingercount + " - " + fingerposition);
                        return flepath.getAbsolutePath();

                    }
                }
                // After l5 right, the walk restarts at r1 left. For example, if l1_left and
                // l1_center exist, the walk steps left, then center, then returns the l1_right
                // path with the label "l1 - right".
                if (fingercount == totalfingerscount && linearHand.equals("l") && fingerposition.equals("right")) {
                    fingercount = 1;
                    linearHand = "r";
                    fingerposition = "left";
                    txtscantype.setText(linearHand + fingercount + " - " + fingerposition);
                } else if (fingercount == totalfingerscount && linearHand == "r" && fingerposition.equals("right")) {
                    txtscantype.setText(linearHand + fingercount + " - " + fingerposition);
                    Log.e("finish", "finish data colelct");
                    Toast.makeText(FtrScanDemoUsbHostActivity.this, "Complete", Toast.LENGTH_SHORT).show();
                    finish();
                    return "";
                } else {

                    if (fingerposition.equals("left")) {
                        fingerposition = "center";
                        txtscantype.setText(linearHand + fingercount + " - " + fingerposition);
                    } else if (fingerposition.equals("center")) {
                        fingerposition = "right";
                        txtscantype.setText(linearHand + fingercount + " - " + fingerposition);
                    } else {
                        fingercount = fingercount + 1;
                        fingerposition = "left";
                        txtscantype.setText(linearHand + fingercount + " - " + fingerposition);
                    }
                }

                Log.e("flepath", flepath.getAbsolutePath());
                Log.e("folder", folder.getAbsolutePath());
            }
            txtscantype.setText("Please Place " + fingerposition + " finger of " + linearHand + fingercount);
        }
        return path_return;
    }

    /**
     * Created in onCreate and set to null in onDestroy. Both initscan and mHandler's permission
     * case read it.
     */
    private UsbDeviceDataExchangeImpl usb_host_ctx = null;
    /**
     * The running scan thread, or null once Stop or onDestroy has stopped it.
     */
    private FPScan mFPScan = null;

    private void CheckFileName() {
        SetFileName();
    }

    private void SetFileName() {
        SaveImageByFileFormat(mFileFormat, getfilename(username));
    }

    public boolean isImageFolder() {
        // This local path is the app's external files directory, not the field filled from the
        // intent extra.
        String path = getExternalFilesDir(null).getAbsolutePath();
        mDir = new File(path);
        // Returns false only when that path exists as a plain file or creating it throws
        // SecurityException. In every other case it returns true, without checking what mkdirs
        // returned.
        if (mDir.exists()) {
            if (mDir.isDirectory()) {
                return true;
            } else {
                mMessage.setText("Can not create image folder " + mDir.getAbsolutePath() + ". File with the same name already exist.");
                return false;
            }
        } else {
            try {
                mDir.mkdirs();
            } catch (SecurityException exception) {
                mMessage.setText("Can not create image folder " + mDir.getAbsolutePath() + ". Access denied.");
                return false;
            }
        }
        return true;
    }

    private void SaveImageByFileFormat(String fileFormat, String filename) {
        // The WSQ branch opens a second Scanner object on the same device, using the USB host
        // context when host mode is on, to get the device handle the converter needs. It closes
        // that scanner once conversion ends, whether or not it succeeded.
        if (fileFormat.compareTo("WSQ") == 0) {
            Scanner scanner = new Scanner();

            if (mUsbHostMode == true) {
                if (!scanner.OpenDeviceOnInterfaceUsbHost(usb_host_ctx)) {
                    mMessage.setText(scanner.GetErrorMessage());
                    return;
                }
            } else {
                if (!scanner.OpenDevice()) {
                    mMessage.setText(scanner.GetErrorMessage());
                    return;
                }
            }

            // The output buffer has one byte per raw pixel. Only mWSQ_size bytes from the
            // converter are written to the file.
            byte[] ImgWSQ = new byte[mImageWidth * mImageHeight];
            long device_handle = scanner.GetDeviceHandle();

            ftrWsqAndroidHelper helper = new ftrWsqAndroidHelper();

            boolean success = helper.ConvertRawToWsq(device_handle, mImageWidth, mImageHeight, 2.25f, mImageFP, ImgWSQ);
            if (success) {
                File ImageFile = new File(filename);
                try (FileOutputStream f = new FileOutputStream(ImageFile)) {
                    f.write(ImgWSQ, 0, helper.mWSQ_size);
                    mMessage.setText("Image is saved as " + filename);
                } catch (Exception e) {
                    mMessage.setText("Exception in saving file");
                }
            } else {
                mMessage.setText("Failed to convert the image!");
            }

            if (mUsbHostMode)
                scanner.CloseDeviceUsbHost();
            else
                scanner.CloseDevice();

        } else {
            File ImageFile = new File(filename);
            try (FileOutputStream f = new FileOutputStream(ImageFile)) {
                // The raw frame goes through MyBitmapFile, and its bytes are written under the
                // slot name. initscan then starts the next capture and labels the following slot.
                MyBitmapFile bmpFile = new MyBitmapFile(mImageWidth, mImageHeight, mImageFP);
                f.write(bmpFile.toBytes());
                Log.e("msg", "saved");
                mMessage.setText("Image is saved as " + filename);
                initscan();
            } catch (Exception e) {
                Log.e("error", e.getMessage());
                mMessage.setText("Exception in saving file");
            }
        }
    }

    private static void ShowBitmap() {
        // The & 0xff mask reads each byte as unsigned, so byte -1 becomes level 255 (white) and
        // not a negative value. The same level goes into red, green and blue.
        for (int i = 0; i < mImageWidth * mImageHeight; i++) {
            mPixels[i] = Color.rgb(mImageFP[i] & 0xff, mImageFP[i] & 0xff, mImageFP[i] & 0xff);
        }
        // The pixels are drawn into mBitmapFP, whose Canvas was built once in
        // InitFingerPictureParameters, so the ImageView gets the same Bitmap back each time.
        mCanvas.drawBitmap(mPixels, 0, mImageWidth, 0, 0, mImageWidth, mImageHeight, false,
                mPaint);

        mFingerImage.setImageBitmap(mBitmapFP);
        mFingerImage.invalidate();

        synchronized (mSyncObj) {
            mSyncObj.notifyAll();
        }
    }

    /**
     * Created on the activity's thread, so every case runs on the UI thread, even though the USB
     * context and FPScan post to it.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TRACE:
                    break;

                case MESSAGE_SHOW_MSG:
                    String str = (String) msg.obj;
                    mMessage.setText(str);
                    break;

                case MESSAGE_SHOW_SCANNER_INFO:
                    String s = (String) msg.obj;
                    mScannerInfo.setText(s);
                    break;

                case MESSAGE_SHOW_IMAGE:
                    ShowBitmap();
                    break;

                // USB permission granted
                case 255:
                    // After the permission is granted, a scan thread starts here, and then
                    // initscan stops that thread, closes and reopens the device and starts
                    // another. fpinit becomes true only through initscan.
                    if (usb_host_ctx.ValidateContext() == true) {
                        if (StartScan() == true) {
                            mButtonScan.setEnabled(false);
                            mButtonSave.setEnabled(false);
                            mCheckUsbHostMode.setEnabled(false);
                            mButtonStop.setEnabled(true);
                            initscan();
                        }
                    } else {
                        mMessage.setText("Can't open scanner device");
                    }
                    break;

                // USB permission denied
                case 256:
                    mMessage.setText("User deny scanner device");
                    break;

                // Only the Scan button and the mode box are re-enabled here. Save is left as it
                // was.
                case MESSAGE_ERROR:
                    mButtonScan.setEnabled(true);
                    mCheckUsbHostMode.setEnabled(true);
                    mButtonStop.setEnabled(false);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The extras hold a two-item string array: the format ("WSQ" selects the WSQ branch,
        // anything else writes a bitmap) and then the target file name.
        if (requestCode == REQUEST_FILE_FORMAT) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                String[] str = extras.getStringArray(SelectFileFormatActivity.EXTRA_FILE_FORMAT);
                SaveImageByFileFormat(str[0], str[1]);
            } else {
                mMessage.setText("Cancelled!");
            }
        }
    }

}

/*
 * Drives a fingerprint scanner from the com.garvilia Scanner on a background thread. start creates
 * one ScanThread, which opens the device, reads the image size and version once, then loops
 * capturing images into the static FtrScanDemoUsbHostActivity.mImageFP buffer. It opens the device
 * in USB host mode through the given UsbDeviceDataExchangeImpl, or directly otherwise. Results and
 * errors reach the UI as messages on the given Handler, and static flags on
 * FtrScanDemoUsbHostActivity such as mStop, mUsbHostMode, mFrame and mNFIQ steer each pass. After
 * posting MESSAGE_SHOW_IMAGE the thread waits on mSyncObj for up to 2 seconds before the next
 * capture. stop sets mStop, wakes the waiting thread and joins it, and the thread closes the
 * device on its way out.
 */
package com.teldevio.dmrapp.FPUtils;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.garvilia.Scanner;
import com.garvilia.UsbDeviceDataExchangeImpl;

public class FPScan {
    Context context;
    private ScanThread mScanThread;
    private UsbDeviceDataExchangeImpl ctx=null;

    private final Handler mHandler;
    /**
     * Only stores its collaborators. No thread exists until start is called.
     */
    public FPScan(UsbDeviceDataExchangeImpl ctx,Handler handler,Context context) {
        this.mHandler = handler;
        this.ctx=ctx;
        this.context=context;
    }
    /**
     * The synchronized null check keeps repeated start calls from creating a second thread while
     * one is held.
     */
    public synchronized void start() {
        if (mScanThread == null) {
            mScanThread = new ScanThread();
            mScanThread.start();
        }
    }

    /**
     * cancel blocks until the thread has ended, and clearing the field lets a later start create a
     * new one. cancel leaves mStop true and run exits at once while it is true, so mStop must be
     * false again before a new scan can loop.
     */
    public synchronized void stop() {

        if (mScanThread != null) {
            mScanThread.cancel();
            mScanThread = null;

        }
    }

    private class ScanThread extends Thread {

        /**
         * These fields persist across loop passes. bGetInfo makes the open, size and version setup
         * run only on the first pass.
         */
        private Scanner devScan=null;
        private int nNfiq=0;
        private boolean bGetInfo=false;
        private int flag,mask;
        private boolean bRet;
        private String strInfo;
        private int errCode;

        /**
         * Sets the scanner's sync directory to the app's external files dir. On failure it posts
         * the error message and MESSAGE_ERROR and nulls devScan, so run returns without scanning.
         */
        public ScanThread() {
            this.devScan = new Scanner();
            if(!this.devScan.SetGlobalSyncDir(context.getExternalFilesDir(null).getAbsolutePath()))
            {
                mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_SHOW_MSG, -1,-1, devScan.GetErrorMessage()).sendToTarget();
                mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_ERROR).sendToTarget();
                devScan = null;
                return;
            }
        }

        public void run() {
            // scanner setup failed in the constructor
            if(this.devScan == null)
                return;

            // Each pass checks the shared mStop flag, which cancel sets to true.
            while(!FtrScanDemoUsbHostActivity.mStop) {

                if(!bGetInfo) {
                    Log.i("FUTRONIC", "Run fp scan");

                    if(FtrScanDemoUsbHostActivity.mUsbHostMode) {

                        // In host mode the device is opened through ctx. On failure ctx is closed,
                        // the error is posted, and the thread ends while FPScan still holds it in
                        // mScanThread.
                        if(!this.devScan.OpenDeviceOnInterfaceUsbHost(ctx))
                        {
                            if( (FtrScanDemoUsbHostActivity.mUsbHostMode) && (ctx != null) )
                                ctx.CloseDevice();
                            mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_SHOW_MSG, -1,-1, devScan.GetErrorMessage()).sendToTarget();
                            mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_ERROR).sendToTarget();
                            return;
                        }
                    }
                    else {

                        if(!this.devScan.OpenDevice() )
                        {
                            mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_SHOW_MSG, -1,-1, devScan.GetErrorMessage()).sendToTarget();
                            mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_ERROR).sendToTarget();
                            return;
                        }
                    }

                    // The image size must be read before width and height can be handed to
                    // InitFingerPictureParameters. If it fails, the opened device is closed
                    // through the call that matches the mode.
                    if(!this.devScan.GetImageSize())
                    {
                        mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_SHOW_MSG, -1,-1, devScan.GetErrorMessage()).sendToTarget();

                        if(FtrScanDemoUsbHostActivity.mUsbHostMode)
                            this.devScan.CloseDeviceUsbHost();
                        else
                            this.devScan.CloseDevice();

                        mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_ERROR).sendToTarget();
                        return;
                    }

                    // Passes the scanner's image dimensions on before the first capture writes
                    // into mImageFP.
                    FtrScanDemoUsbHostActivity.InitFingerPictureParameters(this.devScan.GetImageWidth(),this.devScan.GetImaegHeight());

                    this.strInfo=this.devScan.GetVersionInfo();
                    mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_SHOW_SCANNER_INFO, -1,-1, strInfo).sendToTarget();
                    bGetInfo=true;
                }
                //start scan next

                //set scanner's options
                this.flag=0;
                // 65 is 0x41, which covers both option bits 1 and 0x40. Each pass therefore turns
                // each option on or off explicitly, for example giving flag 1 when mLFD is true
                // and mInvertImage is false.
                this.mask=65;

                if(FtrScanDemoUsbHostActivity.mLFD)
                    this.flag |= 1;
                //invert flag
                if(FtrScanDemoUsbHostActivity.mInvertImage)
                    this.flag |= 0x40;

                // A SetOptions failure is only reported, and the capture still goes ahead.
                if(!this.devScan.SetOptions(this.mask, this.flag))
                    mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_SHOW_MSG, -1,-1, devScan.GetErrorMessage()).sendToTarget();


                // uptimeMillis times the capture for the status text below.
                long nStartTime=SystemClock.uptimeMillis();
                //get image
                if(FtrScanDemoUsbHostActivity.mFrame)
                    this.bRet=this.devScan.GetFrame(FtrScanDemoUsbHostActivity.mImageFP);
                else
                    this.bRet=this.devScan.GetImage2(4, FtrScanDemoUsbHostActivity.mImageFP);

                // The three listed error codes keep the loop going after the message. Any other
                // code closes the device, posts MESSAGE_ERROR and ends the thread.
                if(!this.bRet){
                    mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_SHOW_MSG, -1,-1, devScan.GetErrorMessage()).sendToTarget();
                    this.errCode=this.devScan.GetErrorCode();
                    // any other error than these retryable ones ends the scan
                    if((this.errCode != 4306) && (this.errCode != 536870913) &&
                            (this.errCode != 536870914) ) {
                        if(FtrScanDemoUsbHostActivity.mUsbHostMode)
                            this.devScan.CloseDeviceUsbHost();
                        else
                            this.devScan.CloseDevice();
                        mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_ERROR).sendToTarget();
                        return;
                    }
                }
                else{
                    //get NFIQ
                    if(FtrScanDemoUsbHostActivity.mNFIQ)
                        if(this.devScan.GetNfiqFromImage(FtrScanDemoUsbHostActivity.mImageFP, FtrScanDemoUsbHostActivity.mImageWidth, FtrScanDemoUsbHostActivity.mImageHeight))
                            this.nNfiq=this.devScan.GetNIFQValue();
                    // Builds a status such as "OK. GetFrame time is 120(ms)NFIQ=3", with NFIQ
                    // appended directly. If GetNfiqFromImage fails, nNfiq keeps the previous
                    // pass's value.
                    if(FtrScanDemoUsbHostActivity.mFrame)
                        this.strInfo=String.format("OK. GetFrame time is %d(ms)", SystemClock.uptimeMillis() - nStartTime);
                    else
                        this.strInfo=String.format("OK. GetImage2 time is %d(ms)", SystemClock.uptimeMillis() - nStartTime);
                    if(FtrScanDemoUsbHostActivity.mNFIQ)
                        this.strInfo += String.format("NFIQ=%d", this.nNfiq);
                    mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_SHOW_MSG, -1,-1, strInfo).sendToTarget();
                }
                // MESSAGE_SHOW_IMAGE is posted while holding the lock. A notifier must take the same
                // lock, so it cannot run until wait has released it, and no wake-up is lost. Without
                // a notify, the 2-second timeout paces the loop.
                synchronized (FtrScanDemoUsbHostActivity.mSyncObj) {
                    mHandler.obtainMessage(FtrScanDemoUsbHostActivity.MESSAGE_SHOW_IMAGE).sendToTarget();
                    try {
                        FtrScanDemoUsbHostActivity.mSyncObj.wait(2000);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the loop goes on to check mStop.
                        e.printStackTrace();
                    }
                }
            }


            //exit loop
            if(FtrScanDemoUsbHostActivity.mUsbHostMode)
                this.devScan.CloseDeviceUsbHost();
            else
                this.devScan.CloseDevice();

        }

        /**
         * Called from stop under FPScan's lock. Setting mStop and then calling notifyAll under
         * mSyncObj wakes a thread blocked in wait at once instead of after up to 2 seconds.
         */
        public void cancel() {

            FtrScanDemoUsbHostActivity.mStop=true;

            try {
                synchronized (FtrScanDemoUsbHostActivity.mSyncObj) {
                    FtrScanDemoUsbHostActivity.mSyncObj.notifyAll();
                }
                // Waits for run to leave its loop and close the device before stop clears
                // mScanThread.
                this.join();
            } catch (InterruptedException e) {
                e.printStackTrace();

            }
        }
    }
}

/* Stand-in for the Futronic scanner SDK class com.garvilia.UsbDeviceDataExchangeImpl (a device): one
 * scanner is attached and its USB permission granted, so OpenDevice succeeds at once (no 255/256
 * message is posted) and the context is valid until closed. */
package com.garvilia;

import android.content.Context;
import android.os.Handler;

public class UsbDeviceDataExchangeImpl {
    public static final String SERIAL_NO = "FS80H-SN-104729";
    private boolean open;

    public UsbDeviceDataExchangeImpl(Context context, Handler handler) {
    }

    public boolean OpenDevice(int instance, boolean askPermission) {
        open = true;
        return true;
    }

    public boolean IsPendingOpen() { return false; }

    public boolean ValidateContext() { return open; }

    public String getSerialNo() { return SERIAL_NO; }

    public void CloseDevice() { open = false; }

    public void Destroy() { open = false; }
}

/*
 * Lists the USB devices attached to the phone in host mode when the detect button is tapped.
 * onCreateView binds the text view and the button, and the button's listener calls checkInfo.
 * checkInfo walks UsbManager's device map and builds one text block per device.
 * translateDeviceClass turns each device's numeric class into a readable label for that block.
 * Nothing is scanned until the button is pressed, and each press rebuilds the text from scratch.
 */
package com.teldevio.dmrapp.Fragments;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldevio.dmrapp.R;

import java.util.HashMap;
import java.util.Map;

public class FPDeviceCheck extends Fragment {
    
    TextView devicedtl;
    Button btndetect;
    
    
    
    public FPDeviceCheck() {
        // Required empty public constructor
    }

    
    
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fpdevice_check, container, false);

        // Both views must be found before the listener is set, because checkInfo writes into
        // devicedtl.
        devicedtl = (TextView) view.findViewById(R.id.devicedtl);
        btndetect = (Button) view.findViewById(R.id.btndetect);
        
        btndetect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInfo();
            }
        });
        
        
        return view;
    }

    private void checkInfo() {

        // Starts empty on each scan, so with no attached devices the text view is cleared.
        String s = "";

        UsbManager usbManager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        // The map is keyed by device name, and HashMap gives no iteration order, so devices may
        // appear in a different order between scans.
        HashMap<String, UsbDevice> devList = usbManager.getDeviceList();
        for (Map.Entry<String, UsbDevice> e : devList.entrySet()) {
            UsbDevice usbDevice = e.getValue();
            // getSerialNumber only exists from Lollipop on; on older releases nothing is appended
            // for any device, so the text stays empty.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                int devClas = usbDevice.getDeviceClass();
                String devClasName = translateDeviceClass(devClas);

                // Each block opens and closes with a newline, so consecutive devices are separated
                // by a blank line. The class line shows the number followed by its label; for
                // example, a keyboard reporting USB_CLASS_HID prints that number and then the
                // human interface devices text.
                s = s + "\nDeviceID: " + usbDevice.getDeviceId() +
                        "\nDeviceName: " + usbDevice.getDeviceName() +
                        "\nDeviceClass: " + usbDevice.getDeviceClass() + " - " + devClasName +
                        "\nDeviceSubClass: " + usbDevice.getDeviceSubclass() +
                        "\nVendorID: " + usbDevice.getVendorId() +
                        "\nSerial No: " + usbDevice.getSerialNumber() +
                        "\nProductID: " + usbDevice.getProductId() + "\n";
            }
        }

        // Show the collected device details
         devicedtl.setText(s);
    }
    
    
    /**
     * Maps a device class constant from UsbConstants to a fixed label. Any value not among these
     * cases falls to the default label.
     */
    private String translateDeviceClass(int deviceClass) {
        switch (deviceClass) {
            case UsbConstants.USB_CLASS_APP_SPEC:
                return "Application specific USB class";
            case UsbConstants.USB_CLASS_AUDIO:
                return "USB class for audio devices";
            case UsbConstants.USB_CLASS_CDC_DATA:
                return "USB class for CDC devices (communications device class)";
            case UsbConstants.USB_CLASS_COMM:
                return "USB class for communication devices";
            case UsbConstants.USB_CLASS_CONTENT_SEC:
                return "USB class for content security devices";
            case UsbConstants.USB_CLASS_CSCID:
                return "USB class for content smart card devices";
            case UsbConstants.USB_CLASS_HID:
                return "USB class for human interface devices (for example, mice and keyboards)";
            case UsbConstants.USB_CLASS_HUB:
                return "USB class for USB hubs";
            case UsbConstants.USB_CLASS_MASS_STORAGE:
                return "USB class for mass storage devices";
            case UsbConstants.USB_CLASS_MISC:
                return "USB class for wireless miscellaneous devices";
            // A device reporting this value at device level declares its real class on each
            // interface, and this method reads only the device-level value.
            case UsbConstants.USB_CLASS_PER_INTERFACE:
                return "USB class indicating that the class is determined on a per-interface basis";
            case UsbConstants.USB_CLASS_PHYSICA:
                return "USB class for physical devices";
            case UsbConstants.USB_CLASS_PRINTER:
                return "USB class for printers";
            case UsbConstants.USB_CLASS_STILL_IMAGE:
                return "USB class for still image devices (digital cameras)";
            case UsbConstants.USB_CLASS_VENDOR_SPEC:
                return "Vendor specific USB class";
            case UsbConstants.USB_CLASS_VIDEO:
                return "USB class for video devices";
            case UsbConstants.USB_CLASS_WIRELESS_CONTROLLER:
                return "USB class for wireless controller devices";
            default:
                return "Unknown USB class!";
        }
    }

}

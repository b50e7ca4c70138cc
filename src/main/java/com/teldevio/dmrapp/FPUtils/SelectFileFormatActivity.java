package com.teldevio.dmrapp.FPUtils;

/**
 * Only the result key of the file-format choice is read (FtrScanDemoUsbHostActivity.onActivityResult);
 * nothing starts this screen.
 */
public class SelectFileFormatActivity {
    public static final String EXTRA_FILE_FORMAT = "file_format";
}

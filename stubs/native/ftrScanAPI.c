/* Stand-in for the Futronic scanner's native library libftrScanAPI.so (a device, not rebuilt here).
 * MainActivity.loadNativeLibrary() loads it by name; the Java stand-ins in stubs/ do the work,
 * so this library is empty. */
int ftrScanAPI_stub;

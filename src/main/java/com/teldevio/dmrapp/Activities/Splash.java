/*
 * Runs the startup screen: it makes sure the storage permission is held, then runs a
 * self-reposting timer that reveals the logo views one by one before deciding where to go. With
 * saved credentials and a network connection it logs in silently through generatecookie and opens
 * MainActivity. Without saved credentials it opens Login, and without a network it offers to
 * restart itself. The permission request, the settings screen and the dialogs all feed back into
 * startapp, which is the single entry point to that sequence. getnonce and checkversion are
 * further network steps that end by opening Login or by calling startapp.
 */
package com.teldevio.dmrapp.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.teldevio.dmrapp.Model.GetNonceModel;
import com.teldevio.dmrapp.Model.LoginModel;
import com.teldevio.dmrapp.Model.VersionModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.SharedPreferenceHelper;
import com.teldevio.dmrapp.retrofit.ApiClient;
import com.teldevio.dmrapp.retrofit.ApiInterface;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash extends Activity {
    ImageView imgturban, imgmustache, imggroup;
    TextView txttitle, txtversion;
    /**
     * Milliseconds before the first run of the startapp runnable and between each of its re-posts.
     */
    final int delay = 500;

    /**
     * Wait in milliseconds before getnonce opens Login, on both its success and error paths.
     */
    private static int SPLASH_TIME_OUT = 1000;
    final Handler handler = new Handler();
    /**
     * Each flag records whether its view's entrance animation has already played; the startapp
     * runnable plays the first one that is still false.
     */
    boolean turbananim, mustacheanim, groupanim, textanim;
    String username, pwd;
    /**
     * Request code shared by the permission request and the settings screen that alertView opens,
     * so onRequestPermissionsResult and onActivityResult can both recognise their result by it.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Holds the grant status of the last result checked in onRequestPermissionsResult; false until
     * then.
     */
    boolean isPermitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        imgturban = (ImageView) findViewById(R.id.imgturban);
        imgmustache = (ImageView) findViewById(R.id.imgmustache);
        imggroup = (ImageView) findViewById(R.id.imggroup);
        txttitle = (TextView) findViewById(R.id.txttitle);
        txtversion = (TextView) findViewById(R.id.txtversion);
        // This is the same "1.1" that checkversion compares the server's version against, so the
        // two values must change together.
        txtversion.setText("Version: 1.1");
        imgturban.setVisibility(View.GONE);
        imgmustache.setVisibility(View.GONE);
        imggroup.setVisibility(View.GONE);
        txttitle.setVisibility(View.GONE);
        // With every flag true, the first run of the startapp runnable skips all four animation
        // branches and goes straight to the login decision.
        turbananim = true;
        mustacheanim = true;
        groupanim = true;
        textanim = true;


        // Startup continues here only if the permission is already held; otherwise it resumes from
        // onRequestPermissionsResult or, after the settings screen, from onActivityResult.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(Splash.this, PERMISSIONS, PERMISSION_ALL);
        } else {
            startapp();

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before setContentView inflates the layout, routes this
        // activity's view inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Returns false at the first permission that is not granted; a null context, a null array or
     * an empty array all give true because no check runs.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Posts one runnable that re-posts itself every delay ms. Each run shows and animates the
     * first view whose flag is false and sets that flag, so the turban, mustache, group and title
     * appear in that order, one per run. Once all flags are true, the run reads the saved
     * credentials and routes the user.
     */
    public void startapp() {

        handler.postDelayed(new Runnable() {
            public void run() {
                if (!turbananim) {
                    imgturban.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.ZoomIn).duration(2000).playOn(imgturban);
                    turbananim = true;
                    handler.postDelayed(this, delay);
                } else if (!mustacheanim) {
                    imgmustache.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.ZoomIn).duration(2000).playOn(imgmustache);
                    mustacheanim = true;
                    handler.postDelayed(this, delay);
                } else if (!groupanim) {
                    imggroup.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.ZoomIn).duration(2000).playOn(imggroup);
                    groupanim = true;
                    handler.postDelayed(this, delay);
                } else if (!textanim) {
                    txttitle.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.SlideInLeft).duration(2000).playOn(txttitle);
                    textanim = true;
                    handler.postDelayed(this, delay);
                } else {


                    // Both values use a null default, so a user who never logged in, or who was
                    // cleared by logoutuser, gets null here and is sent to Login.
                    username = SharedPreferenceHelper.getSharedPreferenceString(Splash.this, Constant.SP_KEY_UNAME, null);

                    pwd = SharedPreferenceHelper.getSharedPreferenceString(Splash.this, Constant.SP_KEY_PWD, null);

                    // Both saved credentials go to generatecookie for a silent login; otherwise
                    // Login opens and this activity finishes, so Back does not return to the
                    // splash.
                    if (Constant.isNetworkConnected(Splash.this)) {
                        if (username != null && pwd != null) {
                            generatecookie();
                        } else {
                            Intent i = new Intent(Splash.this, Login.class);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        // The dialog's button relaunches this activity with a fresh intent, so the
                        // permission check and the whole sequence run again.
                        Constant.showDilog("No Internet", "Please Check your Internet Connection and Try again", Splash.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Splash.this, Splash.class);
                                finish();
                                startActivity(intent);
                            }
                        });
                    }

                }
            }

        }, delay);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Every denied entry shows alertView, whichever way the rationale check turns out.
        // isPermitted ends up holding the status of the last entry, so with the single storage
        // permission requested here startapp runs only if it was granted. An empty result array
        // leaves isPermitted unchanged.
        if (requestCode == PERMISSION_ALL) {
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                isPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                    }
                    if (!showRationale) {
                        alertView();
                    } else {
                        alertView();
                    }
                }
            }
            if (isPermitted) {
                startapp();
            }
        }
    }

    /**
     * DENY closes the activity. GRANT opens the system app-details screen with
     * startActivityForResult under PERMISSION_ALL, so the permission is checked again in
     * onActivityResult when the user returns.
     */
    private void alertView() {
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this).setTitle("Permission Denied")
                .setInverseBackgroundForced(true)
                .setMessage("Please Provide Permissions to Continue")
                .setNegativeButton("DENY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .setPositiveButton("GRANT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        Toast.makeText(Splash.this, "Please Allow All Permissions", Toast.LENGTH_SHORT).show();
                        // open this app's system settings page so the user can grant permissions
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, PERMISSION_ALL);
                    }
                });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the settings page that GRANT opened: check the permission again
        if (requestCode == PERMISSION_ALL) {
            // While the permission is still missing, the dialog reopens on each return, so the
            // user stays here until they grant it or choose DENY.
            if (hasPermissions(this, PERMISSIONS)) {
                startapp();
            } else {
                alertView();
            }
        }
    }

    /**
     * Requests a nonce and stores it in the static Constant.nonce. Any HTTP response leads to
     * Login after SPLASH_TIME_OUT; only a transport failure stops that, showing a dialog whose
     * button retries.
     */
    private void getnonce() {
        Call<GetNonceModel> call = ApiClient.getClient().create(ApiInterface.class).GetNonce("get_nonce", "user", "register");
        call.enqueue(new Callback<GetNonceModel>() {
            @Override
            public void onResponse(Call<GetNonceModel> getnonce, Response<GetNonceModel> response) {

                Log.e("success", "" + response.code());
                // The status must be exactly "ok" for the nonce to be stored; any other code or
                // status still reaches Login, only without a new nonce, and the error body is
                // logged if present.
                if (response.code() == 200 && response.body().getStatus() != null && response.body().getStatus().equals("ok")) {

                    Log.e("success", "" + response.body());

                    Constant.nonce = response.body().getNonce();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Splash.this, Login.class);
                            startActivity(i);
                            finish();
                        }
                    }, SPLASH_TIME_OUT);

                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = new Intent(Splash.this, Login.class);
                            startActivity(i);
                            finish();
                        }
                    }, SPLASH_TIME_OUT);
                    if (response.errorBody() != null) {
                        try {
                            Log.e("success", response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            //Fail Condition
            @Override
            public void onFailure(Call<GetNonceModel> call, Throwable t) {
                Constant.showDilog(getString(R.string.txt_noncefailmsg), t.getMessage(), Splash.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The retry sends a fresh request before dismissing the dialog; each new
                        // failure shows a new dialog, so retries can repeat without limit.
                        getnonce();
                        dialog.dismiss();

                    }
                });
            }
        });
    }

    public void checkversion() {
        // A one-element array lets the anonymous callback write the value, because locals captured
        // by it must be effectively final.
        final Double[] version = {0.0};
        Call<VersionModel> call = ApiClient.getClient().create(ApiInterface.class).GetVersion();
        call.enqueue(new Callback<VersionModel>() {
            @Override
            public void onResponse(Call<VersionModel> call, Response<VersionModel> response) {

                if (response.body() != null) {
                    version[0] = Double.parseDouble(response.body().getVersion());
                    // The comparison is numeric. A server version of "1.2" parses to 1.2, which is
                    // greater than 1.1 and shows the update dialog. "1.10" parses to 1.1, which is
                    // not greater, so startapp runs. A non-numeric version makes parseDouble throw
                    // NumberFormatException.
                    if (version[0] > Double.parseDouble("1.1")) {
                        showDilog("Update Available", "New Update is Available", Splash.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        });
                    } else {
                        startapp();
                    }
                } else {
                    // On this path and in onFailure, startup goes no further: neither calls
                    // startapp or opens another screen.
                    Constant.showDilog("Error Occured", "Error " + response.code(), Splash.this, null);

                }
            }

            @Override
            public void onFailure(Call<VersionModel> call, Throwable t) {
                Constant.showDilog("Error Occured", t.getMessage(), Splash.this, null);

            }

        });
    }

    /**
     * The Dismiss button always finishes this activity, so declining an update closes the app. The
     * Update button, in the negative slot, is added only when a listener is passed.
     */
    public void showDilog(String title, String message, Context context, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        if (onClickListener != null) {
            alert.setNegativeButton("Update", onClickListener);
        }
        alert.show();
    }

    /**
     * Removes the stored name, id, password and cookie so the next splash run finds no credentials
     * and goes to Login. finish is called before the Login screen starts.
     */
    public void logoutuser() {
        SharedPreferenceHelper.removeSharedPreferences(this, Constant.SP_KEY_UNAME);
        SharedPreferenceHelper.removeSharedPreferences(this, Constant.SP_KEY_UID);
        SharedPreferenceHelper.removeSharedPreferences(this, Constant.SP_KEY_PWD);
        SharedPreferenceHelper.removeSharedPreferences(this, Constant.SP_KEY_COOKIE);
        Intent i = new Intent(this, Login.class);
        finish();
        startActivity(i);
    }

    /**
     * Logs in with the username and pwd fields read in startapp, and routes by the response: to
     * MainActivity, to a retry dialog, or to logout.
     */
    private void generatecookie() {
        Call<LoginModel> call = ApiClient.getClient().create(ApiInterface.class).LoginUser(username, pwd);
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {

                Log.e("success", "" + response.code());
                // Three outcomes. A 200 with success equal to 1 logs the user in. Any code of 500
                // or above is handled like a network failure. Everything else, such as 401 or a
                // 200 with success not 1, counts as rejected credentials: for example 503 shows
                // the retry dialog, while 401 logs out.
                if (response.code() == 200 && response.body().getSuccess() == 1) {

                    // Only the first entry of the customer array is read; its fields are copied
                    // into static Constant fields.
                    Constant.customerid = response.body().getCustomer()[0].getCustomer_id();
                    Constant.name = response.body().getCustomer()[0].getName();
                    Constant.gender = response.body().getCustomer()[0].getGender();
                    Constant.logo = response.body().getCustomer()[0].getImage();
                    Constant.bDate = response.body().getCustomer()[0].getBDate();
                    Constant.city = response.body().getCustomer()[0].getCity();
                    Constant.state = response.body().getCustomer()[0].getState();
                    Constant.country = response.body().getCustomer()[0].getCountry();
                    Constant.pincode = response.body().getCustomer()[0].getPincode();
                    Constant.mobno = response.body().getCustomer()[0].getUser_phone();
                    Constant.email = response.body().getCustomer()[0].getUser_email();
                    Constant.address = response.body().getCustomer()[0].getUser_add();
                    Constant.fname = response.body().getCustomer()[0].getFname();
                    Constant.mname = response.body().getCustomer()[0].getMname();
                    Constant.lname = response.body().getCustomer()[0].getLname();
                    Constant.countryid = response.body().getCustomer()[0].getCountry_id();
                    Constant.stateid = response.body().getCustomer()[0].getState_id();
                    Constant.lname = response.body().getCustomer()[0].getLname();
                    Constant.devicename = response.body().getCustomer()[0].getDevice_name();
                    Constant.serialno = response.body().getCustomer()[0].getSerialno();
                    // The credentials are saved again so the next start can log in silently the
                    // same way; the cookie key receives the customer's email from the response.
                    SharedPreferenceHelper.setSharedPreferenceString(Splash.this, Constant.SP_KEY_UID, response.body().getCustomer()[0].getCustomer_id());
                    SharedPreferenceHelper.setSharedPreferenceString(Splash.this, Constant.SP_KEY_COOKIE, response.body().getCustomer()[0].getUser_email());
                    SharedPreferenceHelper.setSharedPreferenceString(Splash.this, Constant.SP_KEY_UNAME, username);
                    SharedPreferenceHelper.setSharedPreferenceString(Splash.this, Constant.SP_KEY_PWD, pwd);
                    Intent i = new Intent(Splash.this, MainActivity.class);
                    // CLEAR_TOP clears any activities above an existing MainActivity in the task,
                    // and finish removes the splash screen from the back stack.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else if (response.code() >= 500) {
                    // Passing a synthetic IOException to onFailure reuses the retry dialog for
                    // server errors, which then shows a message such as "Error 503".
                    onFailure(call, new IOException("Error " + response.code()));
                } else {
                    logoutuser();
                }
            }

            //Fail Condition
            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                Constant.showDilog(getString(R.string.txt_error), t.getMessage(), Splash.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The retry resends the login with the same username and pwd fields; each
                        // failure shows a new dialog.
                        generatecookie();
                        dialog.dismiss();

                    }
                });
            }
        });
    }
}

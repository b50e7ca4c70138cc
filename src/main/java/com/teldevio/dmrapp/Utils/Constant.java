/*
 * Holds process-wide state and small helpers for the app's screens. Public static strings keep the
 * signed-in user's profile and session values; they start empty, any class can overwrite them, and
 * they last as long as the process. The helpers check for a network, show an alert with an
 * optional Retry button, hide the keyboard, and fire Retrofit lookups whose callbacks write into a
 * given view or into MainActivity.email. SendDeviceDetails POSTs to a URL off the main thread and
 * logs the reply text.
 */
package com.teldevio.dmrapp.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Model.GetMediaModel;
import com.teldevio.dmrapp.Model.GetUserbyIDModel;
import com.teldevio.dmrapp.retrofit.ApiClient;
import com.teldevio.dmrapp.retrofit.ApiInterface;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Constant {

    public static final String YOUTUBE_API_KEY = "";
    public static String website = "http://service.example/webservice/";
    /**
     * Shared values start as empty strings rather than null, so a test for an unset value must
     * check for emptiness; they are not final, so any screen can change them.
     */
    public static String loginid = "", password = "", customerid = "", customertype = "", email = "",
    name = "", mobno = "", address = "", city = "", country = "", state = "", pincode = "", logo = "",panno = "",gstno = "",serialno = "",
            mname = "",fname = "",lname = "", bDate = "",companyname = "",gender = "",countryid = "",stateid = "";

    public static String cookie ="",devicename ="",productdtl = "",userid ="";
    /**
     * Used only by SendDeviceDetails, where it is joined with PASSWORD as name:password to build
     * the Basic Authorization header.
     */
    private static final String USERNAME = "YOUR_USERNAME";
    private static final String PASSWORD = "YOUR_PASSWORD";
    public static String SP_KEY_UNAME = "username",nonce ="";
    public static String SP_KEY_COOKIE = "cookie";
    public static String SP_KEY_PWD = "pwd";
    public static String SP_KEY_UID = "userid";

    /**
     * Gives true as soon as the system reports any active network; getActiveNetworkInfo returns
     * null when none is active, which gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Builds the alert and shows it at once, so context must be able to host a dialog. OK only
     * dismisses. A Retry button is added only when listener is non-null, and that listener must
     * dismiss the dialog itself, as the retry callbacks below do.
     */
    public static void showDilog(String Title, String msg, Context context, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        if(listener != null){
            builder.setNegativeButton("Retry",listener);
        }
        AlertDialog alert = builder.create();
        alert.show();
    }
    public static void hideSoftKeyBoard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With nothing focused there is no window token to pass, so nothing is hidden.
        View view = context.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Starts an asynchronous media lookup and returns at once; the image is loaded later in the
     * callback, and only the first item of the returned list is used.
     */
    public static void getimgbymediaid(String mediaid, Activity context, ImageView mainImage) {

        // One-element array so the anonymous callback can store the URL in a captured local, which
        // must be effectively final.
        final String mediaurl[] = {""};
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<GetMediaModel>> call = apiInterface.GetMediabyID(mediaid);
        call.enqueue(new Callback<List<GetMediaModel>>() {

            @SuppressLint("NewApi")
            @Override
            public void onResponse(Call<List<GetMediaModel>> call, Response<List<GetMediaModel>> response) {

                Log.e("success",""+response.code());
                try {
                    if (mediaurl != null && response.body() != null) {
                        mediaurl[0] = response.body().get(0).getGuid().getRendered();
                        // The activity may have closed while the request ran, so the load is
                        // skipped for a destroyed activity; Glide is given the application
                        // context.
                        if (context != null && !context.isDestroyed()) {
                            GlideApp.with(context.getApplicationContext())
                                    .load(mediaurl[0]).into(mainImage);

                        }
                    }

                } catch (IndexOutOfBoundsException indexExp) {
                    // An empty list makes get(0) throw; the exception is only logged and the image
                    // stays as it was.
                    indexExp.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<GetMediaModel>> call, Throwable t) {
                if (context == null || context.isDestroyed()) {
                    return;
                }
                showDilog("Error Occured",t.getMessage(), context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry starts a new call with the same arguments; each further failure
                        // opens another dialog, so retries can repeat with no limit.
                        getimgbymediaid(mediaid,context,mainImage);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Fetches a user by id and on success sets the text to By: name | date; for example, name N
     * and date D give By: N | D. An empty list leaves the text unchanged.
     */
    public static void getauthorbyid(String authorid, Context context, TextView textView, String date) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<GetUserbyIDModel>> call = apiInterface.GetAuthorbyID(authorid);
        call.enqueue(new Callback<List<GetUserbyIDModel>>() {

            @Override
            public void onResponse(Call<List<GetUserbyIDModel>> call, Response<List<GetUserbyIDModel>> response) {

                Log.e("success",""+response.code());
                try {
                    if (response.body() != null) {
                        textView.setText("By: "+response.body().get(0).getName() + " | " + date);
                    }

                } catch (IndexOutOfBoundsException indexExp) {
                    indexExp.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<GetUserbyIDModel>> call, Throwable t) {
                showDilog("Error Occured",t.getMessage(), context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getauthorbyid(authorid,context,textView,date);
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Calls the same author endpoint and stores the first user's getName value in the static
     * MainActivity.email. Nothing is returned, so callers can only read that field after this
     * callback has run.
     */
    public static void getemailbyid(String authorid, Context context) {

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<GetUserbyIDModel>> call = apiInterface.GetAuthorbyID(authorid);
        call.enqueue(new Callback<List<GetUserbyIDModel>>() {

            @Override
            public void onResponse(Call<List<GetUserbyIDModel>> call, Response<List<GetUserbyIDModel>> response) {

                Log.e("success",""+response.code());
                try {
                    if (response.body() != null) {
                        MainActivity.email = response.body().get(0).getName();
                    }

                } catch (IndexOutOfBoundsException indexExp) {
                    indexExp.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<GetUserbyIDModel>> call, Throwable t) {
                showDilog("Error Occured",t.getMessage(), context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getemailbyid(authorid,context);
                        dialog.dismiss();
                    }
                });
            }
        });
    }
    /**
     * Takes the target URL as its first parameter, runs the request on a background thread and
     * passes the response text to onPostExecute on the main thread.
     */
    public static class SendDeviceDetails extends AsyncTask<String, Void,
            String> {

        @Override
        protected String doInBackground(String... params) {

            String data ="";
            HttpURLConnection httpURLConnection = null;

            try {

                URL url = new URL(params[0]);
                httpURLConnection = (HttpURLConnection) url.openConnection();

                // java.util.Base64 is available only from Android O (API 26), so on older devices
                // the request goes out with no Authorization header.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String auth = USERNAME + ":" + PASSWORD;
                    byte[] encodedAuth = Base64.getEncoder().encode(
                            auth.getBytes());
                    String authHeader = "Basic " + new String(encodedAuth);
                    httpURLConnection.setRequestProperty("Authorization", authHeader);
                }

                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setRequestMethod("POST");

                // Sends the request and waits for the status, which is then discarded; for an
                // error status, getInputStream below throws, and the catch returns whatever text
                // has been read.
                httpURLConnection.getResponseCode();

                InputStream inputStream = httpURLConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                // Reads one character at a time, fetching the next before appending the current
                // one, until read returns -1 at the end of the stream.
                int inputStreamData = inputStreamReader.read();
                while (inputStreamData != -1) {
                    char current = (char) inputStreamData;
                    inputStreamData = inputStreamReader.read();
                    data += current;
                }
            } catch (Exception e) {
                // Any failure, from a malformed URL to an I/O error, is logged, and the text read
                // so far (possibly empty) is returned.
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return data;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The result is never null because data starts as an empty string, so Log.e always
            // receives a message.
            Log.e("TAG", result);
        }

    }
}

/*
 * Signs a user in with a mobile number or email and a password. A login click copies both fields,
 * validates them and then calls generatecookie. That method hides the form, sends the pair through
 * the Retrofit ApiInterface without blocking, and restores the form in either callback. On success
 * the first customer record is copied into static Constant fields and key values are saved with
 * SharedPreferenceHelper. The app then opens MainActivity and closes this screen. A rejected login
 * or a network failure shows an error dialog whose retry repeats the same request. A text link
 * opens Forgotpwd.
 */
package com.teldevio.dmrapp.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldevio.dmrapp.Model.LoginModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.SharedPreferenceHelper;
import com.teldevio.dmrapp.retrofit.ApiClient;
import com.teldevio.dmrapp.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends Activity {


    ProgressBar progressBar;

    EditText edtmobno, edtpwd;

    Button btnlogin;
    Button btnskip;
    TextView forgotpwd;
    LinearLayout llform;

    String username, pwd;

    TextView txtskip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progressBar = findViewById(R.id.progressbar);
        edtmobno = findViewById(R.id.edtmobmail);
        edtpwd = findViewById(R.id.edtpwd);
        btnlogin = findViewById(R.id.btnlogin);
        llform = findViewById(R.id.llform);
        forgotpwd = findViewById(R.id.txtforgotpwd);
        txtskip = findViewById(R.id.txtskip);
        btnskip = findViewById(R.id.btnskip);
        setTitle(getString(R.string.login_title));
        btnlogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // These fields hold the values from this click. generatecookie and every retry
                // send them, not the current text in the boxes.
                username = edtmobno.getText().toString();
                pwd = edtpwd.getText().toString();
                // validatedata returns true when input is invalid, so the request goes out only on
                // false.
                if (!validatedata()) {
                    generatecookie();
                }

            }
        });

        forgotpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Login.this, Forgotpwd.class);
                startActivity(intent);
            }
        });

    }


    private void generatecookie() {
        progressBar.setVisibility(View.VISIBLE);
        llform.setVisibility(View.GONE);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // Username and password are sent exactly as typed, with no trimming.
        Call<LoginModel> call = apiService.LoginUser(username, pwd);


        call.enqueue(new Callback<LoginModel>() {

            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                progressBar.setVisibility(View.GONE);
                llform.setVisibility(View.VISIBLE);
                Log.e("success", "" + response.code());
                // Success needs HTTP 200 and a success flag of 1. Any other code or flag, such as
                // 0, falls through to "Incorrect Login".
                if (response.code() == 200 && response.body().getSuccess() == 1) {

                    // Only the first element of the customer array is read. All profile values are
                    // kept in static fields on Constant so other screens can read them.
                    Constant.customerid = response.body().getCustomer()[0].getCustomer_id();
                    Constant.name = response.body().getCustomer()[0].getName();
                    Constant.fname = response.body().getCustomer()[0].getFname();
                    Constant.mname = response.body().getCustomer()[0].getMname();
                    Constant.lname = response.body().getCustomer()[0].getLname();
                    Constant.gender = response.body().getCustomer()[0].getGender();
                    Constant.state = response.body().getCustomer()[0].getState();
                    Constant.country = response.body().getCustomer()[0].getCountry();
                    Constant.pincode = response.body().getCustomer()[0].getPincode();
                    Constant.city = response.body().getCustomer()[0].getCity();
                    Constant.logo = response.body().getCustomer()[0].getImage();
                    Constant.countryid = response.body().getCustomer()[0].getCountry_id();
                    Constant.stateid = response.body().getCustomer()[0].getState_id();
                    Constant.bDate = response.body().getCustomer()[0].getBDate();
                    Constant.mobno = response.body().getCustomer()[0].getUser_phone();
                    Constant.email = response.body().getCustomer()[0].getUser_email();
                    Constant.address = response.body().getCustomer()[0].getUser_add();
                    Constant.devicename = response.body().getCustomer()[0].getDevice_name();
                    Constant.serialno = response.body().getCustomer()[0].getSerialno();
                    // Four values are stored: the customer id, the email under the cookie key, and
                    // the username and password as typed.
                    SharedPreferenceHelper.setSharedPreferenceString(Login.this, Constant.SP_KEY_UID, response.body().getCustomer()[0].getCustomer_id());
                    SharedPreferenceHelper.setSharedPreferenceString(Login.this, Constant.SP_KEY_COOKIE, response.body().getCustomer()[0].getUser_email());
                    SharedPreferenceHelper.setSharedPreferenceString(Login.this, Constant.SP_KEY_UNAME, username);
                    SharedPreferenceHelper.setSharedPreferenceString(Login.this, Constant.SP_KEY_PWD, pwd);
                    Intent intent = new Intent(Login.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP together with finish() keeps this screen from coming
                    // back when the user presses back.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // Retry resends the stored username and pwd and dismisses the dialog.
                    Constant.showDilog(getString(R.string.txt_error), "Incorrect Login", Login.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            generatecookie();
                            dialog.dismiss();
                        }
                    });
                }
                llform.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                llform.setVisibility(View.VISIBLE);
                // Network errors also offer a retry, with the exception's message as the text.
                Constant.showDilog(getString(R.string.txt_error), t.getMessage(), Login.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        generatecookie();
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Checks the mobile field first, then the password field, and sets an error on only the first
     * empty one. For example, if both are empty, only edtmobno is marked and the method returns
     * true.
     */
    public boolean validatedata() {
        boolean isinvalid = true;
        // The shared "required field" text is loaded once for whichever field fails.
        final String req = getString(R.string.txt_reqfield);

        if (TextUtils.isEmpty(edtmobno.getText().toString())) {
            edtmobno.setError(req);
        } else if (TextUtils.isEmpty(edtpwd.getText().toString())) {
            edtpwd.setError(req);
        } else {
            isinvalid = false;
        }
        return isinvalid;
    }
}

/*
 * Lets a user ask for a password reset by username and shows the server's reply in a dialog. A
 * submit click checks that the field is not empty and calls forgotpwd. That method hides the form
 * behind a progress bar and sends the name through the Retrofit ApiInterface without blocking.
 * Either callback restores the form. A reply carrying a status goes to the local showDilog, whose
 * OK button leaves this screen; other replies and network failures go to Constant.showDilog.
 */
package com.teldevio.dmrapp.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevio.dmrapp.Model.CreateModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.retrofit.ApiClient;
import com.teldevio.dmrapp.retrofit.ApiInterface;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class Forgotpwd extends AppCompatActivity {

    ProgressBar progressBar;

    EditText edtusername;

    LinearLayout llform;

    Button btnsubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotpwd);
        progressBar = findViewById(R.id.progressBar);
        llform = findViewById(R.id.llform);
        edtusername = findViewById(R.id.edtname);
        btnsubmit = findViewById(R.id.btnsubmit);


        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text only marks the field with an error. Any other value, even only
                // spaces, is sent.
                if (TextUtils.isEmpty(edtusername.getText().toString())) {
                    edtusername.setError("This Field is Required");
                } else {
                    forgotpwd();
                }
            }
        });
        setTitle("Forgot Password");
    }

    public void forgotpwd() {

        // The hidden form keeps the button from being pressed again until a callback shows it.
        llform.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        // The name is read when the call is built, so a Retry sends whatever the field holds at
        // that moment.
        retrofit2.Call<CreateModel> call = apiService.ForgotPassword(edtusername.getText().toString());


        call.enqueue(new retrofit2.Callback<CreateModel>() {

            @Override
            public void onResponse(retrofit2.Call<CreateModel> call, retrofit2.Response<CreateModel> response) {
                llform.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                // Success needs HTTP 200 and a non-null status. The status text becomes the
                // message under an empty title.
                if (response.code() == 200 && response.body().getStatus() != null) {
                    showDilog("", response.body().getStatus(), Forgotpwd.this, null);
                } else {
                    try {
                        // The error body text is used in preference to the HTTP reason phrase. If
                        // reading it throws IOException, only a stack trace is printed and no
                        // dialog appears.
                        Constant.showDilog(getString(R.string.txt_error), response.errorBody() != null ? response.errorBody().string() : response.message(), Forgotpwd.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                forgotpwd();
                                dialogInterface.dismiss();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<CreateModel> call, Throwable t) {
                llform.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // No Retry listener is passed here, unlike the error-response path.
                Constant.showDilog(getString(R.string.txt_error), t.getMessage(), Forgotpwd.this, null);
            }
        });
    }

    /**
     * Builds a dialog that can't be cancelled. Its OK button dismisses it and then backs out of
     * this activity.
     */
    public void showDilog(String title, String msg, Context cx, DialogInterface.OnClickListener listener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(cx);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new
                DialogInterface
                        .OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Forgotpwd.this.onBackPressed();
                    }
                });
        // The success path passes null, so it gets only OK, with no Retry.
        if (listener != null) {
            builder.setNegativeButton("Retry", listener);
        }

        builder.show();

    }

}

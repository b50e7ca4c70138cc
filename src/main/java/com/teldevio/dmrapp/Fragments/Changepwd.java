/*
 * Lets the user change their password, either through a form with the old and two new passwords
 * or, when built with otp true, by first requesting a one-time code from the server. onCreateView
 * picks the mode from otprequire, shows the matching layouts and wires the submit button.
 * validatedata gates updatepwd, which sends the new password and on success copies it into shared
 * preferences and Constant.password. verifyotp and updatepwd both share the one non-cancelable
 * progressDialog, shown before each request and dismissed in every callback.
 */
package com.teldevio.dmrapp.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Model.ChangePwdModel;
import com.teldevio.dmrapp.Model.GetOtpModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.Utils.SharedPreferenceHelper;
import com.teldevio.dmrapp.retrofit.ApiClient;
import com.teldevio.dmrapp.retrofit.ApiInterface;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suppressed because the fragment has a non-default constructor; otprequire is not put into
 * arguments, so a copy rebuilt through the empty constructor starts in the plain-form mode.
 */
@SuppressLint("ValidFragment")
public class Changepwd extends Fragment {

    EditText edtoldpwd, edtnewpwd, edtnewpwd2,edtotp;
    Button submitpwd, submitotp;

    TextView txtresendotp;
    /**
     * Chooses the mode in onCreateView: true shows the OTP layout and fires verifyotp at once,
     * false shows the old-password form.
     */
    boolean otprequire = false;
    /**
     * Holds the verification code from the last successful GetOTP response.
     */
    String webotp;
    LinearLayout llotpform, llform, lloldpwd;
    ProgressDialog progressDialog;

    public Changepwd() {
        //empty constructor, for the system to recreate the fragment
    }

    public Changepwd(boolean otp) {
        otprequire = otp;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View f = inflater.inflate(R.layout.fragment_changepwd, container, false);

        submitotp = f.findViewById(R.id.btnverify);
        submitpwd = f.findViewById(R.id.btnsubmitpwd);
        edtotp = f.findViewById(R.id.edtotp);
        edtoldpwd = f.findViewById(R.id.edtoldpwd);
        edtnewpwd = f.findViewById(R.id.edtnewpwd);
        edtnewpwd2 = f.findViewById(R.id.edtnewpwd2);
        txtresendotp = f.findViewById(R.id.txtresendotp);

        llotpform = f.findViewById(R.id.llotpform);
        llform = f.findViewById(R.id.llresetform);
        lloldpwd = f.findViewById(R.id.lloldpwd);

        // Created per view and made non-cancelable, so the user cannot dismiss it by back press or
        // outside touch while a request is in flight.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        if(otprequire)
        {
            llotpform.setVisibility(View.VISIBLE);
            llform.setVisibility(View.GONE);
            lloldpwd.setVisibility(View.GONE);
            verifyotp();
        }
        else
        {
            llotpform.setVisibility(View.GONE);
            llform.setVisibility(View.VISIBLE);
            lloldpwd.setVisibility(View.VISIBLE);
        }

        ((MainActivity)getActivity()).enableViews(true);
        getActivity().setTitle("Change Password");

        submitpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validatedata returns true when it found an error, so the request is sent only on
                // a false result.
                if(!validatedata()) {
                    updatepwd();
                }
            }
        });

        return f;
    }

    /**
     * Runs only when the reset form is visible; otherwise it reports no error. The else-if chain
     * stops at the first failing check, so only one field error is shown per tap. Example: stored
     * password "abc", old "abc", new "x", confirm "y" passes the empty and old-password checks and
     * fails on the mismatch.
     */
    public boolean validatedata()
    {
        boolean error = false;
        // The stored password defaults to "" when none was saved.
        String password = SharedPreferenceHelper.getSharedPreferenceString(getActivity(), Constant.SP_KEY_PWD, "");
        if(llform.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(edtnewpwd.getText().toString())) {
                edtnewpwd.setError("This Field is Required");
                error = true;
            } else if (TextUtils.isEmpty(edtnewpwd2.getText().toString())) {
                edtnewpwd2.setError("This Field is Required");
                error = true;
            } else if (TextUtils.isEmpty(edtoldpwd.getText().toString())) {
                edtoldpwd.setError("This Field is Required");
                error = true;
            }else if(!edtoldpwd.getText().toString().equals(password)){
                edtoldpwd.setError("Old Password is Incorrect");
                error=true;
            } else if (!edtnewpwd.getText().toString().equals(edtnewpwd2.getText().toString())) {
                edtnewpwd2.setError("New Passwords do not match");
                error = true;
            }else if((edtoldpwd.getText().toString()).equals(edtnewpwd2.getText().toString())){
                edtnewpwd2.setError("New Password and Old Password Cannot be Same");
                error=true;
            }
        }
        return error;
    }

    /**
     * Hides the OTP layout, blocks with the progress dialog and requests a code for
     * MainActivity.username.
     */
    private void verifyotp() {
        llotpform.setVisibility(View.GONE);
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<List<GetOtpModel>> call = apiInterface.GetOTP(MainActivity.username);
        call.enqueue(new Callback<List<GetOtpModel>>() {
            @Override
            public void onResponse(Call<List<GetOtpModel>> call, Response<List<GetOtpModel>> response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // Only the status code is logged; the body carries the OTP
                Log.e("success", "" + response.code());
                // Short-circuit order: the status must be 200 and the first element's response
                // exactly "success" (lowercase) before the code is read; anything else shows
                // response.message() in an error dialog.
                if (response.code() == 200 && response.body().get(0).getResponse() != null && response.body().get(0).getResponse().equals("success")) {
                    webotp = response.body().get(0).getVerification_code();
                    // Clears the code field so the user types the freshly sent code.
                    edtotp.setText("");
                }else {
                    Constant.showDilog(getString(R.string.txt_error), response.message(), getActivity(), null);
                }
            }

            @Override
            public void onFailure(Call<List<GetOtpModel>> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Constant.showDilog(getString(R.string.txt_error), t.getMessage(), getActivity(), null);

            }
        });
    }

    /**
     * Sends Constant.customerid and the new password; reached from the submit button and again
     * from the retry listener of each error dialog.
     */
    public void updatepwd()
    {
        progressDialog.show();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ChangePwdModel> call = apiInterface.ChangePwd(Constant.customerid,edtnewpwd.getText().toString());

        call.enqueue(new Callback<ChangePwdModel>() {
            @Override
            public void onResponse(Call<ChangePwdModel> call, Response<ChangePwdModel> response) {
                progressDialog.dismiss();
                // The server reports success as the integer 1.
                if (response.code() == 200 && response.body().getSuccess() == 1) {
                    // Saving the new password lets the next validatedata compare the old-password
                    // field against it.
                    SharedPreferenceHelper.setSharedPreferenceString(getActivity(),Constant.SP_KEY_PWD,edtnewpwd.getText().toString());
                    Constant.password=edtnewpwd.getText().toString();
                    Constant.showDilog("Password Updated", "Changed Password Successfully", getActivity(), null);
                    // Leaves the screen right after showing the success dialog.
                    getActivity().onBackPressed();
                }
                else if(response.body() != null)
                {
                    // A 2xx body that is not success shows its numeric success value as the
                    // message; tapping the dialog button calls updatepwd again with the current
                    // field text.
                    Constant.showDilog(getString(R.string.txt_error), ""+response.body().getSuccess(), getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updatepwd();
                            dialog.dismiss();
                        }
                    });
                }else {
                    try {
                        // Without a parsed body, the raw error body text is shown; reading it can
                        // throw IOException, in which case no dialog appears.
                        Constant.showDilog(getString(R.string.txt_error), response.errorBody().string(), getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updatepwd();
                                dialog.dismiss();
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangePwdModel> call, Throwable t) {
                progressDialog.dismiss();
                // Network or conversion failure shows the throwable's message with the same
                // retry-on-click behaviour.
                Constant.showDilog(getString(R.string.txt_error), t.getMessage(), getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updatepwd();
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}

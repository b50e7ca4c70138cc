/*
 * Fills nine text boxes and the gender choice from the shared fields in Constant and checks four
 * required boxes. It then sends the trimmed values, with the unchanged ids and logo, through the
 * EditProfile call. Only on HTTP 200 with success 1 are the Constant fields overwritten with what
 * was sent, after which the screen closes. Any other outcome shows an error dialog whose button
 * retries the same request.
 */
package com.teldevio.dmrapp.Fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.teldevio.dmrapp.Activities.MainActivity;
import com.teldevio.dmrapp.Model.ChangePwdModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.retrofit.ApiClient;
import com.teldevio.dmrapp.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the signed-in user's profile, prefilled from Constant. Country, state and image are sent
 * unchanged.
 */
public class Editprofile extends Fragment {

    EditText edtfname, edtmname, edtlname, edtdob, edtmobile, edtemail, edtcity, edtpincode, edtaddress;
    RadioGroup rggender;
    ProgressDialog progressDialog;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View f = inflater.inflate(R.layout.fragment_editprofile, container, false);

        edtfname = fill(f, R.id.edtfname, Constant.fname);
        edtmname = fill(f, R.id.edtmname, Constant.mname);
        edtlname = fill(f, R.id.edtlname, Constant.lname);
        edtdob = fill(f, R.id.edtdob, Constant.bDate);
        edtmobile = fill(f, R.id.edtmobile, Constant.mobno);
        edtemail = fill(f, R.id.edtemail, Constant.email);
        edtcity = fill(f, R.id.edtcity, Constant.city);
        edtpincode = fill(f, R.id.edtpincode, Constant.pincode);
        edtaddress = fill(f, R.id.edtaddress, Constant.address);
        rggender = f.findViewById(R.id.rggender);
        // Compared ignoring case. Any other value leaves both buttons unticked, and updateprofile
        // then resends Constant.gender as it was.
        if ("Male".equalsIgnoreCase(Constant.gender)) rggender.check(R.id.rbmale);
        if ("Female".equalsIgnoreCase(Constant.gender)) rggender.check(R.id.rbfemale);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        ((MainActivity) getActivity()).enableViews(true);
        getActivity().setTitle("Edit Profile");

        f.findViewById(R.id.btnsubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validatedata returns true when a required box is empty, so the request is sent
                // only when it returns false.
                if (!validatedata()) {
                    updateprofile();
                }
            }
        });
        return f;
    }

    private EditText fill(View f, int id, String value) {
        EditText edt = f.findViewById(id);
        edt.setText(value);
        return edt;
    }

    private String text(EditText edt) {
        return edt.getText().toString().trim();
    }

    public boolean validatedata() {
        // Checks the boxes in this order and stops at the first empty one, so at most one error
        // shows at a time. text() trims, so a box holding only spaces counts as empty.
        for (EditText edt : new EditText[]{edtfname, edtlname, edtmobile, edtemail}) {
            if (TextUtils.isEmpty(text(edt))) {
                edt.setError(getString(R.string.txt_reqfield));
                return true;
            }
        }
        return false;
    }

    public void updateprofile() {
        progressDialog.show();
        // The values are read once into finals, so the callback stores exactly what was sent even
        // if the boxes change while the call runs.
        final String fname = text(edtfname), mname = text(edtmname), lname = text(edtlname), dob = text(edtdob),
                mobile = text(edtmobile), email = text(edtemail), city = text(edtcity), pincode = text(edtpincode),
                address = text(edtaddress);
        int g = rggender.getCheckedRadioButtonId();
        // With no button ticked, the current Constant.gender is kept.
        final String gender = g == R.id.rbmale ? "Male" : g == R.id.rbfemale ? "Female" : Constant.gender;
        Call<ChangePwdModel> call = ApiClient.getClient().create(ApiInterface.class).EditProfile(Constant.customerid,
                fname, mname, lname, dob, gender, mobile, email, Constant.countryid, Constant.stateid, city, pincode,
                address, Constant.logo);

        call.enqueue(new Callback<ChangePwdModel>() {
            @Override
            public void onResponse(Call<ChangePwdModel> call, Response<ChangePwdModel> response) {
                progressDialog.dismiss();
                // The code is checked first, so body() is read only on a 200 reply.
                if (response.code() == 200 && response.body().getSuccess() == 1) {
                    Constant.fname = fname;
                    Constant.mname = mname;
                    Constant.lname = lname;
                    // Rebuilt from first and last name only; the middle name is left out.
                    Constant.name = fname + " " + lname;
                    Constant.bDate = dob;
                    Constant.gender = gender;
                    Constant.mobno = mobile;
                    Constant.email = email;
                    Constant.city = city;
                    Constant.pincode = pincode;
                    Constant.address = address;
                    getActivity().onBackPressed();
                } else {
                    showerror("Profile not updated (" + response.code() + ")");
                }
            }

            @Override
            public void onFailure(Call<ChangePwdModel> call, Throwable t) {
                progressDialog.dismiss();
                showerror(t.getMessage());
            }
        });
    }

    private void showerror(String msg) {
        // The dialog's button reruns updateprofile, which reads the boxes again and shows the
        // progress dialog anew.
        Constant.showDilog(getString(R.string.txt_error), msg, getActivity(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateprofile();
                dialog.dismiss();
            }
        });
    }
}

/*
 * Shows one form for creating a product or editing an existing one. Passing a
 * ProductListModel.Data item switches the fragment to edit mode: the fields are prefilled, the
 * title becomes "Edit Product", and submit calls EditProduct with the item's id. Without an item,
 * submit calls AddProduct with Constant.loginid. Both requests hide the form behind a progress
 * bar, restore it in every callback, and go back a screen when the status is "Success".
 */
package com.teldevio.dmrapp.Fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.teldevio.dmrapp.Model.CreateModel;
import com.teldevio.dmrapp.Model.ProductListModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;
import com.teldevio.dmrapp.retrofit.ApiClient;
import com.teldevio.dmrapp.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Createproduct extends Fragment {

    EditText edtprodname,edtproddtl;
    Button btnsubmit;
    /**
     * Null means create mode; non-null means edit mode and supplies the id sent by updateprod.
     */
    ProductListModel.Data proditem;
    ProgressBar progressBar;
    LinearLayout llform;

    public Createproduct() {    }

    // The item is also kept in the arguments, which survive the fragment being recreated.
    public Createproduct(ProductListModel.Data item) {
        proditem=item;
        Bundle args = new Bundle();
        args.putSerializable("proditem", item);
        setArguments(args);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_createproduct, container, false);
        edtprodname = v.findViewById(R.id.edtprodname);
        edtproddtl = v.findViewById(R.id.edtproddtl);
        btnsubmit = v.findViewById(R.id.btnsubmit);
        progressBar = v.findViewById(R.id.progressbar);
        llform = v.findViewById(R.id.llform);

        getActivity().setTitle("Create Product");

        // Restores the item from arguments so a recreated fragment stays in edit mode.
        if(getArguments()!=null)
            proditem = (ProductListModel.Data) getArguments().getSerializable("proditem");
        if(proditem!=null)
        {
            edtprodname.setText(proditem.getP_name());
            edtproddtl.setText(proditem.getP_desc());
            getActivity().setTitle("Edit Product");
        }

        btnsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked before description; only the first empty field gets an error,
                // and nothing is sent until both are filled.
                if(TextUtils.isEmpty(edtprodname.getText().toString())){
                    edtprodname.setError("This Field is Required");
                }else if(TextUtils.isEmpty(edtproddtl.getText().toString())){
                    edtproddtl.setError("This Field is Required");
                }else{
                    if(proditem!=null)
                        updateprod();
                    else
                        addproduct();
                }
            }
        });

        return v;
    }

    /**
     * Sends the login id with the name and description. The form is hidden during the call so it
     * cannot be submitted twice.
     */
    public void addproduct()
    {
        llform.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CreateModel> call = apiInterface.AddProduct(Constant.loginid,edtprodname.getText().toString(),edtproddtl.getText().toString());
        call.enqueue(new Callback<CreateModel>() {
            @Override
            public void onResponse(Call<CreateModel> call, Response<CreateModel> response) {
                progressBar.setVisibility(View.GONE);
                llform.setVisibility(View.VISIBLE);

                // Success needs HTTP 200 and a status of exactly "Success" with a capital S.
                if(response.code()==200 && response.body().getStatus()!=null && response.body().getStatus().equals("Success"))
                {
                    // Pops back before showing the dialog, which is still built from
                    // getActivity().
                    getActivity().onBackPressed();
                    Constant.showDilog("Product Added", "Product Added", getActivity(), null);
                }
                else if(isAdded())
                {
                    Constant.showDilog(getString(R.string.txt_error), "Product Not Added", getActivity(), null);
                }
            }

            @Override
            public void onFailure(Call<CreateModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                llform.setVisibility(View.VISIBLE);
                if(isAdded())
                    Constant.showDilog(getString(R.string.txt_error), t.getMessage(), getActivity(), null);
            }
        });

    }

    /**
     * Same flow as addproduct but sends proditem's id, so it is only called when proditem is
     * non-null.
     */
    public void updateprod()
    {
        llform.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CreateModel> call = apiInterface.EditProduct(proditem.getP_id(),edtprodname.getText().toString(),edtproddtl.getText().toString());
        call.enqueue(new Callback<CreateModel>() {
            @Override
            public void onResponse(Call<CreateModel> call, Response<CreateModel> response) {
                progressBar.setVisibility(View.GONE);
                llform.setVisibility(View.VISIBLE);

                if(response.code()==200 && response.body().getStatus()!=null && response.body().getStatus().equals("Success"))
                {
                    getActivity().onBackPressed();
                    Constant.showDilog("Product Updated", "Product Updated", getActivity(), null);
                }
                else if(isAdded())
                {
                    Constant.showDilog(getString(R.string.txt_error), "Product Not Updated", getActivity(), null);
                }
            }

            @Override
            public void onFailure(Call<CreateModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                llform.setVisibility(View.VISIBLE);
                // Skips the error dialog when the fragment has been detached during the request.
                if(isAdded())
                    Constant.showDilog(getString(R.string.txt_error), t.getMessage(), getActivity(), null);
            }
        });

    }
}

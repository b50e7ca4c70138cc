/*
 * Shows a list of products as RecyclerView rows, each with the product's name and description.
 * onCreateViewHolder inflates row_products with the inflater made in the constructor.
 * onBindViewHolder copies those two fields from the record at that position, and a tap on a row
 * passes its position to the listener registered through setClickListener.
 */
package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Model.ProductListModel;
import com.teldevio.dmrapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyProductsAdapter extends RecyclerView.Adapter<MyProductsAdapter.ViewHolder> {

    List<ProductListModel.Data> datacustomers;
    private LayoutInflater mInflater;

    private MyProductsAdapter.ItemClickListener mClickListener;
    Context mcontext;

    // data is passed into the constructor
    public MyProductsAdapter(Context context, List<ProductListModel.Data> data) {
        // A null context leaves the inflater unset, so rows can only be created when a non-null
        // context was given.
        if (context != null) {
            this.mInflater = LayoutInflater.from(context);
        }
        this.datacustomers = data;
        this.mcontext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public MyProductsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = mInflater.inflate(R.layout.row_products, parent, false);
        return new MyProductsAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final MyProductsAdapter.ViewHolder holder, final int position) {
        // Both texts start empty and stay empty when the list is null, so both views are always
        // overwritten and a recycled holder shows no leftover text.
        String prodnme = "", prodDTL = "";
        if (datacustomers != null) {
            prodnme = datacustomers.get(position).getP_name();
            prodDTL = datacustomers.get(position).getP_desc();

        }
        holder.txtprodname.setText(prodnme);
        holder.txtproddtl.setText(prodDTL);


    }

    private String changedateformat2(String curentdatetime){

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        Date mDate = null;
        try {
            mDate = sdf.parse(curentdatetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat changeformat = new SimpleDateFormat("dd/MM/yyyy, hh:mmaa");
        String newst = changeformat.format(mDate);
        return newst;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count comes straight from the list, which must be non-null.
        return datacustomers.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtprodname,txtproddtl;
        LinearLayout lldtlform;

        ViewHolder(View itemView) {
            super(itemView);
            txtprodname = (TextView) itemView.findViewById(R.id.txtprodname);
            txtproddtl = (TextView) itemView.findViewById(R.id.txtproddtl);
            lldtlform = (LinearLayout) itemView.findViewById(R.id.lldtlform);

            // The whole row is the click target; onClick reports getAdapterPosition, which is
            // NO_POSITION while the row is being changed.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    ProductListModel.Data getItem(int id) {
        // The id must lie in 0..size-1, or the list throws.
        return datacustomers.get(id);

    }

    // allows clicks events to be caught
    public void setClickListener(MyProductsAdapter.ItemClickListener itemClickListener) {
        // Replaces any earlier listener, and passing null stops click reporting.
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

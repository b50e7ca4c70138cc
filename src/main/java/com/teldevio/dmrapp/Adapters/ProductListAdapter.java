package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Model.ProductModel;
import com.teldevio.dmrapp.R;

import java.util.List;

/**
 * Adapter for products picked so far. Each row can be deleted in place, and the warranty line can
 * be hidden.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ViewHolder> {


    private List<ProductModel> mData;
    private LayoutInflater mInflater;
    boolean showwarranty = false;
    private ItemClickListener mClickListener;

    // data is passed into the constructor
    public ProductListAdapter(Context context, List<ProductModel> data, boolean showwarranty) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.showwarranty = showwarranty;
    }

    // inflates the row layout from xml when needed
    @Override
    public ProductListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_productlist, parent, false);
        return new ProductListAdapter.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ProductListAdapter.ViewHolder holder, final int position) {
        holder.txtprodname.setText(mData.get(position).getP_name());
        // Warranty is shown in months, e.g. 12 becomes "12 Months Warranty".
        String texst = mData.get(position).getP_warranty()+" Months Warranty";
        holder.txtproddtl.setText(texst);
        holder.imgdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener removes the row's current position. After notifyDataSetChanged that
                // position is NO_POSITION until the rows are bound again, so a quick second tap
                // removes nothing.
                if(mData.size()>=1 && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mData.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            }
        });


    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtprodname,txtproddtl;
        ImageView imgdelete;
        ViewHolder(View itemView) {
            super(itemView);
            txtprodname = (TextView) itemView.findViewById(R.id.txtprodname);
            txtproddtl = (TextView) itemView.findViewById(R.id.txtproddtl);
            imgdelete = (ImageView) itemView.findViewById(R.id.imgdelete);
            // Visibility is set once per holder, since showwarranty is fixed when the adapter is
            // built.
            if(!showwarranty)
                txtproddtl.setVisibility(View.GONE);
            // Each bind replaces this listener with one that deletes that row.
            imgdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a change is pending;
            // it is passed to the listener unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    ProductModel getItem(int id) {
        return mData.get(id);

    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

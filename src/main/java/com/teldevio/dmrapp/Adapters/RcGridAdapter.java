package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldevio.dmrapp.R;

import java.util.List;

/**
 * Grid of labelled images. Label and image path for a cell come from two lists read at the same
 * position.
 */
public class RcGridAdapter extends RecyclerView.Adapter<RcGridAdapter.ViewHolder> {

    private List<String> mData,imgpaths;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;

    // data is passed into the constructor
    public RcGridAdapter(Context context, List<String> data, List<String> imgpaths) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.imgpaths = imgpaths;
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_gridimg, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // label is the part before the first "-"
        String itemname = mData.get(position).split("-")[0];
        // A name without "-" is shown whole. For example, "Left-2" shows "Left".
        holder.txtitem.setText(itemname);

        RequestOptions options = new RequestOptions();
        // The same drawable is shown while loading and when the load fails.
        options.placeholder(R.drawable.finger);
        options.error(R.drawable.finger);
        // Disk and memory caching are both off, so each bind reads the file again. A new image
        // written to the same path then shows up.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        // imgpaths must have at least as many entries as mData, because the cell count follows
        // mData.
        Glide.with(context).load(imgpaths.get(position)).apply(options).into(holder.imgfp);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtitem;
        ImageView imgfp;

        ViewHolder(View itemView) {
            super(itemView);
            txtitem = itemView.findViewById(R.id.txtfpname);
            imgfp = (ImageView) itemView.findViewById(R.id.imgfp);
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
    String getItem(int id) {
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

package com.teldevio.dmrapp.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Model.GetPostByCategoryModel;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Lists the posts of one category, one item_rclayout row per entry in mData; taps on a row, its
 * read-more or its share control reach ItemClickListener with the adapter position.
 */
public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.ViewHolder> {
    private List<GetPostByCategoryModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    Context context;
    Activity activity;

    // data is passed into the constructor
    public CategoryItemAdapter(Context context, List<GetPostByCategoryModel> data, Activity activity) {
        // Fields are set only for a non-null context, so callers must pass one before the adapter
        // is attached or counted.
        if(context!=null) {
            this.mInflater = LayoutInflater.from(context);
            this.mData = data;
            this.context = context;
            this.activity = activity;
        }
    }

    // inflates the row layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_rclayout, parent, false);
        return  new ViewHolder(view);
    }



    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Each item must have a non-null title; the title text is set on every bind.
        String title_renderd = mData.get(position).getTitle().getRendered();
        String date = mData.get(position).getDate();
        Spanned spanned = null;
        SimpleDateFormat inputformat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        Date date1 = null;
        try {
            date1 = inputformat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outputformat = new SimpleDateFormat("dd/MM/yy hh aa");
        if (date1 != null) {
            outputformat.format(date1);
        }
        // The excerpt is optional; when it is null, txtcontent is cleared so a recycled row shows
        // no earlier post's excerpt.
        if (mData.get(position).getExcerpt() != null) {
            // The flag overload of fromHtml exists from API 24 (N); older releases only offer the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(mData.get(position).getExcerpt().getRendered(), Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(mData.get(position).getExcerpt().getRendered());
            }
            holder.txtcontent.setText(spanned);
        } else {
            holder.txtcontent.setText("");
        }
        // A featured media id of "0" means the post has no image, so the image view is hidden. Any
        // other id shows imgpost again (a recycled row may have hidden it) and is looked up through
        // Constant.getimgbymediaid into it. The id must be non-null.
        if (!mData.get(position).getFeatured_media().equals("0")) {
            holder.imgpost.setVisibility(View.VISIBLE);
            Constant.getimgbymediaid(mData.get(position).getFeatured_media(), activity, holder.imgpost);
        } else {
            holder.imgpost.setVisibility(View.GONE);
        }
        holder.txttitle.setText(title_renderd);
        // Category ids are compared as strings. A post that lists "6" hides the share control, and
        // every other post shows it; both branches set visibility so recycled rows are reset.
        List<String> dummylist = Arrays.asList(mData.get(position).getCategories());
        if(dummylist.contains("6")){
            holder.llshare.setVisibility(View.INVISIBLE);
        }else{
            holder.llshare.setVisibility(View.VISIBLE);
        }
    }




    // total number of rows
    @Override
    public int getItemCount() {
        // mData must be non-null here.
        return mData.size();
    }




    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txttitle;
        TextView txtcontent, txtauthor;
        ImageView imgpost;
        LinearLayout llreadmore,llshare;

        /**
         * The whole row, read-more and share all report to one listener; the View argument tells
         * the caller which of them was tapped.
         */
        ViewHolder(View itemView) {
            super(itemView);
            txttitle = itemView.findViewById(R.id.txttitle);
            txtcontent = itemView.findViewById(R.id.txtpost);
            imgpost = itemView.findViewById(R.id.imgpost);
            llshare = itemView.findViewById(R.id.llshare);
            llreadmore = itemView.findViewById(R.id.llreadmore);
            txtauthor = itemView.findViewById(R.id.txtauthorname);
            itemView.setOnClickListener(this);
            llreadmore.setOnClickListener(this);
            llshare.setOnClickListener(this);
        }




        @Override
        public void onClick(View view) {
            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, and it is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }




    // convenience method for getting data at click position
    GetPostByCategoryModel getItem(int id) {
        // id must be within 0..size-1, or List.get throws IndexOutOfBoundsException.
        return mData.get(id);
    }




    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }




    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teldevio.dmrapp.Model.CommentModel;
import com.teldevio.dmrapp.R;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * One item_comments row per comment: the body is rendered as HTML through HtmlTextView, and the
 * author name is shown as plain text.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> {

    private List<CommentModel> mData;
    private LayoutInflater mInflater;
    private CommentsAdapter.ItemClickListener mClickListener;

    // data is passed into the constructor
    public CommentsAdapter(Context context, List<CommentModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public CommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_comments, parent, false);
        return new CommentsAdapter.ViewHolder(view);
    }


    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(CommentsAdapter.ViewHolder holder, final int position) {
        // Every comment must have non-null content; the HTML in getRendered() is handed to setHtml
        // as it is.
        String content = mData.get(position).getContent().getRendered();
        String authorname = mData.get(position).getAuthor_name();
        holder.txtcomment.setHtml(content);
        holder.txtauthorname.setText(authorname);
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtauthorname;
        HtmlTextView txtcomment;

        ViewHolder(View itemView) {
            super(itemView);
            txtauthorname = itemView.findViewById(R.id.txtauthorname);
            txtcomment = itemView.findViewById(R.id.txtcomment);

            // Only the whole row is clickable. setClickListener is package-private, so only
            // classes in this package can register a listener.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION (-1) while the row is being removed or
            // rebound.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    CommentModel getItem(int id) {
        return mData.get(id);
    }


    // allows clicks events to be caught
    void setClickListener(CommentsAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

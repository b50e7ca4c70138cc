/*
 * Pages through images in a ViewPager. Each page loads mData's entry at its position through
 * Glide, labels it with fptypename's entry at the same position, and pre-fills a note field from
 * DBHelper.getNote(reportid, name). Notes are plain text for names containing "CENTER" and numeric
 * otherwise. Pressing the keyboard's done key reports the page and position to ItemClickListener,
 * and tapping the edit icon reports to EditItemClickListener. The view fields are overwritten by
 * each instantiateItem, so they always point at the most recently created page rather than the
 * page on screen.
 */
package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldevio.dmrapp.R;
import com.teldevio.dmrapp.Utils.DBHelper;

import java.util.List;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;

public class GalleryViewAdapter extends PagerAdapter {

    private LayoutInflater mInflater;

    /**
     * Holds what Glide loads for each page; fptypename must be index-aligned with it and at least
     * as long.
     */
    private List<String> mData;
    private ItemClickListener mClickListener;
    private EditItemClickListener mEditClickListener;
    int reportid;
    DBHelper dbHelper;

    List<String> fptypename;
    TextView txtfpname;
    EditText edtnotes;
    Button btnsave;
    ImageView imgedit;
    long delay = 100;
    long last_text_edit = 0;
    ImageViewZoom imgfp;
    ViewGroup layout;
    int globalpos;
    Context context;
    /**
     * With delay 100 the threshold is last_text_edit + 100 - 500, which is last_text_edit minus
     * 400 ms, so a check made any time after the last recorded edit passes. The report goes to the
     * shared layout and globalpos fields, not to a captured page.
     */
    private Runnable input_finish_checker = new Runnable() {
        @Override
        public void run() {
            if (System.currentTimeMillis() > (last_text_edit + delay - 500)) {
                if (mClickListener != null) mClickListener.onItemClick(layout, globalpos);
            }
        }
    };

    public GalleryViewAdapter(Context context, List<String> data, List<String> fptypename, int reportid
    ) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.fptypename = fptypename;
        this.reportid = reportid;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // Inflated with attachToRoot false because the PagerAdapter contract has the adapter add
        // the view itself, which happens just before the return.
        layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_gallery, container, false);
        // The shared layout field is replaced by the next page created, so the done-key callback
        // captures this page in a local to report the right view.
        final ViewGroup page = layout;
        txtfpname = (TextView) layout.findViewById(R.id.txtimgname);
        edtnotes = (EditText) layout.findViewById(R.id.edtnote);
        btnsave = layout.findViewById(R.id.btnsave);
        imgfp = (ImageViewZoom) layout.findViewById(R.id.imgfp);
        imgedit = layout.findViewById(R.id.imgedit);
        dbHelper = new DBHelper(context);
        // The tag is "View" plus the position, so the third page carries "View2".
        layout.setTag("View" + position);


        // the "done" key on the keyboard reports the page to the click listener
        edtnotes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mClickListener != null)
                        mClickListener.onItemClick(page, position);
                    // Returning true marks the done action as handled, so the editor skips its
                    // default done behaviour. Any other action returns false and is left to the
                    // default handling.
                    return true;
                }
                return false;
            }
        });
        String name = fptypename.get(position);
        Log.e("name", name);
        // The match is a case-sensitive substring test on the page name.
        if (name.contains("CENTER")) {
            edtnotes.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            edtnotes.setInputType(InputType.TYPE_CLASS_NUMBER);

        }
        // The placeholder and the error image are both the finger drawable. Disk and memory
        // caching are off, so each newly created page reloads the file and picks up changes made
        // under the same path.
        RequestOptions myOptions = new RequestOptions();
        myOptions.placeholder(R.drawable.finger);
        myOptions.error(R.drawable.finger);
        myOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        myOptions.skipMemoryCache(true);
        Glide.with(context).load(mData.get(position)).apply(myOptions).into(imgfp);


        txtfpname.setText(name);
        // The first matching row's "note" column fills the field. With no row, the field keeps
        // whatever the layout gives it.
        Cursor res = dbHelper.getNote(reportid, name);
        if (res != null && res.getCount() > 0) {
            res.moveToFirst();
            edtnotes.setText(res.getString(res.getColumnIndex("note")));
        }
        // The cursor is closed whether or not it held a row.
        if (res != null) res.close();


        imgedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditClickListener != null)
                    mEditClickListener.onItemClick(v, position);
            }
        });


        // Adding the page here and returning the same view is what lets isViewFromObject match by
        // identity.
        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // The page count follows mData alone.
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        ViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    String getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener gridviewitemClickListener) {
        this.mClickListener = gridviewitemClickListener;
    }

    /**
     * Taps on a page's edit icon are reported here along with that page's position.
     */
    public void setEditClickListener(EditItemClickListener editItemClickListener) {
        this.mEditClickListener = editItemClickListener;
    }


    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // parent activity will implement this method to respond to click events
    public interface EditItemClickListener {
        void onItemClick(View view, int position);
    }
}

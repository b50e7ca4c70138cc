/*
 * Feeds a grid with one cell per MenuModel in headerList, each cell showing that entry's menuName.
 * Cells are inflated from gridview_layout only when the grid has no recycled view to hand back; a
 * recycled cell keeps its inflated layout and only has its label replaced.
 */
package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevio.dmrapp.Model.MenuModel;
import com.teldevio.dmrapp.R;

import java.util.List;

public class CustomGridViewActivity extends BaseAdapter {
    /**
     * Supplies both the cell count and each cell's label, so position n in the grid is element n
     * of this list.
     */
    private final List<MenuModel> headerList;
    private Context mContext;
    private final int []gridViewImageId;
    public CustomGridViewActivity(Context context,List<MenuModel> headerList, int[] gridViewImageId
    ) {
        mContext = context;
        this.gridViewImageId = gridViewImageId;
        this.headerList = headerList;
    }
    @Override
    public int getCount() {
        return headerList.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the MenuModel itself, so a grid click handler can read the tapped entry.
        return headerList.get(position);
    }@Override
    public long getItemId(int p) {
        // Every position reports id 0, so ids cannot tell cells apart.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        // The inflater is fetched from the context's system service on every call, including calls
        // that end up reusing convertView.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A passed-in convertView is reused, with its label set for this position.
        if (convertView==null) {
            // With a null root the layout is inflated without parent layout parameters; the
            // GridView attaches the cell itself.
            grid = inflater.inflate(R.layout.gridview_layout, null);
            TextView textView = grid.findViewById(R.id.android_gridview_text);
            ImageView imageView = grid.findViewById(R.id.android_gridview_image);
            textView.setText(headerList.get(position).menuName);
        } else {
            grid = convertView;
            ((TextView) grid.findViewById(R.id.android_gridview_text)).setText(headerList.get(position).menuName);
        }
        return grid;
    }
}

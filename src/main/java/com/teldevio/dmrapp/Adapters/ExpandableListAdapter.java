/*
 * Backs an ExpandableListView holding a two-level menu. Groups are the entries of listDataHeader
 * in order, and a group's children are the list stored in listDataChild under that group's
 * MenuModel. Group rows show a bold menuName plus an expand icon driven by the group's hasChildren
 * flag, and child rows show the child's menuName. A group with no map entry reports zero children.
 */
package com.teldevio.dmrapp.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldevio.dmrapp.Model.MenuModel;
import com.teldevio.dmrapp.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<MenuModel> listDataHeader;
    /**
     * Keyed by the header MenuModel objects, so lookups depend on MenuModel's equals and hashCode
     * matching the objects held in listDataHeader.
     */
    private HashMap<MenuModel, List<MenuModel>> listDataChild;
    int lastExpandedGroupPosition = 0;

    public ExpandableListAdapter(Context context, List<MenuModel> listDataHeader, HashMap<MenuModel, List<MenuModel>> listChildData) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
    }

    @Override
    public MenuModel getChild(int groupPosition, int childPosititon) {
        // Resolves the header at groupPosition, then its child list, then the child. The group
        // must have an entry in the map for this lookup to succeed.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within their group, so the first child of every group has
        // id 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String childText = getChild(groupPosition, childPosition).menuName;

        // A recycled row is reused, and only its text is refreshed below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_child, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        txtListChild.setText(childText);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no list in the map counts as 0 children rather than failing. A header
        // mapped to a three-item list counts as 3.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)) == null ? 0 : this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();

    }

    @Override
    public MenuModel getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they shift whenever listDataHeader is reordered;
        // hasStableIds reports false to match.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = getGroup(groupPosition).menuName;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group_header, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        ImageView imgexpand = (ImageView) convertView
                .findViewById(R.id.imgexpand);
        // Bold is set on every bind because recycled header views come back through convertView.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);
        // The icon follows the header's hasChildren flag, not the size of its list in the map.
        // Both branches set visibility so a recycled row never keeps the previous group's state.
        if (!listDataHeader.get(groupPosition).hasChildren) {
            imgexpand.setVisibility(View.GONE);
        } else {
            imgexpand.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so child click callbacks fire for all of them.
        return true;
    }
}

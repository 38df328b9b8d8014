/*
 * Shows a two-level filter tree in an ExpandableListView in which one choice, either a leaf group
 * or a child, is marked with a radio button. The selection is a (group, child) pair set from
 * outside through setSelection, where child -1 means the group itself. Clicks never change that
 * pair here; they are only passed on to the OnFilterSelectListener, so the caller must call
 * setSelection and refresh the list to move the check. Groups with a null children list are drawn
 * as radio rows, and all others as expandable headers.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnevel.android.restfulapi.poi.model.Filter;
import com.solnevel.lottery.R;

import java.util.List;

public class FilterTreeAdapter extends BaseExpandableListAdapter{
    private List<Filter> groups;
    private OnFilterSelectListener listener;

    /**
     * Both ints default to 0, so until setSelection runs, the first child of the first group
     * counts as selected.
     */
    private int selectedGroup;
    private int selectedChild;

    private void bindChild(ChildHolder holder, Filter child){
        if(child == null || !child.isValid()){
            return;
        }
        holder.radio.setText(child.getName());
    }

    // Groups with children show an expandable header, leaf groups a radio button
    private void bindGroup(GroupHolder holder, Filter group){
        if(group == null || !group.isValid()){
            return;
        }
        // Only null marks a leaf group; a group with an empty children list still gets a header,
        // with nothing under it.
        if(group.getChildren() != null){
            holder.container.setVisibility(View.VISIBLE);
            holder.radio.setVisibility(View.GONE);
            holder.label.setText(group.getName());
        }
        else{
            holder.container.setVisibility(View.GONE);
            holder.radio.setVisibility(View.VISIBLE);
            holder.radio.setText(group.getName());
        }
    }

    /**
     * Only reports the click; the selection stays as it is until the caller sets it.
     */
    public void onChildClicked(Filter child, int groupPosition, int childPosition){
        if(listener != null){
            listener.onChildSelected(child, groupPosition, childPosition);
        }
    }

    public void onGroupClicked(Filter group, int groupPosition){
        if(listener != null){
            listener.onGroupSelected(group, groupPosition);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ChildHolder holder;
        final Filter child = this.getChild(groupPosition, childPosition);
        if(view == null){
            holder = new ChildHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_child, viewGroup, false);
            holder.radio = view.findViewById(R.id.filter_child_radio);
            holder.checkBox = view.findViewById(R.id.filter_child_check_box);
            // Hidden at inflation, and this adapter never shows it again, so reused child views
            // keep it hidden.
            holder.checkBox.setVisibility(View.GONE);
            view.setTag(holder);
        }else{
            holder = (ChildHolder) view.getTag();
        }
        // Example: after setSelection(2, 1), only child 1 of group 2 is checked.
        if(selectedGroup == groupPosition && selectedChild == childPosition){
            holder.radio.setChecked(true);
        }else{
            holder.radio.setChecked(false);
        }
        holder.radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChildClicked(child, groupPosition, childPosition);
            }
        });
        bindChild(holder, child);
        return view;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean expanded, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        final Filter groupFilter = this.getGroup(groupPosition);
        if(view == null){
            holder = new GroupHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_group, viewGroup, false);
            holder.container = view.findViewById(R.id.filter_group_container);
            holder.label = view.findViewById(R.id.filter_group_label);
            holder.arrow = view.findViewById(R.id.filter_group_arrow);
            holder.radio = view.findViewById(R.id.filter_group_radio);
            view.setTag(holder);
        }else{
            holder = (GroupHolder)view.getTag();
        }

        // A group radio is checked only while the selection is (this group, -1) and this group has no
        // children.
        if(selectedGroup == groupPosition && selectedChild == -1 && groupFilter.getChildren() == null){
            holder.radio.setChecked(true);
        }else{
            holder.radio.setChecked(false);
        }
        bindGroup(holder, groupFilter);
        if(expanded){
            holder.arrow.setRotation(-90);
        }else{
            holder.arrow.setRotation(90);
        }
        // Set again on every bind so a reused row reports the group it now shows.
        holder.radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGroupClicked(groupFilter, groupPosition);
            }
        });
        return view;
    }

    /**
     * Stores the pair without notifying, so the caller has to refresh the list to redraw the
     * radios.
     */
    public void setSelection(int group, int child){
        selectedGroup = group;
        selectedChild = child;
    }

    @Override
    public Filter getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public Filter getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Keeps the caller's list and does not notify.
     */
    public void setGroups(List<Filter> filters){
        groups = filters;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Filter> children = groups.get(groupPosition).getChildren();
        // A null children list counts as zero, which matches how leaf groups are drawn.
        return children == null ? 0 : children.size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder {
        RelativeLayout container;
        TextView label;
        ImageView arrow;
        RadioButton radio;
    }

    private static class ChildHolder{
        RadioButton radio;
        CheckBox checkBox;
    }

    /**
     * Callback for clicks on group radios and child radios, with the positions of the row that was
     * clicked.
     */
    public interface OnFilterSelectListener{
        void onGroupSelected(Filter group, int groupPosition);
        void onChildSelected(Filter child, int groupPosition, int childPosition);
    }
}

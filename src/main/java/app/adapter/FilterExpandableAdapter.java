/*
 * Shows filter groups and their children in an ExpandableListView, with each child as a checkbox
 * that toggles membership in a selection. The selection is held twice: selectedFilters keeps the
 * Filter objects and selectedIds keeps their param values. rebuildIds refills the ids whenever
 * setSelectedFilters runs, and each click updates both lists together. Group rows show a name and
 * an arrow turned by expanded state. setGroups and setSelectedFilters must run before the list is
 * drawn or cleared, since both lists start null.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterExpandableAdapter extends BaseExpandableListAdapter{

    private List<Filter> groups;
    private List<Filter> selectedFilters;
    /**
     * Param values of selectedFilters, so membership is tested by value rather than by object
     * identity.
     */
    private List<String> selectedIds;

    private void rebuildIds(){
        selectedIds = new ArrayList<>();
        for(Filter filter : selectedFilters){
            selectedIds.add(filter.getParamValue());
        }
    }

    public void clearSelection(){
        // Empties both lists in place, so a list handed to setSelectedFilters and kept by
        // reference is emptied for the caller too.
        selectedFilters.removeAll(selectedFilters);
        selectedIds.removeAll(selectedIds);
        notifyDataSetChanged();
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final Filter child = this.getChild(groupPosition, childPosition);
        ChildHolder holder;
        if(view == null){
            holder = new ChildHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_child, viewGroup, false);
            holder.radio = view.findViewById(R.id.filter_child_radio);
            holder.checkBox = view.findViewById(R.id.filter_child_check_box);

            // Set at inflation. Reused child views keep the radio hidden; the checkbox is shown
            // again on each valid bind.
            holder.radio.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            view.setTag(holder);
        }else{
            holder = (ChildHolder)view.getTag();
        }
        if(child == null || !child.isValid()){
            holder.checkBox.setVisibility(View.GONE);
            return view;
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setText(child.getName());
        // A click listener, not a checked-change listener, so the setChecked calls made when a
        // view is rebound never change the selection.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The iterator walks the whole list, so every entry with this param value is
                // removed; selectedIds.remove(Object) drops only its first match.
                if(selectedIds.contains(child.getParamValue())){
                    Iterator<Filter> iterator = selectedFilters.iterator();
                    while(iterator.hasNext()){
                        if(iterator.next().getParamValue().equals(child.getParamValue())){
                            iterator.remove();
                        }
                    }
                    selectedIds.remove(child.getParamValue());
                }else {
                    selectedFilters.add(child);
                    selectedIds.add(child.getParamValue());
                }
            }
        });
        // The checked state is worked out from the ids on every bind, so a reused view shows this
        // child's state and not the last one it held.
        if(selectedIds.contains(child.getParamValue())){
            holder.checkBox.setChecked(true);
        }
        else{
            holder.checkBox.setChecked(false);
        }
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean expanded, View view, ViewGroup viewGroup) {
        GroupHolder holder;
        final Filter groupFilter = this.getGroup(groupPosition);
        if(view == null){
            holder = new GroupHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter_group, viewGroup, false);
            holder.container = view.findViewById(R.id.filter_group_container);
            holder.label = view.findViewById(R.id.filter_group_label);
            holder.arrow = view.findViewById(R.id.filter_group_arrow);
            view.setTag(holder);
        }else{
            holder = (GroupHolder)view.getTag();
        }
        // An invalid group keeps its row but hides the container.
        if(groupFilter == null || !groupFilter.isValid()){
            holder.container.setVisibility(View.GONE);
            return view;
        }

        holder.container.setVisibility(View.VISIBLE);
        holder.label.setText(groupFilter.getName());
        // The arrow is turned to -90 degrees while the group is expanded and to 90 while it is
        // collapsed.
        if(expanded){
            holder.arrow.setRotation(-90);
        }else{
            holder.arrow.setRotation(90);
        }

        return view;
    }

    public void setGroups(List<Filter> filters){
        // The first call copies the list, and null gives an empty list; later calls keep the
        // caller's list reference as it is, null included.
        if(groups == null){
            groups = new ArrayList<>();
            if(filters != null){
                groups.addAll(filters);
            }
        }else{
            groups = filters;
        }
        notifyDataSetChanged();
    }

    /**
     * Same copy-then-reference rule as setGroups, but a null list is always taken as a new empty
     * one. The ids are rebuilt from whatever list is kept.
     */
    public void setSelectedFilters(List<Filter> selectedFilters){
        // Example: a first call with list L copies L, a second call with M keeps M itself, and a
        // later call with null resets to a new empty list.
        if(this.selectedFilters == null || selectedFilters == null){
            this.selectedFilters = new ArrayList<>();
            if(selectedFilters != null){
                this.selectedFilters.addAll(selectedFilters);
            }
        }else{
            this.selectedFilters = selectedFilters;
        }
        rebuildIds();
        notifyDataSetChanged();
    }

    @Override
    public Filter getChild(int groupPosition, int childPosition) {
        // Needs a non-null children list for the group; getChildrenCount reads it the same way.
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public Filter getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public List<Filter> getSelectedFilters(){
        return selectedFilters;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds reports them as stable.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class GroupHolder{
        RelativeLayout container;
        TextView label;
        ImageView arrow;
    }

    private static class ChildHolder{
        RadioButton radio;
        CheckBox checkBox;
    }
}

/*
 * Shows a flat list of filters as checkboxes in a RecyclerView and tracks which rows are checked
 * by position. setFilters stores the list and the filters already chosen, then syncChecked marks
 * each position whose param value matches a chosen one. Binding and user toggles read and write
 * that same position-keyed map, and getSelectedFilters turns its true entries back into Filter
 * objects. setFilters has to run before clearSelection or binding, since the list and the map
 * start out null.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.Filter;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterCheckAdapter extends RecyclerView.Adapter<FilterCheckAdapter.FilterCheckViewHolder>{
    private List<Filter> filters;
    /**
     * Keys are adapter positions, so an entry only refers to the right filter while the list order
     * stays the same.
     */
    private Map<Integer, Boolean> checkedMap;
    private List<Filter> selectedFilters;

    // Checks every item whose param value is among the selected filters
    private void syncChecked(){
        // A fresh map on each sync drops checks left over from an earlier list. Example: chosen
        // param values {"b"} and filters with values a, b, c give {0:false, 1:true, 2:false}.
        checkedMap = new HashMap<>();
        List<String> selectedIds = new ArrayList<>();
        for(Filter filter : selectedFilters){
            selectedIds.add(filter.getParamValue());
        }
        if(selectedFilters != null || selectedFilters.size() > 0){
            for(int i = 0; i < filters.size(); i++){
                if(selectedIds.contains(filters.get(i).getParamValue())){
                    checkedMap.put(i, true);
                }else{
                    checkedMap.put(i, false);
                }
            }
        }
    }

    public void setFilters(List<Filter> filters, List<Filter> selectedFilters){
        if(filters == null){
            return;
        }
        // The first call copies the list; later calls keep the caller's list itself, so later
        // changes to it show up here.
        if(this.filters == null){
            this.filters = new ArrayList<>();
            this.filters.addAll(filters);
        }else{
            this.filters = filters;
        }
        if(selectedFilters == null){
            this.selectedFilters = new ArrayList<>();
        }else{
            this.selectedFilters = selectedFilters;
        }
        syncChecked();
        notifyDataSetChanged();
    }

    public void clearSelection(){
        for(int i = 0; i < filters.size(); i++){
            checkedMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public List<Filter> getSelectedFilters(){
        List<Filter> temp = new ArrayList<>();
        if(checkedMap != null){
            // Walks keys 0 to size-1 in order, so the result keeps list order.
            for(int i = 0; i < checkedMap.size(); i++){
                if(checkedMap.get(i)){
                    temp.add(filters.get(i));
                }
            }
        }
        return temp;
    }

    @Override
    public FilterCheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_check, parent, false);
        return new FilterCheckViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterCheckViewHolder holder, int position) {
        holder.bind(filters.get(position), position);
    }

    @Override
    public int getItemCount() {
        return filters != null ? filters.size() : 0;
    }

    public class FilterCheckViewHolder extends RecyclerView.ViewHolder{

        private CheckBox checkBox;
        private Filter filter;

        public FilterCheckViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.filter_check_box);
        }

        private void bind(Filter father, final int position){
            this.filter = father;
            if(filter == null || !filter.isValid()){
                return;
            }
            checkBox.setText(filter.getName());
            // The listener is replaced before setChecked below, so restoring the state of a
            // recycled view writes to this row's position and not to the one it showed before.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkedMap.put(position, isChecked);
                }
            });
            // Positions not yet in the map count as unchecked.
            if(checkedMap.get(position) == null){
                checkedMap.put(position, false);
            }
            checkBox.setChecked(checkedMap.get(position));
        }
    }
}

/*
 * Shows filters as checkboxes and keeps each row's checked state in a map keyed by position.
 * setFilters stores the list and resets every position to unchecked. The map can be read or
 * replaced whole through getCheckedMap and setCheckedMap, so a caller can restore a saved state.
 * getCheckedFilters turns the true entries back into Filter objects in list order.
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

public class MultiChoiceAdapter  extends RecyclerView.Adapter<MultiChoiceAdapter.MultiChoiceViewHolder>{
    private List<Filter> filters;
    private Map<Integer, Boolean> checkedMap;
    private boolean multiSelect;

    /**
     * A new map, then uncheckAll fills keys 0 to size-1 with false.
     */
    private void initChecked(){
        checkedMap = new HashMap<>();
        uncheckAll();
    }

    public void setFilters(List<Filter> filters){
        // The first call copies the list; later calls keep the caller's list reference.
        if(this.filters == null){
            this.filters = new ArrayList<>();
            this.filters.addAll(filters);
        }else{
            this.filters = filters;
        }
        initChecked();
        notifyDataSetChanged();
    }

    public List<Filter> getCheckedFilters(){
        List<Filter> temp = new ArrayList<>();
        if(checkedMap != null){
            // Example: {0:false, 1:true, 2:true} returns filters 1 and 2.
            for(int i = 0; i < checkedMap.size(); i++){
                if(checkedMap.get(i)){
                    temp.add(filters.get(i));
                }
            }
        }
        return temp;
    }

    @Override
    public MultiChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_multi_choice, parent, false);
        return new MultiChoiceViewHolder(view);
    }

    public void uncheckAll(){
        for(int i = 0; i < filters.size(); i++){
            checkedMap.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setCheckedMap(Map<Integer, Boolean> checkedMap){
        // A null or empty map is ignored and the current map is kept.
        if(checkedMap == null || checkedMap.size() <= 0){
            return;
        }
        this.checkedMap = checkedMap;
        notifyDataSetChanged();
    }

    public Map<Integer, Boolean> getCheckedMap(){ return checkedMap; }

    @Override
    public void onBindViewHolder(MultiChoiceViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    class MultiChoiceViewHolder extends RecyclerView.ViewHolder{
        private CheckBox checkBox;

        public MultiChoiceViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.multi_choice_check_box);
        }

        public void bind(final int position){
            if(filters != null && filters.get(position) != null){
                checkBox.setText(filters.get(position).getName());
            }
            // The listener is replaced before setChecked, so restoring a reused view's state
            // writes to this row's position.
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

/*
 * Shows filters as radio buttons with the one at selectedIndex checked. setFilters stores the list
 * and the starting index. A tap stores the tapped row's position and redraws every row, so the old
 * radio is unchecked. selectDefault moves the choice to the first filter whose param value is
 * "Default", ignoring case, and keeps the old index if none matches; getSelected returns the
 * filter at the index.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.Filter;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder>{
    private List<Filter> filters;
    /**
     * Public, so callers can also change it directly; it starts at 0.
     */
    public int selectedIndex = 0;

    public void setFilters(List<Filter> filters, int selected){
        // The first call copies the list; later calls keep the caller's list reference.
        if(this.filters == null){
            this.filters = new ArrayList<>();
            this.filters.addAll(filters);
        }else{
            this.filters = filters;
        }
        this.selectedIndex = selected;
        notifyDataSetChanged();
    }

    @Override
    public SingleChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_choice, parent, false);
        return new SingleChoiceViewHolder(view);
    }

    public void selectDefault(){
        for(int i = 0; i < filters.size(); i++){
            if("Default".equalsIgnoreCase(filters.get(i).getParamValue())){
                selectedIndex = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public Filter getSelected(){
        return filters.get(selectedIndex);
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(SingleChoiceViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    public class SingleChoiceViewHolder extends RecyclerView.ViewHolder{
        private RadioButton radio;

        public SingleChoiceViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.single_choice_radio);
        }

        public void bind(final int position){
            if(filters != null && filters.get(position) != null){
                radio.setText(filters.get(position).getName());
            }
            radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's current adapter position, not the position captured at
                    // bind, and redraws all rows so only one radio stays checked.
                    selectedIndex = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
            // Worked out again on every bind, so a reused view never keeps an old check.
            radio.setChecked(position == selectedIndex);
        }
    }
}

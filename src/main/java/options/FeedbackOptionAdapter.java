/*
 * Shows feedback options in a RecyclerView as checkboxes and keeps each tick on the FeedbackOption
 * object itself, not in the adapter. setItems copies the caller's option references and redraws
 * every row. Each bound row writes its checkbox state back into its option and then tells the
 * optional listener. getSelectedCodes reads those flags later. Because the list holds the caller's
 * own objects, ticks also show up on them.
 */
package options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.model.FeedbackOption;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback options as a checklist; any number can be ticked. The selection lives in each
 * option's selected flag.
 */
public class FeedbackOptionAdapter extends RecyclerView.Adapter<FeedbackOptionAdapter.OptionViewHolder> {

    public interface OnSelectListener {
        void onSelect(FeedbackOption option);
    }

    /**
     * Replaced whole by setItems and never handed out; only the option objects in it are shared
     * with the caller.
     */
    private final List<FeedbackOption> items = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setItems(List<FeedbackOption> options) {
        // A null list just clears the adapter, so the view shows no rows.
        items.clear();
        if (options != null) {
            items.addAll(options);
        }
        notifyDataSetChanged();
    }

    /** Codes of the ticked options, in list order. */
    public List<Integer> getSelectedCodes() {
        // Example: options coded 3, 5 and 7 with 5 and 7 ticked give [5, 7]; with none ticked the
        // list is empty, never null.
        List<Integer> codes = new ArrayList<>();
        for (FeedbackOption option : items) {
            if (option.isSelected()) {
                codes.add(option.getCode());
            }
        }
        return codes;
    }

    @NonNull
    @Override
    public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_option_item, parent, false);
        return new OptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        OptionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.option_check);
        }

        void bind(FeedbackOption option) {
            // The old listener must be removed before setChecked. A recycled holder still carries
            // the listener of the option it showed before, and setChecked would fire it, setting
            // that option's flag and calling onSelect without a tap.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText(option.getContent());
            checkBox.setChecked(option.isSelected());
            // The new listener captures this option, so later taps update the option the row shows
            // now.
            checkBox.setOnCheckedChangeListener((button, checked) -> {
                option.setSelected(checked);
                if (onSelectListener != null) {
                    onSelectListener.onSelect(option);
                }
            });
        }
    }
}

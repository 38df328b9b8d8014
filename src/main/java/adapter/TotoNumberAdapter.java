/*
 * Keeps its own list of the given SelectedNumber entries and binds each to a TextView cell built
 * in code. A tap does not change any entry itself: it passes the listener the position and the
 * opposite of the entry's current selected flag, then redraws that cell. The listener must
 * therefore update that SelectedNumber, or call updateNumbers, for the change to show.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import model.SelectedNumber;

/**
 * The Toto number pad's cells (01..49): a tap on a pickable cell toggles it and reports the
 * position and the new state.
 */
public class TotoNumberAdapter extends RecyclerView.Adapter<TotoNumberAdapter.CellHolder> {

    public interface SelectionListener {
        void onItemSelected(int position, boolean selected);
    }

    private final Context context;
    /**
     * Holds the same entry objects as the caller's list, but changes to that list itself are not
     * seen until updateNumbers copies it again.
     */
    private final List<SelectedNumber> numbers = new ArrayList<>();
    private SelectionListener selectionListener;

    public TotoNumberAdapter(Context context, List<SelectedNumber> numbers) {
        this.context = context;
        this.numbers.addAll(numbers);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void updateNumbers(List<SelectedNumber> numbers) {
        this.numbers.clear();
        this.numbers.addAll(numbers);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(context);
        // 40 dp in pixels, rounded; at density 2.0 a cell is 80 px tall.
        int height = Math.round(40 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        cell.setGravity(Gravity.CENTER);
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull CellHolder holder, int position) {
        SelectedNumber number = numbers.get(position);
        TextView cell = (TextView) holder.itemView;
        cell.setText(number.getNumber());
        cell.setSelected(number.isSelected());
        // A selected cell stays enabled even when its entry is not, so it can still be tapped to
        // deselect it.
        cell.setEnabled(number.isEnabled() || number.isSelected());
        // Selected cells get white text, other enabled cells black, and disabled cells light gray.
        cell.setTextColor(number.isSelected() ? Color.WHITE : (cell.isEnabled() ? Color.BLACK : Color.LTGRAY));
        cell.setBackgroundColor(number.isSelected() ? Color.parseColor("#E53935") : Color.TRANSPARENT);
        cell.setOnClickListener(v -> {
            // The position is read at tap time because the row may have moved since binding;
            // NO_POSITION means the row is being removed, so the tap is ignored.
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION && selectionListener != null) {
                selectionListener.onItemSelected(at, !numbers.get(at).isSelected());
                notifyItemChanged(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        CellHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}

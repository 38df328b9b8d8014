/*
 * RecyclerView adapter that shows one image per string code and reports the code of a tapped item
 * to a FlagSelectListener. Each view holder keeps the code it was last bound to, and its click
 * listener reads that field, so a recycled holder reports its current item. Images come from
 * FlagDrawableProvider's primary set.
 */
package app.garbenia;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情Adapter
 */
public class FlagAdapter extends RecyclerView.Adapter {

    private List<String> items;

    private FlagSelectListener listener;

    /**
     * Copies the given codes into the adapter's own list, replacing earlier ones, then redraws
     * every item; later changes to the caller's list are not seen.
     */
    public void setItems(List<String> items){
        if (this.items == null)
            this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(FlagSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so this call does not apply layout parameters from the item
        // layout's root.
        View itemView = View.inflate(viewGroup.getContext(), R.layout.flag_item, null);
        return new FlagViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Gives 0 before setItems is first called.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FlagViewHolder holder = (FlagViewHolder) viewHolder;
        holder.bind(position);
    }

    public class FlagViewHolder extends RecyclerView.ViewHolder {

        ImageView flagView;

        String code;

        public FlagViewHolder(@NonNull View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.flagImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before the first bind or on an empty code are ignored.
                    if (listener != null && !TextUtils.isEmpty(code)){
                        listener.onSelected(code);
                    }
                }
            });
        }

        public void bind(int position){
            code = items.get(position);
            // Codes not wrapped in square brackets get a null drawable, which clears the image.
            Drawable drawable = FlagDrawableProvider.getInstance(itemView.getContext()).getDrawable2(code, true);
            flagView.setImageDrawable(drawable);
        }
    }
}

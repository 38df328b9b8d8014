/*
 * Shows shortcuts as text tags coloured from a nine-entry palette by position, with at most one
 * tag marked as selected. selectShortcut finds the selected tag by key and value and stores its
 * index in selectedPosition, and binding reads that index to style each tag. Tapping a tag only
 * reports its Shortcut to the listener; the highlight moves only when the caller then calls
 * selectShortcut.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.poi.model.Shortcut;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class ShortcutTagAdapter extends RecyclerView.Adapter<ShortcutTagAdapter.ShortcutTagHolder> {
    /**
     * Created on the first setShortcuts; while it is null, the adapter shows 0 items and
     * selectShortcut does nothing.
     */
    private List<Shortcut> shortcuts;
    private ShortcutSelectListener listener;
    /**
     * -1 means no tag is selected; any other value is compared directly with the bind position.
     */
    private int selectedPosition = -1;

    /**
     * The input must be non-null because it is copied with addAll. selectedPosition is not reset,
     * so it keeps pointing at the same index in the new list until selectShortcut runs again.
     */
    public void setShortcuts(List<Shortcut> shortcuts) {
        if (this.shortcuts == null) {
            this.shortcuts = new ArrayList<>();
        }
        this.shortcuts.clear();
        this.shortcuts.addAll(shortcuts);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ShortcutTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shortcut_tag, parent, false);
        return new ShortcutTagHolder(view);
    }

    /**
     * Scans for the first shortcut whose key and value both equal the arguments, calling equals on
     * the shortcut's own values. A match at index 3 sets selectedPosition to 3, and no match sets
     * -1, which clears the highlight. A null list returns with no change and no refresh.
     */
    public void selectShortcut(String key, String value) {
        if (this.shortcuts == null) {
            return;
        }
        boolean found = false;
        for(int i=0; i < this.shortcuts.size(); i++) {
            if(this.shortcuts.get(i).getKey().equals(key) && this.shortcuts.get(i).getValue().equals(value)) {
                this.selectedPosition = i;
                found = true;
                break;
            }
        }
        if (!found) {
            selectedPosition = -1;
        }
        // A whole-list refresh redraws both the previously selected tag and the new one.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutTagHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return this.shortcuts != null ? this.shortcuts.size() : 0;
    }

    public void setListener(ShortcutSelectListener listener) {
        this.listener = listener;
    }

    public class ShortcutTagHolder extends RecyclerView.ViewHolder {
        TextView label;
        Shortcut shortcut;
        int position;
        public ShortcutTagHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.tagLabel);
            // Reads the listener at click time and reports the holder's current shortcut; the
            // selection itself is not changed here.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShortcutClick(shortcut);
                    }
                }
            });
        }

        public void updateStyle(int position) {
            // The tagLabel background must be a GradientDrawable, since it is cast here and its
            // fill and stroke are changed on every bind.
            GradientDrawable shape = (GradientDrawable)this.label.getBackground();
            boolean isSelected = position == selectedPosition;
            // The colour set is chosen by position mod 9: position 10 gives 10 % 9 = 1, so it uses
            // case 1. A selected tag gets a white fill with that case's text colour, and an
            // unselected tag gets that case's fill colour with white text. The 1dp stroke always
            // uses the fill colour, so a selected tag keeps a coloured outline.
            switch (position % 9) {
                case 0:
                    if (isSelected) {
                        shape.setColor(Color.parseColor("#FFFFFF"));
                        this.label.setTextColor(Color.parseColor("#FBAE2A"));
                    } else {
                        shape.setColor(Color.parseColor("#FDCC77"));
                        this.label.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    shape.setStroke(AppUtils.dpToPx(this.itemView.getContext(), 1),
                            Color.parseColor("#FDCC77"));
                    break;

                case 1:
                    if (isSelected) {
                        shape.setColor(Color.parseColor("#FFFFFF"));
                        this.label.setTextColor(Color.parseColor("#F28352"));
                    } else {
                        shape.setColor(Color.parseColor("#FFAA84"));
                        this.label.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    shape.setStroke(AppUtils.dpToPx(this.itemView.getContext(), 1),
                            Color.parseColor("#FFAA84"));
                    break;

                case 2:
                    if (isSelected) {
                        shape.setColor(Color.parseColor("#FFFFFF"));
                        this.label.setTextColor(Color.parseColor("#4991D1"));
                    } else {
                        shape.setColor(Color.parseColor("#84C5FF"));
                        this.label.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    shape.setStroke(AppUtils.dpToPx(this.itemView.getContext(), 1),
                            Color.parseColor("#84C5FF"));
                    break;

                case 3:
                    if (isSelected) {
                        shape.setColor(Color.parseColor("#FFFFFF"));
                        this.label.setTextColor(Color.parseColor("#737BDC"));
                    } else {
                        shape.setColor(Color.parseColor("#9CA3FF"));
                        this.label.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    shape.setStroke(AppUtils.dpToPx(this.itemView.getContext(), 1),
                            Color.parseColor("#9CA3FF"));
                    break;

                case 4:
                    if (isSelected) {
                        shape.setColor(Color.parseColor("#FFFFFF"));
                        this.label.setTextColor(Color.parseColor("#E97070"));
                    } else {
                        shape.setColor(Color.parseColor("#FCA4A4"));
                        this.label.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    shape.setStroke(AppUtils.dpToPx(this.itemView.getContext(), 1),
                            Color.parseColor("#FCA4A4"));
                    break;

                case 5:
                    if (isSelected) {
                        shape.setColor(Color.parseColor("#FFFFFF"));
                        this.label.setTextColor(Color.parseColor("#F2B345"));
                    } else {
                        // Case 5 uses the same fill and stroke as case 0; only its selected text
                        // colour differs.
                        shape.setColor(Color.parseColor("#FDCC77"));
                        this.label.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    shape.setStroke(AppUtils.dpToPx(this.itemView.getContext(), 1),
                            Color.parseColor("#FDCC77"));
                    break;

                case 6:
                    if (isSelected) {
                        shape.setColor(Color.parseColor("#FFFFFF"));
                        this.label.setTextColor(Color.parseColor("#70B64C"));
                    } else {
                        shape.setColor(Color.parseColor("#9FD981"));
                        this.label.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    shape.setStroke(AppUtils.dpToPx(this.itemView.getContext(), 1),
                            Color.parseColor("#9FD981"));
                    break;

                case 7:
                    if (isSelected) {
                        shape.setColor(Color.parseColor("#FFFFFF"));
                        this.label.setTextColor(Color.parseColor("#3DBC9D"));
                    } else {
                        shape.setColor(Color.parseColor("#71DBC1"));
                        this.label.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    shape.setStroke(AppUtils.dpToPx(this.itemView.getContext(), 1),
                            Color.parseColor("#71DBC1"));
                    break;

                case 8:
                    if (isSelected) {
                        shape.setColor(Color.parseColor("#FFFFFF"));
                        this.label.setTextColor(Color.parseColor("#D56EBA"));
                    } else {
                        shape.setColor(Color.parseColor("#EF9BD9"));
                        this.label.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    shape.setStroke(AppUtils.dpToPx(this.itemView.getContext(), 1),
                            Color.parseColor("#EF9BD9"));
                    break;
            }
        }

        public void bind(int position) {
            // Reads the adapter's list directly by index, so position must be below its size.
            this.shortcut = shortcuts.get(position);
            this.position = position;

            this.label.setText(shortcut.getName());
            // Style is reapplied on every bind because a recycled holder still carries the
            // previous tag's colours.
            updateStyle(position);
        }
    }

    public interface ShortcutSelectListener {
        void onShortcutClick(Shortcut shortcut);
    }
}

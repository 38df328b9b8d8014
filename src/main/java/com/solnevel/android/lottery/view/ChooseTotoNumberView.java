/*
 * Shows the 49 Toto numbers in a 7-column grid next to a separate "R" button, and keeps the list
 * of picked items. Taps come from the adapter through onItemSelected and from the button through
 * toggleR. Both paths update selectedNumber and then call onNumberSelected, which tells the
 * listener whether more than five items are picked, enables or disables the R button, and greys
 * out unpicked numbers once the limit is reached. setSelectedNumber replays a saved selection
 * through the same two paths.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.TotoNumberAdapter;

import lottery.R;

import model.SelectedNumber;

import java.util.ArrayList;
import java.util.List;

public class ChooseTotoNumberView extends LinearLayout implements TotoNumberAdapter.SelectionListener {
    /**
     * Holds "01" to "49" in grid order, so a number's index is its value minus one.
     */
    private List<SelectedNumber> numbers = new ArrayList<>(49);
    /**
     * Stands for the R choice; toggleR adds it to selectedNumber, but it is not one of the grid
     * entries.
     */
    private SelectedNumber rItem = new SelectedNumber("R");
    private List<SelectedNumber> selectedNumber = new ArrayList<>(12);
    private TotoNumberAdapter adapter;
    private TextView confirmButton;
    private boolean selectable = true;
    private TotoNumberClickListener listener;

    public ChooseTotoNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseTotoNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_choose_toto_number, this);
        setOrientation(VERTICAL);
        RecyclerView recyclerView = findViewById(R.id.toto_number_list);
        confirmButton = findViewById(R.id.toto_r_button);

        for (int index = 1; index < 50; index++) {
            if (index > 9)
                numbers.add(new SelectedNumber("" + index, true));
            else
                numbers.add(new SelectedNumber("0" + index, true));
        }
        adapter = new TotoNumberAdapter(getContext(), numbers);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recyclerView.addItemDecoration(new GridSpacingDecoration(getResources().getDimensionPixelSize(R.dimen.toto_number_spacing), false));
        recyclerView.setAdapter(adapter);
        adapter.setSelectionListener(this);
        confirmButton.setOnClickListener(v -> toggleR());
    }

    public void setSelectedNumber(List<String> numbers) {
        // A single probe object is reused for every entry. indexOf finds the grid entry the probe
        // equals under SelectedNumber.equals, an input of "R" goes to toggleR instead, and "?"
        // entries are skipped.
        if (numbers != null && numbers.size() > 0) {
            SelectedNumber item = new SelectedNumber();
            for (String number : numbers) {
                if (number.equals("?"))
                    continue;
                item.setNumber(number);
                if (!item.equals(rItem))
                    onItemSelected(this.numbers.indexOf(item), true);
                else
                    toggleR();
            }
        }
    }

    private void onNumberSelected(String numStr) {
        // Six or more picks, R included, count as over the limit; e.g. six numbers report true and
        // disable the R button, while five report false.
        if (selectedNumber.size() > 5) {
            if (listener != null)
                listener.onNumberChanged(numStr, true);
            updateConfirmButton(false);
        } else {
            if (listener != null)
                listener.onNumberChanged(numStr, false);
            updateConfirmButton(true);
        }
        // Unpicked numbers are locked when six picks include R or when twelve are picked; e.g. R
        // plus five numbers locks them, but six numbers alone do not.
        if ((selectedNumber.size() == 6 && selectedNumber.contains(rItem)) || selectedNumber.size() == 12)
            setItemsEnabled(false);
        else
            setItemsEnabled(true);
    }

    private void setItemsEnabled(boolean enabled) {
        // Skips the loop and the adapter refresh when the state does not change; picked items are
        // left alone so they can still be deselected.
        if ((enabled && selectable) || (!enabled && !selectable))
            return;
        selectable = enabled;
        for (SelectedNumber number : numbers) {
            if (!number.isSelected())
                number.setEnabled(selectable);
        }
        adapter.updateNumbers(numbers);
    }

    private void updateConfirmButton(boolean enabled) {
        // A selected R button is left enabled so that it can be deselected.
        if (confirmButton.isSelected())
            return;
        if (enabled) {
            if (!confirmButton.isEnabled()) {
                confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.toto_r_text_normal));
                confirmButton.setEnabled(true);
            }
        } else {
            if (confirmButton.isEnabled()) {
                confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.toto_r_text_disabled));
                confirmButton.setEnabled(false);
            }
        }
    }

    /**
     * Adds R to the picks or removes it, and the button's selected state and text colour follow.
     */
    private void toggleR() {
        if (!confirmButton.isSelected()) {
            selectedNumber.add(rItem);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.toto_r_text_selected));
            confirmButton.setSelected(true);
        } else {
            selectedNumber.remove(rItem);
            confirmButton.setTextColor(ContextCompat.getColor(getContext(), R.color.toto_r_text_normal));
            confirmButton.setSelected(false);
        }
        onNumberSelected(rItem.getNumber());
    }

    @Override
    public void onItemSelected(int position, boolean selected) {
        SelectedNumber item = numbers.get(position);
        if (item == null)
            return;
        item.setSelected(selected);
        numbers.set(position, item);
        if (selected)
            selectedNumber.add(item);
        else
            selectedNumber.remove(item);
        onNumberSelected(item.getNumber());
    }

    /**
     * Returns the live list, so changes made by the caller alter this view's selection.
     */
    public List<SelectedNumber> getSelectedNumber() {
        return selectedNumber;
    }

    public void setOnClickNumberListener(TotoNumberClickListener listener) {
        this.listener = listener;
    }

    public interface TotoNumberClickListener {
        void onNumberChanged(String number, boolean overNumberLimit);
    }
}

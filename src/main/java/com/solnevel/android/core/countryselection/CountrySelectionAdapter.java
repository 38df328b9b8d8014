/*
 * Feeds a RecyclerView from a mixed list in which String entries are letter titles and Country
 * entries are selectable rows. setItems stores the list, rebuilds the set of title letters used by
 * indexOfLetter, and refreshes the whole view. View type 100 selects the title layout and every
 * other type selects the country layout. Binding a country row wires its click to the listener
 * given to setOnCountryClickListener, which is called on every tap.
 */
package com.solnevel.android.core.countryselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.model.login.Country;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Country selection list adapter.
 *
 */

public class CountrySelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference as passed to setItems.
     */
    private List<Object> items;

    // show country tel code
    private boolean showCodes = false;
    /**
     * Used only as a quick membership check in indexOfLetter; positions still come from scanning
     * items.
     */
    private List<String> letters;
    private LayoutInflater inflater;
    private OnCountryClickListener listener;

    public CountrySelectionAdapter(Context context, boolean showCodes) {
        inflater = LayoutInflater.from(context);
        this.showCodes = showCodes;
    }

    //collect the letter titles from items
    private void collectLetters() {
        letters = new ArrayList<>();
        for (Object object : items) {
            if (object instanceof String) {
                letters.add((String) object);
            }
        }
    }

    /**
     * Returns the first position whose entry equals the letter, or -1 when none does. Example:
     * ["A", Albania, "B", Brazil] gives 2 for "B".
     */
    public int indexOfLetter(String letter) {
        if (letters != null && letters.contains(letter)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof String && items.get(i).equals(letter)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Letters are rebuilt on every call, so a filtered list with no titles makes indexOfLetter
     * return -1 for every letter.
     */
    public void setItems(List<Object> items, boolean notify) {
        this.items = items;
        collectLetters();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        final Object object = items.get(position);
        if (object instanceof String) {
            // 100 marks a title row. onCreateViewHolder checks only for 100 and builds a country
            // row for every other type.
            return 100;
        } else if (object instanceof Country) {
            return 101;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        //items are null before set
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LetterViewHolder) {
            ((LetterViewHolder) holder).letterView.setText((String) items.get(position));
        } else if (holder instanceof NameViewHolder) {
            final Country country = (Country) items.get(position);

            String name;
            if(showCodes) {
                // With codes on, a country named Chile with code +56 shows as "Chile (+56)".
                name = country.getName() + " (" + country.getTelCode() + ")";
            } else {
                name = country.getName();
            }

            NameViewHolder nameViewHolder = (NameViewHolder)holder;
            nameViewHolder.nameView.setText(name);
            // The click handler is set again on every bind, because recycled views can show a
            // different country each time.
            nameViewHolder.nameView.setOnClickListener(v -> onCountryClicked(country, v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 100){
            return new LetterViewHolder(inflater.inflate(R.layout.itemCountryLetter, parent, false));
        } else {
            return new NameViewHolder(inflater.inflate(R.layout.itemCountry, parent, false));
        }
    }

    //click event callback
    private void onCountryClicked(Country country, View v) {
        listener.onCountryClick(country);
    }

    private static class LetterViewHolder extends RecyclerView.ViewHolder {
        TextView letterView;
        LetterViewHolder(@NonNull View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.letterTitle);
        }
    }

    private static class NameViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        NameViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.countryName);
        }
    }

    public interface OnCountryClickListener {
        void onCountryClick(Country country);
    }

    public void setOnCountryClickListener(OnCountryClickListener listener) {
        this.listener = listener;
    }

}

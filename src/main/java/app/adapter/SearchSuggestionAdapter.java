/*
 * Shows search suggestions below a caller-supplied header at position 0, with one row per
 * Suggestion after it, so row position p shows suggestion p - 1. The header view is used as it is,
 * and its addButton child reports taps as a header click. A row tap reports its suggestion and a
 * long press reports the suggestion's name. All three events go through dispatch methods, which do
 * nothing while no listener is set. setSuggestions supplies the rows together with the user
 * location that row distances are measured from.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.solnevel.android.restfulapi.poi.model.Suggestion;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.image.ImageLoader;
import app.image.transform.IconTransformation;
import app.image.overlay.ImageTransformation;
import app.util.LocationUtils;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Suggestion> suggestions;
    private SearchListener listener;
    private LatLng userLocation;

    /**
     * The one view used for the header. It is wrapped directly rather than inflated, and must be
     * set before the header holder is created.
     */
    private View headerView;

    public void notifyHeaderClick() {
        if (listener != null) {
            listener.onHeaderClick();
        }
    }

    public void dispatchSuggestionClick(Suggestion s) {
        if (listener != null) {
            listener.onSuggestionSelected(s);
        }
    }


    public void dispatchNameLongClick(String name) {
        if (listener != null) {
            listener.onNameLongPress(name);
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setSuggestions(List<Suggestion> suggestions, LatLng userLoc) {

        // On the first call the list is copied into a new ArrayList, so it must not be null there,
        // because addAll throws on null. Later calls keep the given list by reference. A null then
        // empties the view, since getItemCount returns 0.
        if (this.suggestions == null) {
            this.suggestions = new ArrayList<>();
            this.suggestions.addAll(suggestions);
        }
        else {
            this.suggestions = suggestions;
        }
        userLocation = userLoc;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rh, int position) {

        // Position 0 has nothing to bind. Rows read the list shifted down by one.
        if (getItemViewType(position) == 1) {
            ((SuggestionRowHolder) rh).bind(suggestions.get(position - 1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            // The header view must already be set and must contain an addButton child, because the
            // holder looks that child up in its constructor.
            return new AddButtonHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_item, parent, false);
        return new SuggestionRowHolder(view);
    }

    @Override
    public int getItemCount() {

        if (suggestions == null) {
            return 0;
        }
        // The header is counted only once suggestions have been set. An empty list gives a count
        // of 1, so the header shows alone.
        return suggestions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public void setListener(SearchListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    class AddButtonHolder extends RecyclerView.ViewHolder {

        public AddButtonHolder(View itemView) {
            super(itemView);

            View addBtn = itemView.findViewById(R.id.addButton);
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyHeaderClick();
                }
            });
        }
    }

    /**
     * Gives the anonymous listeners in the row holder a direct reference to the enclosing adapter.
     */
    final SearchSuggestionAdapter outerAdapter() {
        return SearchSuggestionAdapter.this;
    }

    class SuggestionRowHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView addressView;
        TextView typeView;
        TextView distanceView;
        Suggestion suggestion;
        RelativeLayout rowLayout;

        public SuggestionRowHolder(View itemView) {
            super(itemView);

            // A holder around the header view leaves all its views null and attaches no listeners,
            // so bind must never be called for it.
            if (itemView == headerView) {
                return;
            }
            rowLayout = itemView.findViewById(R.id.suggestionRow);
            iconView = itemView.findViewById(R.id.suggestionIcon);
            nameView = itemView.findViewById(R.id.suggestionName);
            addressView = itemView.findViewById(R.id.suggestionAddress);
            typeView = itemView.findViewById(R.id.suggestionType);
            distanceView = itemView.findViewById(R.id.suggestionDistance);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is not yet bound has no suggestion and ignores taps.
                    if (suggestion != null) {
                        outerAdapter().dispatchSuggestionClick(suggestion);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (suggestion != null) {
                        outerAdapter().dispatchNameLongClick(suggestion.getName());
                    }
                    // Returning true consumes the long press, so the ordinary click does not also
                    // fire.
                    return true;
                }
            });
        }

        public void bind(Suggestion sug) {
            suggestion = sug;
            // A null or invalid suggestion leaves the row's views as an earlier bind set them, but
            // the tap handlers already see the new value.
            if (suggestion != null && sug.isValid()) {

                Double latitude = 0.0;
                Double longitude = 0.0;

                // A missing coordinate stays 0.0, which the distance check below treats as having
                // no location.
                if (suggestion.getLat() != null) {
                    latitude = suggestion.getLat().doubleValue();
                }
                if (suggestion.getLng() != null) {
                    longitude = suggestion.getLng().doubleValue();
                }

                if (suggestions != null && suggestions.size() > 0) {

                    // Rows take positions 1 to size, so the last row's position equals the list
                    // size. With 3 suggestions, position 3 gets the last-row background and
                    // positions 1 and 2 get the normal one.
                    if (getAdapterPosition() == suggestions.size()) {
                        rowLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_last_row));
                    }
                    else {
                        rowLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_row));
                    }
                }

                if (sug.getIcon() != null && !sug.getIcon().isEmpty()) {
                    ImageLoader.with(itemView.getContext())
                            .fromUrl(sug.getIcon())
                            .transform(new IconTransformation())
                            .setOverlay(new ImageTransformation())
                            .into(iconView);
                }
                else {
                    // Without an icon URL the default drawable is shown, so a valid suggestion
                    // always shows an icon.
                    iconView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.default_icon));
                }

                iconView.setVisibility(View.VISIBLE);

                if (sug.getName() != null && !sug.getName().isEmpty()) {
                    nameView.setText(suggestion.getName());
                    nameView.setVisibility(View.VISIBLE);
                }
                else {
                    nameView.setVisibility(View.GONE);
                }

                if (sug.getAddress() != null && !sug.getAddress().isEmpty()) {
                    addressView.setText(suggestion.getAddress());
                    addressView.setVisibility(View.VISIBLE);
                }
                else {
                    addressView.setVisibility(View.GONE);
                }

                if (sug.getTypeName() != null && !sug.getTypeName().isEmpty()) {
                    typeView.setText(suggestion.getTypeName());
                    typeView.setVisibility(View.VISIBLE);
                }
                else {
                    typeView.setVisibility(View.GONE);
                }

                // Distance is shown only when both coordinates are non-zero and a user location is
                // known. A real coordinate of exactly 0.0 also hides it.
                if (latitude != 0.0 && longitude != 0.0 && userLocation != null) {
                    distanceView.setVisibility(View.VISIBLE);
                    float distanceInMeter = LocationUtils.distanceBetween(new LatLng(latitude, longitude), userLocation);
                    // Below 1000 m the cast truncates to whole meters: 999.7 becomes 999.
                    if (distanceInMeter < 1000) {
                        distanceView.setText(itemView.getContext().getString(R.string.distanceMeters, (int)distanceInMeter));
                    }
                    else {
                        // From 1000 m up, the distance is shown in kilometers with one decimal.
                        // Locale.UK keeps a dot as the separator: 1534 m gives 1.5 and 1560 m
                        // gives 1.6.
                        distanceView.setText(itemView
                                .getContext()
                                .getString(R.string.distanceKilometers, String.format(Locale.UK, "%.1f", distanceInMeter/1000.0)));
                    }
                }
                else {
                    distanceView.setVisibility(View.GONE);
                }

            }

        }

    }

    public interface SearchListener {
        public void onHeaderClick();
        public void onSuggestionSelected(Suggestion suggestion);
        public void onNameLongPress(String name);
    }
}

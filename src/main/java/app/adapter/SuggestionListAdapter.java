/*
 * Shows search suggestions under a header at position 0 that displays the current query text, with
 * row position p showing suggestion p - 1. setSuggestions supplies the rows, the user location
 * used for row distances, and the query. It then rebinds everything, so the header's text and
 * background follow. A header tap sends the stored query to the listener and a row tap sends its
 * suggestion, both through dispatch methods that do nothing while no listener is set. The header
 * view must be set before the header is created and must contain a queryText child.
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

public class SuggestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Suggestion> suggestions;
    private SuggestionListener listener;
    /**
     * Text shown in the header and sent on a header tap. Only setSuggestions changes it.
     */
    private String query;
    private LatLng userLocation;

    private View headerView;

    public void dispatchQuery(String query) {
        if (listener != null) {
            listener.onQueryChange(query);
        }
    }

    public void dispatchSuggestionSelected(Suggestion s) {
        if (listener != null) {
            listener.onSuggestionClick(s);
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setSuggestions(List<Suggestion> suggestions, LatLng userLoc, String query) {

        // The first call copies into a new ArrayList and needs a non-null list, because addAll
        // throws on null. Later calls keep the caller's list by reference, and a null then empties
        // the view.
        if (this.suggestions == null) {
            this.suggestions = new ArrayList<>();
            this.suggestions.addAll(suggestions);
        }
        else {
            this.suggestions = suggestions;
        }
        userLocation = userLoc;
        this.query = query;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rh, int position) {

        // Position 0 binds the header. Any later position binds a row against index position - 1,
        // so position 1 shows the first suggestion.
        if (getItemViewType(position) == 1) {
            ((SuggestionHolder) rh).bind(suggestions.get(position - 1));
        }
        else if (getItemViewType(position) == 0) {
            ((HeaderHolder) rh).bindHeader();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            // The supplied view itself is wrapped, not a copy, so the header holder and the
            // headerView field refer to the same view.
            return new HeaderHolder(headerView);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_item, parent, false);
        return new SuggestionHolder(view);
    }

    @Override
    public int getItemCount() {

        if (suggestions == null) {
            return 0;
        }
        // Counts the header once suggestions are set, so an empty list still shows the header
        // alone.
        return suggestions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public void setListener(SuggestionListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * The header background is chosen in the constructor and again on each bind, from the list
     * size at that moment.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView queryView;

        public HeaderHolder(View itemView) {
            super(itemView);

            if (suggestions != null) {
                // A size of 0 selects the header-only background and any larger size selects the
                // top background. While suggestions is null, neither background is set here.
                if (suggestions.size() == 0) {
                    headerView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_header_only));
                }
                else if (suggestions.size() > 0){
                    headerView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_header_top));
                }
            }

            queryView = itemView.findViewById(R.id.queryText);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the query field at tap time, so the tap sends the latest query passed
                    // to setSuggestions rather than the one present when the holder was built.
                    dispatchQuery(query);
                }
            });
        }

        public void bindHeader() {
            queryView.setText(query);
            if (suggestions != null) {
                // Chosen again on every bind because a refresh can turn an empty list into a
                // non-empty one, or the reverse, while reusing the same header holder.
                headerView.setBackground(ContextCompat.getDrawable(itemView.getContext(),
                        suggestions.isEmpty() ? R.drawable.bg_header_only : R.drawable.bg_header_top));
            }
        }
    }

    final SuggestionListAdapter outerAdapter() {
        return SuggestionListAdapter.this;
    }

    class SuggestionHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;
        TextView addressView;
        TextView typeView;
        TextView distanceView;
        Suggestion suggestion;
        RelativeLayout rowLayout;

        public SuggestionHolder(View itemView) {
            super(itemView);

            // A holder around the header view keeps its views null and gets no tap listener, so
            // bind must not be called for it.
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
                    // A row that has not been bound yet has no suggestion, so its taps are
                    // ignored.
                    if (suggestion != null) {
                        outerAdapter().dispatchSuggestionSelected(suggestion);
                    }
                }
            });
        }

        public void bind(Suggestion sug) {
            suggestion = sug;
            // A null or invalid suggestion leaves the views from any earlier bind in place, while
            // taps already report the new value.
            if (suggestion != null && sug.isValid()) {

                Double latitude = 0.0;
                Double longitude = 0.0;

                // A missing latitude or longitude stays 0.0, and the distance step below then
                // hides the distance.
                if (suggestion.getLat() != null) {
                    latitude = suggestion.getLat().doubleValue();
                }
                if (suggestion.getLng() != null) {
                    longitude = suggestion.getLng().doubleValue();
                }

                if (suggestions != null && suggestions.size() > 0) {

                    // The header takes position 0, so with 5 suggestions the rows sit at positions
                    // 1 to 5 and only position 5 gets the last-row background.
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
                    iconView.setVisibility(View.VISIBLE);
                }
                else {
                    // Without an icon URL the icon view is hidden and takes no space, rather than
                    // showing a placeholder image.
                    iconView.setVisibility(View.GONE);
                }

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

                // Needs both coordinates non-zero and a known user location. A suggestion lying
                // exactly on latitude or longitude 0.0 shows no distance.
                if (latitude != 0.0 && longitude != 0.0 && userLocation != null) {
                    distanceView.setVisibility(View.VISIBLE);
                    float distanceInMeter = LocationUtils.distanceBetween(new LatLng(latitude, longitude), userLocation);
                    // Truncated to whole meters below 1000: 412.9 m is shown as 412.
                    if (distanceInMeter < 1000) {
                        distanceView.setText(itemView.getContext().getString(R.string.distanceMeters, (int)distanceInMeter));
                    }
                    else {
                        // Kilometers are formatted to one decimal with a dot separator from
                        // Locale.UK: 2049 m gives 2.0 and 2051 m gives 2.1.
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

    public interface SuggestionListener {
        public void onQueryChange(String query);
        public void onSuggestionClick(Suggestion suggestion);
    }
}

/*
 * Shows POI cards inside a BaseListAdapter, choosing a flagship card or a regular card for each
 * Poi. Every other item is left to the base adapter for its type, creation and binding. Clicks on
 * either card report the bound Poi to the listener given at construction.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.poi.view.PoiCardView;
import com.solnevel.android.poi.view.PoiFlagshipCardView;
import com.solnevel.android.restfulapi.poi.model.Poi;

import app.icons.BaseListAdapter;

public class PoiListAdapter extends BaseListAdapter {
    /**
     * Assigned only in the constructor; when it is null, clicks are ignored.
     */
    private OnPoiClickListener listener;

    public PoiListAdapter(@NonNull ListHost host, OnPoiClickListener listener) {
        super(host);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // 111 marks a flagship POI and 222 a regular one; both must match onCreateViewHolder.
        // Non-Poi items keep the base type.
        if(item instanceof Poi) {
            if (((Poi) item).isFlagshipStore()) {
                return 111;
            }
            return 222;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Poi rows are bound only here; the base adapter's bind runs just for other items.
        if (getItem(position) instanceof Poi) {
            if(((Poi)getItem(position)).isFlagshipStore()) {
                ((FlagshipPoiHolder)holder).bind((Poi)getItem(position));
            } else {
                ((PoiCardHolder)holder).bind((Poi)getItem(position));
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 111) {
            // Built in code; the card view is the holder's item view, which the holder casts back
            // to the card type.
            PoiFlagshipCardView flagshipCardView = new PoiFlagshipCardView(parent.getContext());
            return new FlagshipPoiHolder(flagshipCardView);
        } else if (viewType == 222) {
            PoiCardView poiCardView = new PoiCardView(parent.getContext());
            return new PoiCardHolder(poiCardView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * The click handler is set once and reports the Poi from the latest bind.
     */
    private class PoiCardHolder extends RecyclerView.ViewHolder {
        PoiCardView card;
        Poi poi;
        PoiCardHolder(View view) {
            super(view);
            this.card = (PoiCardView)view;
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!= null) {
                        listener.onPoiClick(poi);
                    }
                }
            });
        }

        void bind(Poi poi) {
            this.poi = poi;
            this.card.setData(poi);
        }
    }

    private class FlagshipPoiHolder extends RecyclerView.ViewHolder {
        PoiFlagshipCardView card;
        Poi poi;
        FlagshipPoiHolder(View view) {
            super(view);
            this.card = (PoiFlagshipCardView)view;
            this.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPoiClick(poi);
                    }
                }
            });
        }
        /**
         * poi is stored before setData, so a tap right after binding reports this item.
         */
        void bind(Poi poi) {
            this.poi = poi;
            card.setData(poi);
        }
    }

    public interface OnPoiClickListener {
        void onPoiClick(Poi poi);
    }
}

/*
 * Adds a card row for Poi items to the news and ad list adapter it extends. Any item that is a Poi
 * gets view type 100 and is built as a PoiCardView and bound here. Every other item is created and
 * bound by the superclass. A tap on a card reports the bound Poi's id and the holder's adapter
 * position to the listener set through setClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.poi.view.PoiCardView;
import com.solnevel.android.restfulapi.poi.model.Poi;

import app.icons.BaseListAdapter;
import app.ads.NewsAdAdapter;

public class PoiCardAdapter extends NewsAdAdapter {

    private PoiCardListener clickListener;

    @Override
    public int getItemViewType(int position) {

        // The value 100 must stay distinct from every type the superclass returns, because
        // onCreateViewHolder picks the card holder by this number alone.
        if (getItem(position) instanceof Poi) {
            return 100;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PoiCardHolder) {
            ((PoiCardHolder) holder).bind((Poi) getItem(position));
        }
        else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 100) {
            PoiCardView poiCardView = new PoiCardView(parent.getContext());
            return new PoiCardHolder(poiCardView);
        }
        else {
            return super.onCreateViewHolder(parent, viewType);
        }

    }

    public void setClickListener(PoiCardListener clickListener) {
        // Null is ignored, so once a listener is set it cannot be cleared through this method.
        if (clickListener != null) {
            this.clickListener = clickListener;
        }
    }

    class PoiCardHolder extends RecyclerView.ViewHolder {

        PoiCardView cardView;
        Poi poi;

        public PoiCardHolder(View itemView) {
            super(itemView);

            cardView = (PoiCardView)itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the Poi from the latest bind and the position at tap time, so a
                    // recycled holder reports its current item rather than the one it was created
                    // for.
                    clickListener.onCardClick(poi.getId(), getAdapterPosition());
                }
            });
        }

        public void bind(Poi poi) {
            this.poi = poi;
            // The Poi is stored even when it is null or invalid, and a later tap still reads it.
            // The card only redraws for a valid item; otherwise it keeps what it last showed.
            if (poi != null && poi.isValid()) {
                cardView.setData(this.poi);
            }
        }
    }

    public PoiCardAdapter(@NonNull Context context, LifecycleOwner lifecycleOwner, BaseListAdapter.ListHost listHost) {
        super(context, lifecycleOwner, listHost);
    }

    public interface PoiCardListener {
        public void onCardClick(int poiId, int position);
    }
}

/*
 * Renders a mixed list whose rows come from BaseListAdapter's items, with five kinds of row: a
 * recommendation section, a horizontal shortcut strip, flagship and regular POI cards, and an
 * empty-state view. getItemViewType gives each item a numeric code, and onCreateViewHolder builds
 * the matching holder from that code. onBindViewHolder then casts the holder back by re-testing
 * the item's class, so all three methods must agree. The shortcut and recommendation lists are
 * held here rather than in the item list, and the section holders pull them when they bind. Every
 * click is forwarded to the one HomeClickListener.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.poi.model.ClassifyCategory;
import com.solnevel.android.poi.model.ClassifyEmptyList;
import com.solnevel.android.poi.model.ClassifyRecommend;
import com.solnevel.android.poi.view.PoiCardView;
import com.solnevel.android.poi.view.PoiFlagshipCardView;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.poi.model.RecommendPoi;
import com.solnevel.android.restfulapi.poi.model.Shortcut;
import com.solnevel.android.uikit.statusview.EmptyView;

import java.util.ArrayList;
import java.util.List;

import app.icons.BaseListAdapter;
import app.util.AppUtils;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;

public class HomeListAdapter extends BaseListAdapter {
    /**
     * Read inside each click handler at the moment of the click, so a listener set after holders
     * exist still gets clicks; while it is null, clicks are dropped.
     */
    private HomeClickListener listener;
    private List<Shortcut> shortcuts;
    private List<RecommendPoi> recommendPois;
    /**
     * Copies the given list into an owned list, created on first call, so later changes to the
     * caller's list are not seen; null leaves it empty. No refresh is issued here: the strip shows
     * the new contents only when its category row is next bound.
     */
    public void setShortcuts(List<Shortcut> shortcuts) {
        if (this.shortcuts == null) {
            this.shortcuts = new ArrayList<>();
        }
        this.shortcuts.clear();
        if (null != shortcuts) {
            this.shortcuts.addAll(shortcuts);
        }
    }
    /**
     * Same copy rule as setShortcuts; the recommendation section row reads this list when it
     * binds.
     */
    public void setRecommendPois(List<RecommendPoi> recommendPois) {
        if (this.recommendPois == null) {
            this.recommendPois = new ArrayList<>();
        }
        this.recommendPois.clear();
        if (null != recommendPois) {
            this.recommendPois.addAll(recommendPois);
        }
    }

    public HomeListAdapter(ListHost host) {
        super(host);
    }

    @Override
    public int getItemViewType(int position) {
        // Codes are 111 for the recommendation section, 222 for the category strip, 333 for a
        // flagship POI, 444 for any other POI and 555 for the empty state. Each must match a
        // branch in onCreateViewHolder. Items of any other class keep the base adapter's type.
        if (getItem(position) instanceof ClassifyRecommend) {
            return 111;
        } else if (getItem(position) instanceof ClassifyCategory) {
            return 222;
        } else if (getItem(position) instanceof Poi) {
            Poi poi = (Poi)getItem(position);
            if (poi != null) {
                // Flagship status picks the card: a Poi whose isFlagshipStore is true gets 333 and
                // a PoiFlagshipCardView, otherwise 444 and a PoiCardView.
                if(poi.isFlagshipStore()) {
                    return 333;
                }
                return 444;
            }
        }  else if (getItem(position) instanceof ClassifyEmptyList) {
            return 555;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Re-tests the item's class to choose the cast, so the flagship check here must give the
        // same answer as in getItemViewType or the cast fails.
        if (getItem(position) instanceof ClassifyRecommend) {
            ((RecommendSectionHolder)holder).bind();
        } else if (getItem(position) instanceof ClassifyCategory){
            ((CategoryHolder)holder).bind();
        } else if (getItem(position) instanceof Poi){
            if(((Poi)getItem(position)).isFlagshipStore()) {
                ((FlagshipPoiHolder)holder).bind((Poi) getItem(position));
            } else {
                ((PoiCardHolder) holder).bind((Poi) getItem(position));
            }
        } else if (getItem(position) instanceof ClassifyEmptyList){
            ((EmptyListHolder)holder).bind();
        }
        // Runs after the row-specific bind for every row, including the ones handled above.
        super.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 111) {
            // attachToRoot is false so RecyclerView attaches the view itself while the parent's
            // layout params still apply.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_recommend, parent, false);
            return new RecommendSectionHolder(view);

        } else if (viewType == 222) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_category , parent, false);
            return new CategoryHolder(view);
        } else if (viewType == 333) {
            // Card views are built in code rather than inflated, and the card itself becomes the
            // holder's item view.
            PoiFlagshipCardView flagshipCardView = new PoiFlagshipCardView(parent.getContext());
            return new FlagshipPoiHolder(flagshipCardView);
        } else if (viewType == 444) {
            PoiCardView poiCardView = new PoiCardView(parent.getContext());
            return new PoiCardHolder(poiCardView);
        } else if (viewType == 555) {
            EmptyView emptyView = new EmptyView(parent.getContext());
            // MATCH_PARENT in both directions lets the empty state fill the list area.
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            return new EmptyListHolder(emptyView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Keeps the Poi from the last bind; the click handler, set once in the constructor, sends
     * whichever Poi is current when tapped.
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

        void bind (Poi poi) {
            this.poi = poi;
            card.setData(poi);
        }
    }

    private class FlagshipPoiHolder extends RecyclerView.ViewHolder {
        PoiFlagshipCardView card;
        Poi poi;

        FlagshipPoiHolder(View view) {
            super(view);
            this.card = (PoiFlagshipCardView)view;
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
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

    private class CategoryHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private RecommendMixedAdapter adapter;

        public CategoryHolder(View view) {
            super(view);
            this.recyclerView = view.findViewById(R.id.categoryList);
            // Horizontal, non-reversed layout, so shortcuts scroll sideways inside the outer list.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            this.adapter = new RecommendMixedAdapter();
            // Inner shortcut clicks are relayed through the outer listener field, so the nested
            // adapter needs no knowledge of HomeClickListener.
            adapter.setShortcutListener(new RecommendMixedAdapter.OnShortcutClickListener() {
                @Override
                public void onShortcutClick(Shortcut shortcut) {
                    if(listener != null) {
                        listener.onShortcutClick(shortcut);
                    }
                }
            });
            this.recyclerView.setAdapter(this.adapter);
        }

        public void bind (){
            // Hands the outer shortcut list to RecommendMixedAdapter.setItems, which copies it
            // with addAll, so setShortcuts must have run at least once before this row binds.
            adapter.setItems(shortcuts);
        }
    }

    private class RecommendSectionHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private RecommendMixedAdapter adapter;

        public RecommendSectionHolder(View view) {
            super(view);
            this.recyclerView = view.findViewById(R.id.recommendList);
            // Adds a 12dp white divider between recommendation cards, converted to pixels for the
            // screen density.
            new DividerBuilder(view.getContext())
                    .size(AppUtils.dpToPx(view.getContext(), 12))
                    .color(Color.WHITE)
                    .build()
                    .addTo(this.recyclerView);
            this.adapter = new RecommendMixedAdapter();
            this.adapter.setRecommendListener(new RecommendMixedAdapter.OnRecommendClickListener() {
                @Override
                public void onRecommendClick(RecommendPoi recommendPoi) {
                    if (listener != null) {
                        listener.onRecommendClick(recommendPoi);
                    }
                }
            });
            this.recyclerView.setAdapter(this.adapter);
        }

        public void bind(){
            // RecommendMixedAdapter.setItems copies with addAll, so setRecommendPois must have run
            // at least once before this row binds.
            adapter.setItems(recommendPois);
        }
    }

    private class EmptyListHolder extends RecyclerView.ViewHolder {

        public EmptyListHolder(View view) {
            super(view);
        }

        /**
         * Nothing to bind; the EmptyView is shown as it was created.
         */
        public void bind(){}
    }

    public void setListener(HomeClickListener listener) {
        this.listener = listener;
    }

    public interface HomeClickListener {
        void onPoiClick(Poi poi);
        void onShortcutClick(Shortcut shortcut);
        void onRecommendClick(RecommendPoi recommendPoi);
    }
}

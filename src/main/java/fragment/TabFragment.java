/*
 * Shows one tab of the points mall as a paged product list. newInstance stores the Tab in the
 * arguments, and onViewCreated turns its conditions into the query filter and requests the first
 * page. The adapter calls onLoadMore for each later page. Each response either replaces the
 * adapter's items, for the first page, or is appended, and the offset grows by the count received.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Product;
import com.solnevel.android.restfulapi.usercenter.point.model.Tab;
import com.solnevel.android.usercenter.point.adapter.ProductAdapter;
import com.solnevel.lottery.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One page of the points centre: the mall products that match the tab's conditions (sent as
 * query filters), a page of 20 at a time, shown by ProductAdapter (a tap opens the product).
 */
public class TabFragment extends Fragment implements ProductAdapter.ListHost {

    /**
     * Arguments key under which the serialized Tab is stored and read back in onViewCreated.
     */
    private static final String ARG_TAB = "fragment.TabFragment.ARG_TAB";
    private static final int PAGE_SIZE = 20;

    private ProductAdapter adapter;
    /**
     * Query filters built from the tab's conditions; rebuilt on every onViewCreated, so a
     * recreated view keeps no old entries, and a repeated key keeps its last value.
     */
    private final Map<String, String> filter = new HashMap<>();
    /**
     * Products received so far; it is sent as the offset of the next request, and 0 marks the next
     * response as the first page.
     */
    private int loaded;
    private Disposable request;

    public static TabFragment newInstance(Tab tab) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TAB, tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.point_tab_fragment, container, false);
        adapter = new ProductAdapter(this);
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Tab tab = (Tab) requireArguments().getSerializable(ARG_TAB);
        filter.clear();
        if (tab != null) {
            for (Tab.KeyValue condition : tab.getConditions()) {
                filter.put(condition.getKey(), condition.getValue());
            }
        }
        loaded = 0;
        load();
    }

    /** The adapter asks for the next page when its last row shows. */
    @Override
    public void onLoadMore() {
        load();
    }

    private void load() {
        final boolean first = loaded == 0;
        // The first flag is captured before the request is sent. The work runs on the io scheduler
        // and the result comes back on the main thread, where the adapter may be touched.
        request = ApiClient.getService(PointApi.class)
                .getProducts(PAGE_SIZE, loaded, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> onProducts(products, first), error -> adapter.showLoadMoreError());
    }

    /** A page shorter than PAGE_SIZE is the last one. */
    private void onProducts(List<Product> products, boolean first) {
        // Example: after two full pages loaded is 40; a third page of 7 makes it 47 and, being
        // shorter than 20, tells the adapter no more pages follow.
        loaded += products.size();
        if (first) {
            adapter.setItems(products, products.size() < PAGE_SIZE);
        } else {
            adapter.appendItems(products, products.size() < PAGE_SIZE);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing drops a pending response so it never reaches an adapter whose view is gone.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}

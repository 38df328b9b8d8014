/*
 * Lets the user pick one top-up product from a grid and shows that product's discount text and
 * HTML content below it. newInstance stores the product group and a default product id in the
 * arguments, onCreate reads them back, and onCreateView binds the views and fills the grid.
 * Selection lives in selectedView and selectedProduct. populateProducts sets it first, taps change
 * it through selectView, and each change redraws the detail area through showProductDetail. Other
 * code reads the current choice with getSelectedProduct. A HideKeyboardEvent is posted on the
 * EventBus whenever a product or the scroll area is tapped.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.poi.event.HideKeyboardEvent;
import com.solnevel.android.restfulapi.topup.model.DiscountContent;
import com.solnevel.android.restfulapi.topup.model.TopUpProduct;
import com.solnevel.android.restfulapi.topup.model.TopUpProductLabel;
import com.solnevel.android.restfulapi.topup.model.TopUpType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.icons.DimensionUtils;

import res.R;

import app.view.PhoneNumberFormatter;

public class TopUpProductFragment extends BaseFragment {
    private GridLayout productGrid;
    private LinearLayout detailContainer;
    private TextView nameText;
    private TextView descriptionText;
    private WebView webView;

    /**
     * The grid cell currently marked selected, kept so it can be unselected when another cell is
     * chosen.
     */
    private View selectedView;

    private TopUpProduct selectedProduct;

    private TopUpType topUpType;
    /**
     * Id of the product to preselect; zero or less means the first product is preselected.
     */
    private int defaultProductId;

    /**
     * Turns off wide viewport and overview mode, so the HTML content is not laid out on a wide
     * viewport and zoomed out to fit.
     */
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(false);
    }

    private void selectView(View view) {
        if (selectedView != null) {
            if (selectedView.isSelected())
                selectedView.setSelected(false);
        }
        view.setSelected(true);
        selectedView = view;

        // Only product cells carry a TopUpProduct tag. For any other view the highlight still
        // moves, but the previous selectedProduct is kept.
        Object tag = view.getTag();
        if (tag instanceof TopUpProduct)
            selectedProduct = (TopUpProduct) tag;

        showProductDetail(selectedProduct);
        // hide keyboard if showing
        EventBus.getDefault().post(new HideKeyboardEvent());
    }

    private void showProductDetail(@Nullable TopUpProduct product) {
        if (product == null) {
            detailContainer.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            return;
        }
        DiscountContent discount = product.getDiscountContent();
        if (discount != null) {
            nameText.setText(discount.getName());
            List<String> details = discount.getDiscountDetails();
            // Details are joined one per line with no trailing newline; for example, the two
            // details "A" and "B" become "A", a line break, then "B".
            if (details != null && !details.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < details.size(); ++i) {
                    sb.append(details.get(i));
                    if (i != details.size() - 1)
                        sb.append("\n");
                }
                descriptionText.setText(sb);
            } else
                descriptionText.setText(null);
            // Each text view is hidden when empty, and the container is hidden when neither is
            // visible, so a discount with no name and no details takes no space.
            int visibility = TextUtils.isEmpty(nameText.getText()) ? View.GONE : View.VISIBLE;
            nameText.setVisibility(visibility);
            visibility = TextUtils.isEmpty(descriptionText.getText()) ? View.GONE : View.VISIBLE;
            descriptionText.setVisibility(visibility);
            visibility = (nameText.getVisibility() != View.VISIBLE && descriptionText.getVisibility() != View.VISIBLE)
                    ? View.GONE : View.VISIBLE;
            detailContainer.setVisibility(visibility);
        } else
            detailContainer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(product.getContent())) {
            webView.setVisibility(View.VISIBLE);
            // The content is loaded as an HTML string in UTF-8 with no base URL.
            webView.loadDataWithBaseURL(null, product.getContent(), "text/html", "UTF-8", null);
        } else
            webView.setVisibility(View.GONE);
    }

    public static TopUpProductFragment newInstance(@Nullable TopUpType type, int defaultProductId) {
        TopUpProductFragment fragment = new TopUpProductFragment();
        Bundle bundle = new Bundle();
        // The type key is written only for a non-null type. onCreate reads the default id only
        // when that key exists, so without a type defaultProductId stays 0.
        if (type != null)
            bundle.putSerializable("KEY_TOP_UP_TYPE", type);
        bundle.putInt("KEY_DEFAULT_PRODUCT_ID", defaultProductId);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void populateProducts(@Nullable TopUpType type) {
        if (type == null || type.getProducts() == null || type.getProducts().isEmpty())
            return;
        // Product type 1 gets a three-column grid; any other type gets two columns.
        productGrid.setColumnCount(type.getType() == 1 ? 3 : 2);

        productGrid.removeAllViews();
        Context context = requireContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        List<TopUpProduct> products = type.getProducts();
        // At least one full row is built. For example, two products in a three-column grid give
        // length 3, and the third cell is a blank filler. With more products than columns, length
        // equals the product count.
        int length = Math.max(products.size(), productGrid.getColumnCount());
        for (int i = 0; i < length; ++i) {
            View item = inflater.inflate(R.layout.item_top_up_product, productGrid, false);
            TextView discount = item.findViewById(R.id.discount);
            TextView price = item.findViewById(R.id.price);
            TextView name = item.findViewById(R.id.product_name);
            // fewer products than columns: the remaining cells are filled with blank items
            if (i < products.size()) {
                TopUpProduct product = products.get(i);
                item.setBackgroundResource(R.drawable.bg_button_on_white_with_state);
                item.setTag(product);
                // The product whose id matches a positive defaultProductId is selected; with no
                // default, the first product is. If a positive id matches nothing, the fallback
                // after the loop selects the first cell.
                if (defaultProductId > 0 && product.getId() == defaultProductId
                        || defaultProductId <= 0 && i == 0) {
                    if (selectedView != null) { // 重置選取
                        if (selectedView.isSelected())
                            selectedView.setSelected(false);
                    }
                    item.setSelected(true);
                    selectedView = item;
                    selectedProduct = product;
                }
                // label
                TopUpProductLabel label = product.getLabel();
                if (label != null && !TextUtils.isEmpty(label.getName()))
                    discount.setText(label.getName());
                // INVISIBLE rather than GONE keeps the label's space, so cells with and without
                // labels line up.
                discount.setVisibility(TextUtils.isEmpty(discount.getText()) ? View.INVISIBLE : View.VISIBLE);
                price.setText(PhoneNumberFormatter.formatPrice(context, product));
                name.setText(product.getName());
                name.setVisibility(TextUtils.isEmpty(name.getText()) ? View.INVISIBLE : View.VISIBLE);
                item.setOnClickListener(v -> selectView(v));
            } else {
                // Filler cells get a plain white background, no tag and no click listener, so they
                // can never be selected.
                item.setBackground(null);
                item.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                price.setText(null);
                name.setText(null);
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // A width of 0 with a column weight of 1 makes every cell share the row width equally.
            params.width = 0;
            params.height = DimensionUtils.dpToPx(context, 59);
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            params.leftMargin = params.rightMargin = DimensionUtils.dpToPx(context, 3.5f);
            params.topMargin = DimensionUtils.dpToPx(context, 8);
            productGrid.addView(item, params);
        }
        // 沒有選取時，預設自動選取一個
        if (selectedView == null && productGrid.getChildCount() > 0) {
            selectedView = productGrid.getChildAt(0);
            selectedView.setSelected(true);
            // Child 0 is a product cell here, because the list was checked as non-empty at the
            // top, so products.get(0) matches it.
            selectedProduct = products.get(0);
        }
        showProductDetail(selectedProduct);
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("KEY_TOP_UP_TYPE")) {
            topUpType = (TopUpType) bundle.getSerializable("KEY_TOP_UP_TYPE");
            defaultProductId = bundle.getInt("KEY_DEFAULT_PRODUCT_ID");
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_top_up_product, container, false);
        // tapping the scroll view hides the keyboard
        root.findViewById(R.id.scroll_view).setOnClickListener(v -> onKeyboardHideClick(v));
        productGrid = root.findViewById(R.id.product_grid);
        detailContainer = root.findViewById(R.id.detail_container);
        nameText = root.findViewById(R.id.name);
        descriptionText = root.findViewById(R.id.description);
        webView = root.findViewById(R.id.web_view);
        configureWebView();
        populateProducts(topUpType);
        return root;
    }

    private static void onKeyboardHideClick(View v) {
        // hide keyboard if showing
        EventBus.getDefault().post(new HideKeyboardEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Removing all children of the WebView's parent detaches it before destroy() releases
            // it. This is skipped if onCreateView never assigned the WebView.
            ViewParent vp = webView.getParent();
            if (vp instanceof ViewGroup)
                ((ViewGroup) vp).removeAllViews();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * @return 目前使用者選取的方案，尚未選取時為 null。
     */
    public TopUpProduct getSelectedProduct() {
        return selectedProduct;
    }
}

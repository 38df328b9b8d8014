/*
 * Shows one redeemable product. It reads a product id from the launch intent, requests the product
 * and the user's account together, and fills the screen from the product's first variant: images,
 * cost, redeem button state, owner details and redeemed-user avatars. A MultiStateView switches
 * between loading, error and content, and the error view's retry shows loading and requests again.
 * Results are handled on the main thread, where onProductLoaded stores the product that the redeem
 * button later passes to the order screen. The images are prebuilt ImageViews paged by a
 * ViewPager, and tapping one opens a gallery at the pager's current page.
 */
package com.solnevel.android.usercenter.point.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Account;
import com.solnevel.android.restfulapi.usercenter.point.model.Product;
import com.solnevel.android.uikit.CircleImageView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import app.network.ApiClient;
import app.image.ImageLoader;
import app.helper2.ImageListConverter;
import app.gallery.ImageGalleryBuilder;
import app.image.transform.CircleCropTransformation;
import app.image.overlay.ImageTransformation;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ActivityPointCentreProductDetails extends BaseActivity {

    private MultiStateView statusView;

    private ViewPager imagePager;

    private TextView pageCounterText;
    private TextView redeemedCountText;

    private TextView titleText;
    private TextView remainingText;

    private TextView remainingPluralText;
    private TextView exchangeCountText;

    private TextView ownerNameText;
    private TextView ownerInfoText;
    private TextView redeemButton;
    private Group redeemedUsersGroup;
    private Product product;

    private ImagePagerAdapter imageAdapter;
    /**
     * The five avatar slots from the layout, added in order in onCreate. bindProduct hides the
     * slots at the end of the list that have no user.
     */
    private List<CircleImageView> avatarViews = new ArrayList<>();
    /**
     * The adapter holds this same list, so it pages exactly the views added here.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    private void setupStateViews() {
        statusView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);

        ErrorView errorView = new ErrorView(this);
        // Retry goes through reload, so the loading view shows again before the new request.
        errorView.setRetryListener(this::reload);
        statusView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void addImageViews(Product newproduct) {
        // Builds one ImageView for each image of the first variant only. Each image is
        // circle-cropped with an overlay, and tapping it opens the gallery.
        for (int i = 0; i < newproduct.getVariants().get(0).getImgs().size(); i++) {
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setBackground(ContextCompat.getDrawable(this, R.drawable.background_oval));
            imageView.setLayoutParams(lp);
            ImageLoader.with(this)
                    .fromUrl(newproduct.getVariants().get(0).getImgs().get(i).getUrl())
                    .transform(new CircleCropTransformation())
                    .setOverlay(new ImageTransformation())
                    .into(imageView);
            imageView.setOnClickListener(v -> openImagePreview(newproduct, v));
            imageViews.add(imageView);
        }
    }

    private void reload() {
        showLoading();
        loadProduct();
    }

    private void openImagePreview(Product newProduct, View v) {
        // The gallery gets the first variant's whole image list and starts at the pager's current
        // page; the tapped view is not used.
        ImageGalleryBuilder.getInstance()
                .builder()
                .setImages(ImageListConverter.convertImages(newProduct.getVariants().get(0).getImgs()))
                .setPosition(imagePager.getCurrentItem())
                .start(this);
    }

    /**
     * Receives the paired product and account. The product field is set before the checks, and a
     * missing account, product or first variant throws. RxJava sends an exception thrown in this
     * consumer to onLoadError, so the error view shows instead of the content.
     */
    private void onProductLoaded(Pair<Product, Account> holder) throws Exception {
        product = holder.first;
        Account account = holder.second;

        if (account == null || product == null || product.getVariants().get(0) == null) {
            throw new RuntimeException("Failed to load product.");
        }

        bindProduct(product, account.getBalance());
        showContent();
    }

    private void loadProduct() {
        // A missing id reads as 0, and launch leaves the extra out for id 0. In that case no
        // request is made and the status view stays in its current state.
        if (getIntent().getIntExtra("INTENT_EXTRA_PRODUCT", 0) == 0)
            return;

        // zip waits for both requests and pairs their results, and a failure in either one goes to
        // onLoadError. The requests run on the io scheduler and results come back on the main
        // thread, where views may be updated.
        disposeOnStop(Observable.zip(
                ApiClient.getService(PointApi.class).getProduct(getIntent().getIntExtra("INTENT_EXTRA_PRODUCT", 0)),
                ApiClient.getService(PointApi.class).getAccount(), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProductLoaded, this::onLoadError));
    }

    private void bindProduct(Product newProduct, int balance) {

        titleText.setText(newProduct.getTitle());

        // Price and button state are set only when at least one variant exists. cost also picks
        // the plural form.
        if(newProduct.getVariants() != null && newProduct.getVariants().size() > 0) {
            pageCounterText.setText("1/" + newProduct.getVariants().get(0).getImgs().size());
            int cost = newProduct.getVariants().get(0).getCost();
            remainingText.setText(String.valueOf(cost));
            remainingPluralText.setText(getResources().getQuantityString(R.plurals.points, cost, cost));
            exchangeCountText.setText(String.valueOf(cost));

            // Sold out is checked first, so amount 0 reads sold out even when the balance is
            // short. Example: cost 80 with balance 50 gives insufficient points, and balance 80
            // enables redeem.
            if (product.getVariants().get(0).getAmount() == 0) {
                redeemButton.setText(R.string.sold_out);
                redeemButton.setEnabled(false);
            } else if (balance < cost) {
                redeemButton.setText(R.string.insufficient_points);
                redeemButton.setEnabled(false);
            } else {
                redeemButton.setText(R.string.redeem_now);
                redeemButton.setEnabled(true);
            }
        }

        if (newProduct.getContent() != null) {
            ownerNameText.setText(newProduct.getContent().getName());
            ownerInfoText.setText(newProduct.getContent().getInfo());
        }

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The page position starts at 0, so the first page reads 1/N.
                pageCounterText.setText(position + 1 +"/" + newProduct.getVariants().get(0).getImgs().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The shared list is filled before the adapter is created and set, so the pager sees every
        // image from the start.
        addImageViews(newProduct);
        imageAdapter = new ImagePagerAdapter(imageViews);
        imagePager.setAdapter(imageAdapter);

        // With no redeemed count, every avatar and the whole group are hidden and nothing else is
        // bound.
        if (newProduct.getRedeemedUser() == null || newProduct.getRedeemedUser().getCount() <= 0) {

            for (CircleImageView avatarView : avatarViews) {
                avatarView.setVisibility(View.GONE);
            }

            redeemedUsersGroup.setVisibility(View.GONE);
            return;
        }
        if(newProduct.getRedeemedUser().getItems() != null && newProduct.getRedeemedUser().getItems().size() > 0) {
            // Example: five slots and three users give difference 2, and the loop hides slots 4
            // and 3. Seven users give -2, so nothing is hidden.
            int difference = avatarViews.size() - newProduct.getRedeemedUser().getItems().size();
            if (difference > 0) {
                int index = avatarViews.size();
                for (; index > avatarViews.size() - difference; index--) {
                    avatarViews.get(index - 1).setVisibility(View.GONE);
                }
            }

            // Loads min(slots, users) avatars, taking users in list order.
            for (int i = 0; i < (difference > 0 ? (avatarViews.size() - difference) : avatarViews.size()); i++) {
                ImageLoader.with(this)
                        .fromUrl(newProduct.getRedeemedUser().getItems().get(i).getAvatar())
                        .transform(new CircleCropTransformation())
                        .into(avatarViews.get(i));
            }

            // The text uses the total count, which can be larger than the number of avatars shown.
            redeemedCountText.setText(getResources().getQuantityString(R.plurals.redeemed_users_count, newProduct.getRedeemedUser().getCount(), newProduct.getRedeemedUser().getCount()));
        }

    }

    public static void launch(Context c, int productId) {
        Intent starter = new Intent(c, ActivityPointCentreProductDetails.class);
        // Id 0 is not stored, so loadProduct will find no id and make no request.
        if (productId != 0) {
            starter.putExtra("INTENT_EXTRA_PRODUCT", productId);
        }

        c.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_centre_product_details);

        statusView = findViewById(R.id.status_view);
        pageCounterText = findViewById(R.id.page);
        titleText = findViewById(R.id.title);
        remainingText = findViewById(R.id.remaining);
        remainingPluralText = findViewById(R.id.remaining_text);
        exchangeCountText = findViewById(R.id.exchange_count);
        ownerNameText = findViewById(R.id.owner_name);
        ownerInfoText = findViewById(R.id.owner_info);
        redeemButton = findViewById(R.id.action_redeem);
        imagePager = findViewById(R.id.image_pager);
        avatarViews.add((CircleImageView) findViewById(R.id.avatar_1));
        avatarViews.add((CircleImageView) findViewById(R.id.avatar_2));
        avatarViews.add((CircleImageView) findViewById(R.id.avatar_3));
        avatarViews.add((CircleImageView) findViewById(R.id.avatar_4));
        avatarViews.add((CircleImageView) findViewById(R.id.avatar_5));
        redeemedCountText = findViewById(R.id.redeemed_count);
        redeemedUsersGroup = findViewById(R.id.group_redeemed_users);

        // The state views must exist before loadProduct, so a failure has an error view to switch
        // to.
        setupStateViews();

        redeemButton.setOnClickListener(this::onRedeemClick);

        loadProduct();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A request disposed on stop is started again when the screen comes back.
        if (product == null) {
            // product is stored as soon as any result arrives, so a later restart does not request
            // again.
            loadProduct();
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        // Any failure, including a throw inside onProductLoaded, ends in the error state.
        showError();
    }

    private void onRedeemClick(View v) {
        // Passes the product stored by onProductLoaded.
        ActivityPointCentreOrder.startWithProduct(this, product);
    }

    private void showContent() {
        statusView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        statusView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        statusView.setViewState(MultiStateView.STATE_LOADING);
    }

    /**
     * Pages are the prebuilt image views. instantiateItem attaches a view and returns it as the
     * page key, so isViewFromObject compares by identity and destroyItem detaches that same view.
     */
    private static class ImagePagerAdapter extends PagerAdapter {

        List<ImageView> imageViews;

        public ImagePagerAdapter(List<ImageView> imageViews) {
            this.imageViews = imageViews;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return imageViews == null ? 0 : imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}

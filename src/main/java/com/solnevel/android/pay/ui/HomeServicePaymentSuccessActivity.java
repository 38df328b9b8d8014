/*
 * Shows the home-service payment success screen with the order cover image and two buttons.
 * onCreate loads the cover URL stored in PreferenceStore under payment_response_order_cover into
 * the avatar view. The second button opens the order detail for orderNo and finishes this screen,
 * and the first opens the home screen.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;
import app.binding5.ProfileHeaderBinding;
import app.image.ImageLoader;
import deeplink.DeepLinkRouter;
import prefs.PreferenceStore;

public class HomeServicePaymentSuccessActivity extends BasePaymentSuccessActivity {

    private void openOrderDetail(View view) {
        DeepLinkRouter.openOrder(view.getContext(), orderNo, 8, true);
        finish();
    }

    public static void launch(Context context, String orderNo) {
        Intent intent = new Intent(context, HomeServicePaymentSuccessActivity.class);
        intent.putExtra("com.solnevel.living.EXTRA_ORDER_NO", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfileHeaderBinding binding = ProfileHeaderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String cover = PreferenceStore.getInstance(this).get("payment_response_order_cover", String.class);
        ImageLoader.with(this).fromUrl(cover).into(binding.avatarView);

        binding.secondButton.setOnClickListener(this::openOrderDetail);
        binding.firstButton.setOnClickListener(HomeServicePaymentSuccessActivity::goHome);
    }

    private static void goHome(View view) {
        AppUtils.openHome(view.getContext());
    }
}

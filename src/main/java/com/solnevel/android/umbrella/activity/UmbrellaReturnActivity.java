package com.solnevel.android.umbrella.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.uikit.banner.BannerView;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.res2.ResourceIds;
import app.res2.ResourceIds2;
import app.res2.ThemeResourceIds;

/**
 * Guide screen that takes no extras. It shows a theme image and a two-page banner explaining how
 * to return an umbrella.
 */
public class UmbrellaReturnActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, UmbrellaReturnActivity.class);
        context.startActivity(intent);
    }
    private ImageView imageView;
    private BannerView bannerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.umbrellaReturn);

        imageView = (ImageView) findViewById(R.id.imageViewId);
        bannerView = (BannerView) findViewById(R.id.bannerViewId);

        Glide.with(this).asGif().load(ThemeResourceIds.returnGuideImage).into(imageView);

        // Each page is inflated separately from the same layout because one view instance cannot
        // be shown twice. Only the title and hint strings differ between the pages.
        View page1View = View.inflate(this, ResourceIds.umbrellaReturnGuidePage, null);
        ((TextView) page1View.findViewById(R.id.pageTitleTextId)).setText(getString(ResourceIds2.returnGuideTitle1));
        ((TextView) page1View.findViewById(R.id.hintTextId)).setText(getString(ResourceIds2.returnGuideHint1));

        View page2View = View.inflate(this, ResourceIds.umbrellaReturnGuidePage, null);
        ((TextView) page2View.findViewById(R.id.pageTitleTextId)).setText(getString(ResourceIds2.returnGuideTitle2));
        ((TextView) page2View.findViewById(R.id.hintTextId)).setText(getString(ResourceIds2.returnGuideHint2));


        // The list order is the banner page order.
        List<View> items = new ArrayList<>();
        items.add(page1View);
        items.add(page2View);
        bannerView.setPages(items, new ArrayList<>());
    }
}

/*
 * Shows the umbrella return guide. An animated GIF plays above a banner of two pages. Both pages
 * are inflated from the same page layout, and each gets its own title and hint strings.
 */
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
        setContentView(R.layout.umbrella_return);

        imageView = (ImageView) findViewById(R.id.imageViewId);
        bannerView = (BannerView) findViewById(R.id.bannerViewId);

        // Glide loads the drawable as a GIF so the animation plays instead of a still first frame.
        Glide.with(this).asGif().load(R.drawable.return_guide_image).into(imageView);

        // Each page needs its own inflated instance. A View can have only one parent, so the
        // banner cannot reuse one page view twice.
        View page1View = View.inflate(this, R.layout.umbrella_return_guide_page, null);
        ((TextView) page1View.findViewById(R.id.pageTitleTextId)).setText(getString(R.string.returnGuideTitle1));
        ((TextView) page1View.findViewById(R.id.hintTextId)).setText(getString(R.string.returnGuideHint1));

        View page2View = View.inflate(this, R.layout.umbrella_return_guide_page, null);
        ((TextView) page2View.findViewById(R.id.pageTitleTextId)).setText(getString(R.string.returnGuideTitle2));
        ((TextView) page2View.findViewById(R.id.hintTextId)).setText(getString(R.string.returnGuideHint2));


        List<View> items = new ArrayList<>();
        items.add(page1View);
        items.add(page2View);
        // The two pages are passed in display order; the second argument is an empty list.
        bannerView.setPages(items, new ArrayList<>());
    }
}

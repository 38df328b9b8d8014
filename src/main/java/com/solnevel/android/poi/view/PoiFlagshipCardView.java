/*
 * Binds a Poi onto a larger flagship card: photo, name, optional subtitle, rating, an info line
 * and up to two promotions. init inflates the layout and caches its children, and setData then
 * writes every part from the model. Compared with PoiCardView it has no review count, certified
 * badge, parking text, flag, stamps or credit card promos, and its info line is always built from
 * categories, neighbourhood and distance.
 */
package com.solnevel.android.poi.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.ImageLoader;
import app.util.AppUtils;
import app.view.PromotionText;

import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.promotion.model.Promotion;
import com.solnevel.android.restfulapi.promotion.model.PromotionType;
import com.solnevel.lottery.R;

import java.util.Locale;

import app.image.transform.CircleCropTransformation;

import app.image.overlay.ImageTransformation;

public class PoiFlagshipCardView extends FrameLayout {
    private ImageView photoView;
    private TextView nameView;
    private TextView descriptionView;
    private ImageView ratingIcon;
    private TextView ratingText;
    private TextView infoView;
    private LinearLayout promotionLayout;
    private LinearLayout promotionLayout1;
    private LinearLayout promotionLayout2;
    private TextView promotionType1;
    private TextView promotionTitle1;
    private TextView promotionType2;
    private TextView promotionTitle2;

    private Context context;

    protected void init(Context context) {
        this.context = context;
        // Inflated against this view without attaching, so the card gets layout params from its
        // root element, then added once. bindViews has to fill the fields before setData reads
        // them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_poi_flagship_card, this, false);
        bindViews(view);
        addView(view);
    }

    private void bindViews(View view) {
        // The info and promotion fields read the flagship ids in view_poi_flagship_card, not the
        // ids PoiCardView uses, and each id must exist there.
        photoView = (ImageView) view.findViewById(R.id.photo);
        nameView = (TextView) view.findViewById(R.id.name);
        descriptionView = (TextView) view.findViewById(R.id.description);
        ratingIcon = (ImageView) view.findViewById(R.id.ratingIcon);
        ratingText = (TextView) view.findViewById(R.id.ratingText);
        infoView = (TextView) view.findViewById(R.id.flagshipInfo);

        promotionLayout = (LinearLayout) view.findViewById(R.id.promotionLayout);
        promotionLayout1 = (LinearLayout) view.findViewById(R.id.promotionLayout1);
        promotionType1 = (TextView) view.findViewById(R.id.flagshipPromotionType1);
        promotionTitle1 = (TextView) view.findViewById(R.id.flagshipPromotionTitle1);
        promotionLayout2 = (LinearLayout) view.findViewById(R.id.promotionLayout2);
        promotionType2 = (TextView) view.findViewById(R.id.flagshipPromotionType2);
        promotionTitle2 = (TextView) view.findViewById(R.id.flagshipPromotionTitle2);

    }

    /**
     * Only this one-argument constructor exists, so the view is created in code. Inflating it from
     * XML needs a (Context, AttributeSet) constructor.
     */
    public PoiFlagshipCardView(Context context) {
        super(context);
        init(context);
    }


    /**
     * Fills the card from poi, which must not be null. Texts are cleared first so parts not
     * rewritten below don't show values from an earlier call.
     */
    public void setData(Poi poi) {
        infoView.setText("");
        nameView.setText("");
        ratingText.setText("");
        descriptionView.setText("");

        if (poi.getMainPhoto() != null) {
            // The photo is requested at the pixel sizes dpToPx gives for 351 by 150,
            // circle-cropped with an overlay. With no main photo the placeholder is set instead.
            ImageLoader.with(getContext())
                    .fromUrl(poi.getMainPhoto().getUrl())
                    .overrideSize(AppUtils.dpToPx(getContext(), 351.0f), AppUtils.dpToPx(getContext(), 150.0f))
                    .transform(new CircleCropTransformation())
                    .setOverlay(new ImageTransformation())
                    .into(photoView);
        } else {
            photoView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.placeholder));
        }

        // The name is set plainly, with no badge or trailing spaces.
        nameView.setText(poi.getName());
        if (!TextUtils.isEmpty(poi.getChineseName())) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(poi.getChineseName());
        } else {
            descriptionView.setVisibility(GONE);
        }

        // A non-numeric score string makes Double.valueOf throw NumberFormatException. Without a
        // score both the icon and the text are hidden and nothing takes their place.
        if (poi.getAverageScore() != null && poi.getAverageScore().length() > 0) {
            ratingIcon.setVisibility(VISIBLE);
            ratingText.setVisibility(VISIBLE);
            ratingText.setText(poi.getAverageScore());

            double average = Double.valueOf(poi.getAverageScore());

            // Same exclusive thresholds as the list card: 3.5 is high, 3.0 medium and 2.0 low,
            // while a negative score leaves the icon's previous image.
            if (average > 3) {
                ratingIcon.setImageResource(R.drawable.rating_high);
            } else if (average > 2) {
                ratingIcon.setImageResource(R.drawable.rating_medium);
            } else if (average >= 0) {
                ratingIcon.setImageResource(R.drawable.rating_low);
            }
        } else {
            ratingIcon.setVisibility(GONE);
            ratingText.setVisibility(GONE);
        }


        // Builds 'primary/ secondary · neighbourhood · distance', skipping null or empty parts. '
        // · ' is added even to an empty builder, so with no categories the line starts with it.
        StringBuilder builder = new StringBuilder();

        if (poi.getPriCategory() != null && poi.getPriCategory().getName() != null && poi.getPriCategory().getName().length() > 0) {
            builder.append(poi.getPriCategory().getName());
        }

        if (poi.getSecCategory() != null && poi.getSecCategory().getName() != null && poi.getSecCategory().getName().length() > 0) {
            if (builder.length() > 0) {
                builder.append("/ ");
            }
            builder.append(poi.getSecCategory().getName());
        }

        if (!TextUtils.isEmpty(poi.getNeighbourhood())) {
            builder.append(" · ");
            builder.append(poi.getNeighbourhood());
        }

        // A null, zero or negative distance adds nothing. Under 1000 the meters text is used,
        // otherwise kilometres to one decimal with a point, e.g. 2500 gives '2.5'.
        int distance = poi.getDistance() == null ? 0 : poi.getDistance();
        if (distance > 0) {
            builder.append(" · ");
            if (distance < 1000) {
                builder.append(getContext().getString(R.string.distanceMeters, distance));
            } else {
                double km = (double) distance / 1000L;
                builder.append(getContext().getString(R.string.distanceKilometers, String.format(Locale.UK, "%.1f", km)));
            }
        }
        infoView.setText(builder.toString());

        // No promotions hides both rows, and the enclosing promotionLayout is never changed here.
        // One promotion fills only the first row, and two or more fill both, ignoring any after
        // the second.
        if (poi.getPromotions() == null || poi.getPromotions().isEmpty()) {
            promotionLayout1.setVisibility(GONE);
            promotionLayout2.setVisibility(GONE);
        } else {
            promotionLayout1.setVisibility(VISIBLE);
            Promotion promotion = poi.getPromotions().get(0);
            PromotionType promotionType = promotion.getType();
            if (promotionType == null) {
                promotionType1.setVisibility(GONE);
            } else {
                promotionType1.setVisibility(VISIBLE);
                promotionType1.setText(PromotionText.buildPriceText(getContext(), promotionType));
            }
            promotionTitle1.setText(promotion.getTitle());

            if (poi.getPromotions().size() > 1) {
                promotionLayout2.setVisibility(VISIBLE);
                Promotion promotion2 = poi.getPromotions().get(1);
                PromotionType promotionType2 = promotion2.getType();
                if (promotionType2 == null) {
                    this.promotionType2.setVisibility(GONE);
                } else {
                    this.promotionType2.setVisibility(VISIBLE);
                    this.promotionType2.setText(PromotionText.buildPriceText(getContext(), promotionType2));
                }
                promotionTitle2.setText(promotion2.getTitle());
            } else {
                promotionLayout2.setVisibility(GONE);
            }
        }
    }
}

/*
 * Binds one Poi model onto an inflated card layout: photo, name with an optional certified badge,
 * subtitle, rating, review count, an info line, a flag, stamp counts and a promotion area. init
 * inflates the layout and caches its child views in fields, and both constructors call it, so the
 * fields are set before setData runs. setData writes every part from the model and hands three
 * pieces to private helpers: setReviewCount picks singular or plural text, setParkingInfo
 * overwrites the info line with parking text, and setStampCounts shows or hides the two stamp
 * groups. setData sets visibility as well as text for the parts it fills, so a later call can
 * switch a part off again.
 */
package com.solnevel.android.poi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.image.ImageLoader;
import app.view.PromotionText;

import com.solnevel.android.restfulapi.poi.model.CarParking;
import com.solnevel.android.restfulapi.poi.model.CreditCardPromo;
import com.solnevel.android.restfulapi.poi.model.Poi;
import com.solnevel.android.restfulapi.promotion.model.Promotion;
import com.solnevel.android.restfulapi.promotion.model.PromotionType;
import com.solnevel.lottery.R;

import java.util.List;
import java.util.Locale;

import app.image.transform.CircleCropTransformation;

import app.image.overlay.ImageTransformation;

public class PoiCardView extends FrameLayout {
    private ImageView photoView;
    private TextView nameView;
    private TextView descriptionView;
    private LinearLayout tagLayout;
    private ImageView ratingIcon;
    private TextView ratingText;
    private TextView reviewCountView;
    private TextView infoView;
    private TextView flagView;
    private LinearLayout promotionLayout;
    private LinearLayout creditCardLayout;
    private LinearLayout creditCardLayout2;
    private TextView creditCardText;
    private TextView creditCardText2;
    private LinearLayout promotionLayout1;
    private LinearLayout promotionLayout2;
    private TextView promotionType1;
    private TextView promotionTitle1;
    private TextView promotionType2;
    private TextView promotionTitle2;

    private LinearLayout stampLayout;
    private ImageView stampIcon1;
    private ImageView stampIcon2;
    private TextView stampCount1;
    private TextView stampCount2;

    /**
     * Context passed to the constructor. setParkingInfo, setReviewCount and the certified-badge
     * lookup read strings and drawables through it, while the rest of the class calls
     * getContext().
     */
    private Context context;

    protected void init(Context context) {
        this.context = context;
        // Inflating against this view with attachToRoot false gives the card layout params for
        // this FrameLayout from its root element, and addView below then attaches it once.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_poi_card, this, false);
        bindViews(view);
        addView(view);
    }

    private void bindViews(View view) {
        // Each id must exist in view_poi_card with a matching widget type: a missing id leaves its
        // field null, and a mismatched type throws ClassCastException here.
        photoView = (ImageView) view.findViewById(R.id.photo);
        nameView = (TextView) view.findViewById(R.id.name);
        descriptionView = (TextView) view.findViewById(R.id.description);
        tagLayout = (LinearLayout) view.findViewById(R.id.tagLayout);
        ratingIcon = (ImageView) view.findViewById(R.id.ratingIcon);
        ratingText = (TextView) view.findViewById(R.id.ratingText);
        reviewCountView = (TextView) view.findViewById(R.id.reviewCount);
        infoView = (TextView) view.findViewById(R.id.info);
        flagView = (TextView) view.findViewById(R.id.flag);

        stampLayout = (LinearLayout) view.findViewById(R.id.stampLayout);
        stampIcon1 = (ImageView) view.findViewById(R.id.stampIcon1);
        stampIcon2 = (ImageView) view.findViewById(R.id.stampIcon2);
        stampCount1 = (TextView) view.findViewById(R.id.stampCount1);
        stampCount2 = (TextView) view.findViewById(R.id.stampCount2);


        promotionLayout = (LinearLayout) view.findViewById(R.id.promotionLayout);
        creditCardLayout = (LinearLayout) view.findViewById(R.id.creditCardLayout);
        creditCardLayout2 = (LinearLayout) view.findViewById(R.id.creditCardLayout2);
        creditCardText = (TextView) view.findViewById(R.id.creditCardText);
        creditCardText2 = (TextView) view.findViewById(R.id.creditCardText2);
        promotionLayout1 = (LinearLayout) view.findViewById(R.id.promotionLayout1);
        promotionType1 = (TextView) view.findViewById(R.id.promotionType1);
        promotionTitle1 = (TextView) view.findViewById(R.id.promotionTitle1);
        promotionLayout2 = (LinearLayout) view.findViewById(R.id.promotionLayout2);
        promotionType2 = (TextView) view.findViewById(R.id.promotionType2);
        promotionTitle2 = (TextView) view.findViewById(R.id.promotionTitle2);
    }

    public PoiCardView(Context context) {
        super(context);
        init(context);
    }

    public PoiCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A zero count hides that group's icon and count, and when both are zero the whole stamp row
     * is hidden with its children left as they were. A nonzero count shows as 'x' plus the number,
     * e.g. group1 = 3 and group2 = 0 give a visible row with only the first icon and 'x3'.
     */
    private void setStampCounts(int group1, int group2) {
        if (group1 == 0 && group2 == 0) {
            stampLayout.setVisibility(GONE);
        } else {
            stampLayout.setVisibility(VISIBLE);
            if (group1 != 0) {
                stampIcon1.setVisibility(VISIBLE);
                stampCount1.setVisibility(VISIBLE);
                stampCount1.setText(String.format(Locale.getDefault(), "x%1$d", group1));

            } else {
                stampIcon1.setVisibility(GONE);
                stampCount1.setVisibility(GONE);
            }

            if (group2 != 0) {
                stampIcon2.setVisibility(VISIBLE);
                stampCount2.setVisibility(VISIBLE);
                stampCount2.setText(String.format(Locale.getDefault(), "x%1$d", group2));
            } else {
                stampIcon2.setVisibility(GONE);
                stampCount2.setVisibility(GONE);
            }
        }
    }

    /**
     * Fills the card from poi, which must not be null. Order matters: the rating block and the
     * later review-count block both write reviewCountView, and the later one wins.
     */
    public void setData(Poi poi) {
        int type = poi.getReviewCount();
        boolean hasParking = poi.getCarParking() != null;

        // Clearing texts first keeps values from an earlier setData call out of parts the branches
        // below leave unwritten, such as the info line when parking has no type.
        reviewCountView.setText("");
        infoView.setText("");

        descriptionView.setText("");
        nameView.setText("");
        ratingText.setText("");

        // With a main photo, the image is loaded from its URL at 374 by 374, circle-cropped with
        // an overlay; without one, the placeholder drawable replaces whatever the photo view held.
        if (poi.getMainPhoto() != null) {
            ImageLoader.with(getContext())
                    .fromUrl(poi.getMainPhoto().getUrl())
                    .overrideSize(374, 374)
                    .transform(new CircleCropTransformation())
                    .setOverlay(new ImageTransformation())
                    .into(photoView);
        } else {
            photoView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.placeholder));
        }

        Drawable rightCompoundDrawable;
        // Certified is a nullable Boolean: null and false both mean no badge, and passing a null
        // drawable to the compound-drawable call below removes a badge left from an earlier
        // binding.
        if (poi.getCertified() != null && poi.getCertified()) {
            rightCompoundDrawable = AppCompatResources.getDrawable(context, R.drawable.certified_badge);

        } else {
            rightCompoundDrawable = null;
        }
        nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightCompoundDrawable, null);
        // A certified name gets two trailing spaces, which sit between the text and the right-hand
        // badge drawable; e.g. 'Cafe' becomes 'Cafe  '.
        nameView.setText(String.format("%s%s", poi.getName(), poi.getCertified() != null && poi.getCertified() ? "  " : ""));

        // A null or empty Chinese name hides the subtitle line entirely instead of leaving a blank
        // row.
        if (poi.getChineseName() != null && poi.getChineseName().length() > 0) {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(poi.getChineseName());
        } else {
            descriptionView.setVisibility(GONE);
        }

        if (poi.getAverageScore() != null && poi.getAverageScore().length() > 0) {
            ratingIcon.setVisibility(VISIBLE);
            ratingText.setVisibility(VISIBLE);
            ratingText.setText(poi.getAverageScore());

            // The score arrives as a string, so a non-numeric value makes Double.valueOf throw
            // NumberFormatException out of setData.
            double average = Double.valueOf(poi.getAverageScore());

            // Thresholds are exclusive at 3 and 2: 3.5 gives the high icon, 3.0 the medium one and
            // 2.0 the low one. A negative score matches no branch and leaves the icon's previous
            // image.
            if (average > 3) {
                ratingIcon.setImageResource(R.drawable.rating_high);
            } else if (average > 2) {
                ratingIcon.setImageResource(R.drawable.rating_medium);
            } else if (average >= 0) {
                ratingIcon.setImageResource(R.drawable.rating_low);
            }

            // With a score, the review count is shown only when positive. Without a score, the
            // no-rating text takes the review-count slot instead.
            if (poi.getReviewCount() > 0) {
                setReviewCount(poi.getReviewCount());
            } else {
                reviewCountView.setVisibility(GONE);
            }
        } else {
            ratingIcon.setVisibility(GONE);
            ratingText.setVisibility(GONE);
            reviewCountView.setVisibility(VISIBLE);
            reviewCountView.setText(R.string.noRating);
        }

        // This runs after the rating block and decides the review-count view on the count alone. A
        // count above zero shows the singular or plural text. Any other count hides the view,
        // unless the no-rating label was set above.
        if (type > 0) {
            reviewCountView.setVisibility(VISIBLE);
            setReviewCount(type);
        } else if (poi.getAverageScore() != null && poi.getAverageScore().length() > 0) {
            reviewCountView.setVisibility(GONE);
        }

        // With car parking the info line carries parking text only, and category, neighbourhood
        // and distance are left out. The line is made visible in both branches.
        if (hasParking) {
            setParkingInfo(poi.getCarParking());

            infoView.setVisibility(VISIBLE);
        } else {
            infoView.setVisibility(VISIBLE);
            StringBuilder builder = new StringBuilder();

            // Builds 'primary/ secondary · neighbourhood · distance', dropping any part that is
            // null or empty; e.g. 'Food', 'Noodles', 'Central' and 850 give 'Food/ Noodles ·
            // Central · ' followed by the meters text.
            if (poi.getPriCategory() != null && poi.getPriCategory().getName() != null && poi.getPriCategory().getName().length() > 0) {
                builder.append(poi.getPriCategory().getName());
            }

            if (poi.getSecCategory() != null && poi.getSecCategory().getName() != null && poi.getSecCategory().getName().length() > 0) {
                if (builder.length() > 0) {
                    // The '/ ' separator is added only when a primary name came first, so a lone
                    // secondary name stands alone.
                    builder.append("/ ");
                }
                builder.append(poi.getSecCategory().getName());
            }

            if (!TextUtils.isEmpty(poi.getNeighbourhood())) {
                // Unlike the category separator, ' · ' is added even when the builder is still
                // empty, so the line can start with it.
                builder.append(" · ");
                builder.append(poi.getNeighbourhood());
            }

            // A null distance counts as 0, and zero or negative distances add nothing.
            int distance = poi.getDistance() == null ? 0 : poi.getDistance();
            if (distance > 0) {
                builder.append(" · ");
                if (distance < 1000) {
                    builder.append(getContext().getString(R.string.distanceMeters, distance));
                } else {
                    // Distances of 1000 or more are shown in kilometres to one decimal, formatted
                    // with Locale.UK so the decimal mark is a point: 1500 gives '1.5' and 1000
                    // gives '1.0', while 999 still takes the meters branch.
                    double km = (double) distance / 1000L;
                    builder.append(getContext().getString(R.string.distanceKilometers, String.format(Locale.UK, "%.1f", km)));
                }
            }
            infoView.setText(builder.toString());
        }

        // Best choice is a nullable Boolean, and only TRUE shows the flag.
        if (poi.getBestChoice() != null && poi.getBestChoice()) {
            flagView.setVisibility(VISIBLE);
        } else {
            flagView.setVisibility(GONE);
        }

        setStampCounts(poi.getGroup1(), poi.getGroup2());


        // The promotion area fills at most two rows. With credit card promos, the first card
        // always takes a row and the second promotion row is hidden; e.g. one card and three
        // promotions show the card and the first promotion. Cards past the second are not shown.
        if (poi.getCreditCardPromos() != null && poi.getCreditCardPromos().size() > 0) {
            List<CreditCardPromo> cards = poi.getCreditCardPromos();
            promotionLayout.setVisibility(VISIBLE);
            creditCardLayout.setVisibility(VISIBLE);
            creditCardText.setText(this.getResources().getString(R.string.creditCardPromo, cards.get(0).getCardName(), cards.get(0).getPromoDesc()));
            promotionLayout2.setVisibility(GONE);
            if (poi.getCreditCardPromos().size() == 1) {
                creditCardLayout2.setVisibility(GONE);
                if (poi.getPromotions() != null && poi.getPromotions().size() > 0) {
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
                } else {
                    promotionLayout1.setVisibility(GONE);
                }
            } else {

                // With two or more cards, both rows go to cards and the first promotion row is
                // hidden even when promotions exist.
                creditCardLayout2.setVisibility(VISIBLE);
                creditCardText2.setText(this.getResources().getString(R.string.creditCardPromo, cards.get(1).getCardName(), cards.get(1).getPromoDesc()));

                promotionLayout1.setVisibility(GONE);
            }
        } else {
            creditCardLayout.setVisibility(GONE);
            creditCardLayout2.setVisibility(GONE);


            // Without cards, having no promotions hides the whole promotion area. The inner rows
            // keep their old visibility but are hidden along with their parent.
            if (poi.getPromotions() == null || poi.getPromotions().isEmpty()) {
                promotionLayout.setVisibility(GONE);
            } else {
                promotionLayout.setVisibility(VISIBLE);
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

                // A second promotion fills the second row, and any after it are not shown, e.g.
                // three promotions show the first two.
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

    /**
     * Replaces the info line text with parking details. A null parking type returns before any
     * text is set, so the line stays as setData cleared it and the charge text is skipped too.
     */
    private void setParkingInfo(CarParking carParking) {
        if (carParking.getCarParkingType() == null) {
            return;
        }

        StringBuilder parking = new StringBuilder();
        // Types 1, 2 and 3 each append their label. Any other value appends nothing but still
        // reaches the charge check.
        switch (carParking.getCarParkingType()) {
            case 1:
                parking.append(context.getString(R.string.carParkingType1));
                break;
            case 2:
                parking.append(context.getString(R.string.carParkingType2));
                break;

            case 3:
                parking.append(context.getString(R.string.carParkingType3));
                break;

        }

        // Only charge type 1 adds text, the charge label then its suffix; e.g. parking type 2 with
        // charge 1 gives the type-2 label, the charge label and the suffix in that order.
        if (carParking.getChargeType() != null && carParking.getChargeType() == 1) {
            parking.append(context.getString(R.string.chargeType1));
            parking.append(context.getString(R.string.chargeTypeSuffix));
        }


        infoView.setText(parking);
    }

    /**
     * Chooses plural text for counts above 1 and singular otherwise, then formats the count into
     * it; e.g. 1 gives the singular text with 1, 12 the plural text with 12. setData calls it only
     * with positive counts.
     */
    private void setReviewCount(Integer reviewCount) {
        int resId;
        if (reviewCount > 1) {
            resId = R.string.reviewCountPlural;
        } else {
            resId = R.string.reviewCountSingular;
        }

        reviewCountView.setText(context.getString(resId, reviewCount));
    }
}

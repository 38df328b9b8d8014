package common;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (view ids), taken from the app's generated R.
 */
public final class Ids {

    private Ids() {
    }

    public static final int adViewBottom = R.id.adViewBottom;
    public static final int adViewMiddle = R.id.adViewMiddle;
    public static final int adViewTop = R.id.adViewTop;
    public static final int buttonFifth = R.id.buttonFifth;
    public static final int buttonFirst = R.id.buttonFirst;
    public static final int buttonFourth = R.id.buttonFourth;
    public static final int buttonSecond = R.id.buttonSecond;
    public static final int buttonThird = R.id.buttonThird;
    public static final int cardEighth = R.id.cardEighth;
    public static final int cardEleventh = R.id.cardEleventh;
    public static final int cardFifteenth = R.id.cardFifteenth;
    public static final int cardFifth = R.id.cardFifth;
    public static final int cardFirst = R.id.cardFirst;
    public static final int cardFourteenth = R.id.cardFourteenth;
    public static final int cardFourth = R.id.cardFourth;
    public static final int cardNinth = R.id.cardNinth;
    public static final int cardSecond = R.id.cardSecond;
    public static final int cardSeventh = R.id.cardSeventh;
    public static final int cardSixth = R.id.cardSixth;
    public static final int cardTenth = R.id.cardTenth;
    public static final int cardThird = R.id.cardThird;
    public static final int cardThirteenth = R.id.cardThirteenth;
    public static final int cardTwelfth = R.id.cardTwelfth;
    public static final int flipperFirst = R.id.flipperFirst;
    public static final int flipperSecond = R.id.flipperSecond;
    public static final int gridLayout = R.id.gridLayout;
    public static final int groupFirst = R.id.groupFirst;
    public static final int groupFourth = R.id.groupFourth;
    public static final int groupSecond = R.id.groupSecond;
    public static final int groupThird = R.id.groupThird;
    public static final int horizontalScroll = R.id.horizontalScroll;
    public static final int imageFifth = R.id.imageFifth;
    public static final int imageFirst = R.id.imageFirst;
    public static final int imageFourth = R.id.imageFourth;
    public static final int imageSecond = R.id.imageSecond;
    public static final int imageSixth = R.id.imageSixth;
    public static final int imageThird = R.id.imageThird;
    public static final int layoutFirst = R.id.layoutFirst;
    public static final int layoutSecond = R.id.layoutSecond;
    public static final int layoutThird = R.id.layoutThird;
    public static final int linearLayout = R.id.linearLayout;
    public static final int spacer = R.id.spacer;
    public static final int textEighteenth = R.id.textEighteenth;
    public static final int textEighth = R.id.textEighth;
    public static final int textEleventh = R.id.textEleventh;
    public static final int textFifteenth = R.id.textFifteenth;
    public static final int textFifth = R.id.textFifth;
    public static final int textFirst = R.id.textFirst;
    public static final int textFourteenth = R.id.textFourteenth;
    public static final int textFourth = R.id.textFourth;
    public static final int textNineteenth = R.id.textNineteenth;
    public static final int textNinth = R.id.textNinth;
    public static final int textSecond = R.id.textSecond;
    public static final int textSeventeenth = R.id.textSeventeenth;
    public static final int textSeventh = R.id.textSeventh;
    public static final int textSixteenth = R.id.textSixteenth;
    public static final int textSixth = R.id.textSixth;
    public static final int textTenth = R.id.textTenth;
    public static final int textThird = R.id.textThird;
    public static final int textThirteenth = R.id.textThirteenth;
    public static final int textThirtieth = R.id.textThirtieth;
    public static final int textThirtyFifth = R.id.textThirtyFifth;
    public static final int textThirtyFirst = R.id.textThirtyFirst;
    public static final int textThirtyFourth = R.id.textThirtyFourth;
    public static final int textThirtySecond = R.id.textThirtySecond;
    public static final int textThirtySixth = R.id.textThirtySixth;
    public static final int textThirtyThird = R.id.textThirtyThird;
    public static final int textTwelfth = R.id.textTwelfth;
    public static final int textTwentieth = R.id.textTwentieth;
    public static final int textTwentyEighth = R.id.textTwentyEighth;
    public static final int textTwentyFifth = R.id.textTwentyFifth;
    public static final int textTwentyFirst = R.id.textTwentyFirst;
    public static final int textTwentyFourth = R.id.textTwentyFourth;
    public static final int textTwentyNinth = R.id.textTwentyNinth;
    public static final int textTwentySecond = R.id.textTwentySecond;
    public static final int textTwentySeventh = R.id.textTwentySeventh;
    public static final int textTwentySixth = R.id.textTwentySixth;
    public static final int textTwentyThird = R.id.textTwentyThird;
}

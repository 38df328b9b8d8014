package app.res2;

public final class ThemeResourceIds {
    /**
     * Three consecutive compile-time constants, inlined into callers like those in ResourceIds.
     */
    public static final int
            themeA = 2131820566,
            themeB = 2131820567,
            themeC = 2131820568;

    public static final int img_umbrella_connecting = com.solnevel.lottery.R.drawable.img_umbrella_connecting;
    public static final int img_umbrella_timeout = com.solnevel.lottery.R.drawable.img_umbrella_timeout;
    public static final int returnGuideImage = com.solnevel.lottery.R.drawable.return_guide_image;
    public static final int takeAwayImage = com.solnevel.lottery.R.drawable.take_away_image;
    public static final int turnOnImage = com.solnevel.lottery.R.drawable.turn_on_image;
}

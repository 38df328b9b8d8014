package res;

import com.solnevel.lottery.R;

/**
 * Resource ids for this package's callers (drawables), taken from the app's generated R.
 */
public final class Drawables {

    private Drawables() {
    }

    public static final int angry = R.drawable.angry;
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    public static final int beer = R.drawable.beer;
    public static final int coffee = R.drawable.coffee;
    public static final int confused = R.drawable.confused;
    public static final int cool = R.drawable.cool;
    public static final int cry = R.drawable.cry;
    public static final int disgust = R.drawable.disgust;
    public static final int drooling = R.drawable.drooling;
    public static final int emojiSwitchIcon = R.drawable.emoji_switch_icon;
    public static final int grin = R.drawable.grin;
    public static final int handshake = R.drawable.handshake;
    public static final int happy = R.drawable.happy;
    public static final int heart = R.drawable.heart;
    public static final int heartBroken = R.drawable.heart_broken;
    public static final int icExpand = R.drawable.ic_expand;
    public static final int ic_action_back = R.drawable.ic_action_back;
    public static final int ic_fullscreen = R.drawable.ic_fullscreen;
    public static final int ic_fullscreen_exit = R.drawable.ic_fullscreen_exit;
    public static final int ic_pause = R.drawable.ic_pause;
    public static final int ic_play = R.drawable.ic_play;
    public static final int ic_replay = R.drawable.ic_replay;
    public static final int kiss = R.drawable.kiss;
    public static final int lol = R.drawable.lol;
    public static final int mahjong = R.drawable.mahjong;
    public static final int night = R.drawable.night;
    public static final int ok = R.drawable.ok;
    public static final int outlets_divider = R.drawable.outlets_divider;
    public static final int rollingEyes = R.drawable.rolling_eyes;
    public static final int scared = R.drawable.scared;
    public static final int shock = R.drawable.shock;
    public static final int shy = R.drawable.shy;
    public static final int sleep = R.drawable.sleep;
    public static final int snicker = R.drawable.snicker;
    public static final int sun = R.drawable.sun;
    public static final int sweat = R.drawable.sweat;
    public static final int textSwitchIcon = R.drawable.text_switch_icon;
    public static final int thumbUp = R.drawable.thumb_up;
    public static final int tired = R.drawable.tired;
}

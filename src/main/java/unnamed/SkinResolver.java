package unnamed;

import com.wellatro.news.R;

/**
 * The app's skin: the bottom tabs' look, its colours and the screen transitions. The app ships one skin.
 */
public class SkinResolver {
    private static final SkinResolver INSTANCE = new SkinResolver();
    /**
     * One object for the app's whole life, so every caller shares it.
     */
    private final BottomTabSkinData bottomTabSkinData = new BottomTabSkinData();

    public static SkinResolver getInstance() {
        return INSTANCE;
    }

    public BottomTabSkinData getBottomTabSkinData() {
        return bottomTabSkinData;
    }

    public int getPrimaryColor() {
        return ResourceUtil.getColor2(R.color.skin_primary);
    }

    /**
     * The name of the skin, as web pages are told it.
     */
    public String getThemeName() {
        // A fixed name, because only one skin ships.
        return "default";
    }

    public int getSecondaryColor() {
        return ResourceUtil.getColor2(R.color.skin_secondary);
    }

    /**
     * The skin's button background, with its pressed state.
     */
    public int getSelectorDrawable() {
        return R.drawable.skin_button_selector;
    }

    /**
     * The animation of a screen that forbids swipe-back: it slides in, and leaves with none.
     */
    public int getNoExitAnimationStyle(boolean enter) {
        // 0 means no animation when the screen leaves.
        return enter ? R.anim.slide_in_right : 0;
    }

    /**
     * The animation of a swipe-back screen, whose window shows the one below: it slides in and out on the right.
     */
    public int getTransparentStyle(boolean enter) {
        // The exit slides out to the right, the same side the screen came in from.
        return enter ? R.anim.slide_in_right : R.anim.slide_out_right;
    }
}

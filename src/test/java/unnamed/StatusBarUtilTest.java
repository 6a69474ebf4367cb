/*
 * Robolectric tests of status bar handling, run on the home activity. They check that content sits
 * below a transparent bar with dark icons, that a brand without tint support gets a single fake
 * bar view, and that leaving immersive mode restores the saved UI flags.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class StatusBarUtilTest {

    @Test
    public void screensStartBelowATransparentBarWithDarkIcons() {
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class).setup().get();
        FrameLayout content = (FrameLayout) home.findViewById(android.R.id.content);
        assertTrue(StatusBarUtil.getStatusBarHeight() > 0);
        // Top padding equal to the bar height keeps the content from drawing under the bar.
        assertEquals(StatusBarUtil.getStatusBarHeight(), content.getPaddingTop());
        int flags = home.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // A color of 0 is fully transparent.
        assertEquals(0, home.getWindow().getStatusBarColor());
    }

    @Test
    public void anUntintableBrandGetsAFakeBarOnce() {
        ShadowBuild.setBrand("LeEco");
        assertFalse(StatusBarUtil.isTintSupported());
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class).setup().get();
        FrameLayout content = (FrameLayout) home.findViewById(android.R.id.content);
        // Two children means one fake bar was added alongside the layout. Calling addFakeStatusBar
        // again leaves the count at two, so it never adds a second bar.
        assertEquals(2, content.getChildCount());
        StatusBarUtil.addFakeStatusBar(content);
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void immersiveModeIsLeftForTheSavedFlags() {
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        int before = decor.getSystemUiVisibility();
        StatusBarUtil.enterImmersiveMode(home, true);
        assertNotEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The flags that were in place before entering immersive mode come back exactly.
        StatusBarUtil.restoreUiVisibility(home);
        assertEquals(before, decor.getSystemUiVisibility());
    }
}

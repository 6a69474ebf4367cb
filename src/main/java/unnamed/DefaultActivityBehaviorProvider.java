/*
 * Default ActivityBehavior. It reads an int source type from the launching intent into the
 * activity's mSourceType, then answers checks from that code and from VideoManager, SkinResolver
 * and ActivityRecycleManager. readSourceType should run before the source checks, since those only
 * read the stored field.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Bundle;

import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.video.VideoManager;

public class DefaultActivityBehaviorProvider implements ActivityBehaviorProvider {
    @Override
    public ActivityBehavior getActivityBehavior() {
        // Each call builds a new behavior object; the object holds no state.
        return new DefaultActivityBehavior();
    }

    static class DefaultActivityBehavior implements ActivityBehavior {
        private DefaultActivityBehavior() {
        }

        @Override
        public void readSourceType(HipuBaseAppCompatActivity base, Bundle savedInstanceState) {
            // Reset first so that a failure while reading the intent leaves 0 rather than a stale
            // value.
            base.mSourceType = 0;
            try {
                base.mSourceType = base.getIntent().getIntExtra("source_type", 0);
            } catch (Exception ignored) {
            }
        }

        @Override
        public boolean isNotPlayingVideo(HipuBaseAppCompatActivity base) {
            return !VideoManager.getInstance().isReleaseOnExit();
        }

        @Override
        public boolean isVideoSource(HipuBaseAppCompatActivity base) {
            // A fixed set of seven source codes counts as video; any other code, including the
            // default 0, does not.
            return base.mSourceType == 11 ||
                    base.mSourceType == 30 ||
                    base.mSourceType == 17 ||
                    base.mSourceType == 16 ||
                    base.mSourceType == 26 ||
                    base.mSourceType == 35 ||
                    base.mSourceType == 38;
        }

        @Override
        public boolean isSpecialSource(HipuBaseAppCompatActivity base) {
            return base.mSourceType == 34;
        }

        @Override
        public int resolveTransition(HipuBaseAppCompatActivity base, boolean enter) {
            // Activities that forbid swipe back get the no-exit-animation style; all others get
            // the transparent style.
            return base.shouldForbidSwipeBack()
                    ? SkinResolver.getInstance().getNoExitAnimationStyle(enter)
                    : SkinResolver.getInstance().getTransparentStyle(enter);
        }

        @Override
        public boolean isPushEntry(HipuBaseAppCompatActivity base) {
            // A push launch, or source code 23, counts only while the navigation home is not
            // visible.
            return (base.isPush() || 23 == base.mSourceType)
                    && !ActivityRecycleManager.getInstance().isNaviHomeVisible();
        }

        @Override
        public void recordPageView(HipuBaseAppCompatActivity base) {
            // 记录页面View
            StatLogger.logValuesWithId(base.getPageEnumId(), (ContentValues) null);
        }

        @Override
        public void onPreDestroy(HipuBaseAppCompatActivity base) {

        }
    }
}

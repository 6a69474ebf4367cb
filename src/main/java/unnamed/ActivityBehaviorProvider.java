/*
 * Supplies an ActivityBehavior strategy whose hooks each receive the HipuBaseAppCompatActivity
 * they act on, so one behavior object can serve any such activity; DefaultActivityBehaviorProvider
 * is one implementation.
 */
package unnamed;

import android.os.Bundle;

import com.wellatro.news.ui.HipuBaseAppCompatActivity;

public interface ActivityBehaviorProvider {
    ActivityBehavior getActivityBehavior();

    interface ActivityBehavior {
        void readSourceType(HipuBaseAppCompatActivity activity, Bundle bundle);

        boolean isNotPlayingVideo(HipuBaseAppCompatActivity activity);

        boolean isVideoSource(HipuBaseAppCompatActivity activity);

        boolean isSpecialSource(HipuBaseAppCompatActivity activity);

        /**
         * In the default behavior the enter flag is passed straight through to the style lookup.
         */
        int resolveTransition(HipuBaseAppCompatActivity activity, boolean enter);

        boolean isPushEntry(HipuBaseAppCompatActivity activity);

        void recordPageView(HipuBaseAppCompatActivity activity);

        void onPreDestroy(HipuBaseAppCompatActivity activity);
    }
}

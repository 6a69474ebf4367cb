/*
 * Shows a version-update guide screen that hands off to the home screen, either when its button is
 * tapped or when a countdown runs out. Both paths go through launchHomeActivity, which marks the
 * form valid and asks a hosting UserGuideActivity to start the home activity. Creating the view
 * also sets two guide flags in GlobalPrefs.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wellatro.news.R;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.nightmode.widget.YdTextView;

public class PrimaryGuideView extends BaseFragment implements LoginForm {
  /**
   * Starts at 2, and the first run is posted with no delay. Runs at 0 s, 1 s and 2 s take it to 1,
   * 0 and -1, so the home screen opens about two seconds after the view is created.
   */
  int countdown = 2;
  private boolean launched;
  @Override
  public boolean isValid() {
    return launched;
  }

  @Override
  public boolean isEmpty() {
    return !isVersionUpdateBlocked();
  }

  @Override
  public void setUsernameWithFlag(String nickname, boolean shouldSetPassword) {

  }

  @Override
  public void setBusy(boolean busy) {

  }

  @Override
  public void setUsername(String nickname) {

  }

  @Override
  public void reset() {

  }

  @Override
  public String getUsername() {
    return null;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.guide_version_update_layout, container, false);

    YdTextView view1 = (YdTextView) view.findViewById(R.id.guide_version_update_experience_now);

    view1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        launchHomeActivity();
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    // counts down once per second, then opens the home screen
    ThreadUtils.postToMainDelayedForContext(getActivity(), new Runnable() {
      @Override
      public void run() {
      // Ends the loop once the host is gone or finishing, so no further runs are posted.
      if (getActivity() == null || getActivity().isFinishing()) {
        return;
      }
      countdown--;
      if (countdown < 0) {
        launchHomeActivity();
      } else {
        ThreadUtils.postToMainDelayedForContext(getActivity(), this, 1000L);
      }
      }
    }, 0L);

    GlobalPrefs.getInstance().setTabFmGuideNeeded(true);
    GlobalPrefs.getInstance().setGuideNeedShowFm(false);

    return view;
  }

  void launchHomeActivity() {
    try {
      // Set before the launch attempt, so isValid reports true even when the host is not a
      // UserGuideActivity or the launch throws.
      launched = true;
      if (getActivity() instanceof UserGuideActivity) {
        ((UserGuideActivity) getActivity()).tryToLanchHomeActivity();
      }
    } catch (Exception e) {}
  }

  public static boolean isVersionUpdateBlocked() {
    return false;
  }
}

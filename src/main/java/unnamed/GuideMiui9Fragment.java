/*
 * Shows a guide page and reports that it was displayed. Both buttons close the hosting activity
 * with result code -2. The settings button first opens the system app-details screen for this
 * package in a new, cleared task. The skip button only reports the skip. The NBS calls in the
 * lifecycle overrides and in onClick feed the instrumentation library around creation, start,
 * pause and each click.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.wellatro.news.R;

@NBSInstrumented
public class GuideMiui9Fragment extends Fragment implements View.OnClickListener {
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated with no parent, so the inflater does not apply the layout root's layout
    // parameters, and container goes unused.
    View view = inflater.inflate(R.layout.activity_guide_miui9, null, false);
    NBSTraceEngine.exitMethod();
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    view.findViewById(R.id.tvSetting).setOnClickListener(this);
    view.findViewById(R.id.tvJump).setOnClickListener(this);

    new ActionReporter.Builder(1905).setPage(128).report();
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v,this);
    switch (v.getId()) {
      case R.id.tvSetting:
        new ActionReporter.Builder(1904).setPage(128).report();
        // getActivity() must be non-null here. The settings screen is started before finishGuide()
        // closes the activity, so the intent goes out while the activity still exists.
        startActivity(new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", getActivity().getPackageName(), null))
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finishGuide();
        break;

      case R.id.tvJump:
        new ActionReporter.Builder(1906)
                .setPage(128)
                .putContext("back_type", "skip").report();
        finishGuide();
        break;
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  private void finishGuide() {
    // The result is set before finish() so that the caller receives -2 as the activity result.
    getActivity().setResult(-2);
    getActivity().finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(this.getClass().getName());
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
    super.onStart();
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
    super.onPause();
  }
}

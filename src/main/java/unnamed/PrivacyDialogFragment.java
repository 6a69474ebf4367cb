/*
 * Shows a non-cancelable privacy consent dialog. Its two buttons report the answer, store a guide
 * show type, dismiss the dialog and notify an optional listener. Showing logs a show event,
 * records the display with GuideFrequencyManager and disables home popup tips; dismiss re-enables
 * them, so the two stay paired. The summary text gets clickable links. The NBS calls in the
 * lifecycle overrides and onClick feed the instrumentation library.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.wellatro.news.R;
import com.wellatro.news.util.PopupTipsManager;

@NBSInstrumented
public class PrivacyDialogFragment extends DialogFragment implements View.OnClickListener {
  private boolean answered;

  /**
   * Optional. When it is unset, button taps still report and dismiss but notify no one.
   */
  private PrivacyDialogListener listener;

  public static PrivacyDialogFragment newInstance() {
    Bundle args = new Bundle();
    PrivacyDialogFragment fragment = new PrivacyDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public void setListener(PrivacyDialogListener listener) {
    this.listener = listener;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_privacy_dialog, container, false);
    NBSTraceEngine.exitMethod();
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.findViewById(com.wellatro.ad.R.id.txv_left_btn).setOnClickListener(this);
    view.findViewById(com.wellatro.ad.R.id.txv_right_btn).setOnClickListener(this);

    TextView summaryView = (TextView) view.findViewById(R.id.summary);
    HtmlLinkHelper.setHtmlWithClickableLinks(summaryView, getActivity());
    summaryView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    if (dialog.getWindow() != null) {
      // requestFeature must be called before content is set on the window, so it belongs here. The
      // transparent background lets the layout draw its own shape over a 40% dim.
      dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      dialog.getWindow().setDimAmount(0.4f);
      dialog.setCanceledOnTouchOutside(false);
    }
    // Outside touches and back are both disabled, so only the two buttons close the dialog.
    setCancelable(false);
    return dialog;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    ReportProxy.logEventWithSource(null, "privacy", "show");
    try {
      // If the normal show throws, the fragment is added directly with commitAllowingStateLoss,
      // which does not fail after the activity's state has been saved.
      super.show(manager, tag);
    } catch (Exception e) {
      e.printStackTrace();
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    }
    // These run whether or not the normal show succeeded.
    OnlineReportUtils.reportPrivacyShow();
    GuideFrequencyManager.getInstance().recordGuideShown();
    PopupTipsManager.getInstance().setDisabledOnHome(true);
  }

  public void showIfNotShown(FragmentActivity activity) {
    // The tag check keeps a second copy from being shown while one is already attached under
    // PrivacyDialog.
    if (activity != null
            && activity.getSupportFragmentManager() != null &&
            (activity.getSupportFragmentManager().findFragmentByTag("PrivacyDialog") == null)) {
      show(activity.getSupportFragmentManager(), "PrivacyDialog");
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Runs after every dismiss, including the ones the button handlers make.
    PopupTipsManager.getInstance().setDisabledOnHome(false);
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v,this);
    switch (v.getId()) {
      case com.wellatro.ad.R.id.txv_left_btn:
        onPrivacyDeclined();
        break;

      case com.wellatro.ad.R.id.txv_right_btn:
        onPrivacyAccepted();
        break;
    }
    NBSActionInstrumentation.onClickEventExit();
  }

  private void onPrivacyDeclined() {
    OnlineReportUtils.reportPrivacyClick("no");
    ReportProxy.logEventWithSource(null, "privacy", "no");
    answered = true;
    // Declining stores show type 2 and accepting stores 1. The dialog is dismissed before the
    // listener runs, so popup tips are already re-enabled when the listener is called.
    GuideFrequencyManager.getInstance().setGuideShowType(2);
    dismiss();
    if (listener != null) {
      listener.onDeclined();
    }
  }

  private void onPrivacyAccepted() {
    OnlineReportUtils.reportPrivacyClick("yes");
    ReportProxy.logEventWithSource(null, "privacy", "yes");
    answered = true;
    GuideFrequencyManager.getInstance().setGuideShowType(1);
    dismiss();
    if (listener != null) {
      listener.onAccepted();
    }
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

  public interface PrivacyDialogListener {
    void onDeclined();

    void onAccepted();
  }
}

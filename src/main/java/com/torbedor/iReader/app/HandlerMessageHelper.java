/*
 * Dispatches Handler messages for a screen, turning message codes into toasts, progress-dialog
 * calls, alert dialogs, book opening, fragment float and dialog checks, and a payment flow. The
 * activity, an extra callback and a controller object are held through weak references.
 * handleMessage first offers each message to the callback, and does its own work only while both
 * the callback and the activity are still reachable. The pay flow keeps mFeePurpose and
 * mIsFullOrder between messages. It registers a broadcast receiver that turns WX and QQ result
 * broadcasts back into messages, and it reports outcomes as toast messages sent to the activity's
 * handler.
 */
package com.torbedor.iReader.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.torbedor.iReader.Entrance.BookBrowserEntrance;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.globalDialog.GlobalDialogMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.AppInstallHelper;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StorageUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.FloatViewGroup;
import com.torbedor.iReader.ui.view.widget.ToastHelper;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;

import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;

import unnamed.JsonObject2;
import unnamed.PayManager;
import unnamed.PayRequest;

/**
 * 提供了控制吐司、了进度条等功能有限的基本消息处理
 */
@NBSInstrumented
public class HandlerMessageHelper<T> implements Handler.Callback {
    /**
     * Weak references keep this helper from holding the activity, callback or controller alive, so
     * every use must expect get() to return null.
     */
    protected WeakReference<Activity> mActivity = null;
    protected WeakReference<Handler.Callback> mCallback = null;
    protected WeakReference<T> mControler;

    /**
     * getHandler returns this handler. onDestroy removes dialog and progress codes from it, and
     * the pay receiver and notifyPayResult obtain their messages from it.
     */
    public Handler mHandler = new HelperHandler(this);
    public HandlerMessageHelper(Activity activity, Handler.Callback callback, T t) {
        mActivity = new WeakReference<Activity>(activity);
        mCallback = new WeakReference<Handler.Callback>(callback);
        mControler = new WeakReference<T>(t);
    }

    /**
     * 具体实现，由Handler统一调用
     */
    @Override
    public boolean handleMessage(Message msg) {
        // When the callback or the activity has been cleared, the message is dropped but reported
        // as handled by returning true. Under the Handler.Callback contract, that stops the
        // Handler's own handleMessage from seeing it.
        if (null != mCallback && null != mCallback.get() && null != mActivity && null != mActivity.get()) {
            // 此处添加其他模块拦截处理显示界面的消息，处理了的请return true
            if (mCallback != null && mCallback.get() != null && mCallback.get().handleMessage(msg)) {
                return true;
            }
            // Only the dialog cases use this value. When the activity is embedded in a parent
            // activity, the parent becomes the dialog's context; the other cases keep using
            // mActivity directly.
            Activity activity = mActivity.get();
            if (null != mActivity.get().getParent()) {
                activity = mActivity.get().getParent();
            }

            // Set only by cases that count as handled here. The fragment cases, and case 110 when
            // no book is opened, leave it false. It becomes the method's result unless the pay
            // switch returns first.
            boolean locHandleFlag = false;
            switch (msg.what) {
                // msg.obj must match each cast: a String for 2, a Spanned for 20 and an Integer
                // string resource id for 9. Any other type throws a ClassCastException.
                case 2:
                    ToastHelper.showText((String) msg.obj);
                    locHandleFlag = true;
                    break;
                case 20:
                    ToastHelper.showSpanned((Spanned) msg.obj);
                    locHandleFlag = true;
                    break;
                case 9:
                    ToastHelper.showStringRes((Integer) msg.obj);
                    locHandleFlag = true;
                    break;
                // Progress cases 3, 4 and 5 act only when the activity is an ActivityBase, but
                // they are counted as handled either way.
                case 3:
                    if (mActivity.get() instanceof ActivityBase) {
                        ActivityBase base = (ActivityBase) mActivity.get();
                        base.showProgressDialog((String) msg.obj);
                    }
                    locHandleFlag = true;
                    break;
                case 4:
                    if (mActivity.get() instanceof ActivityBase) {
                        ActivityBase base = (ActivityBase) mActivity.get();
                        base.hideProgressDialog();
                    }
                    locHandleFlag = true;
                    break;
                case 5:
                    if (mActivity.get() instanceof ActivityBase) {
                        ActivityBase base = (ActivityBase) mActivity.get();
                        base.cancelProgressDialog();
                    }
                    locHandleFlag = true;
                    break;
                case 6:
                    UiAction.run();
                    locHandleFlag = true;
                    break;
                // Two codes share each download branch. msg.obj is a file path, and its name
                // without the extension prefixes the failure or completion text.
                case 120:
                case 920023:
                    APP.hideProgressDialog();
                    APP.showToast(FILE.getNameNoPostfix((String) msg.obj)
                            + (mActivity.get().getResources()).getString(R.string.download_fail));
                    locHandleFlag = true;
                    break;
                case 123:
                case 920026:
                    APP.showToast(FILE.getNameNoPostfix((String) msg.obj)
                            + (mActivity.get().getResources()).getString(R.string.download_complete));
                    locHandleFlag = true;
                    break;
                // Opens the book browser only when a current activity exists and it is not already
                // the TXT browser. The book arguments come from the message's data bundle, and the
                // book status is cleared after the call.
                case 110:
                    if (mActivity.get() instanceof ActivityBase) {
                        ActivityBase base = (ActivityBase) mActivity.get();
                        base.hideProgressDialog();
                    }
                    if (APP.getCurrActivity() != null && !(APP.getCurrActivity() instanceof Activity_BookBrowser_TXT)) {
                        Activity_BookBrowser_TXT.i = true;

                        BookBrowserEntrance.openBookBrowserAt(msg.getData().getString("BookPathName"),
                            msg.getData().getInt("BookId"),
                            msg.getData().getInt("ChapID"),
                            msg.getData().getBoolean("OnlineRead"), false,
                            msg.getData().getBoolean("FromWeb"));
                        // clear status
                        APP.clearBookStatus();
                        locHandleFlag = true;
                    }
                    break;

                // An arg2 of 0 or below makes isKillAfterClick true, so arg2 = 0 gives true and
                // arg2 = 1 gives false. arg1 is passed through unchanged, and obj is a String
                // array whose element 1 is passed before element 0.
                case 3103: {
                    if (mActivity.get() instanceof ActivityBase) {
                        boolean isKillAfterClick = msg.arg2 <= 0;
                        String[] obj = (String[]) msg.obj;
                        AlertDialogController controler = ((ActivityBase) mActivity.get()).getAlertDialogController();
                        if (null != controler) {
                            controler.showDialog(activity, obj[1], obj[0], msg.arg1, isKillAfterClick);
                        }
                    }
                    locHandleFlag = true;
                    break;
                }

                // The four fragment codes require the controller to be a BaseFragment and use its
                // simple class name and fragment key. None of them sets locHandleFlag.
                case 920013:
                    if (mControler.get() == null || !(mControler.get() instanceof BaseFragment))
                        break;
                    GlobalDialogMgr.getInstance().checkToShowDialog(mControler.get().getClass().getSimpleName(),
                            ((BaseFragment)mControler.get()).getFragmentKey());
                    break;

                case 920010:
                    if (mControler.get() == null || !(mControler.get() instanceof BaseFragment))
                        break;
                    GlobalDialogMgr.getInstance().checkToShowFloat((BaseFragment)mControler.get(), mControler.get().getClass().getSimpleName(),
                            ((BaseFragment)mControler.get()).getFragmentKey(), true);
                    break;

                // 920011 hides and 920012 shows the fragment's float view, and only when the
                // fragment has one.
                case 920011: {
                    if (mControler.get() == null || !(mControler.get() instanceof BaseFragment))
                        break;
                    BaseFragment controler = (BaseFragment) mControler.get();
                    FloatViewGroup floatViewGroup = controler.mFloatView;
                    if (floatViewGroup != null) {
                        floatViewGroup.setShown(false);
                    }

                }  break;

                case 920012: {
                    if (mControler.get() == null || !(mControler.get() instanceof BaseFragment))
                        break;
                    BaseFragment controler = (BaseFragment) mControler.get();
                    FloatViewGroup floatViewGroup = controler.mFloatView;
                    if (floatViewGroup != null) {
                        floatViewGroup.setShown(true);
                    }

                }  break;
                // Codes 3102 and 3101 show the same String-array dialog with a cancel or an ok
                // button array, and 3100 shows it without a button argument.
                case 3102:
                    if (mActivity.get() instanceof ActivityBase) {
                        String[] obj = (String[]) msg.obj;
                        AlertDialogController controler = ((ActivityBase) mActivity.get()).getAlertDialogController();
                        if (null != controler) {
                            controler.showDialog(activity, obj[1], obj[0], R.array.btn_cancel);
                        }
                    }
                    locHandleFlag = true;
                    break;
                case 3101:
                    if (mActivity.get() instanceof ActivityBase) {
                        String[] obj = (String[]) msg.obj;
                        AlertDialogController controler = ((ActivityBase) mActivity.get()).getAlertDialogController();
                        if (null != controler) {
                            controler.showDialog(activity, obj[1], obj[0], R.array.btn_ok);
                        }
                    }
                    locHandleFlag = true;
                    break;
                case 3100: {
                    if (mActivity.get() instanceof ActivityBase) {
                        String[] obj = (String[]) msg.obj;
                        AlertDialogController controler = ((ActivityBase) mActivity.get()).getAlertDialogController();
                        if (null != controler) {
                            controler.showDialog(activity, obj[1], obj[0]);
                        }
                    }
                    locHandleFlag = true;
                }
                    break;

                default:
                    break;
            }
            
            // Pay codes are handled only while isWebPage is false. Each listed case returns
            // directly, and codes not listed fall through to locHandleFlag.
            if (!isWebPage) {
				switch (msg.what) {
				// 支付宝
				case 611:
					// Codes 611, 616 and 617 each set the purpose to 2 and the full-order flag to
					// 0 before handing msg.obj to the pay call, so later result posts carry these
					// values.
					APP.hideProgressDialog();
					mFeePurpose = 2;
					mIsFullOrder = 0;
					PayManager.getInstance().submitOrder((String) msg.obj);
					return true;
				case 612:
					// Without an SD card, only a toast is shown and locHandleFlag is returned.
					// That value is false, because the first switch has no case for 612.
					hideProgressDialog();
					if (!StorageUtil.hasSdcard()) {
						APP.showToast(R.string.zhifubao_install_error_no_sdcard);
						return locHandleFlag;
					} else {
                        apkInstallConfirm(APP.getString(R.string.zhifubao_install_tip), "alipay.apk");
                    }
					return true;
				case 616:
					APP.hideProgressDialog();
					mFeePurpose = 2;
					mIsFullOrder = 0;
					PayManager.getInstance().confirmOrder((String) msg.obj);
					return true;

				case 617:
					APP.hideProgressDialog();
					mFeePurpose = 2;
					mIsFullOrder = 0;
					new PayRequest().request(APP.getCurrActivity(), (String) msg.obj, mFeePurpose, mIsFullOrder);
					return true;

				// For success, the string must contain ';' and its first segment must contain
				// "9000". So "9000;x" splits to "9000" and posts 614, while "9000" alone has no
				// ';' and posts 615. This case always returns false.
				case 613: {
					boolean succ = false;
					String resultStr = (String) msg.obj;
					if (resultStr != null && resultStr.indexOf(";") >= 0) {
						String[] resultArr = resultStr.split(";");
						if (resultArr != null && resultArr.length > 0) {
							succ = (resultArr[0].indexOf("9000") >= 0);
						}
					}
					APP.sendMessage(succ ? 614 : 615, mFeePurpose, mIsFullOrder);
				}
					return false;

				// 614 and 615 report success or failure through notifyPayResult, then post the
				// hide-progress code.
				case 614:
					notifyPayResult(true);
					hideProgressDialog();
					return true;
				case 615:
					String result = msg.obj == null ? getPayResultDefaultJson() : String.valueOf(msg.obj);
					notifyPayResult(false);
					hideProgressDialog();
					return true;

					// WX
				case 625:
					// The WX results 624 and 625 and the QQ results 629 and 630 all unregister the
					// receiver before reporting, so each registration serves one outcome.
					String resultJson2 = msg.obj == null ? getPayResultDefaultJson() : String.valueOf(msg.obj);
					unregisterWxReceiver();
					hideProgressDialog();
					notifyPayResult(false);

					return true;
				case 624:
					unregisterWxReceiver();
					hideProgressDialog();
					notifyPayResult(true);
					return true;

				case 626:

					// 626 and 631 register the receiver that turns result broadcasts into 624,
					// 625, 629 or 630.
					APP.hideProgressDialog();
					registerWxReceiver();
					return true;

					// QQ
				case 630:
					String resultJson = msg.obj == null ? getPayResultDefaultJson() : String.valueOf(msg.obj);
					unregisterWxReceiver();
					hideProgressDialog();
					LOG.I("GlobalPay", "qq fail : " + resultJson);
					notifyPayResult(false);
					return true;
				case 629:
					unregisterWxReceiver();
					hideProgressDialog();
					notifyPayResult(true);
					return true;

				case 631:
					APP.hideProgressDialog();
					registerWxReceiver();
					return true;
				}
				return locHandleFlag;
			}
            return locHandleFlag;
            
            
        }
        return true;
    }

    public Handler getHandler() {
    	return mHandler;
    }
    
    public void onResume() {

    };

    public void onPause() {

    };

    public void onStop() {

    };

    /**
     * Only pending dialog and progress codes are removed, so they do not reach the activity after
     * destroy. Toast, download, fragment and pay messages still queued on mHandler stay in the
     * queue.
     */
    public void onDestroy() {
        mHandler.removeMessages(3102);
        mHandler.removeMessages(3101);
        mHandler.removeMessages(3100);
        mHandler.removeMessages(3103);
        mHandler.removeMessages(3);
        mHandler.removeMessages(4);
    }

    public Activity getActivity() {
        return (mActivity != null && mActivity.get() != null) ? mActivity.get() : null;
    }

    public void hideProgressDialog() {
        // Posts code 4 through APP; in handleMessage, that code hides the progress dialog of an
        // ActivityBase.
        APP.sendEmptyMessage(4);
    }

    /**
     * 返回默认的充值返回状态信息
     */
    public static String getPayResultDefaultJson() {
        // -8000 matches neither switch case, so this yields code -8000 with an empty msg.
        return getPayResultJson(PAY_RESULT_CODE_UNHANDLE);
    }

    public static final int PAY_RESULT_CODE_UNHANDLE = -8000; // 未处理

    /**
     * 返回支付的返回状态信息
     */
    public static String getPayResultJson(int code) {
        // The two known codes each pick a string resource, while any other code, including -8000,
        // keeps msg empty. A JSONException while adding values is only logged, and the string of
        // whatever was stored is returned.
        JsonObject2 resultObj = new JsonObject2();
        String msg = "";
        switch (code) {
            case PAY_RESULT_CODE_USER_CANCEL:
                msg = APP.getString(R.string.pay_result_fail_user_cancel);
                break;
            case PAY_RESULT_CODE_NET_ERROR:
                msg = APP.getString(R.string.pay_result_fail_net_error);
                break;
        }
        try {
            resultObj.putValue("code", code);
            resultObj.putValue("msg", msg);
        } catch (JSONException e) {
            LOG.e(e);
        }
        return (resultObj instanceof JsonObject2) ? NBSJSONObjectInstrumentation.toString((JsonObject2) resultObj) : resultObj.toString();
    }

    public static final int PAY_RESULT_CODE_USER_CANCEL = -9000; // 用户取消
    public static final int PAY_RESULT_CODE_NET_ERROR = -9001; // 网络问题

    private void notifyPayResult(boolean isSuccess) {
        // The message is obtained from this helper's handler but sent through the activity's
        // handler, which becomes its target. Code 2 is the plain string toast case. getActivity
        // must be a live ActivityBase here.
        Message msg = getHandler().obtainMessage();
        msg.what = 2;
        msg.obj = isSuccess ? "支付成功" : "充值失败";
        ((ActivityBase) getActivity()).getHandler().sendMessage(msg);
    }

    protected void apkInstallConfirm(String title, String path) {
        APP.showDialog(title, new CloudGridAdapter(this), path);
    }
    
    void installApkFromAssets(String name) {
        // Copies the named asset into the cache directory and installs it from there. If the asset
        // cannot be opened, it logs and returns without copying.
        InputStream ins = null;
        try {
            ins = APP.getAppContext().getAssets().open(name);
        } catch (Exception e) {
            LOG.E("ireader2", "huaFuBaoInstall error");
            return;
        }
        String path = PATH.getCacheDir() + name;
        FILE.copy(ins, path);
        AppInstallHelper.installApk(getActivity().getApplicationContext(), path);
    } 

    // 接受微信广播
    public class WxBroadcastReceiver extends BroadcastReceiver {
        /**
         * WX outcomes go to the activity's handler and QQ outcomes go to this helper's handler.
         * The failure actions carry the KEY_PAY_RESULT_JSON extra as msg.obj.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
				return;
			}
            String action = intent.getAction();
            if (action.equals("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_OK")) {
                ((ActivityBase) getActivity()).getHandler().sendEmptyMessage(624);
            } else if (action.equals("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_FAIL")) {
                Message m = getHandler().obtainMessage();
                m.what = 625;
                m.obj = intent.getStringExtra("KEY_PAY_RESULT_JSON");
                ((ActivityBase) getActivity()).getHandler().sendMessage(m);
            } else if (action.equals("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_OK")) {
                getHandler().sendEmptyMessage(629);
            } else if (action.equals("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_FAIL")) {
                Message m = getHandler().obtainMessage();
                m.what = 630;
                m.obj = intent.getStringExtra("KEY_PAY_RESULT_JSON");
                getHandler().sendMessage(m);
            }
        }
    }

    protected void registerWxReceiver() {
        // From API 33, registration passes RECEIVER_NOT_EXPORTED, so other apps cannot deliver
        // these actions to the receiver; older versions use the two-argument form.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_OK");
        filter.addAction("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_FAIL");
        filter.addAction("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_OK");
        filter.addAction("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_FAIL");
        mWxBroadcastReceiver = new WxBroadcastReceiver();
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mWxBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mWxBroadcastReceiver, filter);
        }
    }

    protected void unregisterWxReceiver() {
        // Any failure, such as the receiver not being registered, is ignored. The result codes can
        // therefore call this whether or not registration happened.
        try {
            getActivity().unregisterReceiver(mWxBroadcastReceiver);
        } catch (Exception e) {

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Extras are required even when only the action is read. An action containing the pay
        // prefix posts 614 only for the exact success action, and 615 for any other. Without such
        // an action, a pay_result extra sets mFeePurpose to 2, and sets mFeeResult to 1 for
        // "success" in any letter case (as "SUCCESS") or to 0 for other text (as "fail").
        if (data != null && data.getExtras() != null) {
            
            // 支付宝退出的广播
            String action = data.getAction();
            if (!StringUtil.isEmpty(action) && action.indexOf("com.alipay.android.app.pay") > -1) {
                int zhiFuBaoFinishResult = action.equals("com.alipay.android.app.pay.ACTION_PAY_SUCCESS") ? 1 : 0;
                APP.sendMessage(zhiFuBaoFinishResult == 1 ? 614 : 615, mFeePurpose, mIsFullOrder);
            } else {
                if (!TextUtils.isEmpty(data.getExtras().getString("pay_result"))) {
                    String pay_result = data.getExtras().getString("pay_result");
                    mFeeResult = 0;
                    mFeePurpose = 2;
                    if (pay_result.equalsIgnoreCase("success")) {
                        mFeeResult = 1;
                    }
                    
                }
            }
        }
       
    }

    protected WxBroadcastReceiver mWxBroadcastReceiver;

    /**
     * Purpose and full-order flag of the current payment. They are set by 611, 616 and 617 and
     * sent along with the 614 and 615 posts.
     */
    protected int mFeePurpose;
    protected int mIsFullOrder;
    
    /**
     * When true, handleMessage skips every pay code.
     */
    protected boolean isWebPage = false;
    /**
     * Stays -1 until onActivityResult reads a pay_result extra, then becomes 1 or 0.
     */
    protected int mFeeResult = -1;
}

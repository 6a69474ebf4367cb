// Stand-in for the reader's Alipay payment (unnamed.PayManager, which hands orders to the Alipay client; billing is
// area login's): no pay service can be had here, so every order is answered unpaid, with the result string Alipay
// gives for an order that was not paid (resultStatus 4000), as message 613 to the screen in front.
package unnamed;

import android.app.Activity;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;

public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void submitOrder(String order) {
        answerUnpaid();
    }

    public void confirmOrder(String order) {
        answerUnpaid();
    }

    private static void answerUnpaid() {
        Activity activity = APP.getCurrActivity();
        if (activity instanceof ActivityBase) {
            ((ActivityBase) activity).getHandler()
                    .obtainMessage(613, "resultStatus={4000};memo={订单支付失败};result={}").sendToTarget();
        }
    }
}

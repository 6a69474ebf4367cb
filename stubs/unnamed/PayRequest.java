// Stand-in for the reader's pay request (unnamed.PayRequest, which sends an order to the pay service; billing is area
// login's): no pay service can be had here, so every request is answered unpaid, as message 615 to the screen in
// front.
package unnamed;

import android.app.Activity;

import com.torbedor.iReader.app.APP;

public class PayRequest {
    public void request(Activity activity, String order, int feePurpose, int isFullOrder) {
        APP.sendMessage(615, feePurpose, isFullOrder);
    }
}

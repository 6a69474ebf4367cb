// Stand-in for the reader's ad service, which fills the insert pages between a book's chapters; no ad network can be
// had here. Each ad it gives is one of its own: a plain coloured picture whose landing page is under the app's API
// base ("ad/landing?ad=<n>"). The ads of a reading screen take turns at being clickable as a whole (tagged
// "param_ad_can_click", as the service tags such ads) or not, starting with a clickable one.
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;

public class InsertPageAdSdk {
    private int mCount;

    /**
     * The next ad's view; a click opens its landing page in the browser.
     */
    public View nextAd(Context context) {
        final int n = mCount++;
        ImageView ad = new ImageView(context);
        ad.setBackgroundColor(n % 2 == 0 ? 0xFFE8554D : 0xFF3366CC);
        if (n % 2 == 0) {
            ad.setTag("param_ad_can_click");
        }
        final String landing = ApiUrlBuilder.getBaseUrl() + "ad/landing?ad=" + n;
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APP.openURLByBrowser(landing);
            }
        });
        return ad;
    }
}

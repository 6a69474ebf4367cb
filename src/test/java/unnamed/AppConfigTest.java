/*
 * Checks AppConfig, the app-wide singleton: getApplication works only once the instance has been
 * initialised, buildClientInfo produces JSON with device, user and request info plus a parsed
 * refresh param, and the network name follows the active network and SIM state. It also checks
 * that clicking the home activity's bottom tabs updates the current group ids. Tests share the
 * singleton, so the first test puts back the instance it clears.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void theApplicationIsThereOnlyAfterInit() {
        // Under Robolectric the instance is already initialised with the test application.
        AppConfig started = AppConfig.getInstance();
        assertEquals(RuntimeEnvironment.getApplication(), started.getApplication());
        // Clearing the instance field makes getInstance build an uninitialised one, whose
        // getApplication throws IllegalStateException; the finally block restores the started
        // instance for the other tests.
        ReflectionHelpers.setStaticField(AppConfig.class, "INSTANCE", null);
        try {
            AppConfig.getInstance().getApplication();
            fail();
        } catch (IllegalStateException expected) {
        } finally {
            ReflectionHelpers.setStaticField(AppConfig.class, "INSTANCE", started);
        }
    }

    @Test
    public void clientInfoCarriesDeviceUserAndRequestInfoAndRefreshParam() throws Exception {
        // The refresh param is passed as a JSON string and comes back as the object
        // "refresh_param", so page 2 is read as an int.
        JSONObject info = new JSONObject(AppConfig.getInstance()
                .buildClientInfo(new ClientInfoParams().setVideo(true).setRefreshParam("{\"page\":2}")));
        JSONObject clientInfo = info.getJSONObject("clientInfo");
        assertTrue(clientInfo.getJSONObject("deviceInfo").getInt("screenWidth") > 0);
        assertEquals("", clientInfo.getJSONObject("userInfo").getString("mac"));
        assertTrue(clientInfo.getJSONObject("requestInfo").getBoolean("is_video"));
        assertEquals(2, info.getJSONObject("refresh_param").getInt("page"));
        // Client info built without parameters has no requestInfo section.
        assertFalse(new JSONObject(AppConfig.getInstance().getClientInfoString()).getJSONObject("clientInfo")
                .has("requestInfo"));
        // Text that is not JSON yields an empty string rather than an exception.
        assertEquals("", AppConfig.getInstance().buildClientInfo("bad json"));
    }

    @Test
    public void theNetworkNameIsWifiOrTheOperator() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Operator name and a ready SIM are set before the network type changes, so the mobile
        // case can read them.
        shadowOf(telephony).setNetworkOperatorName("CMCC");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The name is only read again on refreshNetworkName, so each network change is followed by
        // this call.
        AppConfig.getInstance().refreshNetworkName();
        assertEquals("WIFI", AppConfig.getInstance().getNetworkName());
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AppConfig.getInstance().refreshNetworkName();
        // On a mobile network the name is the operator name set above.
        assertEquals("CMCC", AppConfig.getInstance().getNetworkName());

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        AppConfig.getInstance().refreshNetworkName();
        // resetClientInfo rebuilds the client info, so the absent SIM shows up as the no-SIM text
        // in serviceProvider.
        AppConfig.getInstance().resetClientInfo();
        assertEquals("未使用SIM卡", AppConfig.getInstance().getClientInfo().getJSONObject("clientInfo")
                .getJSONObject("userInfo").getString("serviceProvider"));
    }

    @Test
    public void theSelectedGroupTabIsTheCurrentGroup() {
        NavibarHomeActivity home = Robolectric.buildActivity(NavibarHomeActivity.class).setup().get();
        // After setup the first tab is current and its group is g181.
        assertEquals("g181", AppConfig.getInstance().groupId);
        ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(1).performClick();
        // Clicking tab 1 sets both the current group and groupFromId to g_video.
        assertEquals("g_video", AppConfig.getInstance().groupId);
        assertEquals("g_video", AppConfig.getInstance().groupFromId);
        // The follow tab is not a group: the current group stays.
        ((ViewGroup) home.findViewById(R.id.bottom_tab_bar)).getChildAt(2).performClick();
        assertEquals("g_video", AppConfig.getInstance().groupId);
    }
}

/*
 * Decides whether a bookstore URI is served natively (resolveRoute returns 1) or not (0), and
 * builds the four-string launch info for the web-diff bookstore plugin. resolveRoute works from
 * the URI's query parameters and the static channel table. buildPluginInfo packs the plugin name,
 * the version from getRequiredVersion and a JSON of page params from buildPageParams.
 * buildPageParams caches the loaded plugin's version in a static field and picks a display style
 * from the channel key.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.torbedor.iReader.app.PluginManager;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.tools.LOG;

import java.util.HashMap;

@NBSInstrumented
public class BookstorePluginRouter extends PluginBase {

	/**
	 * Version of the loaded bookstore plugin, read lazily by buildPageParams. A value of 0 means
	 * it has not been read yet, which makes the feature channels fall to style 0.
	 */
	private static Double pluginVersion = 0d;
	/**
	 * Channel keys that resolveRoute treats as native when they map to true. A key that is put
	 * twice keeps the same value.
	 */
	private static final HashMap<String, Boolean> nativeChannels = new HashMap<String, Boolean>();
	static {
		nativeChannels.put("ch_feature_feed", true);
		nativeChannels.put("ch_feature", true);
		nativeChannels.put("ch_male", true);
		nativeChannels.put("ch_female", true);
		nativeChannels.put("ch_publish", true);
		nativeChannels.put("ch_cartoon", true);
		
		nativeChannels.put("ch_femaleAncRoman", true);
		nativeChannels.put("ch_femaleModRoman", true);
		nativeChannels.put("ch_maleFant", true);
		nativeChannels.put("ch_maleCity", true);
		nativeChannels.put("ch_pubForLiter", true);
		// ch_readClub counts as native only when the host app's version code is at least 640. The
		// value is fixed once, when the class loads.
		nativeChannels.put("ch_readClub", PluginRouter.getAppVersionCode()>=640);
		
		nativeChannels.put("PR1300", true);
		nativeChannels.put("PR1567", true);
		nativeChannels.put("PR1568", true);
		nativeChannels.put("PR1569", true);
		nativeChannels.put("PR1570", true);
				
		nativeChannels.put("TC9", true);
		nativeChannels.put("TC8", true);
		nativeChannels.put("TC5", true);
		nativeChannels.put("TC6", true);
		nativeChannels.put("TC11", true);
		
		nativeChannels.put("ch_net", true);
		nativeChannels.put("ceshi-hk", true);
		nativeChannels.put("csbd-xys", true);
		nativeChannels.put("cs_recser", true);

		nativeChannels.put("ch_male_v2", true);
		nativeChannels.put("ch_female_v2", true);
		nativeChannels.put("ch_publish_v2", true);
		nativeChannels.put("ch_cartoon_v2", true);
		nativeChannels.put("ch_magezine", true);
		
		nativeChannels.put("ch_free", true);
		nativeChannels.put("PR109", true);
				
		nativeChannels.put("ch_pub_xiaoshuo", true);
		nativeChannels.put("PR504", true);
		nativeChannels.put("ch_pub_duxinshu", true);
		nativeChannels.put("ch_pub_yingxiao", true);
		nativeChannels.put("ch_pub_zhuanqian", true);
		nativeChannels.put("ch_pub_yuer", true);
		nativeChannels.put("ch_pub_liangxing", true);
		nativeChannels.put("ch_pub_junshi", true);
		nativeChannels.put("ch_pubJingguan", true);
		nativeChannels.put("ch_pubLizhi", true);
		nativeChannels.put("PR105", true);
		nativeChannels.put("ch_pub_lishi", true);
		nativeChannels.put("PR504", true);
		nativeChannels.put("ch_pub_zhichang", true);
		nativeChannels.put("ch_pubKeji", true);
		nativeChannels.put("ch_pubShenghuo", true);
		nativeChannels.put("ch_pubWenxue", true);
		
		nativeChannels.put("4B140", true);
		nativeChannels.put("PR1500", true);
		nativeChannels.put("PR983", true);
		
		nativeChannels.put("0B211", true);
		nativeChannels.put("0B111", true); 
		nativeChannels.put("ch_pubSale", true);
		nativeChannels.put("4B143", true);
		
		nativeChannels.put("ch_7.0qiwen", true);
		nativeChannels.put("PR087", true);
		nativeChannels.put("PR088", true);
		nativeChannels.put("4B142", true);
		nativeChannels.put("PR109", true);
		nativeChannels.put("PR148", true);
		nativeChannels.put("PR147", true);
		
		nativeChannels.put("PR961", true);
		nativeChannels.put("PR909", true);
		nativeChannels.put("0B213", true); 
		nativeChannels.put("PR323", true); 
		nativeChannels.put("4B160", true);
		nativeChannels.put("PR1443", true);
		nativeChannels.put("PR265", true); 
		nativeChannels.put("PR183", true); 
		nativeChannels.put("PR148", true);
		nativeChannels.put("PR1432", true);
		nativeChannels.put("PR795", true);
		
		nativeChannels.put("ch_femaleFree", true);
		nativeChannels.put("PR121", true);
		nativeChannels.put("PR1378", true);
		nativeChannels.put("4B800", true);
		
		nativeChannels.put("4B141", true);
		nativeChannels.put("PR237", true);
		nativeChannels.put("4B364", true);
		
		nativeChannels.put("PR1275", true);

		nativeChannels.put("PR1539", true);
		nativeChannels.put("PR477", true);
		
		nativeChannels.put("PR1527", true);
		nativeChannels.put("PR1528", true);
		nativeChannels.put("PR1529", true);
		nativeChannels.put("PR1530", true);
		nativeChannels.put("PR1535", true);
		nativeChannels.put("PR1533", true);
		nativeChannels.put("PR1537", true);

		nativeChannels.put("ch_earclub", true);
	}

	@Override
	public int resolveRoute(String path, Uri uri) {
		// Priority: an explicit isNative=false or isNative=true wins, then a true entry in the
		// channel table, then a Book.GetList request whose sectionId is non-empty and lacks bl-.
		// Anything else gives 0. Example: key=ch_readClub on app version 630 maps to false, so
		// only the ca/sectionId check can still make it 1.
		int isNative = 0;
		String key = uri.getQueryParameter("key");
		String ca = uri.getQueryParameter("ca");
		String sectionId = uri.getQueryParameter("sectionId");
		String isNativeStr = uri.getQueryParameter("isNative");
		if ("false".equals(isNativeStr)) {
			isNative = 0;
		}
		else if("true".equals(isNativeStr)){
			isNative = 1;
		}
		else if (nativeChannels.get(key) != null && nativeChannels.get(key) == true) {
			isNative = 1;
		}
		else if ("Book.GetList".equals(ca) && !TextUtils.isEmpty(sectionId) 
				&& !sectionId.contains("bl-")) {
			isNative = 1;
		}
		return isNative;
	}

	@Override
	public String getPluginName() {
		return "pluginwebdiff_bookstore";
	}

	@Override
	public String[] buildPluginInfo(String path, Uri uri, int isNative) {
		String key = uri.getQueryParameter("key");

		// Slots are the plugin name, the required version, an empty string, and the page params
		// serialized as JSON.
		String[] ret = new String[4];
		ret[0] = "pluginwebdiff_bookstore";
		ret[1] = getRequiredVersion();
		ret[2] = "";
		JsonObject2 jobj = BookstorePluginRouter.buildPageParams(key);
		// buildPageParams never returns null, so the instrumented toString branch is the one that
		// runs.
		if(!(jobj instanceof JsonObject2)){
			ret[3] = jobj.toString();
		}else{
			ret[3] = NBSJSONObjectInstrumentation.toString((JsonObject2) jobj);
		}
		return ret;
	}

	@Override 
	public String getRequiredVersion() {
		// Hosts below version code 700 require plugin version 25. Newer hosts get
		// Integer.MAX_VALUE as the requirement.
		if (PluginRouter.getAppVersionCode() < 700) {
			return String.valueOf(25);
		}
		else {
			return String.valueOf(Integer.MAX_VALUE);
		}
	}

	/**
	 * Builds the style and key params for the plugin page. The plugin version is looked up only
	 * while the cached value is still 0 and the host is below 700. A Double entry is used
	 * directly; otherwise the entry's string form is parsed as JSON and its version field is
	 * converted. Any parse failure leaves the cache at 0, so the lookup is tried again on the next
	 * call.
	 */
	public static JsonObject2 buildPageParams(String key) {
		JsonObject2 obj = new JsonObject2();
		try {

			if (pluginVersion.doubleValue() == 0d && PluginRouter.getAppVersionCode() <700) {
				Object pluginInfo = PluginManager.getLoadedDiffPlugin().get("pluginwebdiff_bookstore");				
				if (pluginInfo != null) {					
					if (pluginInfo instanceof Double)
						pluginVersion = (Double)pluginInfo;
					else {
						try {
							JsonObject2 jObj = NBSJSONObjectInstrumentation.init(pluginInfo.toString());
							String sVersion = jObj.optString("version");
							if (sVersion != null) {
								pluginVersion = Double.valueOf(sVersion);
							}
						} catch (Throwable e) {}
					}
				}
			}
			// Style is 1 by default. The feature channels get 0 when the plugin version is below
			// 25, ch_readClub gets 3 and ch_readClub_detail gets 4. Example: key ch_feature with a
			// cached version of 24.0 gives style 0, and with 25.0 it keeps 1. On hosts at 700 or
			// above this method does not fill the cache, so these keys give 0.
			int style = 1;
			if ("ch_feature".equals(key) 
			|| "ch_feature_feed".equals(key) 
			|| "PR1300".equals(key)) {
			
				if (pluginVersion.doubleValue() < 25d) {
					style = 0;
				}
			}
			else if ("ch_readClub".equals(key)) {
				style = 3;
			} 
			else if ("ch_readClub_detail".equals(key)) {
				style = 4;
			}
			obj.put("style", style);
			obj.put("key", key);
		} catch (Exception e) {
			LOG.e(e);
		}
		return obj;
	}
}

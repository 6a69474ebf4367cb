/*
 * Static helpers for pop-up windows: a check against the date stored for the last showing, picking
 * the entry with the smallest id from a JSON array, removing entries by id from the JSON cached
 * under key "10", deleting a cached page file, building statistics query parameters and logging a
 * pop-up event. The methods share no fields; their state lives in SPHelperTemp, TaskCache and
 * BEvent.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.msg.channel.TaskCache;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

@NBSInstrumented
public class PopWindowHelper {

    /**
     * Returns true when nothing is stored under SHOWED_TIME_KEY or the stored value differs from
     * Util.getCurrDate(). The Integer is unboxed for the comparison. A stored value that is not an
     * integer makes Integer.valueOf throw NumberFormatException.
     */
    public static boolean isNotShownToday() {
        String windowShowedTime = SPHelperTemp.getInstance().getString(SHOWED_TIME_KEY, "");
        return TextUtils.isEmpty(windowShowedTime) || Util.getCurrDate() != Integer.valueOf(windowShowedTime);
    }

    public static final String SHOWED_TIME_KEY = "window_showed_time";
    public static final int POP_TYPE_1 = 1;
    public static final int POP_TYPE_2 = 2;
    public static final int POP_TYPE_3 = 3;

    /**
     * Returns the item with the smallest "id", or null for "null", empty input, an empty array or
     * any parse or cast failure. Example: ids 7, 3, 5 give the minimum 3 at index 1. When several
     * items share the minimum id, indexOf picks the first of them.
     */
    public static JsonObject2 findMinIdItem(String dataStr) {
        JsonObject2 needItem = null;
        if ("null".equalsIgnoreCase(dataStr) || TextUtils.isEmpty(dataStr))
            return needItem;
        try {
            JsonArray2 dataArray = NBSJSONArrayInstrumentation.init(dataStr);
            if (dataArray.length() == 0)
                return needItem;
            // -1 marks that no minimum has been read yet.
            int minValue = -1;
            ArrayList<Integer> ids = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                needItem = (JsonObject2) dataArray.get(i);
                int currentId = needItem.getInt("id");
                ids.add(currentId);
                if (minValue == -1 || minValue > currentId) {
                    minValue = currentId;
                }
            }
            needItem = (JsonObject2) dataArray.get(ids.indexOf(minValue)); //get item by minId
        } catch (Exception ex) {
            LOG.E("log", ex.getMessage());
            needItem = null;
        }
        return needItem;
    }

    /**
     * Keeps every item whose id differs from failId, so all items with that id are removed. Only
     * JSONException is caught.
     */
    public static void removeItemById(int failId) {
        String dataStr = TaskCache.getInstance().readCache("10");
        if ("null".equalsIgnoreCase(dataStr) || TextUtils.isEmpty(dataStr))
            return;
        try {
            JsonArray2 needArray = new JsonArray2();
            JsonArray2 dataArray = NBSJSONArrayInstrumentation.init(NBSJSONObjectInstrumentation.init(dataStr).getString("data"));
            for (int i = 0; i < dataArray.length(); i++) {
                JsonObject2 item = (JsonObject2) dataArray.get(i);
                if (failId != item.getInt("id")) {
                    needArray.put(item);
                }
            }
            // Written back as it is read: {"data":[..]}.
            TaskCache.getInstance().updateData("10", "{\"data\":"
                    + (!(needArray instanceof JsonArray2) ? needArray.toString()
                            : NBSJSONArrayInstrumentation.toString(needArray)) + "}");
        } catch (JSONException ex) {
            LOG.E("log", ex.getMessage());
        }
    }

    /**
     * Returns true when the file is gone afterwards, whether it was already absent or has just
     * been deleted. It returns false only when deletion fails.
     */
    public static boolean deleteCachedFile(String pageName) {
        String path = TaskCache.getInstance().getFilePath(pageName);
        File file = new File(path);
        if (!file.exists() || file.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns parameters in the order p3, p4, p5, p21, usr, each starting with "&".
     */
    public static String buildStatParams(){
        String p3 =  "&p3=" + Device.APP_UPDATE_VERSION;
        String p4 = "&p4=" + Device.DEVICE_ID;
        String p5 = "&p5=" + DeviceInfor.getLCDType(); //分辨率
        String p21 = "&p21=" + DeviceInfor.getNetType(APP.getAppContext()); //网络环境
        String usr ="&usr=" + Account.getInstance().getUserName();
        return p3 + p4 + p5 + p21 + usr;
    }

    /**
     * Both values are stored as strings: the network type under "network" and the id under
     * "popID".
     */
    public static void logPopEvent(String iEvent,int id){
        ArrayMap<String,String> data = new ArrayMap<String, String>();
        data.put("network",Device.getNetworkType()+"");
        data.put("popID",id+"");
        BEvent.event(iEvent,data);
    }
}

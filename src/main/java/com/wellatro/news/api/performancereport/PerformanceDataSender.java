/*
 * Collects timing data per docid for opening documents. Callers create a record, log the click and
 * may log API send and receive times. recordView then copies those timestamps into the record,
 * lets PerformanceRecord classify them, reports the click-to-view duration as a preload or
 * non-preload event and clears the docid's entries. reportWebView is a separate path that measures
 * click-to-shown time for web views from the stored click time and the preload notes gathered by
 * appendPreloadInfo.
 */
package com.wellatro.news.api.performancereport;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ActionReporter;
import unnamed.AppContext;
import unnamed.ReportProxy;
import unnamed.StringUtils3;
import unnamed.UserApi;
import unnamed.UserSession;

public class PerformanceDataSender {

    /**
     * When false, the record, clear and recordView methods return at once; appendPreloadInfo and
     * reportWebView do not check it.
     */
    public static boolean enabled = true;
    /**
     * Only when this is true does reportWebView also upload a JSON WebViewPerformRecord.
     */
    private static boolean debugReport = false;
    private final Map<String, PerformanceRecord> records = new HashMap<>();
    /**
     * Per docid, holds {apiSendTs, apiReceiveTs}.
     */
    private final Map<String, long[]> sendReceiveTs = new HashMap<>();
    /**
     * Per docid, holds {clickTs, viewTs}; viewTs stays 0 until recordView sets it.
     */
    private final Map<String, long[]> clickViewTs = new HashMap<>();
    private final Map<String, String> preloadInfos = new HashMap<>();
    private static PerformanceDataSender instance;

    private PerformanceDataSender() {
    }

    /**
     * Created lazily on first call, with the null check repeated under the class lock.
     */
    public static PerformanceDataSender getInstance() {
        if (instance == null) {
            synchronized (PerformanceDataSender.class) {
                if (instance == null) {
                    instance = new PerformanceDataSender();
                }
            }
        }
        return instance;
    }

    /**
     * A later call for the same docid replaces the earlier pair.
     */
    public void recordApiTimes(String docid, long send, long receive) {
        if (!enabled)
            return;
        sendReceiveTs.remove(docid);
        sendReceiveTs.put(docid, new long[]{send, receive});
    }

    public void clearApiTimes(String docid) {
        if (!enabled)
            return;
        sendReceiveTs.remove(docid);
    }

    public void recordClick(String docid) {
        if (!enabled)
            return;
        // Each click restarts timing by replacing any earlier pair for this docid.
        clickViewTs.remove(docid);
        clickViewTs.put(docid, new long[]{System.currentTimeMillis(), 0});
    }

    public void recordView(String docid) {
        if (!enabled)
            return;
        long view = System.currentTimeMillis();
        // If no click or no record from createRecord exists, nothing is reported, but the docid's
        // entries are still cleared below.
        if (clickViewTs.containsKey(docid)) {
            long[] times = clickViewTs.get(docid);
            times[1] = view;
            PerformanceRecord record = records.get(docid);
            if (record != null) {
                record.clickTs = times[0];
                record.viewTs = times[1];
                if (sendReceiveTs.containsKey(docid)) {
                    times = sendReceiveTs.get(docid);
                    record.apiSendTs = times[0];
                    record.apiReceiveTs = times[1];
                } else {
                    // When no API times exist both are set to 0, which lets calculate pick Mode4
                    // when click2View is positive.
                    record.apiReceiveTs = record.apiSendTs = 0;
                }
                record.calculate();
                String event;
                // Mode1 (click before send) is reported as notPreload, and Mode2 and Mode3 (click
                // after send) as isPreload. Any other mode returns here and skips clearAll, so
                // this docid's entries remain.
                if (record.mode == PerformanceRecord.Mode1) {
                    event = "notPreload";
                } else if (record.mode == PerformanceRecord.Mode2 || record.mode == PerformanceRecord.Mode3) {
                    event = "isPreload";
                } else {
                    return;
                }
                // The reported duration is click2View cast to int; for example, click 1000 and
                // view 1800 give 800 ms.
                new ActionReporter.Builder(40).setDocId(record.docId)
                        .setActionId(event)
                        .setActionDurationMs((int)record.click2View)
                        .report();
            }
        }

        clearAll(docid);
    }

    public void clearClick(String docid) {
        if (!enabled)
            return;
        clickViewTs.remove(docid);
    }

    public void clearRecord(String docid) {
        if (!enabled)
            return;
        records.remove(docid);
    }

    public void createRecord(String docid, String docTitle, String source, int mediaType, String ctype) {
        if (!enabled)
            return;
        // A record already stored for this docid is kept, so repeated calls keep the first title,
        // source and types.
        if (!records.containsKey(docid)) {
            PerformanceRecord r = new PerformanceRecord();
            r.docId = docid;
            r.docTitle = docTitle;
            r.source = source;
            r.mediaType = mediaType;
            r.ctype = ctype;
            records.put(docid, r);
        }
    }

    /**
     * When enabled is false, only the preload notes are removed, because the other three clear
     * methods return early.
     */
    public void clearAll(String docid) {
        clearApiTimes(docid);
        clearRecord(docid);
        clearClick(docid);
        clearPreloadInfo(docid);
    }

    public void appendPreloadInfo(String docid, String info) {
        String temp = preloadInfos.get(docid);
        // The first note is stored alone, and later ones get ";" before them, so "a" then "b"
        // gives "a;b". Once the stored text is over 1000 characters, new notes are dropped.
        if (StringUtils3.isEmpty(temp)) {
            temp = new StringBuilder().toString();
        } else {
            // 信息过长时不再追加
            if (temp.length() > 1000) {
                return;
            }
            temp = new StringBuilder(temp).append(";").toString();
        }

        preloadInfos.put(docid, new StringBuilder(temp).append(info).toString());
    }

    public void reportWebView(String docid, boolean allow, String docTitle) {
        long point = System.currentTimeMillis();
        long start = 0;
        if (clickViewTs.containsKey(docid)) {
            start = clickViewTs.get(docid)[0];
        }
        // A start below 100 includes the 0 used when no click was recorded, and in that case
        // nothing is reported.
        if (start < 100) {
            return;
        }

        long showed = point - start;
        String preloadInfo = preloadInfos.get(docid);
        boolean strEmpty = StringUtils3.isEmpty(preloadInfo);

        if (debugReport) {
            WebViewPerformRecord record = new WebViewPerformRecord();
            record.docId = docid;
            // 加入文章名称
            record.docTitle = docTitle;
            record.click2Shown = showed;
            record.resourcesUsed = strEmpty ? "null" : preloadInfo;
            record.reportTime = System.currentTimeMillis();
            record.userId = UserSession.getInstance().getAccount().userid;
            record.abTestAllow = allow;
            UserApi.postWithOptions("webviewdata", "http://203.0.113.10:3003/perf/uploadperfdata4Webview",
                    record.toString(), "application/json; charset=utf-8");
        }

        // Sent once the start check passes: webViewIsPreload if any preload note exists and
        // webViewNotPreload otherwise, with the notes and the allow flag attached as context.
        new ActionReporter.Builder(40).setDocId(docid)
                .setActionId(strEmpty ? "webViewNotPreload" : "webViewIsPreload")
                .setActionDurationMs((int)showed)
                .putContext("preloadInfo", strEmpty ? "null" : preloadInfo)
                .putContext("allowPreload", allow).report();

        // 保存webview加载时间 & 本地预加载情况 & ab测试是否启用
        int timeCount = (int) showed / 100;
        // Groups the time into 100 ms steps capped at 100; for example, showed 2350 gives 23, and
        // 15000 gives 150, which is cut to 100.
        if (timeCount > 100) timeCount = 100;
        if (allow) {
            ContentValues cv = new ContentValues();
            // The count is the number of ";"-separated notes, so "a;b" gives 2, and no notes gives
            // 0.
            cv.put("count", Integer.valueOf(strEmpty ? 0 : preloadInfo.split(";").length));
            ReportProxy.logEventWithValues(AppContext.getContext(), "WebViewWithLocalR", String.valueOf(timeCount), cv);
        } else {
            ReportProxy.logEventWithSource(AppContext.getContext(), "WebViewWithoutLocalR", String.valueOf(timeCount));
        }
   }

    private void clearPreloadInfo(String docId) {
        preloadInfos.remove(docId);
    }

    /**
     * Payload for the debug upload in reportWebView; toString turns it into the JSON body with
     * Gson, using the SerializedName keys.
     */
    @NBSInstrumented
    class WebViewPerformRecord implements Serializable {

        private static final long serialVersionUID = 0L;
        @Expose
        @SerializedName("docId")
        public String docId;
        @Expose
        @SerializedName("docTitle")
        public String docTitle;
        @Expose
        @SerializedName("reportTime")
        public long reportTime;
        @Expose
        @SerializedName("userId")
        public long userId;
        @Expose
        @SerializedName("click2Shown")
        public long click2Shown;
        @Expose
        @SerializedName("resourcesUsed")
        public String resourcesUsed;
        @Expose
        @SerializedName("abTestAllow")
        public boolean abTestAllow;

        private WebViewPerformRecord() {
        }

        @Override
        public String toString() {
            Gson gson = new Gson();
            return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, this) : gson.toJson(this);
        }

    }

}

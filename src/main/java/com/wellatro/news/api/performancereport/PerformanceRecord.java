/*
 * Holds the timestamps of one document open and the durations derived from them, serialized to
 * JSON with Gson. calculate must run after clickTs, apiSendTs, apiReceiveTs and viewTs are set; it
 * fills the four durations, picks one mode flag and stores the current user id. toString also sets
 * reportTime to the current time on every call.
 */
package com.wellatro.news.api.performancereport;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.data.HipuAccount;

import java.io.Serializable;

import unnamed.UserSession;

@NBSInstrumented
public class PerformanceRecord implements Serializable {

    private static final long serialVersionUID = 0L;
    @Expose
    @SerializedName("docId")
    public String docId;
    @Expose
    @SerializedName("docTitle")
    public String docTitle;
    @Expose
    @SerializedName("source")
    public String source;
    @Expose
    @SerializedName("ctype")
    public String ctype;
    @Expose
    @SerializedName("mediaType")
    public int mediaType;
    @Expose
    @SerializedName("reportTime")
    public long reportTime;
    @Expose
    @SerializedName("userId")
    public long userId;
    @Expose
    @SerializedName("usingPrefetch")
    public Boolean usingPrefetch;
    @Expose
    @SerializedName("clickTs")
    public long clickTs;
    @Expose
    @SerializedName("apiSendTs")
    public long apiSendTs;
    @Expose
    @SerializedName("apiReceiveTs")
    public long apiReceiveTs;
    @Expose
    @SerializedName("viewTs")
    public long viewTs;
    @Expose
    @SerializedName("click2View")
    public long click2View;
    @Expose
    @SerializedName("send2Receive")
    public long send2Receive;
    @Expose
    @SerializedName("click2Send")
    public long click2Send;
    @Expose
    @SerializedName("receive2View")
    public long receive2View;
    @Expose
    @SerializedName("mode")
    public int mode;

    /**
     * The flags are distinct bits, but calculate assigns exactly one of them to mode.
     */
    static int Mode0 = 0x01;      // none of the cases below
    static int Mode1 = 0x02;      // click<send
    static int Mode2 = 0x04;      // send<click<receive
    static int Mode3 = 0x08;      // receive<click, receive!=0
    static int Mode4 = 0x10;      // send==receive==0, click2View>0

    @Override
    public String toString() {
        this.reportTime = System.currentTimeMillis();
        Gson gson = new Gson();
        return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, this) : gson.toJson(this);
    }

    public void calculate(){
        // For example, click 1000, send 1200, receive 1500 and view 1800 give click2View 800,
        // send2Receive 300, click2Send 200 and receive2View 300, which is Mode1.
        this.click2View = this.viewTs - this.clickTs;
        this.send2Receive = this.apiReceiveTs - this.apiSendTs;
        this.click2Send = this.apiSendTs - this.clickTs;
        this.receive2View = this.viewTs - this.apiReceiveTs;
        this.mode = Mode0;
        // This case is checked first, so a record whose API times are both 0 and whose view comes
        // after the click is Mode4.
        if (this.apiSendTs == this.apiReceiveTs && this.apiSendTs == 0 && this.click2View > 0) {
            this.mode = Mode4;
        } else if (this.clickTs < this.apiSendTs){
            this.mode = Mode1;
        } else if (this.apiSendTs < this.clickTs && this.clickTs < this.apiReceiveTs) {
            this.mode = Mode2;
        } else if (this.apiReceiveTs < this.clickTs && this.apiReceiveTs != 0) {
            this.mode = Mode3;
        }
        HipuAccount user = UserSession.getInstance().getAccount();
        if (user != null)
            this.userId = user.userid;
        else
            this.userId = 0;
    }
}

/*
 * Base data for the 3-series templates. The static fromJson fills a caller-created instance with
 * the BaseTemplate fields, then the top item id, the two type codes, the title number and the
 * bottom-left info. Subclasses call it first and then validate the filled fields.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.ui.newslist.data.template.BaseTemplate;

import unnamed.BottomLeftInfo;
import unnamed.JsonObject2;

public class Template3XBaseInfo extends BaseTemplate {

    private static final long serialVersionUID = -7058309782489250346L;

    public String topitemId;
    public int mType;
    public int bType;
    public int titleSn;
    public BottomLeftInfo bottom;

    public Template3XBaseInfo() {
    }

    public static void fromJson(Template3XBaseInfo template, JsonObject2 json) {
        // On null input the template is left untouched, and nothing tells the caller that nothing
        // was read.
        if (json == null) return ;
        BaseTemplate.fromJson(template, json);
        template.topitemId = json.optString("topitem_id");
        template.mType = json.optInt("mtype");
        template.bType = json.optInt("btype");
        template.titleSn = json.optInt("title_sn");
        template.bottom = BottomLeftInfo.fromJson(json);
    }
}

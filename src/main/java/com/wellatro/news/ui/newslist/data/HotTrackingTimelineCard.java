/*
 * Parses a hot-tracking card whose body is a list of timeline entries. The parent's parsing runs
 * first, then the "timelines" array is read. Each element goes through Timeline.fromJson, which
 * returns null for a missing object or an entry without a description, and those nulls are
 * dropped. The stored list therefore holds only entries with text. getItemCount reports that
 * list's size, and each createFrom call replaces the list with a newly built one.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class HotTrackingTimelineCard extends HotTrackingStandpointCard {
    private static final long serialVersionUID = 3140445909848209929L;

    private List<Timeline> timelines;

    @Override
    public Card createFrom(@NonNull JsonObject2 jsonObject) {
        // Parent fields are filled first, so this subclass only adds the timeline list on top of
        // them.
        super.createFrom(jsonObject);
        JsonArray2 timelines = jsonObject.readArray("timelines");
        // A fresh list is built even when the array is absent, so after parsing getTimelines
        // returns an empty list rather than null.
        List<Timeline> list = new ArrayList<>();
        if (timelines != null) {
            for (int i = 0; i < timelines.size(); i++) {
                Timeline timeline = Timeline.fromJson(timelines.readObject(i));
                if (timeline != null) {
                    list.add(timeline);
                }
            }
        }
        this.timelines = list;
        return this;
    }

    @Override
    protected int getItemCount() {
        // Returns 0 both before parsing, when the list is null, and for an empty array; three
        // valid entries give 3.
        return timelines == null || timelines.isEmpty() ? 0 : timelines.size();
    }

    public List<Timeline> getTimelines() {
        return timelines;
    }

    public static class Timeline implements Serializable {
        private final String docid;
        private final String desc;
        private final String datetime;

        public Timeline(String docid, String desc, String datetime) {
            this.docid = docid;
            this.desc = desc;
            this.datetime = datetime;
        }

        public String getDesc() {
            return desc;
        }

        public String getDateTime() {
            return datetime;
        }

        /**
         * Yields null when the object is null or its "desc" is empty; docid and datetime are not
         * checked and may be null.
         */
        @Nullable
        public static Timeline fromJson(JsonObject2 jsonObject) {
            Timeline timeline = null;
            if (jsonObject != null) {
                String desc = jsonObject.readString("desc");
                if (!TextUtils.isEmpty(desc)) {
                    timeline = new Timeline(jsonObject.readString("docid"), desc, jsonObject.readString("datetime"));
                }
            }
            return timeline;
        }
    }
}

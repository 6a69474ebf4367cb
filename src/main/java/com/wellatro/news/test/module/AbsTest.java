/*
 * Base for one debug test entry: subclasses give a stable id, a display name and a view built for
 * a given container, and two entries count as equal when their ids match.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public abstract class AbsTest implements Serializable {
    private static final long serialVersionUID = 254269682161509287L;

    //id作为唯一标识，用于判断两个AbsTest是否相等
    abstract public String id();

    abstract public String name();

    abstract public View provideContentView(Context context, ViewGroup container);

    public String desc() {
        return "他还没有想好如何表达自己~";
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AbsTest)) {
            return false;
        }
        AbsTest other = (AbsTest) obj;

        // TextUtils.equals treats two null ids as equal, so two entries that both return null
        // match.
        return TextUtils.equals(id(), other.id());
    }
}

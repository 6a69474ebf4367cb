/*
 * Base fragment for pages that start or stop an optional OnlineReadRecord helper when shown or
 * hidden, report page start or end to PageDurationTracker, and derive a page name from tabKey.
 * Subclasses assign pageHelper and tabKey. The user fields are reloaded from AppConfig on each
 * resume.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public class BasePageFragment extends BaseFragment {
    /**
     * Default id, kept until a subclass assigns its own.
     */
    protected String pageId = "undefined";
    public String userId;
    public String userName;
    public String tabKey;
    /**
     * May stay null; onShow and onHide skip it in that case.
     */
    protected OnlineReadRecord pageHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so changes to AppConfig made while the page was away are
        // picked up. userName is filled from groupFromId.
        userId = AppConfig.getInstance().groupId;
        userName = AppConfig.getInstance().groupFromId;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (pageHelper != null) {
            pageHelper.start();
        }
        // 页面显示
        PageDurationTracker.getInstance().onPageStart(this);
    }

    @Override
    protected void onHide() {
        super.onHide();
        if (pageHelper != null) {
            pageHelper.stop();
        }
        // 页面隐藏
        PageDurationTracker.getInstance().onPageEnd(this);
    }

    /**
     * Maps known tab keys to fixed page names and passes unknown keys through unchanged, e.g.
     * "diantai" gives "fm" and "foo" gives "foo". A null or empty tabKey yields an empty string,
     * which also keeps the string switch from receiving null.
     */
    public String getPageName() {
        String pageName;
        if (TextUtils.isEmpty(tabKey)) {
            pageName = "";
            return pageName;
        }
        switch (tabKey) {
            case "wode":
                pageName = "profile";
                break;
            case "zhuti":
                pageName = "Discovery";
                break;
            case "shipin":
                pageName = "Video";
                break;
            case "guanzhu":
                pageName = "NavibarWemedia";
                break;
            case "shouye":
                pageName = "main";
                break;
            case "reboot":
                pageName = "reboot";
                break;
            case "youliao":
                pageName = "youliao";
                break;
            case "diantai":
                pageName = "fm";
                break;
            case "xiaoshipin":
                pageName = "shortVideo";
                break;
            case "novel":
                pageName = "novel";
                break;
            default:
                pageName = tabKey;
                break;
        }
        return pageName;
    }
}

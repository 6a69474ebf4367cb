package com.wellatro.news.ui.navibar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.report.protoc.Page;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.ChannelBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.FollowBottomTabView;
import com.wellatro.news.ui.navibar.homebottom.view.GroupBottomTabView;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.ui.NormalChannelFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdCardRepository;
import unnamed.AdInstallReminderEvent;
import unnamed.AppConfig;
import unnamed.BasePageFragment;
import unnamed.BottomTabData;
import unnamed.LauncherShortcutHelper;
import unnamed.MainTabHost;
import unnamed.ProfileLineManager;
import unnamed.ShortcutHelper;
import unnamed.TaskListener;
import unnamed.UserSession;

/**
 * The home: a page per bottom tab. The tab list is the asset "bottom_tabs.json": the follow tab gets a
 * FollowBottomTabView, a tab of category "channel" a ChannelBottomTabView, any other a GroupBottomTabView. The
 * selected group tab is the app's current group (AppConfig.groupId). At start the home adds the launcher shortcuts
 * that the shortcut state calls for, and fetches the user's channel groups and the profile page's lines; the search
 * shortcuts come from the front group's channels.
 */
public class NavibarHomeActivity extends HipuBaseAppCompatActivity implements MainTabHost {
    private final List<BaseBottomTabView> tabViews = new ArrayList<>();
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navibar_home);
        LinearLayout bar = (LinearLayout) findViewById(R.id.bottom_tab_bar);
        for (BottomTabData data : loadTabs()) {
            final BaseBottomTabView view = createTabView(data);
            view.setData(data);
            final int index = tabViews.size();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view.onTabClick();
                    selectTab(index, true);
                }
            });
            tabViews.add(view);
            bar.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(0, false);
        final int shortcutState = ShortcutHelper.getShortcutState(this);
        if (shortcutState == 1) {
            ShortcutHelper.createDynamicShortcuts(this);
        }
        LauncherShortcutHelper.showShortcutIfNeeded(this);
        ProfileLineManager.getInstance().refresh();
        final UserDataCache userData = UserSession.getInstance().getUserDataCache();
        userData.refresh(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                Group front = userData.getGroupById("g181");
                if (shortcutState == 2 && front != null) {
                    ShortcutHelper.createSearchShortcuts(NavibarHomeActivity.this, front.channels);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Opened again with a "tab" extra (a bottom tab's id or type), the home shows that tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String tab = intent.getStringExtra("tab");
        for (int i = 0; tab != null && i < tabViews.size(); i++) {
            BottomTabData data = tabViews.get(i).getBottomTabData();
            if (tab.equals(data.id) || tab.equals(data.type.getValue())) {
                selectTab(i, false);
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * An ad's app was downloaded a while ago and is not installed yet: the home shows the ad's install tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdInstallReminderEvent event) {
        AdCardRepository.showInstallTip(this, event.card);
    }

    private List<BottomTabData> loadTabs() {
        List<BottomTabData> tabs = new ArrayList<>();
        try (InputStream in = getAssets().open("bottom_tabs.json")) {
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            JSONArray array = new JSONArray(new String(bytes, 0, read, "UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                BottomTabData data = new BottomTabData();
                data.id = json.optString("id");
                data.title = json.optString("title");
                data.category = json.optString("category");
                data.sortOrder = json.optInt("sortOrder");
                data.type = BottomTabType.fromString(json.optString("type"));
                tabs.add(data);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad bottom_tabs.json", e);
        }
        return tabs;
    }

    private BaseBottomTabView createTabView(BottomTabData data) {
        if (data.type.isFollow()) {
            return new FollowBottomTabView(this);
        }
        return "channel".equals(data.category) ? new ChannelBottomTabView(this) : new GroupBottomTabView(this);
    }

    private void selectTab(int index, boolean withAnim) {
        if (index == selectedIndex || index >= tabViews.size()) {
            return;
        }
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setTabSelected(i == index, withAnim && (i == index || i == selectedIndex));
        }
        selectedIndex = index;
        if (tabViews.get(index) instanceof GroupBottomTabView) {
            AppConfig.getInstance().groupId = tabViews.get(index).getBottomTabData().id;
            AppConfig.getInstance().groupFromId = AppConfig.getInstance().groupId;
        }
        setSelectedFragment(pageFor(index));
    }

    private Fragment pageFor(int index) {
        Fragment page = getSupportFragmentManager().findFragmentByTag("tab" + index);
        if (page == null) {
            BottomTabData data = tabViews.get(index).getBottomTabData();
            BasePageFragment tabPage = data.type.isProfile() ? new BasePageFragment()
                    : NormalChannelFragment.newInstance(data.id, data.title, data.id, data.type.isFollow());
            tabPage.tabKey = data.type.getValue();
            page = tabPage;
        }
        return page;
    }

    /**
     * Shows the given tab page and hides the others.
     */
    @Override
    public void setSelectedFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment added : manager.getFragments()) {
            if (added != fragment && added.getTag() != null && added.getTag().startsWith("tab")) {
                transaction.hide(added);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.home_content, fragment, "tab" + selectedIndex);
        }
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public int getPageEnumId() {
        return Page.NavibarHomeActivity;
    }
}

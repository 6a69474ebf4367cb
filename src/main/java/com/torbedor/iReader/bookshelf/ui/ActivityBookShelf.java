/*
 * Builds the tab host in onCreate with one full-size frame per tab id, each with a bottom margin
 * equal to the strip's height so the strip stays uncovered, and only the shelf frame visible at
 * first. The shelf fragment is added at once, but the store fragment is added lazily by showTab
 * the first time tab 1 is shown, using the data of the current intent. A new intent with data
 * sends its page to the existing store fragment, or leaves showTab to create one from it.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.View.box.NightAnimateMainTabFrameLayout;
import com.torbedor.iReader.View.box.ZYTabView;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.BookStoreFragment;

/**
 * The reader's main screen, opened at the bookshelf: a main tab host with the bookshelf and bookstore tabs over a
 * bottom tab strip. A click on the strip shows its tab and moves the indicator under it. The bookstore tab shows a
 * bookstore page (BookStoreFragment): the one of the URI the screen is started with as its data (PluginRouter), else
 * the default one.
 */
public class ActivityBookShelf extends ActivityBase {
    /**
     * TAB_NAMES and TAB_IDS are parallel: index 0 is the shelf and 1 the store, the same indexes
     * the strip reports and showTab takes.
     */
    private static final int[] TAB_NAMES = {R.string.bookshelf_tab_shelf, R.string.bookshelf_tab_store};
    private static final int[] TAB_IDS = {R.id.bookshelf_tab_shelf, R.id.bookshelf_tab_store};

    private NightAnimateMainTabFrameLayout mTabHost;
    private ZYTabView mTabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookshelf);
        mTabHost = (NightAnimateMainTabFrameLayout) findViewById(R.id.main_tab_host);
        mTabBar = (ZYTabView) findViewById(R.id.main_tab_bar);
        int barHeight = getResources().getDimensionPixelSize(R.dimen.bookshelf_bottom_tab_height);
        for (int i = 0; i < TAB_IDS.length; i++) {
            FrameLayout tab = new FrameLayout(this);
            tab.setId(TAB_IDS[i]);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = barHeight;
            tab.setLayoutParams(params);
            tab.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            mTabHost.addTab(tab);
        }
        // On a restore the fragment manager brings the shelf fragment back itself, so adding it
        // again would put a second one in the frame.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.bookshelf_tab_shelf, new BookShelfFragment()).commit();
        }
        mTabBar.buildTab(TAB_NAMES);
        mTabBar.setOnTabClickedListener(new ZYTabView.OnHeadTabClickedListener() {
            @Override
            public void onTabClicked(int index, View v) {
                showTab(index);
            }
        });
        // A screen started with a URI opens on the store tab.
        if (getIntent().getData() != null) {
            showTab(1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is replaced before showTab so that a store fragment created there opens this
        // intent's page, not the old one.
        setIntent(intent);
        if (intent.getData() != null) {
            BookStoreFragment store = (BookStoreFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.bookshelf_tab_store);
            if (store != null) {
                store.openPage(intent.getData());
            }
            showTab(1);
        }
    }

    private void showTab(int index) {
        for (int i = 0; i < mTabHost.getTabCount(); i++) {
            mTabHost.getTab(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        mTabBar.setIndexSelected(index);
        mTabBar.updateSelectDive(index, 0);
        // The store fragment is created only on its first showing; later calls only switch
        // visibility, so its page stays across tab switches.
        if (index == 1 && getSupportFragmentManager().findFragmentById(R.id.bookshelf_tab_store) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.bookshelf_tab_store, BookStoreFragment.newInstance(getIntent().getData())).commit();
        }
    }
}

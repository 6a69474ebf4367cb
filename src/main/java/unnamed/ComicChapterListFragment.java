/*
 * Shows a tabbed pager of comic pages whose tab set comes from the fragment arguments. Page type 0
 * gives two fixed tabs, type 1 gives two album tabs backed by a ComicAlbum, and any other type
 * takes a serialized list of ComicViewPagerData. onCreateView runs findViews, initPageData and
 * setupViewPager in that order, because the pager setup reads the views and the page list that the
 * first two steps fill. The page list and the arguments Bundle go to ComicPagerAdapter, which
 * builds one child fragment per entry. The SmartTabLayout draws one text tab per page and bolds
 * the selected one.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.wellatro.news.R;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.BaseActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicViewPagerData;
import com.wellatro.news.ui.widgets.YdViewPager;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.ArrayList;
import java.util.List;

public class ComicChapterListFragment extends BaseHeaderFragment {

    SmartTabLayout tabLayout;
    YdViewPager viewPager;

    ComicPagerAdapter pagerAdapter;
    List<ComicViewPagerData> pageDataList = new ArrayList<>();
    private int initialPosition;
    private Bundle args;
    View rootView;
    private View dividerView;

    /**
     * Builds the type-0 fragment; no position is stored, so it opens on the first tab.
     */
    public static ComicChapterListFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("page_type", 0);
        ComicChapterListFragment instance = new ComicChapterListFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Builds the type-2 fragment from a caller-supplied list; pos is the tab selected once setup
     * finishes.
     */
    public static ComicChapterListFragment newInstanceFromList(ArrayList<ComicViewPagerData> list, int pos) {
        Bundle args = new Bundle();
        args.putInt("page_type", 2);
        args.putSerializable("data_list", list);
        args.putInt("position", pos);
        ComicChapterListFragment instance = new ComicChapterListFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Builds the type-1 album fragment; a collected album opens on the second tab (position 1),
     * any other album on the first (position 0).
     */
    public static ComicChapterListFragment newAlbumInstance(ComicAlbum album, boolean collected) {
        Bundle args = new Bundle();
        args.putInt("page_type", 1);
        args.putInt("position", collected ? 1 : 0);
        args.putSerializable("comic_album", album);
        ComicChapterListFragment instance = new ComicChapterListFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        args = getArguments();
        rootView = inflateView(inflater, container, R.layout.comic_viewpager_fragment);
        findViews();
        initPageData();
        setupViewPager();
        return rootView;
    }

    private void initPageData() {
        // A missing position defaults to 0. Clearing first keeps the list from doubling if the
        // view is created again for the same fragment instance.
        initialPosition = args.getInt("position", 0);
        pageDataList.clear();
        switch (args.getInt("page_type")) {
            case 0:
                // These strings are the kind keys that ComicPagerAdapter switches on, so changing
                // them here alone sends these pages to its default branch.
                pageDataList.add(new ComicViewPagerData("收藏", "收藏", "收藏", null));
                pageDataList.add(new ComicViewPagerData("历史", "历史", "历史", null));
                break;
            case 1:
                pageDataList.add(new ComicViewPagerData("详情", "详情", "详情", null));
                pageDataList.add(new ComicViewPagerData("目录", "目录", "目录", null));
                break;
            // Any type other than 0 or 1 lands here; if data_list is missing or is not an
            // ArrayList, the list stays empty and the pager has no pages.
            default:
                if (args.getSerializable("data_list") instanceof ArrayList) {
                    pageDataList.addAll((ArrayList<ComicViewPagerData>) args.getSerializable("data_list"));
                }
        }
    }

    private void findViews() {
        tabLayout = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(com.wellatro.ad.R.id.viewPager);
        dividerView = rootView.findViewById(R.id.divider_view);
    }

    private void setupViewPager() {
        final int pageType = args.getInt("page_type");
        if (pageType == 1) {  //详情
            dividerView.setVisibility(View.GONE);
        }
        // The adapter must be set before setupTabs, because tabLayout.setViewPager builds its tabs
        // from the adapter's count and titles.
        pagerAdapter = new ComicPagerAdapter(getChildFragmentManager(), pageDataList);
        pagerAdapter.setArguments(args);
        viewPager.setAdapter(pagerAdapter);

        setupTabs(pageType);

        // Swipe-back on the host is enabled only while the first page shows, and the selected tab
        // turns bold while the others return to normal; getActivity() must be a BaseActivity or
        // the cast fails.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((BaseActivity) getActivity()).setSwipeBackEnable(position == 0);
                //tab选中状态
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    View tabView = tabLayout.getTabAt(i);
                    if (tabView instanceof TextView) {
                        if (i == position) {
                            ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }
            }
        });

        // A host that implements OnPageChangeListener also receives page events, in addition to
        // the listener set above.
        if (getContext() instanceof ViewPager.OnPageChangeListener) {
            viewPager.addOnPageChangeListener((ViewPager.OnPageChangeListener) getContext());
        }

        // This runs last so the tabs already exist. For a collected album, the tabs are created
        // while item 0 is current, so tab 0 starts bold; moving to item 1 then fires
        // onPageSelected(1), which bolds tab 1 and turns swipe-back off.
        viewPager.setCurrentItem(initialPosition, true);
    }

    private void setupTabs(final int pageType) {
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Each tab is a centered 15dp text view titled from the adapter; album pages use a
                // different text colour attribute.
                YdTextView tv = new YdTextView(rootView.getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setText(adapter.getPageTitle(position));
                if (pageType == 1) {
                    tv.setTextColorAttr(com.wellatro.ad.R.attr.title_text);
                } else {
                    tv.setTextColorAttr(R.attr.comic_view_pager_tab_text_color);
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                // The tabs split the screen width evenly; for example, a width of 1080 with two
                // pages gives each tab 540.
                tv.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenWidth() / pageDataList.size(), LinearLayout.LayoutParams.MATCH_PARENT));
                // Only the page that is current when its tab is created starts bold; later changes
                // are handled by onPageSelected.
                if (position == viewPager.getCurrentItem()) {
                    tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                return tv;
            }
        });

        tabLayout.setCustomTabColorizer(new SmartTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(rootView.getContext(), R.color.comic_special); // 设置指标线颜色
            }

            @Override
            public int getDividerColor(int position) {
                return ContextCompat.getColor(rootView.getContext(), com.wellatro.ad.R.color.white_f7f7f7); // 设置分隔线颜色
            }
        });

        tabLayout.setViewPager(viewPager);
    }

    /**
     * Delegates to the adapter, so it works only after onCreateView has created pagerAdapter.
     */
    public Fragment getCurrentFragment() {
        return pagerAdapter.getCurrentFragment();
    }
}

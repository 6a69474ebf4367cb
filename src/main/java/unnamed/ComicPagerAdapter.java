/*
 * Turns a list of ComicViewPagerData into pager pages, picking the fragment for each page by its
 * kind string and titling each tab with its name. The two album kinds read a ComicAlbum from the
 * Bundle passed to setArguments, so setArguments must be called before those pages are created.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicViewPagerData;

import java.util.ArrayList;
import java.util.List;

public class ComicPagerAdapter extends SavedFragmentPagerAdapter {

    private List<ComicViewPagerData> pages = new ArrayList<>();
    private Bundle arguments;

    ComicPagerAdapter(FragmentManager fm, @NonNull List<ComicViewPagerData> pages) {
        super(fm);
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not change the page count.
        this.pages.addAll(pages);
    }

    public void setArguments(Bundle bundle){
        this.arguments = bundle;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public Fragment createFragment2(int position) {
        BaseListFragment fragment = null;
        switch (pages.get(position).kind) {
            case "收藏":
                fragment = ComicFavoriteFragment.newInstance();
                break;
            case "历史":
                fragment = new ReadingHistoryFragment();
                break;
            case "详情":
                fragment = CommentFragment2.newInstance((ComicAlbum) arguments.getSerializable("comic_album"));
                break;
            case "目录":
                fragment = ComicCatalogFragment.newInstance((ComicAlbum) arguments.getSerializable("comic_album"));
                break;
            // Any other kind, such as the entries of a type-2 list, builds a board fragment from
            // that page's data.
            default:
                fragment = ComicBoardFragment.newInstance(pages.get(position));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).name;
    }
}

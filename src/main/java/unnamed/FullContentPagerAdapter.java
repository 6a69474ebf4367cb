package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.wellatro.news.ui.newslist.data.FullContentNaviCard;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.ui.NormalChannelFragment;

import java.util.List;

/**
 * The pages of a navigation card's sections, under the page's header (the app bar, which their lists scroll through
 * its behaviour): each section is the channel list of the channel its action id names, titled with its title.
 */
public class FullContentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<FullContentNaviItem> items;

    /**
     * The app bar is not kept. The list is the card's own, so a change to the card's items changes
     * the pages.
     */
    public FullContentPagerAdapter(FragmentManager fragmentManager, AppBarLayout appBarLayout, FullContentNaviCard card) {
        super(fragmentManager);
        items = card.items;
    }

    public FullContentNaviItem getNaviItem(int position) {
        return items.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        FullContentNaviItem item = items.get(position);
        // Every section uses the app's group id. The state adapter may destroy and build this
        // fragment again, so it is made from the item alone.
        return NormalChannelFragment.newInstance(item.actionId, item.title, AppConfig.getInstance().groupId, false);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab's title, the same title the fragment is given.
        return items.get(position).title;
    }
}

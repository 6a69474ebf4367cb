package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * What the cards of a list share: the list's refresh data, the context it is shown in, and the list's adapter (null
 * for a card opened outside a list).
 */
public class AdCardController {
    public final RefreshData refreshData;
    public final Context context;
    /**
     * Not final: it is set after construction and stays null for a card opened outside a list.
     */
    public RecyclerView.Adapter<?> adapter;
    /**
     * The animation the list's holders share.
     */
    public final AnimationShareHelper shareHelper = new AnimationShareHelper();

    public AdCardController(RefreshData refreshData, Context context) {
        this.refreshData = refreshData;
        this.context = context;
    }
}

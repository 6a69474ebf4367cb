/*
 * Shows one comic channel's albums as a list of titles: the arguments carry the page, whose id
 * names the channel fetched through ChannelDataSource, and the cards that come back are filtered
 * down to albums before BaseListFragment shows them. A tap hands the album to
 * ComicAlbumItemPresenter.
 */
package unnamed;

import android.os.Bundle;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicViewPagerData;

import java.util.ArrayList;
import java.util.List;

/**
 * A comic board: the albums of the board's channel (the page's id); a tap opens the album.
 */
public class ComicBoardFragment extends BaseListFragment<ComicAlbum> {

    public static ComicBoardFragment newInstance(ComicViewPagerData page) {
        Bundle args = new Bundle();
        args.putSerializable("page", page);
        ComicBoardFragment fragment = new ComicBoardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onListCreated() {
        Channel channel = new Channel();
        // id and fromId both take the page's id; the fragment must come from newInstance, or the
        // arguments hold no page and this line fails.
        channel.id = channel.fromId = ((ComicViewPagerData) getArguments().getSerializable("page")).id;
        new ChannelDataSource().fetch(new ChannelData(channel, null, null, false), 0, 30,
                new ResultCallback<List<Card>>() {
                    @Override
                    public void onResult(List<Card> cards) {
                        List<ComicAlbum> albums = new ArrayList<>();
                        // A null card list gives an empty album list.
                        for (int i = 0; cards != null && i < cards.size(); i++) {
                            // Cards of any other kind the channel returns are dropped.
                            if (cards.get(i) instanceof ComicAlbum) {
                                albums.add((ComicAlbum) cards.get(i));
                            }
                        }
                        // The result may come after the fragment has left its activity; then
                        // nothing is shown.
                        if (isAdded()) {
                            showRows(albums);
                        }
                    }
                });
    }

    @Override
    protected String label(ComicAlbum album) {
        return album.title;
    }

    @Override
    protected void onRowClick(ComicAlbum album, int position) {
        ComicAlbumItemPresenter.create(getActivity()).onItemClick(album, position);
    }
}

/*
 * Turns a channel's list of cards into RecyclerView rows: getItemViewType picks a row kind from
 * the card's class and sometimes its ctype or template, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder fills it by the holder's type. All rows share one AdCardController,
 * made in the constructor, which holds the list's RefreshData and context and points back at this
 * adapter so a dislike can remove a row. In a we-media list the adapter positions are shifted by
 * one, with an entrance row before the cards and a follow-add row after them. Plain articles and
 * videos are bound here, the other kinds by their own holders.
 */
package unnamed;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.feed.AdBaseViewHolder;
import com.wellatro.ad.ui.feed.AdCardViewHolder10;
import com.wellatro.ad.ui.feed.AdCardViewHolder11;
import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.customwidgets.imagetextview.TextWithRightLottieImageView;
import com.wellatro.customwidgets.imageview.ClickEffectImageView;
import com.wellatro.customwidgets.imageview.KeepScaleImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.card.WeMediaHeaderCard;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicOperationalCard;
import com.wellatro.news.ui.movie.actor.ActorCardView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.cardWidgets.gallery.GalleryCardViewHolderMini;
import com.wellatro.news.ui.newslist.cardWidgets.gallery.YoGalleryCardView;
import com.wellatro.news.ui.newslist.cardWidgets.kuaixun.KuaiXunCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.kuaixun.KuaiXunGroupViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.wemedia.WeMediaBannerViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.wemedia.WeMediaFollowViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.wemedia.WeMediaHeaderCardViewHolder;
import com.wellatro.news.ui.newslist.data.ChannelListCard;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.GalleryCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.NewsListCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ui.ComicHomeGroupViewHolder;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ui.ComicHomeSingleCardViewHolder;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaBannerCard;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaFollowCard;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;

import java.util.List;

/**
 * The holders of a channel's cards, each card by the holder of its kind (a plain holder for a kind the list has none
 * for; pictures, jokes and a we-media account's article in the article's row); a template card opens what its action
 * names. A we-media list begins with the entrance buttons and ends with the follow-add row. A movie's actor
 * navigation card is the strip of its actors.
 */
public class ChannelCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType; each must be distinct, since RecyclerView reuses
     * holders only between rows of the same kind, and a kind without a case in onCreateViewHolder
     * gets the bare placeholder view.
     */
    static final int PLACEHOLDER = 0, NEWS = 1, KUAIXUN = 2, KUAIXUN_GROUP = 3, WEMEDIA_HEADER = 4, WEMEDIA_BANNER = 5,
            WEMEDIA_FOLLOW = 6, GALLERY = 7, YO_GALLERY = 8, VIDEO_LIVE = 9, WEMEDIA = 10, ENTRANCE = 11, FOLLOW_ADD = 12,
            TEMPLATE = 13, ACTORS = 14;
    static final int COMIC = 15, COMIC_GROUP = 16;
    /**
     * The ad cards: template 11 (with its activity row), and the others (a large picture).
     */
    static final int AD_11 = 20, AD_10 = 21;
    static final int VIDEO = 17;

    /**
     * Shared with every bound holder; its adapter field points at this adapter so card removals
     * can notify the list.
     */
    private final AdCardController controller;
    private final boolean wemediaList;
    private final EntranceViewHolder.EntranceClickListener entranceListener;
    private final View.OnClickListener followAddListener;
    private final WeMediaViewHolder2.WeMediaActionListener weMediaListener;

    public ChannelCardAdapter(Context context, RefreshData data, boolean wemediaList,
                              EntranceViewHolder.EntranceClickListener entranceListener, View.OnClickListener followAddListener,
                              WeMediaViewHolder2.WeMediaActionListener weMediaListener) {
        controller = new AdCardController(data, context);
        // Set right after construction, so the controller can call notifyItemRemoved on this
        // adapter when a disliked card leaves the list.
        controller.adapter = this;
        this.wemediaList = wemediaList;
        this.entranceListener = entranceListener;
        this.followAddListener = followAddListener;
        this.weMediaListener = weMediaListener;
    }

    /**
     * 1 in a we-media list for the entrance row, else 0; the same count is added again at the end
     * for the follow-add row.
     */
    private int header() {
        return wemediaList ? 1 : 0;
    }

    /**
     * The card at the adapter position, or null for the entrance and follow-add rows.
     */
    public Card getCard(int position) {
        // Example in a we-media list with 5 cards: position 0 gives index -1 (entrance), positions
        // 1 to 5 give cards 0 to 4, and position 6 gives index 5, past the end (follow-add); both
        // ends return null.
        int index = position - header();
        return index >= 0 && index < controller.refreshData.cards.size() ? controller.refreshData.cards.get(index) : null;
    }

    @Override
    public int getItemCount() {
        // With 5 cards this is 7 in a we-media list and 5 otherwise.
        return controller.refreshData.cards.size() + 2 * header();
    }

    @Override
    public int getItemViewType(int position) {
        Card card = getCard(position);
        if (card == null) {
            // Only the two extra rows fall outside the card indexes, so position 0 is the entrance
            // and the other such row is the follow-add row; in a list without them every position
            // maps to a card index.
            return position == 0 ? ENTRANCE : FOLLOW_ADD;
        } else if (card instanceof AdvertisementCard) {
            // Ad template 11 gets its own holder; every other template number falls to AD_10.
            return ((AdvertisementCard) card).getTemplate() == 11 ? AD_11 : AD_10;
        } else if (card instanceof ComicAlbum) {
            return COMIC;
        } else if (card instanceof ComicOperationalCard) {
            return COMIC_GROUP;
        } else if (card instanceof ContentCard && card.cTypeIs("kuaixun")) {
            return KUAIXUN;
        } else if (card instanceof NewsListCard && card.cTypeIs("kuaixun_group")) {
            return KUAIXUN_GROUP;
        } else if (card instanceof WeMediaHeaderCard) {
            return WEMEDIA_HEADER;
        } else if (card instanceof WeMediaBannerCard) {
            return WEMEDIA_BANNER;
        } else if (card instanceof WeMediaFollowCard) {
            return WEMEDIA_FOLLOW;
        } else if (card instanceof GalleryCard) {
            return GALLERY;
        } else if (card instanceof ChannelListCard && card.cTypeIs("channellist_actor_navigation")) {
            return ACTORS;
        } else if (card instanceof YoGalleryCard) {
            return YO_GALLERY;
        } else if (card instanceof VideoLiveCard && ((VideoLiveCard) card).isSpecialSize()) {
            return VIDEO_LIVE;
        } else if (card instanceof VideoLiveCard) {
            return VIDEO;
        } else if (card instanceof WeMediaCard) {
            return WEMEDIA;
        } else if (card instanceof News || card instanceof PictureCard || card instanceof JokeCard
                || card instanceof SearchWeMediaFollowCard) {
            return NEWS;
        } else if (card instanceof BaseTemplate) {
            return TEMPLATE;
        }
        // A card of no listed kind gets an empty row rather than an error.
        return PLACEHOLDER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case AD_10:
            case AD_11:
                // Both ad kinds get a new AdDownloadController as their event listener, one per
                // holder.
                AdBaseViewHolder ad = viewType == AD_11 ? new AdCardViewHolder11(parent) : new AdCardViewHolder10(parent);
                ad.eventListener = new AdDownloadController();
                return ad;
            case COMIC:
                return new ComicHomeSingleCardViewHolder(parent);
            case COMIC_GROUP:
                return new ComicHomeGroupViewHolder(parent);
            case KUAIXUN:
                return new KuaiXunCardViewHolder(parent);
            case KUAIXUN_GROUP:
                return new KuaiXunGroupViewHolder(parent);
            case WEMEDIA_HEADER:
                return new WeMediaHeaderCardViewHolder(parent);
            case WEMEDIA_BANNER:
                return new WeMediaBannerViewHolder(parent);
            case WEMEDIA_FOLLOW:
                return new WeMediaFollowViewHolder(parent);
            case GALLERY:
                return new GalleryCardViewHolderMini(parent);
            case YO_GALLERY:
                // Built in code rather than inflated, so it needs RecyclerView layout params
                // itself: full width and as tall as its content. The plain holder only carries the
                // view, and onBindViewHolder recognises it by the view's class.
                YoGalleryCardView galleryView = new YoGalleryCardView(parent.getContext());
                galleryView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PlaceholderViewHolder5(galleryView);
            case ACTORS:
                ActorCardView actors = new ActorCardView(parent.getContext());
                actors.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new PlaceholderViewHolder5(actors);
            case VIDEO_LIVE:
                return new VideoLiveViewHolder5(inflater.inflate(R.layout.card_video_live_header, parent, false));
            case VIDEO:
                return new VideoViewHolder2(inflater.inflate(R.layout.card_video_row, parent, false));
            case WEMEDIA:
                return new WeMediaViewHolder2(inflater.inflate(R.layout.card_wemedia_row, parent, false), weMediaListener);
            case ENTRANCE:
                return new EntranceViewHolder(inflater.inflate(R.layout.card_entrance, parent, false), entranceListener);
            case FOLLOW_ADD:
                return new FollowAddViewHolder(inflater.inflate(R.layout.card_follow_add, parent, false), followAddListener);
            case NEWS:
                return new SimpleViewHolder2(inflater.inflate(R.layout.card_news, parent, false));
            case TEMPLATE:
                return new TemplateViewHolder(parent);
            default:
                // PLACEHOLDER and any unknown kind get a bare View.
                return new PlaceholderViewHolder5(new View(parent.getContext()));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Null for the entrance and follow-add rows, whose holders get their listeners at
        // creation.
        final Card card = getCard(position);
        // The holder's class, not the row kind, picks the branch, and the first matching branch
        // binds, so a holder class that matches two tests takes the earlier one.
        if (holder instanceof AdBaseViewHolder) {
            // The feed's ad cards have no share button.
            ((AdBaseViewHolder) holder).bind((AdvertisementCard) card, null);
        } else if (holder instanceof BaseItemViewHolderWithExtraData) {
            ((BaseItemViewHolderWithExtraData<Card, ?>) holder).bindData(card, controller);
        } else if (holder instanceof BindableViewHolder) {
            ((BindableViewHolder<Card, AdCardController>) holder).bind(card, controller);
        } else if (holder instanceof VideoLiveViewHolder5) {
            ((VideoLiveViewHolder5) holder).bind(card);
        } else if (holder instanceof WeMediaViewHolder2) {
            ((WeMediaViewHolder2) holder).bind(card, position);
        } else if (holder instanceof VideoViewHolder2) {
            bindVideo((VideoViewHolder2) holder, card, position);
        } else if (holder.itemView instanceof YoGalleryCardView) {
            ((YoGalleryCardView) holder.itemView).setItemData(card, controller.refreshData.sourceType);
        } else if (holder.itemView instanceof ActorCardView) {
            ((ActorCardView) holder.itemView).setData(((ChannelListCard) card).contentList);
        } else if (holder instanceof SimpleViewHolder2) {
            bindNews(holder.itemView, card, position);
        }
    }

    /**
     * A plain article: its title, its pictures (or its one big picture) and its like button; a tap on it or on a
     * picture opens it.
     */
    private void bindNews(View itemView, final Card card, final int position) {
        final ReadStateTitleView titleView = itemView.findViewById(R.id.news_title);
        titleView.bindCard(card);
        final View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the title read at the moment of the tap, before the card opens.
                titleView.setRead(true);
                // The adapter position, which in a we-media list is one more than the card's
                // index, goes to the dispatcher with the card.
                new CardClickDispatcher().onClick(v.getContext(), card, card, controller, position);
            }
        };
        // The row and every picture share this one listener, so any tap opens the article the same
        // way.
        itemView.setOnClickListener(open);
        CardPicContainer pictures = itemView.findViewById(R.id.news_pictures);
        // Every card bound here must be a ContentCard for this cast.
        List<String> urls = ((ContentCard) card).imageUrls;
        pictures.setData(urls);
        pictures.setOnChildClickListener(new YdPicContainer.ChildClickListener<String, ClickEffectImageView>() {
            @Override
            public void onChildClick(Context context, ClickEffectImageView child, int index, List<String> items) {
                // The tapped picture is passed as the clicked view, so its context reaches the
                // dispatcher.
                open.onClick(child);
            }
        });
        KeepScaleImageView image = itemView.findViewById(R.id.news_image);
        // The single large picture shows only when the card has no picture list and a non-empty
        // image url; e.g. no urls and an image url shows it, three urls hide it even with an image
        // url.
        boolean bigImage = (urls == null || urls.isEmpty()) && !TextUtils.isEmpty(card.image);
        // Visibility is set on every bind because holders are reused, so a row never keeps the
        // previous card's large picture shown.
        image.setVisibility(bigImage ? View.VISIBLE : View.GONE);
        if (bigImage) {
            // Fixed 16:9 frame for the large picture.
            image.setSize(16, 9);
            ImageRequestBuilder2 request = new ImageRequestBuilder2();
            request.attachTo(image);
            request.setUrl(card.image);
            request.setSizeType(1).setPlaceholderDrawableRes(R.drawable.yd_image_default).load();
        }
        TextWithRightLottieImageView like = itemView.findViewById(R.id.like_layout);
        LikeAnimationHelper likeHelper = new LikeAnimationHelper(like, like.getLottieAnimationView(), like.getTextView());
        // An empty channel id when the list has no channel; the lifecycle owner is passed only
        // when the controller's context is one, else null. A new helper is made on each bind.
        likeHelper.bind(card, controller.refreshData.channel == null ? "" : controller.refreshData.channel.id, position,
                controller.context instanceof LifecycleOwner ? (LifecycleOwner) controller.context : null);
    }

    /**
     * A video row from the card's video data. A tap plays an inline video in the row's place, in the page's player
     * (VideoManager); a video of another display mode opens as an article.
     */
    private void bindVideo(VideoViewHolder2 holder, final Card card, final int position) {
        // Built once per bind and captured by the click listener, so a tap plays the data shown at
        // bind time.
        final IVideoData video = VideoDataFactory.toFlowVideo(card, false);
        holder.bind(controller.context, video);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The play mode is read at tap time: an inline video plays with the row view
                // through the shared VideoManager, any other mode opens the card through the
                // dispatcher like an article.
                if (((VideoLiveCard) card).getPlayPosition() == BaseVideoLiveCard.PLAY_INLINE) {
                    VideoManager.getInstance().play(video, v);
                } else {
                    new CardClickDispatcher().onClick(v.getContext(), card, card, controller, position);
                }
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Attach, detach and recycle are passed on only to BindableViewHolder rows; other holders
        // get no such calls from here.
        if (holder instanceof BindableViewHolder) {
            ((BindableViewHolder<?, ?>) holder).onViewAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof BindableViewHolder) {
            ((BindableViewHolder<?, ?>) holder).onViewDetached();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof BindableViewHolder) {
            ((BindableViewHolder<?, ?>) holder).onViewRecycled();
        }
    }
}

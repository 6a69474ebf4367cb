/*
 * The flow runs from onItemClick to share(), then to buildData. onItemClick maps the tapped
 * position to a place and either shares at once or first fetches the picture. share() pairs the
 * place's handler with the data from buildData and passes the panel itself as the listener.
 * Results come back to the panel and show as toasts, and a failed picture fetch goes through the
 * same onError path.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.wellatro.customwidgets.container.ExpandableGridView;
import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.share2.YdShareDataType;
import com.wellatro.share2.YdSocialMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;

/**
 * The share panel of a card: a grid of the places to share to (TARGETS, named by the array share_targets). A tap
 * closes it and runs the handler that ShareHandlerFactory makes for the place, with the card's share data in the form
 * that handler takes and the app's ShareConfig; the outcome shows as a toast. A picture card shares its picture to
 * the places that take pictures, once it is fetched to the cache; other cards share their title, link and summary.
 */
public class SharePanel implements AdapterView.OnItemClickListener, ShareListener {
    /**
     * Grid position i shares to TARGETS[i], so a new place needs an entry here and a label at the
     * same index in share_targets, plus a case in buildData if its data form differs.
     */
    static final YdSocialMedia[] TARGETS = {YdSocialMedia.WEIXIN, YdSocialMedia.PENGYOUQUAN, YdSocialMedia.QQ,
            YdSocialMedia.QZONE, YdSocialMedia.SINA_WEIBO, YdSocialMedia.DINGDING, YdSocialMedia.YOUDAO,
            YdSocialMedia.XINMEITONG, YdSocialMedia.MAIL, YdSocialMedia.SMS, YdSocialMedia.COPY_TO_CLIPBOARD,
            YdSocialMedia.SYS_SHARE};
    /**
     * Only these places get the downloaded picture; a picture card tapped for any other place
     * shares as DEFAULT with its title and link.
     */
    private static final EnumSet<YdSocialMedia> PICTURE_TARGETS = EnumSet.of(YdSocialMedia.WEIXIN,
            YdSocialMedia.PENGYOUQUAN, YdSocialMedia.QQ, YdSocialMedia.QZONE, YdSocialMedia.SINA_WEIBO,
            YdSocialMedia.DINGDING);
    private final Activity activity;
    private final Card card;
    private final Dialog dialog;

    public SharePanel(Activity activity, Card card) {
        this.activity = activity;
        this.card = card;
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.share_panel);
        ExpandableGridView grid = (ExpandableGridView) dialog.findViewById(R.id.share_grid);
        grid.setAdapter(new ArrayAdapter<>(activity, R.layout.share_panel_item,
                activity.getResources().getStringArray(R.array.share_targets)));
        grid.setOnItemClickListener(this);
        // Cancel only closes the dialog; no listener callback runs, so no toast appears.
        dialog.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before any share or download starts, so a slow picture fetch runs with
        // no panel on screen.
        dialog.dismiss();
        final YdSocialMedia media = TARGETS[position];
        // Example: a PictureCard with an image, tapped for MAIL, fails the third test and shares
        // as DEFAULT with a null picture path; tapped for QQ, it falls through to the download.
        if (!(card instanceof PictureCard) || TextUtils.isEmpty(card.image) || !PICTURE_TARGETS.contains(media)) {
            share(media, YdShareDataType.DEFAULT, null);
            return;
        }
        DownloadEntity picture = new DownloadEntity();
        picture.url = imageUrl();
        picture.path = new File(activity.getCacheDir(), "share").getPath();
        DownloadManager3.Companion.getInstance().addTask(picture, new DownloadListener3() {
            @Override
            public void onStart(String url, long downloaded, long length, float usedTime) {
            }

            @Override
            public void onPause(String url) {
            }

            @Override
            public void onSuccess(String url, File downloadFile) {
                share(media, YdShareDataType.IMAGE, downloadFile.getPath());
            }

            @Override
            public void onFailed(String url, String message) {
                // A failed download calls the panel's own onError with no message, so no handler
                // runs and the user sees the generic failure toast.
                onError(1, null);
            }
        });
    }

    private void share(YdSocialMedia media, YdShareDataType type, String picturePath) {
        // The config is fetched from ShareManager on each share, and this panel receives the
        // handler's onStart, onComplete, onError and onCancel.
        ShareHandlerFactory.create(media).share(activity, ShareManager.getInstance().getConfig(),
                buildData(media, type, picturePath), media, this);
    }

    /**
     * The card's share data for the place: the picture's local path goes where each handler reads a picture.
     */
    private ShareData buildData(YdSocialMedia media, YdShareDataType type, String picturePath) {
        String title = card.title;
        String link = card.url;
        // Only a ContentCard has a summary; every other card passes null wherever a summary is
        // taken.
        String summary = card instanceof ContentCard ? ((ContentCard) card).summary : null;
        // A card with no image leaves imageUrl null, so no place is sent an empty picture link.
        String imageUrl = TextUtils.isEmpty(card.image) ? null : imageUrl();
        boolean picture = type == YdShareDataType.IMAGE;
        switch (media) {
            case WEIXIN:
            case PENGYOUQUAN:
                // WeChat gets a web page object by default, which is swapped for an image object
                // holding the local file on a picture share.
                Object page = new WXWebpageObject(link);
                if (picture) {
                    WXImageObject image = new WXImageObject();
                    image.imagePath = picturePath;
                    page = image;
                }
                return new ShareMediaData(type, title, link, page, null);
            case QQ:
                // On a picture share QQ gets the local path and no hosted URL; otherwise it gets
                // the hosted URL and a null path.
                return new QQShareData(type, title, link, summary, picture ? null : imageUrl, picturePath);
            case QZONE:
                ArrayList<String> images = new ArrayList<>();
                // QZone's list holds at most one picture: the local file on a picture share, else
                // the hosted image if the card has one, else nothing.
                if (picture || imageUrl != null) {
                    images.add(picture ? picturePath : imageUrl);
                }
                return new ShareCollectionData(type, title, link, summary, images);
            case SINA_WEIBO:
                HipuAccount account = UserSession.getInstance().getAccount();
                // The token is whatever getThirdPartyToken(0) returns for the signed-in account;
                // with no account or no token, the subtitle is null.
                HipuAccount.ThirdPartyToken weibo = account == null ? null : account.getThirdPartyToken(0);
                return new ShareDetailData(type, title, link, picture ? picturePath : summary,
                        weibo == null ? null : weibo.access_token);
            case DINGDING:
                if (picture) {
                    return new DingDingShareData.ImageBuilder(picturePath).setTitle(title).build();
                }
                return new DingDingShareData.WebpageBuilder(link).setTitle(title).setDescription(summary)
                        .setExtra(imageUrl).build();
            case YOUDAO:
                return new ShareSimpleData(type, title, link);
            case XINMEITONG:
                return new SharePosterData(type, title, link, summary);
            case MAIL:
                return new ShareLinkData(type, title, link);
            case SMS:
                return new ShareTitleData(type, title);
            case COPY_TO_CLIPBOARD:
                return new CopyShareData.TextBuilder(type).setText(link).build();
            // Among TARGETS only SYS_SHARE reaches this branch, and it gets the title, link and
            // summary.
            default:
                return new ShareCardData(type, title, link, summary);
        }
    }

    /**
     * The card's picture on the image host.
     */
    private String imageUrl() {
        return ImageUrlBuilder.buildUrl(PlaceholderOptions.builder().setUrl(card.image).setFullUrl(true).build());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(String message) {
        // A null completion message shows no toast.
        if (message != null) {
            ToastUtil2.show(message, true);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The code is not used here; without a message, the generic share_fail text from the share
        // module's resources is shown.
        ToastUtil2.show(message != null ? message : activity.getString(com.wellatro.news.share.R.string.share_fail),
                false);
    }

    @Override
    public void onCancel() {
    }
}

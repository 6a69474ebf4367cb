/*
 * Shows a small action popup over a comment: share and copy, plus delete for the user's own
 * comments or report for anyone else's. show records the comment, toggles which buttons are
 * visible, measures the menu and places it centred above the anchor. onClick then acts on that
 * stored comment, logs stats, informs the optional listener and closes the popup. Deletion runs as
 * an asynchronous task, and its observer informs the listener and posts an event-bus message only
 * after the server succeeds. show must run before any click, since the click handlers read the
 * stored comment.
 */
package unnamed;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class CommentPopupMenu implements View.OnClickListener {

    private final AppCompatActivity activity;
    private final View menuView;
    private final String docId;
    private final View shareBtn;
    private final View copyBtn;
    private final View deleteBtn;
    private final View copyDivider;
    private final View deleteDivider;
    private final View accuseBtn;
    private final View accuseDivider;
    private PopupWindow popupWindow;
    /**
     * Optional; receives the action id and comment, and is checked for null before each use.
     */
    CommentActionListener listener;
    /**
     * Set by show, then read by the click branches and by the delete observer.
     */
    Comment comment;
    /**
     * Handed to the host activity when sharing.
     */
    private Card card;

    public CommentPopupMenu(AppCompatActivity activity, String docId, Card card) {
        this.activity = activity;
        this.docId = docId;
        this.card = card;

        menuView = LayoutInflater.from(this.activity)
                .inflate(R.layout.comment_popup_menu, null);
        popupWindow = new PopupWindow(this.menuView);
        // Not focusable, so the screen beneath keeps focus; with outside touch enabled, a tap
        // elsewhere closes the popup.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);

        // the background color is transparent
        popupWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor2(com.wellatro.ad.R.color.transparent)));

        shareBtn = menuView.findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(this);

        copyBtn = menuView.findViewById(R.id.copyBtn);
        copyBtn.setOnClickListener(this);

        deleteBtn = menuView.findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(this);

        accuseBtn = menuView.findViewById(R.id.accuse_Btn);
        accuseBtn.setOnClickListener(this);

        copyDivider = menuView.findViewById(R.id.copyDivider);
        deleteDivider = menuView.findViewById(R.id.deleteDivider);
        accuseDivider = menuView.findViewById(R.id.accuse_divider);
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.shareBtn) {
            ReportProxy.logEventWithSource(AppContext.getContext(), "shareComment", "popup");

            // Logged with the host's page id when it exposes one, otherwise 0, plus the current
            // group ids.
            StatLogger.logCardBuiltEvent(905, getPageEnumId5(), null, "popup",
                    null, 0, null, 0,
                    AppConfig.getInstance().groupId, AppConfig.getInstance().groupFromId);

            // Only a comment activity can handle the share itself; in any other host a share tap
            // only logs and notifies.
            if (activity instanceof HipuBasedCommentActivity) {
                ((HipuBasedCommentActivity) activity).onShareClicked(v, card);
            }
            if (listener != null) {
                listener.onActionClicked(R.id.shareBtn, comment);
            }
        } else if (id == R.id.copyBtn) {
            CommonUtils.copyToClipboard(comment.comment);
            ToastUtil2.show(R.string.comment_copy_clipboard, true);
            ReportProxy.logEventWithSource(AppContext.getContext(), "copyComment", getActionSrc2());

            StatLogger.logCardBuiltEvent(904, getPageEnumId5(), null, getActionSrc2(),
                    null, 0, null, 0,
                    AppConfig.getInstance().groupId, AppConfig.getInstance().groupFromId);

            if (listener != null) {
                listener.onActionClicked(R.id.copyBtn, comment);
            }
        } else if (id == R.id.deleteBtn) {
            // When the check fails, a default toast is shown and the method returns early. The
            // instrumentation exit is called here, and the popup stays open.
            if (!LegacyUtilsFacade.isEnabledSecond()) {
                ToastUtil2.showDefault();
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            CardCommentDraft draft;
            // A top-level comment with no parent is deleted by its comment id; a reply passes the
            // same id as the reply id instead.
            if (comment.parent == null) {
                draft = CardCommentDraft.builder()
                        .setCommentId(comment.id)
                        .setCardId(docId)
                        .build();
            } else {
                draft = CardCommentDraft.builder()
                        .setReplyId(comment.id)
                        .setCardId(docId)
                        .build();
            }

            // The work runs on the IO scheduler and results arrive on the main thread, where the
            // observer shows toasts.
            DeleteCommentTask delCommentApi = new DeleteCommentTask(Schedulers.io(), AndroidSchedulers.mainThread());
            delCommentApi.attach(activity);
            delCommentApi.execute(draft, new DeleteCommentObserver());

            ReportProxy.logEventWithSource(AppContext.getContext(), "deleteComment", getActionSrc2());

            ContentValues contentValues = new ContentValues();
            contentValues.put("commentid", comment.id);
            StatLogger.logCardBuiltEvent(906, getPageEnumId5(), null,
                    null, docId, 0, contentValues, 0,
                    AppConfig.getInstance().groupId, AppConfig.getInstance().groupFromId);
        } else if (R.id.accuse_Btn == id) {
            // 是否不是回复
            boolean isContent = !TextUtils.isEmpty(comment.reply_id) && !TextUtils.isEmpty(comment.reply_to) ? false : true;
            // 回复/评论的id
            String commentId = isContent ? comment.id : comment.reply_id;
            // isContent is false only when both reply_id and reply_to are non-empty. In that case
            // reply_id is reported with the reply flag true; otherwise the comment's own id is
            // reported with false.
            AccuseHelper.submitAccuse(activity, !isContent, commentId, docId);

            // report
            new ActionReporter.Builder(801)
                    .putContext("long_push_report", commentId).report();
        }

        // Each branch that gets here closes the popup, including delete, which closes without
        // waiting for the server's answer.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * @param comment 底层按照传入评论的id && mine
     */
    public void show(View anchorView, int yOffset, Comment comment, boolean isRootComment) {
        // A finishing activity cannot host the popup, so nothing is shown and the stored comment
        // keeps its old value.
        if (activity.isFinishing()) {
            return;
        }
        this.comment = comment;

        // The user's own comments can be deleted but not reported, and other comments the reverse.
        // Share and copy keep their current visibility.
        if (comment.mine) {
            deleteBtn.setVisibility(View.VISIBLE);
            deleteDivider.setVisibility(View.VISIBLE);

            accuseBtn.setVisibility(View.GONE);
            accuseDivider.setVisibility(View.GONE);
        } else {
            deleteBtn.setVisibility(View.GONE);
            deleteDivider.setVisibility(View.GONE);

            accuseBtn.setVisibility(View.VISIBLE);
            accuseDivider.setVisibility(View.VISIBLE);
        }

        // Measuring without constraints gives the menu's natural size after the visibility
        // changes, so the window fits the buttons actually shown.
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = menuView.getMeasuredWidth();
        int popupHeight = menuView.getMeasuredHeight();
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);

        // This centres the popup horizontally over the anchor; a 300px anchor with a 200px popup
        // gives xOff 50.
        int xOff = (anchorView.getWidth() - popupWindow.getWidth()) / 2;
        // showAsDropDown places the popup below the anchor, so this negative offset lifts it by
        // its own height plus yOffset and 10dp. At density 2, with height 120 and yOffset 0, yOff
        // is -140.
        int yOff = -yOffset - popupWindow.getHeight() - (int)(10.0F * DensityUtil.getDensity());
        popupWindow.showAsDropDown(anchorView, xOff, yOff);
    }


    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public interface CommentActionListener {

        void onActionClicked(int actionId, Comment comment);

    }

    /**
     * Hosts implementing PageEnumAware supply their page id; any other host gives 0.
     */
    private int getPageEnumId5() {
        if (activity instanceof PageEnumAware) {
            return ((PageEnumAware) activity).getPageEnumId();
        }else
            return 0;
    }

    /**
     * Returns an empty string when the host is not a comment activity.
     */
    private String getActionSrc2() {
        if (activity instanceof HipuBasedCommentActivity) {
            return ((HipuBasedCommentActivity) activity).getActionSrc();
        }else {
            return "";
        }
    }

    class DeleteCommentObserver extends DisposableObserver {
        private DeleteCommentObserver() {
        }

        @Override
        public void onNext(Object o) {
            // The emitted value is cast to CommentPair, so the task must emit that type.
            onDeleteSuccess((CommentPair) o);
        }

        public void onDeleteSuccess(CommentPair pair) {
            // When no listener is set, the success toast and the event-bus removal message are
            // both skipped.
            if (listener != null) {
                listener.onActionClicked(R.id.deleteBtn, comment);
                ToastUtil2.show(R.string.delete_comment_success, true);
                //删除完成后，通知需要删除这条数据
                EventBus.getDefault().post(new CommentHolder(comment));
            }

        }

        @Override
        public void onError(Throwable e) {
            // A failure only shows a server-error toast; the listener is not told.
            ToastUtil2.show(com.wellatro.ad.R.string.server_error,false);
        }

        @Override
        public void onComplete() {

        }
    }
}

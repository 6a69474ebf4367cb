/*
 * Binds one video item into a RecyclerView row: the title, like and comment counts through string
 * resources, a formatted duration and a thumbnail. The views are looked up once in the
 * constructor, so the item layout must contain all five IDs.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.video.R;
import com.wellatro.video.model.IVideoData;

/**
 * Video view holder
 */

public class VideoViewHolder2 extends RecyclerView.ViewHolder {

    private final YdNetworkImageView thumbnail;
    private final TextView timeText;
    private final TextView titleText;
    private final TextView approveText;
    private final TextView commentText;


    public VideoViewHolder2(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.ivThumb);
        timeText = itemView.findViewById(R.id.tvTime);
        titleText = itemView.findViewById(R.id.tvTitle);
        approveText = itemView.findViewById(R.id.tvApprove);
        commentText = itemView.findViewById(R.id.tvComment);
    }

    public void bind(Context context, IVideoData videoData) {
        // A null context or null data leaves the row showing whatever it was bound to before,
        // since no view is cleared.
        if (context == null || videoData == null) {
            return;
        }
        titleText.setText(videoData.getDescription());
        // As VideoDataFactory fills them: the likes are in getPosition and the comments in getWidth.
        approveText.setText(context.getString(R.string.video_recommend_approve,
                videoData.getPosition()));
        commentText.setText(context.getString(R.string.video_recommend_comment,
                videoData.getWidth()));

        String formatTime = TimeUtil.formatTime(videoData.getDuration());
        // An empty formatted duration hides the time label; visibility is set both ways because
        // holders are reused across rows.
        if (TextUtils.isEmpty(formatTime)) {
            timeText.setVisibility(View.GONE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(formatTime);
        }

        thumbnail.setImageUrl(videoData.getImageUrl(), 3, false);
    }


    /**
     * Changes only the bottom padding and keeps the other three sides as they are.
     */
    public void setBottomPadding(int bottomPadding) {
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(),
                itemView.getPaddingRight(), bottomPadding);
    }
}

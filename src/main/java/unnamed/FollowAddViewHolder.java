/*
 * ViewHolder for a follow-add button that wires the given click listener to the button and paints
 * its background from the current skin selector.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowAddViewHolder extends RecyclerView.ViewHolder {

    TextView followButton;
    View.OnClickListener clickListener;

    public FollowAddViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView);
        this.clickListener = listener;
        this.followButton = (TextView) itemView.findViewById(R.id.follow_add_btn);
        this.followButton.setOnClickListener(listener);
        refreshBackground();
    }

    /**
     * Repaints on each PingEvent on the main thread with priority 100; events arrive only after
     * some caller registers this holder on an EventBus.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PingEvent event) {
        refreshBackground();
    }

    private void refreshBackground() {
        this.followButton.setBackgroundResource(SkinResolver.getInstance().getSelectorDrawable());
    }
}

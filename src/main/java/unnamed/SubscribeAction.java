/*
 * Runs one channel subscription step, reporting start, success and failure through callbacks.
 */
package unnamed;

import com.wellatro.news.data.Channel;

public interface SubscribeAction {
    void execute();

    interface ChannelActionCallback {
        void onStart();

        void onSuccess(Channel channel);

        void onFailure();
    }
}

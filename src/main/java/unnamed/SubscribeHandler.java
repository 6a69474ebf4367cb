/*
 * Looks up channels by id, checks follow state, and follows a channel asynchronously with a
 * Boolean result.
 */
package unnamed;

import com.wellatro.news.data.Channel;

import io.reactivex.Single;

public interface SubscribeHandler {
    Channel findChannelById(String channelId);

    boolean isFollowed(Channel channel);

    Single<Boolean> follow(Channel channel);
}

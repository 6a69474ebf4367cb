/*
 * Shows a horizontal row of recommended-channel cards, each with a photo and a name, and opens the
 * matching channel when one is tapped. setData hands the list to the view, which creates its
 * single adapter on first use and afterwards only notifies it of changes. The adapter reads the
 * outer cards field directly, so whatever list the caller last passed is what gets rendered.
 * Tapping a card builds a Channel from it and opens either the full channel, when it is already
 * subscribed, or a preview.
 */
package com.wellatro.news.ui.movie.actor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.RecommendChannelCard;
import com.wellatro.news.image.YdNetworkImageView;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ChannelManager;
import unnamed.ChannelNavigator;

public class ActorCardView extends RecyclerView {
    /**
     * Created on the first setData call and reused for the rest of the view's life.
     */
    private ActorAdapter adapter;
    /**
     * Held by reference from setData; null is allowed and yields an empty row because getItemCount
     * returns 0.
     */
    List<RecommendChannelCard> cards;
    LayoutManager layoutManager;

    public ActorCardView(Context context) {
        this(context, null);
    }

    public ActorCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActorCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Horizontal and not reversed, so cards run left to right in list order.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }

    public void setData(List<RecommendChannelCard> cards) {
        this.cards = cards;
        refreshAdapter();
    }

    /**
     * The first call attaches a new adapter, which binds every item on its own; later calls only
     * send notifyDataSetChanged, so the adapter object never changes once set.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new ActorAdapter();
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the enclosing view's cards field on every call, so it always follows the most recent
     * setData list.
     */
    class ActorAdapter extends Adapter {
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Holders always come from inflateHolder, so this cast holds for every position.
            bindHolder((ActorViewHolder) viewHolder, position);
        }

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public ActorViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_actor_infor, parent, false);
            return new ActorViewHolder(root);
        }

        /**
         * Stores the card on the holder so its click handler knows which channel to open; a null
         * entry is skipped and the holder keeps whatever card and views it had before.
         */
        public void bindHolder(ActorViewHolder holder, int position) {
            RecommendChannelCard card = cards.get(position);
            if (card != null) {
                holder.card = card;
                holder.photoView.setImageUrl(card.image, 4, true);
                holder.nameView.setText(card.name);
            }
        }

        public int getItemCount() {
            return cards == null ? 0 : cards.size();
        }
    }

    @NBSInstrumented
    public static class ActorViewHolder extends ViewHolder implements OnClickListener {
        public RecommendChannelCard card;
        TextView nameView;
        YdNetworkImageView photoView;

        public ActorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.actor_name);
            photoView = (YdNetworkImageView) itemView.findViewById(R.id.actor_photo);
            itemView.setOnClickListener(this);
        }

        /**
         * Copies the card's id into both id and fromId; for a subscribed channel, id is then
         * swapped for the id of the subscribed channel with the same name, if one exists, while
         * fromId keeps the card's id. The view's context is cast to Activity, so the row must be
         * shown inside an Activity.
         */
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            Channel channel = new Channel();
            channel.id = card.id;
            channel.fromId = channel.id;
            // ids starting with "m" belong to media accounts
            if (!TextUtils.isEmpty(channel.fromId) && channel.fromId.startsWith("m")) {
                channel.type = "media";
            }
            channel.name = card.name;
            if (ChannelManager.getInstance().isSubscribed(channel)) {
                Channel channelWithName = ChannelManager.getInstance().getChannelByName(channel.name);
                if (channelWithName != null) {
                    channel.id = channelWithName.id;
                }
                ChannelNavigator.openChannel((Activity) v.getContext(), channel, "");
            } else {
                ChannelNavigator.openChannelPreview((Activity) v.getContext(), channel);
            }
            ContentValues event = new ContentValues();
            event.put("channelId", channel.id);
            event.put("channelFromId", channel.fromId);
            event.put("channelName", channel.name);
            event.put("groupId", AppConfig.getInstance().groupId);
            event.put("groupFromId", AppConfig.getInstance().groupFromId);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}

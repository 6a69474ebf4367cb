/*
 * Models a channel that holds other channels, built either from a JSON object or from a Group,
 * with the inherited type fixed to "group". fromJSON and convertFromGroup fill the inherited
 * Channel fields, the sub-type in grouptype, the child list channels and the id list channel_ids.
 * The remove methods edit channels in place but leave channel_ids alone, so the two lists can
 * drift apart.
 */
package com.wellatro.news.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public class ChannelGroup extends Channel {
	private static final long serialVersionUID = 12348L;

	/**
	 * Sub-type of the group: fromJSON only ever stores "group", "groupext" or "groupext2" here,
	 * while convertFromGroup copies whatever the Group holds, without this normalising.
	 */
	String grouptype = "group";
	public List<Channel> channels = new ArrayList<Channel>(5);

    /**
     * Stays null unless the source JSON has a channel_ids array or the source Group has at least
     * one channel.
     */
    public List<String> channel_ids;

    public ChannelGroup () {
        super();
        type = "group";
    }

	public static ChannelGroup fromJSON(JsonObject2 jsonObj) {
		ChannelGroup group = new ChannelGroup();
		String tmp = jsonObj.readString("type");
		// Any other type value, including a missing one, falls back to "group"; the JSON type
		// never reaches the inherited type field.
		if (TextUtils.equals("groupext", tmp)) {
		    group.grouptype = "groupext";
        } else if (TextUtils.equals("groupext2", tmp)) {
		    group.grouptype = "groupext2";
        }
        else
            group.grouptype = "group";      // default

        group.type = "group";
        group.id = jsonObj.readString("group_id");
        // A group JSON may carry its id under channel_id instead of group_id; e.g.
        // {"channel_id":"x"} gives id "x".
        if (TextUtils.isEmpty(group.id)) {
            group.id = jsonObj.readString("channel_id");
        }
		group.name = jsonObj.readString("name");
		group.image = jsonObj.readString("image");
        group.bSelected = jsonObj.readBooleanOrDefault("selected", false);
        group.bookedInfo = jsonObj.readStringOrDefault("bookcount", null);
        group.tag = jsonObj.readStringOrDefault("tag", null);
        group.summary = jsonObj.readStringOrDefault("summary", null);
        group.url = jsonObj.readStringOrDefault("url", null);
        group.source = jsonObj.readStringOrDefault("source", null);
        group.category = jsonObj.readStringOrDefault("category", null);
        group.log_meta = jsonObj.readStringOrDefault("meta", null);
        group.impid = jsonObj.readString("impid");
        group.fromId = jsonObj.readString("fromId");
        group.shareId = jsonObj.readString("share_id");
        group.image = jsonObj.readString("image");

        JsonArray2 channelArray = jsonObj.readArray("channels");
		if (channelArray != null) {
			for (int i = 0; i < channelArray.count(); i++) {
				JsonObject2 item = channelArray.readObject(i);
				// Null array entries are skipped, so channels can be shorter than the JSON array.
				if (item != null) {
					Channel channel = Channel.fromJSON(item);
					group.channels.add(channel);
				}
			}
		}

        JsonArray2 jsonArray = jsonObj.readArray("channel_ids");
        if (jsonArray != null) {
            group.channel_ids = new ArrayList<String>();
            for (int i = 0; i < jsonArray.count(); i++) {
                String channel_id = jsonArray.readString(i);
                if (!TextUtils.isEmpty(channel_id)) {
                    group.channel_ids.add(channel_id);
                }
            }
        }

        return group;
	}

    public boolean isAppGroup1() {
        return "groupext".equalsIgnoreCase(grouptype);
    }

    public boolean isAppGroup2() {
        return "groupext2".equalsIgnoreCase(grouptype);
    }

    public boolean isAppGroup() {
        return isAppGroup1() || isAppGroup2();
    }

	@Override
	public JsonObject2 toJSON() {
		JsonObject2 obj = new JsonObject2();
		try {
			obj.putEntry("name", name);
			// Only the name and the children's ids are written, not full channel objects, and the
			// channels key is left out when the list is empty; a JSONException is only printed and
			// the partly built object is returned.
			if (!channels.isEmpty()) {
	        	JsonArray2 array = new JsonArray2();
	        	
	        	for (Channel channel : channels) {
	        		array.add(channel.id);
				}
	        	
	        	obj.putEntry("channels", array);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ChannelGroup)) {
			return false;
		}
		// Inherited fields must match first; then the child lists are compared element by element
		// through List.equals.
		if (false == super.equals(o)) {
			return false;
		}
		ChannelGroup rhs = (ChannelGroup) o;
		return this.channels.equals(rhs.channels);
	}
	
	@Override
	public int hashCode() {
		return super.hashCode() * 31 + this.channels.hashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		// Each child is followed by a comma, so two children print as the parent text plus [A,B,].
		if (channels != null && !channels.isEmpty()) {
			builder.append('[');
			for (Channel channel : channels) {
				builder.append(channel);
				builder.append(',');
			}
			builder.append(']');
		}
		return builder.toString();
	}

    @Nullable
    public static ChannelGroup convertFromGroup(@Nullable Group group) {
        if (group == null) {
            return null;
        }

        ChannelGroup result = new ChannelGroup();
        result.type = "group";
        result.grouptype = group.grouptype;

        result.id = group.id;
        result.name = group.name;
        result.image = group.image;
        result.bookedInfo = group.bookedInfo;
        result.summary = group.summary;
        result.url = group.url;
        result.source = group.source;
        result.log_meta = group.log_meta;
        result.impid = group.impid;
        result.fromId = group.fromId;
        result.shareId = group.shareId;
        // The Group's list object itself is assigned, so later changes through either object, such
        // as removeChannel, show up in both.
        result.channels = group.channels;

        int channelCount = group.channels.size();
        if (channelCount > 0) {
            result.channel_ids = new ArrayList<>(channelCount);
            for (int i = 0; i < channelCount; ++i) {
                // Null children and children without an id are left out of channel_ids but stay in
                // channels.
                if ((group.channels.get(i) != null && !TextUtils.isEmpty(group.channels.get(i).id))) {
                    result.channel_ids.add(group.channels.get(i).id);
                }
            }
        }

        return result;
    }

    /**
     * All channels whose id or fromId is contained in channel_ids will be removed.
     *
     * @param channel_ids
     */
    public void removeChannels(List<String> channel_ids) {
        // A null or empty id list is a no-op; a null channels list is replaced by an empty one and
        // nothing else happens.
        if (channel_ids == null || channel_ids.size() < 1) {
            return;
        }

        if (channels == null) {
            channels = new ArrayList<>();
        } else {
            Iterator<Channel> it = channels.iterator();
            Channel channel;
            while (it.hasNext()) {
                channel = it.next();
                if (channel == null) {
                    continue;
                }

                // Every matching child is removed, not only the first; the iterator's remove keeps
                // the loop valid while the list shrinks.
                if (channel_ids.contains(channel.id) || channel_ids.contains(channel.fromId))
                    it.remove();
            }
        }
    }

    public void removeChannel(Channel channel) {
        if (channel == null) {
            return;
        }

        if (channels == null) {
            channels = new ArrayList<>();
        }

        Iterator<Channel> it = channels.iterator();
        Channel c;
        while (it.hasNext()) {
            c = it.next();
            if (c == null) {
                continue;
            }

            // A child matches on equal id, where two null ids count as equal under
            // TextUtils.equals, or on equal fromId when the given fromId is non-empty; only the
            // first match is removed.
            if (TextUtils.equals(channel.id, c.id) ||
                    (!TextUtils.isEmpty(channel.fromId) && TextUtils.equals(channel.fromId, c.fromId))) {
                it.remove();
                break;
            }
        }
    }
}

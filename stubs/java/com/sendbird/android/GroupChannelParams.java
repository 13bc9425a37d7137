/* Stand-in for the SendBird chat SDK's group channel settings (com.sendbird.android.GroupChannelParams), read by GroupChannel.createChannel. */
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class GroupChannelParams {
    final List<String> userIds = new ArrayList<>();
    boolean distinct;
    String name = "";
    String coverUrl = "";
    String customType = "";

    public GroupChannelParams addUserIds(List<String> userIds) {
        this.userIds.addAll(userIds);
        return this;
    }

    /** Every group channel here is seen by its members only, so this changes nothing. */
    public GroupChannelParams setPublic(boolean isPublic) {
        return this;
    }

    public GroupChannelParams setDistinct(boolean distinct) {
        this.distinct = distinct;
        return this;
    }

    public GroupChannelParams setName(String name) {
        this.name = name;
        return this;
    }

    public GroupChannelParams setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public GroupChannelParams setCustomType(String customType) {
        this.customType = customType;
        return this;
    }
}

/*
 * Turns a menu's icon name into a drawable resource id by a case-insensitive lookup. Null and
 * every unlisted name get the default icon, so the caller always receives a valid id.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import com.cytavio.container.fm5qn9ugb83bhoxl.R;

/**
 * Maps a menu's icon name to a bundled icon: one for information, one for posts, one for media,
 * one for time and places, one for people and talk, and a plain one for any other name.
 */
public class IconPackFactory {

    public int getIcon(String iconName) {
        if (iconName == null) {
            return R.drawable.icon_pack_default;
        }
        // Lower-casing first makes "Gallery" and "GALLERY" both give the media icon. A new name
        // needs its own case label, or it falls to the default: "quiz", for example, gives
        // icon_pack_default.
        switch (iconName.toLowerCase()) {
            case "home":
            case "info":
            case "infolist":
            case "notice":
            case "file":
                return R.drawable.icon_pack_info;
            case "board":
            case "timeline":
            case "web":
            case "text":
            case "survey":
                return R.drawable.icon_pack_post;
            case "gallery":
            case "photo":
            case "image":
            case "video":
            case "vod":
                return R.drawable.icon_pack_media;
            case "schedule":
            case "calendar":
            case "map":
                return R.drawable.icon_pack_time;
            case "chat":
            case "participant":
            case "profile":
            case "shop":
            case "bmm":
                return R.drawable.icon_pack_people;
            default:
                return R.drawable.icon_pack_default;
        }
    }
}

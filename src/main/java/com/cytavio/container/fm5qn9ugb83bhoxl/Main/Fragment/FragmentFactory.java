/*
 * Returns a new, argument-less fragment on every call, so the caller must set the arguments the
 * chosen screen reads. The webcontent and webcontenttoken types share one fragment class. The
 * textcontent case only names the fallback explicitly.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Fragment;

import android.support.v4.app.Fragment;

/**
 * Makes the fragment for a menu type the server sends. Types are matched without case, as
 * ActivityMain and FragmentWebView read them. A type with no screen of its own gets the
 * text-and-image page (its title over an empty body), so the result is never null.
 */
public class FragmentFactory {

    public Fragment getFragment(String type) {
        // Null becomes the empty string, which reaches the default branch. toLowerCase uses the
        // device's default locale, so case folding follows that locale.
        switch (type == null ? "" : type.toLowerCase()) {
            case "webcontent":
            case "webcontenttoken":
                return new FragmentWebView();
            case "imagecontent":
                return new FragmentImageContent();
            case "menu":
                return new FragmentMenu();
            case "folder":
                return new FragmentFolder();
            case "gmap":
                return new FragmentGmap();
            case "bmm":
                return new FragmentBMM();
            case "board":
                return new FragmentBoard();
            case "vod":
                return new FragmentVOD();
            case "userparticipation":
                return new FragmentUserParticipation();
            case "notice":
                return new FragmentNotice();
            case "schedule":
                return new FragmentSchedule();
            case "timeline":
                return new FragmentTimeline();
            case "gallery":
                return new FragmentGallery();
            case "chat":
                return new FragmentNormalChatList();
            case "openchat":
                return new FragmentOpenChatList();
            case "pointshop":
                return new FragmentPointShop();
            case "survey":
                return new FragmentSurvey();
            case "infolist":
                return new FragmentInfoList();
            case "attachfile":
                return new FragmentAttachFile();
            case "textcontent":
            // Any unknown type, for example Quiz, lowercases to quiz, matches no case and lands
            // here.
            default:
                return new FragmentTextandImageContent();
        }
    }
}

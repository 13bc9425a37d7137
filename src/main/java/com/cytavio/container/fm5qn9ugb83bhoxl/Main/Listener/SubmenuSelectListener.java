/*
 * Callback interface that hands the MenuModel picked in a sub-menu list to its host.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener;

import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Model.MenuModel;

/** Told which menu a user picked in a sub-menu list, so the host can open it. */
public interface SubmenuSelectListener {
    void onSubmenuClicked(MenuModel menu);
}

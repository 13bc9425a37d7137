/*
 * Callback interface through which a list asks its host to reload it.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener;

/** Asks the host of a list to load it again after an item changed on the server. */
public interface ItemReloadListener {
    void reload();
}

/*
 * Callback interface that passes a chosen shop item id to its host.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener;

/** Told which shop item a user chose to buy. */
public interface BuyItemListener {
    void buyItem(String itemId);
}

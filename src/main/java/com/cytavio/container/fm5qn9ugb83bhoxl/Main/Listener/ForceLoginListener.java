/*
 * Callback interface that passes a chosen event id to its host.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Main.Listener;

/** Told which event a user picked in an event list, so the host can join it. */
public interface ForceLoginListener {
    void accessToEventRoom(String eventId);
}

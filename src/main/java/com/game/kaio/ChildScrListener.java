/*
 * Callback a dialog runs after it closes, as DialogConfirm does on a tap.
 */
package com.game.kaio;

public interface ChildScrListener {
    void onChildScrDismiss();
}

package com.game.kaio.components;

/**
 * A game of the menu's list.
 */
public class GameInfo {
    public int id;
    public String name;

    public GameInfo(int id, String name) {
        this.id = id;
        this.name = name;
    }
}

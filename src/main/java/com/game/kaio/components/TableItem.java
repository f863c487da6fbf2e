package com.game.kaio.components;

/**
 * A table of a game's room list.
 */
public class TableItem {
    public int id;
    /** The bet. */
    public long money;
    /** The money a player needs to sit down. */
    public long needMoney;
    public long maxMoney;
    public int nUser;
    public int maxUser;
    public int rateJackpot;
    public int status;
}

package com.game.kaio.clientserver;

import com.game.kaio.network.Message;
import com.game.kaio.network.NetworkUtil;
import com.game.kaio.statics.BaseInfo;

import java.io.IOException;

/**
 * The requests of the menu and the room list.
 */
public class SendData {

    /** The tables of a game. */
    public static void onChooseGame(int gameID) {
        Message m = new Message((byte) -5);
        try {
            m.writer().writeInt(gameID);
        } catch (IOException e) {
            e.printStackTrace();
        }
        NetworkUtil.GI().connect(m);
    }

    /** The tables of the game whose room list is open, again. */
    public static void onUpdateRoom() {
        onChooseGame(BaseInfo.gI().game.gameID);
    }

    public static void onJoinTable(String name, int tableId, String password, long money) {
        Message m = new Message((byte) -7);
        try {
            m.writer().writeUTF(name);
            m.writer().writeInt(tableId);
            m.writer().writeUTF(password);
            m.writer().writeLong(money);
        } catch (IOException e) {
            e.printStackTrace();
        }
        NetworkUtil.GI().connect(m);
    }

    public static void onAutoJoinTable() {
        NetworkUtil.GI().connect(new Message((byte) -8));
    }

    public static void onUpdateBigWin() {
        NetworkUtil.GI().connect(new Message((byte) -30));
    }
}

package com.game.kaio.clientserver;

import com.game.kaio.network.Message;
import com.game.kaio.screen.MainScreen;
import com.game.kaio.statics.BaseInfo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Handles the game server's replies, on the render thread.
 */
public class MessageHandler {

    public void onMessage(Message m) {
        MainScreen screen = BaseInfo.gI().game.mainScreen;
        screen.dialogWaitting.onHide();
        DataInputStream r = m.reader();
        try {
            switch (m.command) {
                case -1:
                    onLogin(r);
                    break;
                case -69:
                    // A text to show: the name check's answer.
                    BaseInfo.gI().alertInfo.text = r.readUTF();
                    screen.dialogConfirm.onShow(BaseInfo.gI().alertInfo.text);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The player's name and money, the first-login flag, the store config, then the games.
     */
    private void onLogin(DataInputStream r) throws IOException {
        BaseInfo info = BaseInfo.gI();
        info.mainInfo.namePlayer = r.readUTF();
        info.mainInfo.money = r.readLong();
        info.isFirstLogin = r.readBoolean();
        info.storeConfig.offDoiThuong = r.readBoolean();
        info.storeConfig.isReview = r.readBoolean();
    }
}

/*
 * Handles each server reply by its command byte. -1 fills the player's info and opens the menu
 * with the game list. -5 builds the room list of tables. -7, -8 and -69 show a text in the confirm
 * dialog, and other commands are not read. The fields of each reply must be read in the exact
 * order the server writes them.
 */
package com.game.kaio.clientserver;

import com.game.kaio.components.GameInfo;
import com.game.kaio.components.TableItem;
import com.game.kaio.network.Message;
import com.game.kaio.screen.MainScreen;
import com.game.kaio.statics.BaseInfo;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Handles the game server's replies, on the render thread.
 */
public class MessageHandler {

    public void onMessage(Message m) {
        MainScreen screen = BaseInfo.gI().game.mainScreen;
        // Hidden before the dispatch, so any reply ends the wait, even one whose command is not
        // handled.
        screen.dialogWaitting.onHide();
        DataInputStream r = m.reader();
        try {
            switch (m.command) {
                case -1:
                    onLogin(r);
                    break;
                case -5:
                    onTables(r);
                    break;
                case -7:
                case -8:
                case -69:
                    // A text to show: a table's answer or the name check's.
                    BaseInfo.gI().alertInfo.text = r.readUTF();
                    screen.dialogConfirm.onShow(BaseInfo.gI().alertInfo.text);
                    break;
            }
        } catch (IOException e) {
            // A reply cut short stops at the field that failed; the steps already done stay done.
            e.printStackTrace();
        }
    }

    /**
     * The player's name and money, the first-login flag, the store config, then the games.
     */
    private void onLogin(DataInputStream r) throws IOException {
        BaseInfo info = BaseInfo.gI();
        MainScreen screen = info.game.mainScreen;
        info.mainInfo.namePlayer = r.readUTF();
        info.mainInfo.money = r.readLong();
        info.isFirstLogin = r.readBoolean();
        info.storeConfig.offDoiThuong = r.readBoolean();
        boolean review = r.readBoolean();
        ArrayList<GameInfo> games = new ArrayList<>();
        // The count comes first, then an id and a name for each game; a count of zero or less
        // leaves the list empty.
        for (int i = r.readInt(); i > 0; i--) {
            games.add(new GameInfo(r.readInt(), r.readUTF()));
        }

        screen.menuStage.initStoreConfig();
        screen.roomStage.initStoreConfig();
        if (review) {
            screen.menuStage.initIOSReview();
            screen.roomStage.initIOSReview();
        }
        screen.menuStage.commonGroup.updateInfo();
        screen.roomStage.commonGroup.updateInfo();
        screen.setState(MainScreen.StateGame.MENU);
        screen.menuStage.initListGame(games);
    }

    /**
     * The tables of the game asked for: a refresh rebuilds the open list, else the list opens.
     */
    private void onTables(DataInputStream r) throws IOException {
        ArrayList<TableItem> tables = new ArrayList<>();
        // Eight fields per table in this order; a count of zero or less gives an empty list.
        for (int i = r.readInt(); i > 0; i--) {
            TableItem table = new TableItem();
            table.id = r.readInt();
            table.money = r.readLong();
            table.needMoney = r.readLong();
            table.maxMoney = r.readLong();
            table.nUser = r.readInt();
            table.maxUser = r.readInt();
            table.rateJackpot = r.readInt();
            table.status = r.readInt();
            tables.add(table);
        }
        MainScreen screen = BaseInfo.gI().game.mainScreen;
        screen.roomStage.createScollPane(tables);
        // State changes only when the room list is not open yet, so a refresh through onUpdateRoom
        // rebuilds the pane in place.
        if (screen.curState != MainScreen.StateGame.ROOM) screen.setState(MainScreen.StateGame.ROOM);
    }
}

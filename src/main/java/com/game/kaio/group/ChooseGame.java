/*
 * Builds one button for each game the server lists, in a grid three wide. A tap stores the game's
 * id, shows the wait dialog and asks for that game's tables.
 */
package com.game.kaio.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.game.kaio.MainGame;
import com.game.kaio.clientserver.SendData;
import com.game.kaio.components.GameInfo;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.utils.MyButton;

import java.util.ArrayList;

/**
 * The menu's games, a button each, three to a row; a tap asks for that game's tables.
 */
public class ChooseGame extends Group {
    private MainGame game;

    public ChooseGame(MainGame game) {
        this.game = game;
        setSize(500, 480);
        setPosition(MainGame._WIDGTH - getWidth() - 60, 90);
    }

    public void initListGame(ArrayList<GameInfo> list) {
        // Cleared first, so a second list replaces the first instead of adding to it.
        clearChildren();
        for (int i = 0; i < list.size(); i++) {
            final GameInfo info = list.get(i);
            MyButton button = new MyButton(ResourceManager.shared().atlasMainBum.findRegion("btn_game"), 0.5f, info.name, ResourceManager.shared().font, Color.WHITE) {
                @Override
                public void precessClicked() {
                    // Kept on the game so SendData.onUpdateRoom can ask for the same tables again.
                    game.gameID = info.id;
                    game.mainScreen.dialogWaitting.onShow();
                    SendData.onChooseGame(info.id);
                }
            };
            // Column i % 3 in steps of 170, row i / 3 down from the top in steps of 160: i = 4
            // sits at x 170, y 480 - 2*160 = 160.
            button.setPosition((i % 3) * 170, getHeight() - (i / 3 + 1) * 160);
            addActor(button);
        }
    }
}

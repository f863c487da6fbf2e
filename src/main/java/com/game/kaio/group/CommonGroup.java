package com.game.kaio.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.kaio.MainGame;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.network.NetworkUtil;
import com.game.kaio.screen.MainScreen;
import com.game.kaio.stagegame.base.GameStage;
import com.game.kaio.statics.BaseInfo;
import com.game.kaio.utils.MyButton;

/**
 * The top bar of the menu and the room list: back, the player's name and money, and the
 * withdraw entry.
 */
public class CommonGroup extends Group {
    public Label lbName;
    public Label lbMoney;
    public MyButton btnBack;
    public MyButton btnWithdraw;

    public CommonGroup(final GameStage stage) {
        setSize(MainGame._WIDGTH, 60);
        setPosition(0, MainGame._HEIGHT - getHeight());

        // Back: the room list goes to the menu, the menu to the login screen, closing the
        // connection.
        btnBack = new MyButton(ResourceManager.shared().atlasMainBum.findRegion("btn_back"), 0.5f) {
            @Override
            public void precessClicked() {
                if (stage.screen.curState == MainScreen.StateGame.ROOM) {
                    stage.screen.setState(MainScreen.StateGame.MENU);
                } else {
                    NetworkUtil.GI().close();
                    stage.screen.setState(MainScreen.StateGame.LOGIN);
                }
            }
        };
        btnBack.setPosition(10, 5);
        addActor(btnBack);

        lbName = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lbName.setPosition(80, 20);
        addActor(lbName);
        lbMoney = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        lbMoney.setPosition(300, 20);
        addActor(lbMoney);

        btnWithdraw = new MyButton(ResourceManager.shared().atlasMainBum.findRegion("btn_withdraw"), 0.5f) {
            @Override
            public void precessClicked() {
                stage.screen.dialogDeposit.onShow();
            }
        };
        btnWithdraw.setPosition(getWidth() - btnWithdraw.getWidth() - 130, 5);
        addActor(btnWithdraw);
    }

    /** Shows the player's name and money. */
    public void updateInfo() {
        lbName.setText(BaseInfo.gI().mainInfo.namePlayer);
        lbMoney.setText(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money));
    }

    public void offWithdraw(boolean off) {
        btnWithdraw.setVisible(!off);
    }

    /** A store review must not see the withdraw entry. */
    public void initReview() {
        offWithdraw(true);
    }
}

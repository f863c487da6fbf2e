/*
 * Builds the main menu stage. Two half-scale background sprites are drawn beneath the actors, and
 * the stage adds a shared CommonGroup, the ChooseGame list and the EventScroll slider. act asks
 * SendData.onUpdateBigWin for an update roughly every four seconds. initListGame, initIOSReview
 * and initStoreConfig forward data to the child groups, and openStage refreshes the money label
 * after the first login.
 */
package com.game.kaio.stagegame;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.game.kaio.MainGame;
import com.game.kaio.clientserver.SendData;
import com.game.kaio.components.GameInfo;
import com.game.kaio.group.ChooseGame;
import com.game.kaio.group.CommonGroup;
import com.game.kaio.group.EventScroll;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.screen.MainScreen;
import com.game.kaio.stagegame.base.GameStage;
import com.game.kaio.statics.BaseInfo;

import java.util.ArrayList;

public class MenuStage extends GameStage {

    public ChooseGame chooseGame;
    public EventScroll eventScroll;
    public CommonGroup commonGroup = new CommonGroup(this);

    public MenuStage(MainScreen screen) {
        super(screen);
        // Scaling about the bottom-left origin keeps setPosition aligned with the scaled size: the
        // top sprite touches the screen's top edge, and the bottom sprite is centred horizontally.
        // For a bottom sprite 800 px wide, x = W/2 - 200.
        sp_sangtren.setOrigin(0, 0);
        sp_sangtren.setScale(0.5f);
        sp_sangtren.setPosition(0, MainGame._HEIGHT - 0.5f * sp_sangtren.getHeight());

        sp_sangduoi.setOrigin(0, 0);
        sp_sangduoi.setScale(0.5f);
        sp_sangduoi.setPosition(MainGame._WIDGTH / 2 - 0.5f / 2 * sp_sangduoi.getWidth(), 0);

        addActor(commonGroup);
        createScollPane();
        createEventSlide();
    }

    /**
     * These field initializers run before the constructor body, which is why the sprites are
     * already usable there.
     */
    private Sprite sp_sangtren = new Sprite(ResourceManager.shared().atlasMainBum.findRegion("top_bg"));
    private Sprite sp_sangduoi = new Sprite(ResourceManager.shared().atlasMainBum.findRegion("bottom_bg"));

    /**
     * Keeps the first occurrence of each character in order, e.g. "banana" becomes "ban"; each
     * step searches the result built so far.
     */
    public static String removeDuplicates(String str) {

        // Create a StringBuilder to hold the result string
        StringBuilder result = new StringBuilder();

        // Iterate over each character of the input string
        for (int i = 0; i < str.length(); i++) {

            // Get the current character as a string
            String currentChar = str.substring(i, i + 1);

            // Check if it's already in the StringBuilder
            if (result.indexOf(currentChar) == -1) {

                // If not, append it to the StringBuilder
                result.append(currentChar);
            }
        }

        // Return the result string
        return result.toString();
    }

    private void createScollPane() {
        chooseGame = new ChooseGame(screen.game);
        addActor(chooseGame);
    }

    private void createEventSlide() {
        eventScroll = new EventScroll(screen.game);
        // The slider's right edge sits 250 px left of the screen centre, and the slider is centred
        // vertically and lowered 15 px.
        eventScroll.setPosition(MainGame._WIDGTH / 2 - eventScroll.getWidth() - 250, MainGame._HEIGHT / 2 - eventScroll.getHeight() / 2 - 15);
        addActor(eventScroll);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The check runs before delta is added, so the first send happens once more than 4 s have
        // built up; resetting to 0 discards any overshoot.
        if (timeTick > 4f) {
            SendData.onUpdateBigWin();
            timeTick = 0;
        }
        timeTick += delta;
    }

    float timeTick = 0;

    @Override
    public void draw() {
        // The sprites are drawn in their own batch pass before super.draw, so the actors paint
        // over them.
        getBatch().begin();
        sp_sangduoi.draw(getBatch());
        sp_sangtren.draw(getBatch());
        getBatch().end();
        super.draw();
    }

    public void initListGame(ArrayList<GameInfo> list) {
        chooseGame.initListGame(list);
    }

    public void initIOSReview() {
        commonGroup.initReview();
        BaseInfo.gI().storeConfig.inReview();
    }

    @Override
    public void initStoreConfig() {
        super.initStoreConfig();
        // When the store config reports offDoiTHuong, the withdraw option in commonGroup is
        // switched off; otherwise it is switched on.
        if (BaseInfo.gI().storeConfig.offDoiTHuong()) {
            commonGroup.offWithdraw(true);
        } else {
            commonGroup.offWithdraw(false);
        }
    }

    @Override
    public void openStage() {
        super.openStage();
        // The money label is refreshed only while isFirstLogin is set.
        if (BaseInfo.gI().isFirstLogin) {
            System.out.println("System out money: " + BaseInfo.gI().mainInfo.money);
            System.out.println(BaseInfo.gI().mainInfo.money);
            commonGroup.lbMoney.setText(BaseInfo.formatMoneyDetailNoUnit(BaseInfo.gI().mainInfo.money));
            System.out.println("Label text money: " + commonGroup.lbMoney.getText());
        }
    }
}

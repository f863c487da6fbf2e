/*
 * A full-screen group that dims the stage below with a 60% black image and, lying on top, takes
 * the touches meant for what is under it. Subclasses add their own actors after this constructor.
 */
package com.game.kaio.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.kaio.MainGame;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.screen.MainScreen;

/**
 * A dialog over the whole stage: it dims what lies below and takes its touches.
 */
public class BaseDialog extends Group {
    protected MainScreen screen;

    public BaseDialog(MainScreen screen) {
        this.screen = screen;
        setSize(MainGame._WIDGTH, MainGame._HEIGHT);
        Image dim = new Image(ResourceManager.shared().atlasMain.findRegion("dialog_bg"));
        dim.setSize(getWidth(), getHeight());
        dim.setColor(new Color(0, 0, 0, 0.6f));
        addActor(dim);
    }

    public void onShow() {
        // Joins the stage that is current at the call; addActor first takes the dialog from any
        // previous parent.
        screen.curStage.addActor(this);
    }

    public void onHide() {
        remove();
    }

    public boolean isShowing() {
        // Showing means attached to a stage, which remove() undoes.
        return getStage() != null;
    }
}

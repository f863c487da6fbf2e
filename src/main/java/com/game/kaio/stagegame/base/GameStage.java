package com.game.kaio.stagegame.base;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.game.kaio.MainGame;
import com.game.kaio.screen.MainScreen;

/**
 * A screen of the game, drawn at 1280 x 720 and fitted to the window.
 */
public class GameStage extends Stage {
    public MainScreen screen;

    public GameStage(MainScreen screen) {
        super(new FitViewport(MainGame._WIDGTH, MainGame._HEIGHT));
        this.screen = screen;
    }

    /** Runs each time the stage is shown. */
    public void openStage() {
    }

    /** Runs when the login answer brings the store config. */
    public void initStoreConfig() {
    }
}

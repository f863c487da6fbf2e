/*
 * Holds the three game stages and four dialogs, all built once in the constructor, and sends
 * rendering and input to whichever stage setState last chose. setState records the state being
 * left in backState, swaps curStage, gives libGDX input to that stage and calls its openStage
 * hook. render clears the screen to black and then acts and draws only curStage. resize updates
 * the viewport of every stage, not just the shown one.
 */
package com.game.kaio.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.game.kaio.MainGame;
import com.game.kaio.dialog.DialogConfirm;
import com.game.kaio.dialog.DialogDeposit;
import com.game.kaio.dialog.DialogSelectLang;
import com.game.kaio.dialog.DialogWaitting;
import com.game.kaio.stagegame.LoginStage;
import com.game.kaio.stagegame.MenuStage;
import com.game.kaio.stagegame.RoomStage;
import com.game.kaio.stagegame.base.GameStage;

/**
 * Shows one stage at a time, and the dialogs above it.
 */
public class MainScreen implements Screen {

    /**
     * getStage maps MENU and ROOM to their stages and sends LOGIN, along with anything else, to
     * loginStage.
     */
    public enum StateGame {
        LOGIN,
        MENU,
        ROOM,
    }

    public MainGame game;
    public LoginStage loginStage;
    public MenuStage menuStage;
    public RoomStage roomStage;
    public GameStage curStage;
    public StateGame curState;
    /** The state last left. */
    public StateGame backState;

    public DialogWaitting dialogWaitting;
    public DialogConfirm dialogConfirm;
    public DialogDeposit dialogDeposit;
    public DialogSelectLang dialogSelectLang;

    public MainScreen(MainGame game) {
        this.game = game;
        dialogWaitting = new DialogWaitting(this);
        dialogConfirm = new DialogConfirm(this);
        dialogDeposit = new DialogDeposit(this);
        dialogSelectLang = new DialogSelectLang(this);
        loginStage = new LoginStage(this);
        menuStage = new MenuStage(this);
        roomStage = new RoomStage(this);
        // This call must come after the stages exist, because setState looks one up and opens it;
        // on this first call backState becomes null, since curState has not been set yet.
        setState(StateGame.LOGIN);
    }

    public GameStage getStage(StateGame state) {
        switch (state) {
            case MENU:
                return menuStage;
            case ROOM:
                return roomStage;
            default:
                return loginStage;
        }
    }

    public void setState(StateGame state) {
        backState = curState;
        curState = state;
        curStage = getStage(state);
        // From here on, only the new stage receives touches and keys; the stage that was left gets
        // no more input.
        Gdx.input.setInputProcessor(curStage);
        curStage.openStage();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act runs before draw so that actions and animations advance before the frame is drawn.
        curStage.act(delta);
        curStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Every state's stage is resized, including hidden ones, so a stage shown later already
        // fits the window; the true argument re-centres each camera.
        for (StateGame state : StateGame.values()) {
            getStage(state).getViewport().update(width, height, true);
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}

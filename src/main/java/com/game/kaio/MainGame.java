package com.game.kaio;

import com.badlogic.gdx.Game;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.screen.MainScreen;
import com.game.kaio.statics.BaseInfo;

public class MainGame extends Game {
    public static final int _WIDGTH = 1280;
    public static final int _HEIGHT = 720;
    /** Install referrer; the desktop has none. */
    public static String referrer = "";

    public MyPref myPref;
    public ManagerLang managerLang;
    public PlatformUI ui;
    public MainScreen mainScreen;
    public int gameID;

    public MainGame(PlatformUI ui) {
        this.ui = ui;
    }

    @Override
    public void create() {
        myPref = new MyPref();
        managerLang = new ManagerLang();
        BaseInfo.gI().game = this;
        ResourceManager.shared().load();
        mainScreen = new MainScreen(this);
        setScreen(mainScreen);
        // A first run has no login type stored, so this does nothing then.
        mainScreen.loginStage.auToLogin(this);
    }
}

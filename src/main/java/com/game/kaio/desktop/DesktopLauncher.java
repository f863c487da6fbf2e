/*
 * Starts the game on the desktop in a 1280 by 720 window, with DesktopUI as its platform layer.
 */
package com.game.kaio.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.game.kaio.MainGame;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("kaio");
        config.setWindowedMode(MainGame._WIDGTH, MainGame._HEIGHT);
        new Lwjgl3Application(new MainGame(new DesktopUI()), config);
    }
}

/*
 * A fixed provider id, plus a check for whether the app runs on iOS.
 */
package com.game.kaio.statics;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

public class CMDClient {
    public static int PROVIDER_ID = 1;

    public static boolean isIOS() {
        return Gdx.app.getType() == Application.ApplicationType.iOS;
    }
}

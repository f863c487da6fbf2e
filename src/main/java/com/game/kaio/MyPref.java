/*
 * Reads and writes the player's settings in the libGDX preferences named kaio. Each put flushes at
 * once, so the value is already stored when the call returns. Each get falls back to a default
 * when its key is absent.
 */
package com.game.kaio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.game.kaio.statics.Res;

/**
 * The player's stored settings.
 */
public class MyPref {
    public static final String NAME = "kaio";

    /**
     * Fetched when the object is built, so MyPref must be made after Gdx.app exists, as
     * MainGame.create does.
     */
    private Preferences pref = Gdx.app.getPreferences(NAME);

    public String getLang() {
        // Falls back to Res.language_code until a language has been stored.
        return pref.getString("lang", Res.language_code);
    }

    public void putLang(String lang) {
        pref.putString("lang", lang).flush();
    }

    /**
     * The toggles default to true, so on a first run each is on.
     */
    public boolean getNhacnen() {
        return pref.getBoolean("nhacnen", true);
    }

    public boolean getAmthanh() {
        return pref.getBoolean("amthanh", true);
    }

    public boolean getNhanloimoi() {
        return pref.getBoolean("nhanloimoi", true);
    }

    public boolean getTuDongSS() {
        return pref.getBoolean("tudongss", true);
    }

    public String getId() {
        return pref.getString("id", "");
    }

    public void putId(String id) {
        pref.putString("id", id).flush();
    }

    public void putLoginFB(boolean loginFB) {
        pref.putBoolean("loginfb", loginFB).flush();
    }

    /**
     * 0 when no login type has been stored.
     */
    public int getLoginType() {
        return pref.getInteger("logintype", 0);
    }

    public void putLoginType(int type) {
        pref.putInteger("logintype", type).flush();
    }
}

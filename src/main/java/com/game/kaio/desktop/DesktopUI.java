package com.game.kaio.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.game.kaio.MyPref;
import com.game.kaio.PlatformUI;
import com.game.kaio.statics.BaseInfo;
import com.game.kaio.statics.Res;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

/**
 * STAND-IN for the phone platform and Facebook's sign-in, which are not rebuilt here. The device
 * id is made once and kept in the preferences, the network check asks whether the game server
 * answers, the phone permission is always granted, and the Facebook login hands a stand-in token
 * straight to the login screen.
 */
public class DesktopUI implements PlatformUI {
    public static final String TOKEN = "desktop-facebook-token";

    @Override
    public String getImei() {
        Preferences pref = Gdx.app.getPreferences(MyPref.NAME);
        String id = pref.getString("deviceId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            pref.putString("deviceId", id).flush();
        }
        return id;
    }

    @Override
    public boolean onCheckNetwork() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(Res.serverHost, Res.serverPort), 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean checkPhonePermission() {
        return true;
    }

    @Override
    public void requestPhonePermission() {
    }

    @Override
    public void loginFaceBook() {
        BaseInfo.gI().game.mainScreen.loginStage.doLoginFB(TOKEN);
    }

    @Override
    public void openFacebookMessage(String id) {
        Gdx.net.openURI("https://m.me/" + id);
    }

    @Override
    public void sendEvent(String name) {
        System.out.println("Event: " + name);
    }
}

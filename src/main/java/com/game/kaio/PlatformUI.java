package com.game.kaio;

/**
 * What the stages ask of the platform the game runs on: the device, the network, permissions,
 * Facebook and analytics.
 */
public interface PlatformUI {
    String getImei();

    boolean onCheckNetwork();

    boolean checkPhonePermission();

    void requestPhonePermission();

    /** Signs in with Facebook and hands the token to LoginStage.doLoginFB. */
    void loginFaceBook();

    void openFacebookMessage(String id);

    void sendEvent(String name);
}

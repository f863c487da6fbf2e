/*
 * Builds the login screen and sends the login request to the server. The screen has a logo, flag
 * buttons and a dropdown that switch the UI language through ResourceManager.changeLang, a
 * Facebook button and a play-now button, and reward labels whose text is filled in by openStage.
 * Both login paths build a message with command byte -1 carrying the version, provider id, device
 * id and language code, and hand it to NetworkUtil.connect. Each path saves its login type (1 for
 * Facebook, 2 for play-now) so auToLogin can repeat it on a later start. The constructor also
 * copies the saved sound and invite preferences into BaseInfo before starting background audio.
 */
package com.game.kaio.stagegame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.kaio.MainGame;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.network.Message;
import com.game.kaio.network.NetworkUtil;
import com.game.kaio.screen.MainScreen;
import com.game.kaio.stagegame.base.GameStage;
import com.game.kaio.statics.BaseInfo;
import com.game.kaio.statics.CMDClient;
import com.game.kaio.statics.Res;
import com.game.kaio.utils.MyButton;
import com.game.kaio.utils.MyDropdown;
import com.game.kaio.utils.MyLabel;
import com.game.kaio.utils.MySpineButton;
import com.game.kaio.utils.MyTextLink;

import java.io.IOException;

public class LoginStage extends GameStage {

    public LoginStage(MainScreen screen) {
        super(screen);

        Group logoGroup = new Group();

        /** init group and bg layout*/
        addActor(groupAll);
        groupAll.addActor(logoGroup);
        groupAll.addActor(groupLG);
        groupAll.addActor(groupFormLogin);

        // groupLG is moved half a screen width to the left and hidden further down; it only holds
        // label_bug and becomes visible through toLogin.
        groupLG.setPosition(-MainGame._WIDGTH / 2, 0);
        groupFormLogin.setSize(MainGame._WIDGTH * 0.6f, MainGame._HEIGHT);

        groupFormLogin.setPosition(0, 0);
        //Logo
        logo = new Image(ResourceManager.shared().atlasLoading.findRegion("logo"));
        logo.setSize(logo.getWidth() * 0.5f, logo.getHeight() * 0.5f);
        logo.setOrigin(logo.getWidth() / 2, logo.getHeight() / 2);
        // The logo's centre sits at 60% of the screen width plus 110 px, which is past the right
        // edge of groupFormLogin (60% wide). It is centred vertically and raised 20 px.
        logo.setPosition(MainGame._WIDGTH * 0.6f - (logo.getWidth() / 2) + 110, MainGame._HEIGHT / 2 - logo.getHeight() / 2 + 20);
        logo.setTouchable(Touchable.disabled);
        logo.setColor(Color.WHITE);

        labelChooseLanguage = new MyLabel("chooseLanguage", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        labelChooseLanguage.setAlignment(Align.center);
        labelChooseLanguage.setPosition(logo.getX() + logo.getWidth() / 2 - labelChooseLanguage.getWidth() / 2, 80);
        labelChooseLanguage.setColor(labelChooseLanguage.getColor().r, labelChooseLanguage.getColor().g, labelChooseLanguage.getColor().b, 1f);

        //---Tiếng anh
        btnChooseLangEN = new MyButton(ResourceManager.shared().atlasLoading.findRegion("flag_en")) {
            @Override
            public void precessClicked() {
                // Each flag passes the game's language manager and a target code to changeLang:
                // "en" here, Res.language_code for the local flag and Res.language_code_vi for the
                // Vietnamese flag.
                ResourceManager.shared().changeLang(screen.game.managerLang, "en");

            }
        };
        btnChooseLangEN.setOrigin(Align.center);
        btnChooseLangEN.setSize(80, 80);
        //---Tiếng local
        btnChooseLangLocal = new MyButton(ResourceManager.shared().atlasLoading.findRegion("flag_km")) {
            @Override
            public void precessClicked() {
                ResourceManager.shared().changeLang(screen.game.managerLang, Res.language_code);
            }
        };
        btnChooseLangLocal.setOrigin(Align.center);
        btnChooseLangLocal.setSize(80, 80);
        //---Tiếng vi
        btnChooseLangVI = new MyButton(ResourceManager.shared().atlasLoading.findRegion("flag_vi")) {
            @Override
            public void precessClicked() {
                ResourceManager.shared().changeLang(screen.game.managerLang, Res.language_code_vi);
            }
        };
        btnChooseLangVI.setOrigin(Align.center);
        btnChooseLangVI.setSize(80, 80);
        //set position language buttons
        btnChooseLangLocal.setPosition(groupFormLogin.getWidth() / 2 - btnChooseLangLocal.getWidth() / 2, 5);
        btnChooseLangEN.setPosition(btnChooseLangLocal.getX() - btnChooseLangEN.getWidth() + 5, 5);
        btnChooseLangVI.setPosition(btnChooseLangLocal.getX() + btnChooseLangLocal.getWidth() - 5, 5);
        btnChooseLangEN.setDisableNotEff(!BaseInfo.gI().game.myPref.getLang().equals(Res.language_code));
        btnChooseLangLocal.setDisableNotEff(BaseInfo.gI().game.myPref.getLang().equals(Res.language_code));
        btnChooseLangVI.setDisableNotEff(BaseInfo.gI().game.myPref.getLang().equals(Res.language_code_vi));

        btnChooseLangEN.setBlurButton(BaseInfo.gI().game.myPref.getLang().equals(Res.language_code));
        btnChooseLangLocal.setBlurButton(!BaseInfo.gI().game.myPref.getLang().equals(Res.language_code));
        btnChooseLangVI.setBlurButton(!BaseInfo.gI().game.myPref.getLang().equals(Res.language_code_vi));

        //---Add link privacy
        linkPrivacy = new MyTextLink("termsAndPolicies") {
            @Override
            public void precessClicked() {
                Gdx.net.openURI(Res.linkPrivacy);
            }
        };
        linkPrivacy.setSize(MainGame._WIDGTH / 3, 20);
        linkPrivacy.setAlignment(Align.center);
        linkPrivacy.setPosition(groupFormLogin.getWidth() / 2 - linkPrivacy.getWidth() / 2, 15);

        //Login FB
        btnFB = new MySpineButton(MySpineButton.BtnName.LoginFB) {
            @Override
            public void precessClicked() {
                // Facebook login needs phone permission first; when it is missing, the click only
                // requests it and the user has to tap again.
                if (!screen.game.ui.checkPhonePermission()) {
                    screen.game.ui.requestPhonePermission();
                    return;
                }
                screen.game.ui.loginFaceBook();
            }
        };
        groupFormLogin.addActor(btnFB);
        // The button must be added to groupFormLogin before this line, because the position is
        // read from getParent(). It ends up centred, 90 px above the middle of the form; Play Now
        // below sits 70 px under the middle.
        btnFB.setPosition(btnFB.getParent().getWidth() / 2 - btnFB.getWidth() / 2, btnFB.getParent().getHeight() / 2 - btnFB.getHeight() / 2 + 90);

        btnPlayNow = new MySpineButton(MySpineButton.BtnName.PlayNow) {
            @Override
            public void precessClicked() {
                clickButtonPlayNow();
            }
        };
        groupFormLogin.addActor(btnPlayNow);
        btnPlayNow.setPosition(btnPlayNow.getParent().getWidth() / 2 - btnPlayNow.getWidth() / 2, btnPlayNow.getParent().getHeight() / 2 - btnPlayNow.getHeight() / 2 - 70);


        Label.LabelStyle labelStyle = new Label.LabelStyle(ResourceManager.shared().fontNormal, Color.WHITE);
        labelFacebook = new MyLabel("", labelStyle);
        groupFormLogin.addActor(labelFacebook);
        labelFacebook.setWidth(labelFacebook.getParent().getWidth());
        // Language code 2 from getCodeLangForServer gets a smaller font scale (0.65 instead of
        // 0.7); the same rule is repeated for labelPlayNow.
        if (BaseInfo.gI().getCodeLangForServer() == 2) {
            labelFacebook.setFontScale(0.65f);
        } else {
            labelFacebook.setFontScale(0.7f);
        }
        labelFacebook.setAlignment(Align.center);
        // The label spans the full form width and sits 30 px above the top of the Facebook button;
        // its text is set in openStage.
        labelFacebook.setPosition(0, btnFB.getY(Align.top) + 30);

        labelPlayNow = new MyLabel("", labelStyle);
        groupFormLogin.addActor(labelPlayNow);
        labelPlayNow.setWidth(labelFacebook.getParent().getWidth());
        labelPlayNow.setAlignment(Align.center);
        if (BaseInfo.gI().getCodeLangForServer() == 2) {
            labelPlayNow.setFontScale(0.65f);
        } else {
            labelPlayNow.setFontScale(0.7f);
        }
        labelPlayNow.setPosition(0, btnPlayNow.getY(Align.top) + 30);

        //Version
        lblversion = new Label(ResourceManager.shared().BundleLang.format("Version", Res.version), ResourceManager.shared().skinMain);
        lblversion.setPosition(10, MainGame._HEIGHT - lblversion.getHeight() - 10);
        lblversion.setColor(lblversion.getColor().r, lblversion.getColor().g, lblversion.getColor().b, 1f);
        // Bug text wraps inside a 270 x 70 box anchored bottom-left. It lives in groupLG, so it
        // stays hidden until toLogin runs.
        label_bug = new Label("", new Label.LabelStyle(ResourceManager.shared().font, Color.YELLOW));
        label_bug.setSize(270, 70);
        label_bug.setAlignment(Align.bottomLeft);
        label_bug.setWrap(true);
        label_bug.setFontScale(0.8f);

        // Add Actor
        logoGroup.addActor(logo);
        groupAll.addActor(lblversion);
        // The privacy link is added only on platforms other than iOS.
        if (!CMDClient.isIOS()) {
            groupFormLogin.addActor(linkPrivacy);
        }
        groupLG.addActor(label_bug);
        groupLG.setVisible(false);

        // The four saved preferences are copied into BaseInfo before startBkgAudio runs.
        BaseInfo.gI().isNhacNen = screen.game.myPref.getNhacnen();
        BaseInfo.gI().isAmThanh = screen.game.myPref.getAmthanh();
        BaseInfo.gI().isNhanLoiMoiChoi = screen.game.myPref.getNhanloimoi();
        BaseInfo.gI().isTuDongSS = screen.game.myPref.getTuDongSS();
        BaseInfo.gI().startBkgAudio();

        // A non-empty referrer overwrites the saved id here; doLoginFB later sends that saved id
        // to the server.
        if (!"".equals(MainGame.referrer)) {
            screen.game.myPref.putId(MainGame.referrer);
        }

        //Button cs khách hàng
        MySpineButton btnSupport = new MySpineButton(MySpineButton.BtnName.SupportLogin, true) {
            @Override
            public void precessClicked() {
                screen.game.ui.openFacebookMessage(BaseInfo.gI().getFacebookIdSupport());
            }

        };
        // The support button is added to the stage itself, outside groupAll, 20 px in from the
        // top-right corner.
        btnSupport.setPosition(MainGame._WIDGTH - btnSupport.getWidth() - 20, MainGame._HEIGHT - btnSupport.getHeight() - 20);
        addActor(btnSupport);

        Group groupChooseLanguage = new Group();
        groupChooseLanguage.setSize(groupAll.getWidth() / 2, 36);
        groupChooseLanguage.setPosition(logo.getX() + logo.getWidth() / 2 - groupChooseLanguage.getWidth() / 2, 100);
        groupAll.addActor(groupChooseLanguage);

        Image flagIcon = new Image(ResourceManager.shared().atlasFontKM.findRegion("chooseLanguage"));

        MyLabel labelEn = new MyLabel("/ Choose language", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        MyLabel labelVi = new MyLabel("/ Chọn ngôn ngữ/", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));

        flagIcon.setSize(flagIcon.getWidth() * 1.1f, flagIcon.getHeight() * 1.1f);

        labelEn.setAlignment(Align.center);
        labelVi.setAlignment(Align.center);

        // labelEn is centred in the row (shifted 4 px left), the flag icon is placed directly
        // before it and labelVi directly after it.
        labelEn.setPosition(groupChooseLanguage.getWidth() / 2 - labelEn.getWidth() / 2 - 4, 0);
        flagIcon.setPosition(labelEn.getX() - flagIcon.getWidth(), -6);
        labelVi.setPosition(labelEn.getX() + labelEn.getWidth() + 1, 0);

        groupChooseLanguage.addActor(labelEn);
        groupChooseLanguage.addActor(flagIcon);
        groupChooseLanguage.addActor(labelVi);

        Group groupLangTQ = new Group();
        groupLangTQ.setSize(groupAll.getWidth() / 2, 36);
        groupLangTQ.setPosition(logo.getX() + logo.getWidth() / 2 - groupLangTQ.getWidth() / 2, 75);
        groupAll.addActor(groupLangTQ);

        Image imageLangTQ = new Image(ResourceManager.shared().atlasFontKM.findRegion("LangTQ"));
        imageLangTQ.setPosition(groupLangTQ.getWidth() / 2 - imageLangTQ.getWidth() / 2, -6);
        groupLangTQ.addActor(imageLangTQ);

        MyDropdown dropdown = new MyDropdown() {
            @Override
            public void selectedChange(int indexChange) {
                // Dropdown index 2 selects Vietnamese and 1 selects English; index 0, or any other
                // index, falls back to the local language.
                if (indexChange == 2) {
                    ResourceManager.shared().changeLang(screen.game.managerLang, Res.language_code_vi);
                } else if (indexChange == 1) {
                    ResourceManager.shared().changeLang(screen.game.managerLang, "en");
                } else {
                    ResourceManager.shared().changeLang(screen.game.managerLang, Res.language_code);
                }
            }
        };
        dropdown.isChangeDefaultInstant = false;
        dropdown.setPosition(logo.getX() + logo.getWidth() / 2 - dropdown.getWidth() / 2, 6);
        groupAll.addActor(dropdown);
    }

    /**
     * This reveals the hidden groupLG (and with it label_bug) and makes sure the logo is shown.
     */
    public void toLogin() {
        groupLG.setVisible(true);
        logo.setVisible(true);
    }

    public void doLoginFB(String token) {
        System.out.println("Token FB received");
        // Facebook login clears isLogin, while play-now sets it; both clear isPurchase and reset
        // alertInfo before sending.
        BaseInfo.gI().isLogin = false;
        BaseInfo.gI().isPurchase = false;

        Message m = new Message((byte) -1);
        BaseInfo.gI().alertInfo.reset();
        String tempId = screen.game.myPref.getId();
        // A referrer is stored only when no id is saved yet. A null id is replaced with "" so that
        // a string is always written.
        if ("".equals(tempId) && !"".equals(MainGame.referrer)) {
            screen.game.myPref.putId(MainGame.referrer);
        }
        tempId = screen.game.myPref.getId();
        if (tempId == null) {
            tempId = "";
        }
        // Field order is token, version, provider int, device id, saved id, then the language byte
        // written twice. An IOException is only printed, and the message is still sent.
        try {
            m.writer().writeUTF(token);
            m.writer().writeUTF(Res.version);
            m.writer().writeInt(CMDClient.PROVIDER_ID);
            m.writer().writeUTF(screen.game.ui.getImei());
            m.writer().writeUTF(tempId);
            byte codeLang = BaseInfo.gI().getCodeLangForServer();
            m.writer().writeByte(codeLang);
            m.writer().writeByte(codeLang);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // After connecting, the Facebook flag and login type 1 are saved so that auToLogin takes
        // the Facebook path next time.
        NetworkUtil.GI().connect(m);
        screen.game.myPref.putLoginFB(true);
        screen.game.myPref.putLoginType(1);
        screen.game.ui.sendEvent("login_fb");
    }

    public void onCheckUsername(String username) {
        // The username is sent as-is with command byte -69; checkName is not applied here.
        Message msg = new Message((byte) -69);
        try {
            msg.writer().writeUTF(username);
        } catch (IOException e) {
            e.printStackTrace();
        }
        NetworkUtil.GI().connect(msg);
    }

    public void doPlayNow(String imei) {
        BaseInfo.gI().isLogin = true;
        BaseInfo.gI().isPurchase = false;
        BaseInfo.gI().alertInfo.reset();
        Message m = new Message((byte) -1);
        try {
            // The token slot carries "-1" and the id slot is empty, and only one language byte
            // follows. Errors from connect are swallowed, and login type 2 is saved regardless.
            m.writer().writeUTF("-1");
            m.writer().writeUTF(Res.version);
            m.writer().writeInt(CMDClient.PROVIDER_ID);
            m.writer().writeUTF(imei);
            m.writer().writeUTF("");
            byte codeLang = BaseInfo.gI().getCodeLangForServer();
            System.out.println("Colde Lang for Server: " + codeLang);
            m.writer().writeByte(codeLang);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            NetworkUtil.GI().connect(m);
        } catch (Exception e) {
        }
        screen.game.myPref.putLoginType(2);
        screen.game.ui.sendEvent("login_play_now");
    }

    /**
     * checkName returns -3 when the length is outside 6..15 and -1 for any character that is not
     * an ASCII letter or digit. It returns -4 when all characters are equal or when the name is a
     * run of consecutive ascending digits starting at 0 or 1, and 1 otherwise. Examples: "abc"
     * gives -3, "user_1" gives -1, "aaaaaa" gives -4, "123456" gives -4, "234567" gives 1.
     */
    public static int checkName(String username) {
        if (username.length() > 15 || username.length() < 6) {
            return -3;
        } else {
            for (int i = 0; i < username.length(); i++) {
                char ch = username.charAt(i);
                if ((ch < '0' || ch > '9') && (ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z')) {
                    return -1;
                }
            }

            boolean isSameNumber = true;
            // Adjacent characters are compared; a single mismatch means the name is not made of
            // one repeated character.
            for (int i = 0; i < username.length() - 1; i++) {
                if (username.charAt(i) != username.charAt(i + 1)) {
                    isSameNumber = false;
                    break;
                }
            }
            if (isSameNumber) {
                return -4;
            }

            boolean isIncrement = true;
            // Only names beginning with 0 or 1 are tested for an ascending run, so "345678"
            // passes.
            if (username.charAt(0) == '0' || username.charAt(0) == '1') {
                for (int i = 0; i < username.length() - 1; i++) {
                    char ch1 = username.charAt(i);

                    char ch2 = username.charAt(i + 1);

                    // A non-digit anywhere ends the test, so "12345a" is not treated as a run.
                    if (ch1 < '0' || ch1 > '9' || ch2 < '0' || ch2 > '9') {
                        isIncrement = false;
                        break;
                    }

                    int num1 = Integer.parseInt(ch1 + "");
                    int num2 = Integer.parseInt(ch2 + "");

                    // Each digit must be exactly one less than the next. A wrap from 9 to 0 breaks
                    // the run, so "1234567890" gives 1.
                    if (num1 != (num2 - 1)) {
                        isIncrement = false;
                        break;
                    }
                }
            } else {
                isIncrement = false;
            }
            if (isIncrement) {
                return -4;
            }

            return 1;
        }
    }

    private Image logo;

    private MyLabel labelChooseLanguage;
    private MyButton btnChooseLangEN;
    private MyButton btnChooseLangLocal;

    private MyButton btnChooseLangVI;
    private MyTextLink linkPrivacy;

    private MySpineButton btnFB;
    private MySpineButton btnPlayNow;

    private MyLabel labelFacebook;
    private MyLabel labelPlayNow;

    private Label lblversion;
    private Label label_bug;

    /**
     * groupAll holds the logo group, groupLG, groupFormLogin, the version label and the language
     * rows; groupFormLogin (60% of the screen width) holds the login buttons and their labels.
     */
    private Group groupAll = new Group();
    private Group groupLG = new Group();
    private Group groupFormLogin = new Group();

    /**
     * An empty device id only logs an error. Without a network, checkNetWork shows a dialog and
     * nothing is sent. Otherwise the wait dialog opens before the request goes out.
     */
    public void clickButtonPlayNow() {
        String s = screen.game.ui.getImei();
        if (!s.isEmpty()) {
            if (checkNetWork()) {
                screen.dialogWaitting.onShow();
                doPlayNow(s);
            }
        } else {
            System.out.println("Error: Cannot get Imei for login");
        }
    }

    @Override
    public void draw() {
        // An empty begin/end pair on the batch runs before the actors are drawn.
        getBatch().begin();
        getBatch().end();
        super.draw();
    }

    @Override
    public void openStage() {
        super.openStage();
        // The Facebook label shows the formatted reward amount followed by "c". The x offset is
        // content width / 2 * 0.62 * 0.5; for a content width of 400 that gives 62.
        labelFacebook.setText("freeMoneyFacebookLogin", BaseInfo.formatMoneyDetail(Res.RewardFacebookLogin) + "c", false);

        labelFacebook.setX(labelFacebook.groupContent.getWidth() / 2 * 0.62f * 0.5f);
        labelFacebook.setAlignment(Align.center);

        labelPlayNow.setText("freeMoneyPlayNow");
        labelPlayNow.setX(labelPlayNow.groupContent.getWidth() / 2 * 0.62f * 0.5f);
        labelPlayNow.setAlignment(Align.center);
        // set UIs
        if (BaseInfo.gI().isFirstOpenApp) {
            addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if (screen != null && screen.dialogSelectLang != null) {
                        screen.dialogSelectLang.onShow();
                        BaseInfo.gI().isFirstOpenApp = false;
                    }
                }
            })));
        }
    }

    private boolean checkNetWork() {
        if (!screen.game.ui.onCheckNetwork()) {
            screen.dialogConfirm.onShow("You are not connect internet, please check again!");
            return false;
        }
        return true;
    }

    /**
     * Login type 1 repeats Facebook login and 2 repeats play-now; any other saved value does
     * nothing. This path skips the permission and network checks used by the buttons.
     */
    public void auToLogin(MainGame game) {
        int typeLogin = game.myPref.getLoginType();
        switch (typeLogin) {
            case 1:
                game.ui.loginFaceBook();
                break;
            case 2:
                doPlayNow(game.ui.getImei());
                break;
        }
    }

    /**
     * Only labelChooseLanguage re-reads its text from the bundle when the language changes.
     */
    public void UpdateTextLang() {
        labelChooseLanguage.setText(ResourceManager.shared().BundleLang.format("chooseLanguage"));
    }
}

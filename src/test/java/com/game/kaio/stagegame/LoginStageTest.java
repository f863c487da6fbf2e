/*
 * Drives the login screen inside HeadlessGameTest: helpers find actors under a stage, tap them,
 * read the messages the client sends to the test server and write answers back. receiveLogin
 * checks a login message field by field up to the device id and hands back the rest, so each test
 * checks its own tail. answerLogin then writes a player and waits until the client shows that name
 * with the wait dialog closed. Further tests cover the language choice and its glyphs, the link
 * buttons, the name check over the wire and in checkName, and how the stored music preferences act
 * on a new LoginStage.
 */
package com.game.kaio.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.kaio.HeadlessGameTest;
import com.game.kaio.MyPref;
import com.game.kaio.desktop.DesktopUI;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.statics.BaseInfo;
import com.game.kaio.statics.Res;
import com.game.kaio.utils.MyDropdown;
import com.game.kaio.utils.MySpineButton;
import com.game.kaio.utils.MyTextLink;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class LoginStageTest extends HeadlessGameTest {

    List<String> screenTexts() throws Exception {
        // Collects every text under the current stage's root, read through onRender like every
        // other actor read in these tests.
        return onRender(() -> texts(game.mainScreen.curStage.getRoot()));
    }

    /** Every character that the screen's labels and the language list show has a glyph of its own in their font. */
    void assertEveryCharacterHasAGlyph() throws Exception {
        MyDropdown dropdown = dropdown();
        run(() -> {
            // The dropdown's selected language is checked against the dropdown's font, and each
            // label's text against its own style's font.
            check(dropdown.getStyle().font, dropdown.getSelected());
            for (Label label : find(game.mainScreen.curStage.getRoot(), Label.class)) check(label.getStyle().font, label.getText().toString());
        });
    }

    static void check(BitmapFont font, String text) {
        for (char c : text.toCharArray()) {
            BitmapFont.Glyph glyph = font.getData().getGlyph(c);
            // A character only passes when its glyph exists and is not the font's missingGlyph, so
            // a fallback box still fails; the message names the text and the character.
            assertTrue(text + ": " + c, glyph != null && glyph != font.getData().missingGlyph);
        }
    }

    /** 0 Facebook, 1 Play Now, 2 support. */
    MySpineButton button(int index) throws Exception {
        // The index follows the order in which find returns the MySpineButtons under the login
        // stage.
        return onRender(() -> find(game.mainScreen.loginStage.getRoot(), MySpineButton.class).get(index));
    }

    MyDropdown dropdown() throws Exception {
        return onRender(() -> find(game.mainScreen.loginStage.getRoot(), MyDropdown.class).get(0));
    }

    /** Reads a login message up to the device id, which it checks, and returns the rest. */
    DataInputStream receiveLogin(String token) throws Exception {
        DataInputStream m = receive();
        // A login starts with byte -1, then the token, the client version, the int 1 (the same for
        // guest and Facebook here) and the device id from getImei.
        assertEquals(-1, m.readByte());
        assertEquals(token, m.readUTF());
        assertEquals(Res.version, m.readUTF());
        assertEquals(1, m.readInt());
        assertEquals(ui.getImei(), m.readUTF());
        return m;
    }

    void answerLogin(String name) throws Exception {
        // Answer fields in order: the name, money 5000, three false flags and zero games.
        answer(-1, w -> {
            w.writeUTF(name);
            w.writeLong(5000);
            w.writeBoolean(false);
            w.writeBoolean(false);
            w.writeBoolean(false);
            w.writeInt(0);
        });
        // Waiting for both the stored name and the closed wait dialog makes sure the whole answer
        // was handled before the money is checked.
        waitFor(() -> name.equals(BaseInfo.gI().mainInfo.namePlayer) && !game.mainScreen.dialogWaitting.isShowing());
        assertEquals(5000, BaseInfo.gI().mainInfo.money);
    }

    @Test
    public void opensOnTheLoginScreenAndAsksForTheLanguageOnFirstOpen() throws Exception {
        // The flag is set before restart so that the new start takes the first-open path.
        BaseInfo.gI().isFirstOpenApp = true;
        restart();
        List<String> texts = screenTexts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Version 1.0.0", "Log in with Facebook: get 50,000c free",
                "Play now as a guest", "Terms and privacy policy")));
        // Exactly three spine buttons: Facebook, Play Now and support, matching button()'s
        // indices.
        assertEquals(3, onRender(() -> find(game.mainScreen.loginStage.getRoot(), MySpineButton.class).size()).intValue());
        assertEquals("Khmer", dropdown().getSelected());
        waitFor(() -> game.mainScreen.dialogSelectLang.isShowing());
        // Showing the language dialog clears the first-open flag, so the next start does not ask
        // again.
        assertFalse(BaseInfo.gI().isFirstOpenApp);
    }

    @Test
    public void aLanguagePickedInTheListOrTheDialogChangesTheTextsAndIsKept() throws Exception {
        MyDropdown dropdown = dropdown();
        // Choosing English in the dropdown changes the texts at once.
        run(() -> dropdown.getSelection().choose("English"));
        assertTrue(screenTexts().contains("Play now as a guest"));
        run(() -> game.mainScreen.dialogSelectLang.onShow());
        // The dialog's third button picks Vietnamese, as the text checked next shows, and closes
        // the dialog.
        tap(game.mainScreen.dialogSelectLang.buttons[2]);
        assertTrue(screenTexts().contains("Chơi ngay không cần tài khoản"));
        assertFalse(onRender(() -> game.mainScreen.dialogSelectLang.isShowing()));
        // The choice survives a restart, so it is stored and not only held in memory.
        restart();
        assertTrue(screenTexts().contains("Chơi ngay không cần tài khoản"));
        assertEquals("Tiếng Việt", dropdown().getSelected());
        assertEveryCharacterHasAGlyph();
        // "/ Chọn ngôn ngữ/" stands right of "/ Choose language", not over it.
        assertTrue(onRender(() -> {
            List<Label> labels = find(game.mainScreen.loginStage.getRoot(), Label.class);
            Label en = labels.stream().filter(l -> l.textEquals("/ Choose language")).findFirst().get();
            Label vi = labels.stream().filter(l -> l.textEquals("/ Chọn ngôn ngữ/")).findFirst().get();
            return vi.getX() >= en.getX() + en.getPrefWidth();
        }));
    }

    @Test
    public void playNowShowsTheWaitDialogSendsTheLoginAndTakesTheAnswer() throws Exception {
        tap(button(1));
        assertTrue(onRender(() -> game.mainScreen.dialogWaitting.isShowing()));
        // A guest login sends "-1" as its token; after the device id come only an empty string and
        // one zero byte.
        DataInputStream m = receiveLogin("-1");
        assertEquals("", m.readUTF());
        assertEquals(0, m.readByte());
        assertEquals(0, m.available());
        answerLogin("Guest1");
    }

    @Test
    public void playNowWithoutTheServerSaysSoAndSendsNothing() throws Exception {
        // With the server closed, Play Now cannot connect.
        server.close();
        tap(button(1));
        assertTrue(onRender(() -> game.mainScreen.dialogConfirm.isShowing()));
        // The failure shows this message in the confirm dialog instead of the wait dialog and
        // leaves the stored login type at 0.
        assertEquals("You are not connect internet, please check again!", onRender(() -> game.mainScreen.dialogConfirm.label.getText().toString()));
        assertFalse(onRender(() -> game.mainScreen.dialogWaitting.isShowing()));
        assertEquals(0, game.myPref.getLoginType());
    }

    @Test
    public void facebookLoginSendsTheTokenAndTheStoredId() throws Exception {
        tap(button(0));
        // A Facebook login sends DesktopUI.TOKEN and ends with an empty string and two zero bytes,
        // one byte more than a guest login.
        DataInputStream m = receiveLogin(DesktopUI.TOKEN);
        assertEquals("", m.readUTF());
        assertEquals(0, m.readByte());
        assertEquals(0, m.readByte());
        assertEquals(0, m.available());
        answerLogin("FbPlayer");
        // The Facebook login type, 1, is stored only after the answer.
        assertEquals(1, game.myPref.getLoginType());
    }

    @Test
    public void theNextStartReplaysTheLastLogin() throws Exception {
        tap(button(1));
        receiveLogin("-1");
        answerLogin("Guest1");
        // After a successful guest login, a restart sends the same guest login with no tap.
        restart();
        receiveLogin("-1");
    }

    @Test
    public void supportAndPrivacyOpenTheirAddresses() throws Exception {
        Net net = mock(Net.class);
        // A mocked Net records openURI instead of opening a browser.
        Gdx.net = net;
        tap(button(2));
        verify(net).openURI("https://m.me/" + BaseInfo.gI().getFacebookIdSupport());
        tap(onRender(() -> find(game.mainScreen.loginStage.getRoot(), MyTextLink.class).get(0)));
        verify(net).openURI(Res.linkPrivacy);
    }

    @Test
    public void aNameCheckSendsTheNameAndShowsTheAnswer() throws Exception {
        // The name check is sent as command -69 with the name, and the answer's text is shown in
        // the confirm dialog.
        run(() -> game.mainScreen.loginStage.onCheckUsername("player1"));
        DataInputStream m = receive();
        assertEquals(-69, m.readByte());
        assertEquals("player1", m.readUTF());
        answer(-69, w -> w.writeUTF("The name player1 is free"));
        waitFor(() -> game.mainScreen.dialogConfirm.isShowing());
        assertEquals("The name player1 is free", onRender(() -> game.mainScreen.dialogConfirm.label.getText().toString()));
    }

    @Test
    public void checkNameRejectsLengthSymbolsAndEasyNames() {
        // Five and 23 characters are both too long or too short (-3), while six and seven pass.
        assertEquals(-3, LoginStage.checkName("abc12"));
        assertEquals(-3, LoginStage.checkName("a_very_long_name_indeed"));
        assertEquals(-1, LoginStage.checkName("abc_def"));
        // Repeated or counting digits give -4, though 234567 passes.
        assertEquals(-4, LoginStage.checkName("777777"));
        assertEquals(-4, LoginStage.checkName("0123456"));
        assertEquals(1, LoginStage.checkName("234567"));
        assertEquals(1, LoginStage.checkName("player1"));
    }

    @Test
    public void musicFollowsThePreferencesAndLoopsWhileOn() throws Exception {
        Music music = mock(Music.class);
        run(() -> {
            // Both preferences are written and flushed before the stage is built, since a new
            // LoginStage reads them.
            Gdx.app.getPreferences(MyPref.NAME).putBoolean("nhacnen", false).putBoolean("amthanh", false).flush();
            ResourceManager.shared().musicBkg = music;
            new LoginStage(game.mainScreen);
        });
        assertFalse(BaseInfo.gI().isNhacNen);
        assertFalse(BaseInfo.gI().isAmThanh);
        // With music off the stage stops the music and never plays it; both flags are copied into
        // BaseInfo.
        verify(music).stop();
        verify(music, never()).play();
        run(() -> {
            // Only nhacnen is turned on; the second stage then loops the music and plays it.
            Gdx.app.getPreferences(MyPref.NAME).putBoolean("nhacnen", true).flush();
            new LoginStage(game.mainScreen);
        });
        verify(music).setLooping(true);
        verify(music).play();
    }
}

/*
 * Lays out three flag buttons; each switches the game to its language, stores the choice, resets
 * the texts on screen and closes the dialog.
 */
package com.game.kaio.dialog;

import com.game.kaio.manager.ResourceManager;
import com.game.kaio.screen.MainScreen;
import com.game.kaio.statics.Res;
import com.game.kaio.utils.MyButton;

/**
 * The three languages as flags, in the language list's order; a tap picks one and closes.
 */
public class DialogSelectLang extends BaseDialog {
    public MyButton[] buttons = new MyButton[3];

    public DialogSelectLang(final MainScreen screen) {
        super(screen);
        String[] flags = {"flag_km", "flag_en", "flag_vi"};
        // Flags and codes pair by index: flag_km with Res.language_code, flag_en with en, flag_vi
        // with Res.language_code_vi.
        final String[] codes = {Res.language_code, "en", Res.language_code_vi};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so each button's click keeps its own code.
            final String code = codes[i];
            buttons[i] = new MyButton(ResourceManager.shared().atlasLoading.findRegion(flags[i]), 1.5f) {
                @Override
                public void precessClicked() {
                    ResourceManager.shared().changeLang(screen.game.managerLang, code);
                    // Closes only after changeLang has set the texts again.
                    onHide();
                }
            };
            // Centres the buttons 200 apart: i = 0, 1, 2 gives offsets of -200, 0 and +200 from
            // the middle, each shifted left by half the button's width.
            buttons[i].setPosition(getWidth() / 2 + (i - 1) * 200 - buttons[i].getWidth() / 2, getHeight() / 2 - buttons[i].getHeight() / 2);
            addActor(buttons[i]);
        }
    }
}

/*
 * A dimmed full screen with a large "..." in the middle, shown while a request is out;
 * MessageHandler hides it on any reply and NetworkUtil on a failed send.
 */
package com.game.kaio.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.screen.MainScreen;

/**
 * Shown while a request waits for its answer.
 */
public class DialogWaitting extends BaseDialog {
    public DialogWaitting(MainScreen screen) {
        super(screen);
        Label label = new Label("...", ResourceManager.shared().skinMain);
        label.setFontScale(2);
        label.setSize(getWidth(), getHeight());
        label.setAlignment(Align.center);
        addActor(label);
    }
}

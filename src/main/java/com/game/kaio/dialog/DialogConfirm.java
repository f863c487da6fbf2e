/*
 * Shows one text over the dimmed screen; a tap anywhere hides it and then runs the listener given
 * with the keyed onShow. The plain-text onShow clears the listener, so an old callback never fires
 * for a new message.
 */
package com.game.kaio.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.kaio.ChildScrListener;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.screen.MainScreen;
import com.game.kaio.utils.MyLabel;

/**
 * A text; a tap anywhere closes it and runs the listener, when there is one.
 */
public class DialogConfirm extends BaseDialog {
    public MyLabel label;
    private ChildScrListener listener;

    public DialogConfirm(MainScreen screen) {
        super(screen);
        label = new MyLabel("", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        label.setSize(getWidth(), getHeight());
        label.setAlignment(Align.center);
        label.setWrap(true);
        addActor(label);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Hidden before the listener runs, so the listener can show this dialog again with
                // a new text.
                onHide();
                if (listener != null) listener.onChildScrDismiss();
            }
        });
    }

    public void onShow(String text) {
        listener = null;
        label.setText(text);
        onShow();
    }

    public void onShow(String key, String arg, ChildScrListener listener) {
        label.setText(key, arg, false);
        onShow();
        // Stored after showing, and kept until the next onShow call replaces or clears it.
        this.listener = listener;
    }
}

package com.game.kaio.utils;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.statics.BaseInfo;

import java.util.MissingResourceException;

/**
 * A label whose text comes from a language key and follows language changes. A text that is no
 * key shows as it is.
 */
public class MyLabel extends Label {
    private String key;
    private String arg;
    private boolean isArgKey;
    /** Sized to the text. */
    public Group groupContent = new Group();

    public MyLabel(String key, LabelStyle style) {
        this(key, null, style);
    }

    public MyLabel(String key, String arg, LabelStyle style) {
        super("", style);
        BaseInfo.gI().game.managerLang.add(this);
        setText(key, arg, false);
        // Sized to its first text, as a Label made with its text is.
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void setText(String key) {
        setText(key, null, false);
    }

    /** arg fills the key's {0}; with isArgKey it is a key itself. */
    public void setText(String key, String arg, boolean isArgKey) {
        this.key = key;
        this.arg = arg;
        this.isArgKey = isArgKey;
        updateText();
    }

    public void updateText() {
        String text = translate(key, arg != null && isArgKey ? translate(arg, null) : arg);
        super.setText(text);
        groupContent.setSize(getPrefWidth(), getPrefHeight());
    }

    private static String translate(String key, String arg) {
        try {
            return arg == null ? ResourceManager.shared().BundleLang.get(key) : ResourceManager.shared().BundleLang.format(key, arg);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}

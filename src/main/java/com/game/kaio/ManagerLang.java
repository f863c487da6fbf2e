package com.game.kaio;

import com.game.kaio.utils.MyLabel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the labels whose text comes from a language key, and sets them again when the language
 * changes. Labels that are gone are dropped by themselves.
 */
public class ManagerLang {
    private Set<MyLabel> labels = Collections.newSetFromMap(new WeakHashMap<MyLabel, Boolean>());

    public void add(MyLabel label) {
        labels.add(label);
    }

    public void onChangeLang() {
        for (MyLabel label : new ArrayList<>(labels)) {
            label.updateText();
        }
    }
}

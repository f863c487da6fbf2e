/*
 * A label built from a language key, in sky blue and the shared font, that follows language
 * changes like any MyLabel and runs precessClicked when tapped; subclasses override precessClicked
 * to act.
 */
package com.game.kaio.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.game.kaio.manager.ResourceManager;

/**
 * A text from a language key that runs precessClicked when tapped.
 */
public class MyTextLink extends MyLabel {
    public MyTextLink(String key) {
        super(key, new LabelStyle(ResourceManager.shared().font, Color.SKY));
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                precessClicked();
            }
        });
    }

    public void precessClicked() {
    }
}

/*
 * A tappable image that can carry a centred caption and can be scaled, grey-tinted or made to
 * ignore touches; subclasses put their action in precessClicked.
 */
package com.game.kaio.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

/**
 * An image, with an optional caption, that runs precessClicked when tapped.
 */
public class MyButton extends Group {
    public Image image;
    public MyLabel myLabel;

    public MyButton(TextureRegion region) {
        this(region, 1f);
    }

    public MyButton(TextureRegion region, float scale) {
        image = new Image(region);
        // The image is scaled, and the group takes the scaled size, so the hit area matches what
        // is drawn; for example, a 100x40 region at scale 1.5 gives a 150x60 button.
        image.setSize(image.getWidth() * scale, image.getHeight() * scale);
        setSize(image.getWidth(), image.getHeight());
        addActor(image);
        // The listener sits on the group, so a tap on any child still reaches it.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                precessClicked();
            }
        });
    }

    public MyButton(TextureRegion region, float scale, String key, BitmapFont font, Color color) {
        this(region, scale);
        myLabel = new MyLabel(key, new Label.LabelStyle(font, color));
        myLabel.setSize(getWidth(), getHeight());
        myLabel.setAlignment(Align.center);
        // The caption ignores touches, so a tap over the text falls through to the image
        // underneath and still reaches the group's listener.
        myLabel.setTouchable(Touchable.disabled);
        addActor(myLabel);
    }

    /**
     * Empty by default; a subclass overrides it to act on a tap.
     */
    public void precessClicked() {
    }

    /** Ignores touches, without greying. */
    public void setDisableNotEff(boolean disable) {
        setTouchable(disable ? Touchable.disabled : Touchable.enabled);
    }

    public void setBlurButton(boolean blur) {
        // Only the image is tinted; the caption keeps its colour and touches stay enabled, which
        // setDisableNotEff controls separately.
        image.setColor(blur ? Color.GRAY : Color.WHITE);
    }
}

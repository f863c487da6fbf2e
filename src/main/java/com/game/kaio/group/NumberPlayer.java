/*
 * A label reading nUser/maxUser, such as 2/4, fixed when the group is made.
 */
package com.game.kaio.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.kaio.manager.ResourceManager;

/**
 * The players at a table, as "2/4".
 */
public class NumberPlayer extends Group {
    public NumberPlayer(int nUser, int maxUser) {
        // Touches pass through, so the count never takes a tap meant for what lies under it.
        setTouchable(Touchable.disabled);
        Label label = new Label(nUser + "/" + maxUser, new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        // Lowered by half its height, so the group's origin sits at the label's vertical middle.
        label.setPosition(0, -label.getHeight() / 2);
        addActor(label);
    }
}

/*
 * Draws a five-star VIP rating beside a text label. The stars are plain sprites, not child actors,
 * so draw places and paints them each frame relative to the group. setInfo turns a level into a
 * count of blue stars and updates the text.
 */
package com.game.kaio.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.kaio.manager.ResourceManager;

public class Level extends Group {
    private TextureRegion star = ResourceManager.shared().atlasMain.findRegion("star");
    private Sprite[] sprite_star;
    private Label lb_level;

    public Level() {
        sprite_star = new Sprite[5];
        for (int i = 0; i < sprite_star.length; i++) {
            sprite_star[i] = new Sprite(star);
        }

        // Until setInfo runs, the first three stars show blue.
        for (int i = 0; i < 3; i++) {
            sprite_star[i].setRegion(ResourceManager.shared().atlasMain.findRegion("starblue"));
        }
        lb_level = new Label("VIP POINT: 12", new Label.LabelStyle(ResourceManager.shared().font, Color.CYAN));
        // The label spans the full width of the five-star row.
        lb_level.setWidth(star.getRegionWidth() * 5);
        lb_level.setPosition(0, star.getRegionHeight() / 2 - 5);
        addActor(lb_level);
        setTouchable(Touchable.disabled);
    }

    public void setInfo(int level, int mItem) {
        // The thresholds map a level to blue stars: below 5 gives 1, below 10 gives 2, below 20
        // gives 3, below 30 gives 4, and 30 or more gives 5. For example, level 12 yields 3.
        int star = 5;
        if (level < 5) {
            star = 1;
        } else if (level < 10) {
            star = 2;
        } else if (level < 20) {
            star = 3;
        } else if (level < 30) {
            star = 4;
        }
        // Every star goes back to the plain region first, so a lower level also clears stars lit
        // by an earlier call.
        for (int i = 0; i < sprite_star.length; i++) {
            sprite_star[i].setRegion(ResourceManager.shared().atlasMain.findRegion("star"));
        }

        for (int i = 0; i < star; i++) {
            sprite_star[i].setRegion(ResourceManager.shared().atlasMain.findRegion("starblue"));
        }

        lb_level.setText("VIP POINT: "+level);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for (int i = 0; i < sprite_star.length; i++) {
            // The stars run rightward from the group's x, each centred vertically on the group's
            // y, and are painted over the children drawn by super.draw.
            sprite_star[i].setPosition(getX() + i * sprite_star[i].getWidth(), getY() - sprite_star[i].getHeight() / 2);
            sprite_star[i].draw(batch, parentAlpha);
        }
    }
}

/*
 * Shows a grid of up to 36 round results on a framed background, with a count of each kind.
 * Results are kept oldest first in a list. Each addRS call appends one result, trims whole columns
 * when the grid overflows, then repaints every bullet from the list and recounts chan and le from
 * scratch. reset empties the list and hides the grid.
 */
package com.game.kaio.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.utils.MyLabel;

import java.util.ArrayList;

public class LichSuXocDia extends Group {
    private Image[] bullets;
    private MyLabel lbChan, lbLe;
    private Label lbNumChan, lbNumLe;
    private ArrayList<Boolean> result;

    private int chan, le;

    public LichSuXocDia() {
        setTouchable(Touchable.disabled);
        Image img = new Image(ResourceManager.shared().atlasMain.findRegion("khungkq"));
        setSize(img.getWidth(), img.getHeight());
        addActor(img);

        result = new ArrayList<>();

        bullets = new Image[36];

        for (int i = 0; i < bullets.length; i++) {
            bullets[i] = new Image(ResourceManager.shared().atlasMain.findRegion("redbullet"));
            // Bullets fill 9 columns of 4, top row first. For example, i = 5 sits in column 1, row
            // 1, at x 68 and y 54.
            bullets[i].setPosition(44 + (i / 4) * 24, 6 + 24 * (3 - i % 4));
            addActor(bullets[i]);
            bullets[i].setVisible(false);
        }
        lbChan = new MyLabel("EVEN", new Label.LabelStyle(ResourceManager.shared().font, Color.BLACK));
        lbChan.setWidth(30);
        lbChan.setAlignment(Align.center);
        // The chan labels sit in the upper half of the frame and the le labels near the bottom,
        // each count 25 units below its title.
        lbChan.setPosition(5, img.getHeight() / 2 + 25);
        lbChan.setFontScale(0.7f);
        addActor(lbChan);

        lbLe = new MyLabel("ODD", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lbLe.setWidth(30);
        lbLe.setAlignment(Align.center);
        lbLe.setPosition(5, 25);
        lbLe.setFontScale(0.7f);
        addActor(lbLe);


        lbNumChan = new Label("1", new Label.LabelStyle(ResourceManager.shared().font, Color.BLACK));
        lbNumChan.setWidth(30);
        lbNumChan.setFontScale(0.7f);
        lbNumChan.setAlignment(Align.center);
        lbNumChan.setPosition(lbChan.getX(), lbChan.getY() - 25);
        addActor(lbNumChan);


        lbNumLe = new Label("1", new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lbNumLe.setWidth(30);
        lbNumLe.setFontScale(0.7f);
        lbNumLe.setAlignment(Align.center);
        lbNumLe.setPosition(lbLe.getX(), lbLe.getY() - 25);
        addActor(lbNumLe);

        reset();
    }

    public void reset() {
        result.clear();
        for (int i = 0; i < bullets.length; i++) {
            bullets[i].setVisible(false);
        }

        chan = 0;
        le = 0;

        lbChan.setText("EVEN");
        lbLe.setText("ODD");
        lbNumChan.setText(chan);
        lbNumLe.setText(le);

    }

    public void addRS(boolean even) {
        // The counts restart at zero because they are recomputed from the whole list below.
        chan = 0;
        le = 0;

        result.add(even);
        // When a 37th result arrives, the four oldest are dropped. That removes one full column
        // and leaves 33, so the grid shifts left by a column.
        if (result.size() > bullets.length) {
            result.remove(0);
            result.remove(0);
            result.remove(0);
            result.remove(0);
        }

        // Hide every bullet first, since the list may now be shorter than the number of bullets
        // shown before.
        for (int i = 0; i < bullets.length; i++) {
            bullets[i].setVisible(false);
        }

        for (int i = 0; i < result.size(); i++) {
            // false paints a red bullet and counts toward le; true paints a white one and counts
            // toward chan. The bullet index equals the list index.
            if (!result.get(i)) {
                bullets[i].setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("redbullet")));
                le++;
            } else {
                bullets[i].setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMain.findRegion("whitebullet")));
                chan++;
            }
            bullets[i].setVisible(true);
        }

        lbChan.setText("EVEN");
        lbLe.setText("ODD");


        lbNumChan.setText(chan);
        lbNumLe.setText(le);
    }

}

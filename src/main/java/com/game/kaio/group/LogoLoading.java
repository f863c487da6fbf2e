/*
 * Reveals an image from the bottom up as a loading bar: draw clips the children to a rectangle
 * whose height setPercentLoad sets as a fraction of the group height.
 */
package com.game.kaio.group;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class LogoLoading extends Group {
    public LogoLoading(TextureRegion textureRegion) {
        Image image = new Image(textureRegion);
        setSize(image.getWidth(), image.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        addActor(image);
    }

    private final Rectangle widgetAreaBounds = new Rectangle();
    private final Rectangle scissorBounds = new Rectangle();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) {
            applyTransform(batch, computeTransform());
        }
        // The local rectangle is turned into screen scissors using the batch's current transform.
        // Until setPercentLoad gives it area, the push fails and nothing is drawn.
        getStage().calculateScissors(widgetAreaBounds, scissorBounds);
        if (ScissorStack.pushScissors(scissorBounds)) {
            drawChildren(batch, parentAlpha);
            // Flush before popping so the queued sprites are clipped by this scissor.
            batch.flush();
            ScissorStack.popScissors();
        }
        if (isTransform()) resetTransform(batch);
    }

    public void setPercentLoad(float percent) {
        // Example: with a height of 100 and percent 0.4, the bottom 40 units are shown.
        widgetAreaBounds.set(0, 0, getWidth(), getHeight() * percent);
    }
}

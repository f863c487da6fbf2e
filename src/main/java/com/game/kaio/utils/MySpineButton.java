/*
 * A tappable actor that plays and draws a Spine skeleton instead of an image. The constructor
 * loads the skeleton named after the BtnName and starts its idle animation. act advances that
 * animation each frame, and draw positions the skeleton at the actor's centre and renders it.
 * Subclasses put their action in precessClicked.
 */
package com.game.kaio.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.game.kaio.manager.ResourceManager;

/**
 * A button drawn from a Spine skeleton (a blank placeholder), that runs precessClicked when
 * tapped.
 */
public class MySpineButton extends Actor {
    public enum BtnName {
        LoginFB,
        PlayNow,
        SupportLogin,
    }

    /**
     * One renderer is shared by every instance, since it is only used inside draw calls on the
     * render thread.
     */
    private static SkeletonRenderer renderer = new SkeletonRenderer();
    private Skeleton skeleton;
    private AnimationState state;

    public MySpineButton(BtnName name) {
        this(name, false);
    }

    /** With isLoop the idle animation plays over and over. */
    public MySpineButton(BtnName name, boolean isLoop) {
        // The file is found by the enum name, so PlayNow reads data/spine/PlayNow.json; its
        // attachments come from the shared Spine atlas.
        SkeletonData data = new SkeletonJson(ResourceManager.shared().atlasSpine).readSkeletonData(Gdx.files.internal("data/spine/" + name + ".json"));
        skeleton = new Skeleton(data);
        state = new AnimationState(new AnimationStateData(data));
        // Track 0 plays the animation named idle, so each skeleton file must contain an animation
        // with that name.
        state.setAnimation(0, "idle", isLoop);
        // The actor takes the skeleton data's width and height, so the tap area follows the
        // skeleton's bounds.
        setSize(data.getWidth(), data.getHeight());
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                precessClicked();
            }
        });
    }

    public void precessClicked() {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        state.update(delta);
        // update only advances time; apply is what poses the skeleton for the next draw.
        state.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The skeleton's root is placed at the actor's centre, not at its lower-left corner.
        skeleton.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
        // Only the alpha is changed, multiplied by the parent's, so fades on the actor or its
        // parents also fade the skeleton.
        skeleton.getColor().a = getColor().a * parentAlpha;
        // The world transform is recomputed after the new position and the applied pose, before
        // rendering; otherwise the skeleton would draw with the previous frame's bones.
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
    }
}

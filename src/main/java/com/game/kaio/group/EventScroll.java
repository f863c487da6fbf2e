/*
 * Fills a table with three copies of one banner at half size and lets it scroll only sideways,
 * within a 260 by 180 pane.
 */
package com.game.kaio.group;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.game.kaio.MainGame;
import com.game.kaio.manager.ResourceManager;

/**
 * The menu's event banners, side by side in a pane that scrolls across.
 */
public class EventScroll extends ScrollPane {
    public EventScroll(MainGame game) {
        super(new Table(), ResourceManager.shared().skinMain);
        Table banners = (Table) getActor();
        for (int i = 0; i < 3; i++) {
            Image banner = new Image(ResourceManager.shared().atlasMainBum.findRegion("event_banner"));
            banners.add(banner).size(banner.getWidth() * 0.5f, banner.getHeight() * 0.5f);
        }
        // false keeps x scrolling on and true turns y off, so the row only moves across.
        setScrollingDisabled(false, true);
        setSize(260, 180);
    }
}

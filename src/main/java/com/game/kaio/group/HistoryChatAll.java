/*
 * Shows a scrolling chat log of up to 50 lines inside a fixed-size pane that scrolls only
 * vertically. Each addChat call wraps a new coloured label in its own group and drops the oldest
 * line once the cap is passed. It then rebuilds the table from listChat, so the table rows always
 * follow the list order. Finally it sets a flag that draw consumes after the frame's layout, which
 * jumps the pane to the newest line.
 */
package com.game.kaio.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.game.kaio.manager.ResourceManager;

import java.util.ArrayList;

public class HistoryChatAll extends Group {
    private Table tableScroll;
    private ScrollPane scrollPane;
    float wChat;
    boolean isOpen;
    private ArrayList<Group> listChat;
    private Label textAdmin;

    public HistoryChatAll(float wChat, float height) {
        this.wChat = wChat;
        isOpen = false;

        tableScroll = new Table();
        // Short content sits at the top-left of the pane.
        tableScroll.align(Align.topLeft);

        // Only vertical scrolling is enabled, so wrapped labels have to fit the pane width.
        scrollPane = new ScrollPane(tableScroll,
                ResourceManager.shared().skinMain);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setWidth(wChat);
        scrollPane.setHeight(height);
        scrollPane.setPosition(0, 0);
        addActor(scrollPane);

        listChat = new ArrayList<>();

        Label.LabelStyle mlbStyle = new Label.LabelStyle(
                ResourceManager.shared().fontSmall, Color.YELLOW);
        textAdmin = new Label("Admin: notice from Admin!", mlbStyle);
        textAdmin.setWidth(scrollPane.getWidth());
        textAdmin.setWrap(true);
        textAdmin.setTouchable(Touchable.disabled);
        textAdmin.setAlignment(Align.bottomLeft);
        textAdmin.setPosition(0, scrollPane.getY() + scrollPane.getHeight() + 5);
    }

    public void addChat(String name, String data, boolean isYellow) {
        Group group = new Group();
        Label.LabelStyle mlbStyle = new Label.LabelStyle(ResourceManager.shared().fontSmall, Color.WHITE);
        Label myLabel = new Label(name + ": ", mlbStyle);
        myLabel.setText(name + ": " + data);
        // The width is set before wrapping and before the preferred height is read, so the group
        // height below reflects the wrapped line count at the pane width.
        myLabel.setWidth(scrollPane.getWidth());
        myLabel.setTouchable(Touchable.disabled);
        myLabel.setWrap(true);
        myLabel.setPosition(0, 0);
        myLabel.setAlignment(Align.bottomLeft);
        group.setSize(scrollPane.getWidth(), myLabel.getPrefHeight());
        group.addActor(myLabel);
        if (isYellow)
            myLabel.setColor(Color.YELLOW);
        // The name check ignores case and runs after the yellow choice, so a line from "Admin" is
        // red even when isYellow is true.
        if (name.toLowerCase().equals("admin"))
            myLabel.setColor(Color.RED);
        listChat.add(group);

        // The 51st line drops the oldest, which holds the list at 50; the dropped group is also
        // detached from the table.
        if (listChat.size() > 50) {
            listChat.get(0).remove();
            listChat.remove(0);
        }

        for (int i = 0; i < listChat.size(); i++) {
            listChat.get(i).remove();
        }

        // reset also clears the table alignment, so top-left has to be set again before the rows
        // are re-added.
        tableScroll.reset();
        tableScroll.align(Align.topLeft);

        for (int i = 0; i < listChat.size(); i++) {
            tableScroll.row();
            tableScroll.add(listChat.get(i));
        }
        // Scrolling waits for draw because the pane's maximum scroll only grows once the new rows
        // are laid out.
        isUpdate = true;
    }
    private boolean isUpdate;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (isUpdate) {
            // This runs after super.draw, so getMaxY already counts the rows just added and the
            // pane lands on the newest line.
            scrollPane.setScrollY(scrollPane.getMaxY());
            isUpdate=false;
        }
    }
}

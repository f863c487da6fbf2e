/*
 * Shows up to 20 past rolls, three icons per row, in a scrolling panel that slides up from the
 * bottom right of the screen. addMathHistory appends a record to listMatchHistory and rebuilds the
 * table with the newest record first. btnExtend toggles between a raised position and one where
 * the panel hangs mostly below the screen. isExtend holds the current position so each click picks
 * the other one.
 */
package com.game.kaio.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.kaio.MainGame;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.stagegame.casino.BauCuaStage;
import com.game.kaio.utils.MyButton;

import java.util.ArrayList;

public class MatchHistoryBauCua extends Group {
    Table tableMatchHistory;
    private MyButton btnExtend;
    Group matchHistory;
    private boolean isExtend = false;

    ArrayList<int[]> listMatchHistory;
    private int maxSize = 20;
    private int rowHeight = 50;
    private ScrollPane scrollPane;

    public MatchHistoryBauCua() {
        setTouchable(Touchable.enabled);
        listMatchHistory = new ArrayList<>();
        createMatchHistoryScroll();
    }

    void createMatchHistoryScroll() {
        isExtend = false;

        matchHistory = new Group();
        Image bg = new Image(ResourceManager.shared().atlasMainBum.findRegion("lichsubg"));
        // The background is drawn at half scale and then made 100 units shorter; the pane and the
        // group take this size.
        bg.setSize(bg.getWidth() * 0.5f, bg.getHeight() * 0.5f-100);
        addActor(bg);

        tableMatchHistory = new Table();
        tableMatchHistory.align(Align.top);

        // At construction the list is still empty, so this replays nothing.
        if (listMatchHistory.size() > 0) {
            for (int i = listMatchHistory.size() - 1; i >= 0; i--) {
                addItemMatchHistory(listMatchHistory.get(i));
            }
        }

        scrollPane = new ScrollPane(tableMatchHistory, ResourceManager.shared().skinMain);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(bg.getWidth(), bg.getHeight());

        setSize(scrollPane.getWidth(), scrollPane.getHeight());
        // only the top row sticks out until the panel is extended
        setPosition(MainGame._WIDGTH - getWidth() - 30, -getHeight() + rowHeight + 10);

        addActor(scrollPane);

        btnExtend = new MyButton(ResourceManager.shared().atlasMainBum.findRegion("lichsubtnup"), 0.5f) {
            @Override
            public void precessClicked() {
                if (isExtend) {
                    compactTable();
                } else {
                    extendTable();
                }
            }
        };
        // The button sits just above the pane's top edge, 20 units in from the right, so it stays
        // visible while the panel is lowered.
        btnExtend.setPosition(scrollPane.getX() + scrollPane.getWidth() - btnExtend.getWidth() - 20, scrollPane.getY() + scrollPane.getHeight());

        addActor(btnExtend);
    }

    void extendTable() {
        // Slides to y 0 over 0.5 s, bringing the whole panel on screen while keeping x.
        addAction(
                Actions.sequence(
                        Actions.moveTo(getX(), 0, 0.5f)
                )
        );
        isExtend = true;

        btnExtend.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMainBum.findRegion("lichsubtndown")));
    }

    void compactTable() {
        // Lowers the panel to -height + rowHeight, which leaves 50 units visible, 10 fewer than at
        // the start position.
        addAction(
                Actions.sequence(
                        Actions.moveTo(getX(), -getHeight() + rowHeight, 0.5f)
                )
        );
        isExtend = false;
        btnExtend.image.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMainBum.findRegion("lichsubtnup")));
    }

    public void resetMatchHistory() {
        listMatchHistory.clear();
        // clearChildren drops only the table rows; the pane and the button stay.
        tableMatchHistory.clearChildren();
    }

    public void addMathHistory(int[] record) {
        listMatchHistory.add(record);
        // Removal happens once the size passes maxSize, so at most 20 records are kept.
        if (listMatchHistory.size() > maxSize) {
            // The 21st record drops the oldest.
            listMatchHistory.remove(0);
        }

        rebuidTableMatchHistory();
    }

    /**
     * record must hold at least three values. A value matching no CUA entry leaves a gap in that
     * position.
     */
    public void addItemMatchHistory(int[] record) {
        // This appends only to the table, not to listMatchHistory, so a later rebuild discards
        // rows added this way.
        tableMatchHistory.row();
        Group group = new Group();
        // The row width is the current group width less 20, and the height of 50 matches
        // rowHeight.
        group.setSize(this.getWidth() - 20, 50);


        int c;
        for (c = 0; c < 3; c++) {
            Image child = null;
            // Each of the three values is matched against the six CUA values; the first, second
            // and third icons go left, centre and right.
            if (record[c] == BauCuaStage.CUA.GA.getValue()) {
                child = new Image(BauCuaStage.getIconCuaKq(BauCuaStage.CUA_ICON.GA));
            } else if (record[c] == BauCuaStage.CUA.CUA.getValue()) {
                child = new Image(BauCuaStage.getIconCuaKq(BauCuaStage.CUA_ICON.CUA));
            } else if (record[c] == BauCuaStage.CUA.CA.getValue()) {
                child = new Image(BauCuaStage.getIconCuaKq(BauCuaStage.CUA_ICON.CA));
            } else if (record[c] == BauCuaStage.CUA.HO.getValue()) {
                child = new Image(BauCuaStage.getIconCuaKq(BauCuaStage.CUA_ICON.HO));
            } else if (record[c] == BauCuaStage.CUA.BAU.getValue()) {
                child = new Image(BauCuaStage.getIconCuaKq(BauCuaStage.CUA_ICON.BAU));
            } else if (record[c] == BauCuaStage.CUA.TOM.getValue()) {
                child = new Image(BauCuaStage.getIconCuaKq(BauCuaStage.CUA_ICON.TOM));
            }

            if (child != null) {
                child.setSize(40, 40);
                // Example: in a row 200 wide, the centre icon sits at x 80 and the right one at x
                // 160.
                if(c==0){
                    child.setPosition(0, 0);
                }else if(c==1){
                    child.setPosition(group.getWidth()/2- child.getWidth()/2, 0);
                }else {
                    child.setPosition(group.getWidth() - child.getWidth(), 0);
                }
                group.addActor(child);
            }
        }

        tableMatchHistory.add(group);
    }

    void rebuidTableMatchHistory() {
        tableMatchHistory.clearChildren();
        if (listMatchHistory.size() > 0) {
            // Walking backward puts the newest record in the top row.
            for (int i = listMatchHistory.size() - 1; i >= 0; i--) {
                addItemMatchHistory(listMatchHistory.get(i));
            }
        }
    }
}

/*
 * Shows a 9 by 6 grid of baccarat result icons on a half-scale table image placed near the right
 * screen edge. createTable builds all 54 bullet images hidden. addItem appends a result code and
 * keeps only the newest 54, then rebuildTable repaints the grid so each slot index equals its list
 * index. getIconRs turns each code into an atlas region name.
 */
package com.game.kaio.group;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.kaio.MainGame;
import com.game.kaio.manager.ResourceManager;

import java.util.ArrayList;

public class MatchHistoryBacarat extends Group {
    private int maxSize;
    private ArrayList<Integer> result;
    private int colSize = 9;
    private int rowSize = 6;
    public MatchHistoryBacarat() {
        setTouchable(Touchable.disabled);
        createTable();
    }

    private Image bgTable;
    private Label lbTitle;

    void createTable() {
        bgTable = new Image(ResourceManager.shared().atlasMainBum.findRegion("bcr_h_table"));
        // The background is drawn at half its texture size, and the group takes that size.
        bgTable.setSize(bgTable.getWidth() * 0.5f, bgTable.getHeight() * 0.5f);
        addActor(bgTable);

        setSize(bgTable.getWidth(), bgTable.getHeight());
        // The right edge sits 20 units from MainGame._WIDGTH, and the group rests at the bottom.
        setPosition(MainGame._WIDGTH - bgTable.getWidth()-20, 0);

        lbTitle = new Label(ResourceManager.shared().BundleLang.format("History"),
                new Label.LabelStyle(ResourceManager.shared().font, Color.WHITE));
        lbTitle.setFontScale(0.7f);
        lbTitle.setWidth(bgTable.getWidth());
        lbTitle.setAlignment(Align.center);
        lbTitle.setPosition(0, bgTable.getHeight() - lbTitle.getHeight());
        addActor(lbTitle);

        maxSize=rowSize*colSize;

        result=new ArrayList<>();
        bullets=new Image[maxSize];

        groupResult=new Group();
        groupResult.setSize(getWidth(), getHeight()-40);

        // Both steps come from the width divided by the column count, so cells are square apart
        // from the 0.2 narrowing between columns.
        float colStep=(bgTable.getWidth()/colSize)-0.2f;
        float rowStep=(bgTable.getWidth()/colSize);

        TextureRegionDrawable drawableR =
                new TextureRegionDrawable(ResourceManager.shared().atlasMainBum.findRegion(getIconRs(1)));
        // temp only supplies the half-scale icon size used for every bullet.
        Image temp = new Image(drawableR);
        temp.setSize(temp.getWidth() * 0.5f, temp.getHeight() * 0.5f);

        // bullets fill column by column, top row first
        for (int c = 0; c < colSize; c++) {
            for (int r = 0; r < rowSize; r++) {
                // Slot a = c * 6 + r. For example, c 2 and r 3 give slot 15, the fourth slot down
                // in the third column, at y = rowStep * 2 + 2.
                int a = c * rowSize + r;
                bullets[a] = new Image(drawableR);
                bullets[a].setSize(temp.getWidth(), temp.getHeight());
                bullets[a].setPosition( colStep* c +2,  rowStep* (rowSize - 1 - r) +2);

                groupResult.addActor(bullets[a]);
                bullets[a].setVisible(false);

            }
        }


        addActor(groupResult);

    }

    public void resetMatchHistory() {
        result.clear();
        for(int c=0; c<colSize;c++){
            for(int r=0; r<rowSize;r++){
                bullets[c*rowSize+r].setVisible(false);
            }
        }
    }

    private Image[] bullets;
    private Group groupResult;
    public void addItem(int id) {
        // A code of -1 is ignored and leaves the grid unchanged.
        if (id==-1) return;
        result.add(id);
        // Removal happens once the size passes maxSize, so every one of the 54 slots is used.
        if(result.size()>maxSize){
            // When the 55th code arrives the oldest is dropped. Each shown result then moves back
            // one slot, and a top-row result moves to the bottom of the previous column.
            result.remove(0);
        }

        rebuildTable();
    }

    void rebuildTable(){
        int r, c;
        for (c = 0; c < colSize; c++) {
            for (r = 0; r < rowSize; r++) {
                int a = c * rowSize + r;
                // Slots past the end of the list are hidden; the others get a fresh drawable for
                // their code.
                if(a>=result.size()) bullets[a].setVisible(false);
                else {
                    bullets[a].setVisible(true);
                    bullets[a].setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasMainBum.findRegion(getIconRs(result.get(a)))));
                }

            }
        }
    }

    /**
     * Known codes return a named region; any other code returns just the bcr_h_ prefix.
     */
    String getIconRs(int i){
        String name="bcr_h_";
        switch (i) {
            case 1:
                return name + "player";
            case 2:
                return name + "banker";
            case 3:
                return name + "tie";
            case 14:
                return name + "player_pair";
            case 15:
                return name + "player_banker_pair";
            case 19:
                return name + "player_two_pair";
            case 29:
                return name + "banker_two_pair";
            case 39:
                return name + "tie_two_pair";
            case 24:
                return name + "banker_player_pair";
            case 25:
                return name + "banker_pair";
            case 34:
                return name + "tie_player_pair";
            case 35:
                return name + "tie_banker_pair";
            default:
                return name;
        }
    }
}

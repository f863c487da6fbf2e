package com.game.kaio.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.statics.BaseInfo;

/**
 * The language list, in the order local (Khmer), English, Vietnamese. selectedChange runs when the
 * user picks one. The current language is selected once the list is on a stage; with
 * isChangeDefaultInstant that first selection runs selectedChange too.
 */
public class MyDropdown extends SelectBox<String> {
    public boolean isChangeDefaultInstant = true;
    private boolean isDefaultSet;

    public MyDropdown() {
        super(ResourceManager.shared().skinMain);
        setItems("Khmer", "English", "Tiếng Việt");
        setWidth(160);
        getSelection().setProgrammaticChangeEvents(false);
        addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                selectedChange(getSelectedIndex());
            }
        });
    }

    public void selectedChange(int indexChange) {
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        if (stage != null && !isDefaultSet) {
            isDefaultSet = true;
            setSelectedIndex(BaseInfo.gI().getCodeLangForServer());
            if (isChangeDefaultInstant) selectedChange(getSelectedIndex());
        }
    }
}

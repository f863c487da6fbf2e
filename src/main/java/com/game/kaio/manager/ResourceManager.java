package com.game.kaio.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.I18NBundle;
import com.game.kaio.ManagerLang;
import com.game.kaio.statics.BaseInfo;

import java.util.Locale;

/**
 * The atlases, fonts, skin, texts and music of the game. Every image and sound here is a blank
 * placeholder; the fonts come from DejaVu Sans.
 */
public class ResourceManager {
    private static ResourceManager instance;

    public static ResourceManager shared() {
        if (instance == null) instance = new ResourceManager();
        return instance;
    }

    public TextureAtlas atlasLoading, atlasFontKM, atlasMainBum, atlasMain;
    /** The regions of the buttons' Spine skeletons. */
    public TextureAtlas atlasSpine;
    public BitmapFont font, fontNormal, fontSmall, fontBigButton;
    public Skin skinMain;
    public I18NBundle BundleLang;
    public TextureRegion bkgrow1, bkgrow2;
    public Music musicBkg;

    public void load() {
        atlasLoading = new TextureAtlas(Gdx.files.internal("data/loading.atlas"));
        atlasFontKM = new TextureAtlas(Gdx.files.internal("data/fontkm.atlas"));
        atlasMainBum = new TextureAtlas(Gdx.files.internal("data/mainbum.atlas"));
        atlasMain = new TextureAtlas(Gdx.files.internal("data/main.atlas"));
        atlasSpine = new TextureAtlas(Gdx.files.internal("data/spine/buttons.atlas"));
        bkgrow1 = atlasMainBum.findRegion("bkgrow1");
        bkgrow2 = atlasMainBum.findRegion("bkgrow2");

        // DejaVu Sans holds the Vietnamese letters; a glyph that is not made yet is made when a text first needs it.
        // Linear filtering keeps the letters and their marks readable in the labels that scale the font down.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("data/DejaVuSans.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 15;
        parameter.incremental = true;
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        font = generator.generateFont(parameter);
        fontNormal = font;
        fontSmall = font;
        fontBigButton = font;

        Drawable box = new TextureRegionDrawable(atlasMain.findRegion("dialog_bg")).tint(Color.DARK_GRAY);
        Drawable selection = new TextureRegionDrawable(atlasMain.findRegion("dialog_bg")).tint(Color.GRAY);
        skinMain = new Skin();
        skinMain.add("default", new Label.LabelStyle(font, Color.WHITE));
        ScrollPane.ScrollPaneStyle scrollStyle = new ScrollPane.ScrollPaneStyle();
        skinMain.add("default", scrollStyle);
        skinMain.add("default", new SelectBox.SelectBoxStyle(font, Color.WHITE, box, scrollStyle,
                new List.ListStyle(font, Color.WHITE, Color.WHITE, selection)));

        musicBkg = Gdx.audio.newMusic(Gdx.files.internal("data/music_bg.wav"));
        loadLang(BaseInfo.gI().game.myPref.getLang());
    }

    private void loadLang(String code) {
        BundleLang = I18NBundle.createBundle(Gdx.files.internal("i18n/lang"), new Locale(code));
    }

    /**
     * Keeps the language, loads its texts and sets every text on screen again.
     */
    public void changeLang(ManagerLang managerLang, String code) {
        BaseInfo.gI().game.myPref.putLang(code);
        loadLang(code);
        managerLang.onChangeLang();
        BaseInfo.gI().game.mainScreen.loginStage.UpdateTextLang();
    }
}

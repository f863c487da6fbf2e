/*
 * Tests the game's widgets by building each one on the render thread, adding it to the open stage,
 * and driving it through its public calls. Results are checked by reading actors back with find
 * and texts: labels, colours, atlas region names, table rows, and scroll or slide positions. For
 * animated effects, the tests poll with waitFor; for drawing, they verify the GL mock.
 */
package com.game.kaio.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.kaio.HeadlessGameTest;
import com.game.kaio.manager.ResourceManager;
import com.game.kaio.stagegame.casino.BauCuaStage;
import com.game.kaio.utils.MyButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;

public class WidgetsTest extends HeadlessGameTest {

    /** Builds the widget on the render thread and puts it on the open stage. */
    <T extends Actor> T onStage(Callable<T> create) throws Exception {
        return onRender(() -> {
            T widget = create.call();
            // Added to whatever stage is open at the time; after start, that is the login stage.
            game.mainScreen.curStage.addActor(widget);
            return widget;
        });
    }

    /** The region names of the visible images under that widget, in order, skipping the first (its background). */
    List<String> shown(Actor widget, String atlasPrefix) throws Exception {
        return onRender(() -> {
            List<String> names = new ArrayList<>();
            List<Image> images = find((Group) widget, Image.class);
            // Needs at least one image under the widget, because subList(1, 0) throws.
            for (Image image : images.subList(1, images.size())) {
                if (!image.isVisible()) continue;
                TextureRegion region = ((TextureRegionDrawable) image.getDrawable()).getRegion();
                // Each drawable must be an atlas region; the prefix is stripped, so bcr_h_tie
                // becomes tie.
                names.add(((TextureAtlas.AtlasRegion) region).name.replace(atlasPrefix, ""));
            }
            return names;
        });
    }

    @Test
    public void theChatKeepsFiftyRowsColoursThemAndScrollsToTheNewest() throws Exception {
        HistoryChatAll chat = onStage(() -> new HistoryChatAll(300, 200));
        run(() -> {
            // 53 rows are added and 50 are expected, so u0 to u2 drop out and u3 leads. u50 then
            // sits at index 47, AdMin at 48 and bob at 49.
            for (int i = 0; i < 51; i++) chat.addChat("u" + i, "m" + i, false);
            chat.addChat("AdMin", "hello", true);
            chat.addChat("bob", "hi", true);
        });
        List<Label> rows = onRender(() -> find(chat, Label.class));
        assertEquals(50, rows.size());
        assertEquals("u3: m3", rows.get(0).getText().toString());
        assertEquals(Color.WHITE, rows.get(47).getColor());
        assertEquals(Color.RED, rows.get(48).getColor());
        assertEquals(Color.YELLOW, rows.get(49).getColor());
        ScrollPane pane = onRender(() -> find(chat, ScrollPane.class).get(0));
        // Scrolling settles over frames, so the end position is polled rather than read once.
        waitFor(() -> pane.getMaxY() > 0 && pane.getScrollY() == pane.getMaxY());
    }

    @Test
    public void levelShowsBlueStarsByLevelAndTheVipPoints() throws Exception {
        Level level = onStage(Level::new);
        Field field = Level.class.getDeclaredField("sprite_star");
        field.setAccessible(true);
        Sprite[] stars = (Sprite[]) field.get(level);
        TextureRegion blue = ResourceManager.shared().atlasMain.findRegion("starblue");
        // Each pair is a level and the number of blue stars expected for it.
        int[][] levelAndStars = {{4, 1}, {5, 2}, {12, 3}, {25, 4}, {30, 5}, {9, 2}};
        for (int[] pair : levelAndStars) {
            run(() -> level.setInfo(pair[0], 0));
            int blueStars = 0;
            for (Sprite star : stars) {
                // A Sprite keeps its own copy of the region, so stars are matched by position in
                // the atlas, not by identity.
                if (star.getRegionX() == blue.getRegionX() && star.getRegionY() == blue.getRegionY()) blueStars++;
            }
            assertEquals("level " + pair[0], pair[1], blueStars);
        }
        // The last call was setInfo(9, 0), and the first label is expected to read 9.
        assertEquals("VIP POINT: 9", onRender(() -> find(level, Label.class).get(0).getText().toString()));
    }

    @Test
    public void evenOddHistoryShowsBulletsCountsAndDropsAColumnAtThe37th() throws Exception {
        LichSuXocDia history = onStage(LichSuXocDia::new);
        run(() -> {
            history.addRS(true);
            history.addRS(false);
            history.addRS(false);
        });
        // One true and two false give one white and two red bullets, and counts of 1 and 2 after
        // the two headings.
        assertEquals(List.of("whitebullet", "redbullet", "redbullet"), shown(history, ""));
        assertEquals(List.of("EVEN", "ODD", "1", "2"), onRender(() -> texts(history)));
        run(() -> {
            // This adds 34 more, for 37 in all; only i = 4 is false. The expected 33 bullets mean
            // the first four (true, false, false, true) are dropped. That leaves 32 true and 1
            // false, with the i = 4 result now first, as red.
            for (int i = 3; i < 37; i++) history.addRS(i != 4);
        });
        List<String> bullets = shown(history, "");
        assertEquals(33, bullets.size());
        assertEquals("redbullet", bullets.get(0));
        assertEquals(List.of("EVEN", "ODD", "32", "1"), onRender(() -> texts(history)));
        run(history::reset);
        assertEquals(0, shown(history, "").size());
        // After reset, no bullets remain and both counts read 0.
        assertEquals(List.of("EVEN", "ODD", "0", "0"), onRender(() -> texts(history)));
    }

    @Test
    public void logoLoadingIsDrawnClippedFromTheBottom() throws Exception {
        LogoLoading logo = onStage(() -> new LogoLoading(ResourceManager.shared().atlasLoading.findRegion("logo")));
        run(() -> {
            logo.setPosition(100, 50);
            logo.setPercentLoad(0.25f);
        });
        // A quarter loaded is expected to clip to a strip 100 high and 400 wide from the logo's
        // bottom-left corner at (100, 50). Drawing happens on later frames, so the mock is
        // verified with a timeout.
        verify(Gdx.gl, timeout(2000).atLeastOnce()).glScissor(100, 50, 400, 100);
    }

    @Test
    public void baccaratHistoryFillsColumnByColumnUpToFiftyFour() throws Exception {
        MatchHistoryBacarat history = onStage(MatchHistoryBacarat::new);
        run(() -> {
            history.addItem(1);
            history.addItem(-1);
            history.addItem(25);
            history.addItem(3);
        });
        // Four items give three icons, so one of the values added shows no icon.
        assertEquals(List.of("player", "banker_pair", "tie"), shown(history, "bcr_h_"));
        run(() -> {
            // 52 more make 55 icons; 54 are expected, and the first is now banker_pair, so the
            // oldest icon, player, has gone.
            for (int i = 0; i < 52; i++) history.addItem(2);
        });
        List<String> icons = shown(history, "bcr_h_");
        assertEquals(54, icons.size());
        assertEquals("banker_pair", icons.get(0));
        run(history::resetMatchHistory);
        assertEquals(0, shown(history, "bcr_h_").size());
    }

    @Test
    public void bauCuaHistoryShowsTwentyRowsNewestOnTopAndSlides() throws Exception {
        MatchHistoryBauCua history = onStage(MatchHistoryBauCua::new);
        int ga = BauCuaStage.CUA.GA.getValue(), tom = BauCuaStage.CUA.TOM.getValue(), ho = BauCuaStage.CUA.HO.getValue();
        run(() -> {
            for (int i = 0; i < 20; i++) history.addMathHistory(new int[] {ga, ga, ga});
            // 21 rows are added and 20 kept; the newest is on top, so the first images are tom and
            // then ho.
            history.addMathHistory(new int[] {tom, ho, ga});
        });
        Table table = history.tableMatchHistory;
        assertEquals(20, onRender(() -> table.getChildren().size).intValue());
        List<Image> top = onRender(() -> find(history.tableMatchHistory, Image.class).subList(0, 3));
        // assertSame works because the atlas hands back the same region object on each lookup.
        assertSame(BauCuaStage.getIconCuaKq(BauCuaStage.CUA_ICON.TOM), ((TextureRegionDrawable) top.get(0).getDrawable()).getRegion());
        assertSame(BauCuaStage.getIconCuaKq(BauCuaStage.CUA_ICON.HO), ((TextureRegionDrawable) top.get(1).getDrawable()).getRegion());

        MyButton button = onRender(() -> find(history, MyButton.class).get(0));
        tap(button);
        waitFor(() -> history.getY() == 0);
        tap(button);
        // The first tap slides the panel to y 0; the second slides it back down, leaving 50 pixels
        // of it above the bottom edge.
        waitFor(() -> history.getY() == -history.getHeight() + 50);
        run(history::resetMatchHistory);
        // Reset removes every row from the table.
        assertFalse(onRender(() -> table.hasChildren()));
    }
}

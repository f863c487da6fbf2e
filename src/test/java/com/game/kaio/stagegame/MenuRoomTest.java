/*
 * Tests the menu and room list screens after a guest login answered by the test itself. login()
 * writes a login answer with the given money, store flags and games and waits for the MENU state.
 * openRoom() then taps the menu button labelled "Game id", checks the -5 request and answers it
 * with tables, waiting for ROOM. The tests read the room rows, the confirm dialog's text and the
 * messages sent for joining, refreshing, playing now and the periodic big-win request.
 */
package com.game.kaio.stagegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.game.kaio.HeadlessGameTest;
import com.game.kaio.group.EventScroll;
import com.game.kaio.screen.MainScreen.StateGame;
import com.game.kaio.statics.BaseInfo;
import com.game.kaio.utils.MyButton;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MenuRoomTest extends HeadlessGameTest {

    /** Play Now, answered with this player, store config and games. */
    void login(long money, boolean first, boolean offWithdraw, boolean review, int... games) throws Exception {
        // The login request itself is read and thrown away; only the answer matters here.
        run(() -> game.mainScreen.loginStage.clickButtonPlayNow());
        receive();
        answer(-1, w -> {
            w.writeUTF("Guest1");
            w.writeLong(money);
            // The three flags are, in order, first, offWithdraw and review, the same order the
            // login answer uses.
            w.writeBoolean(first);
            w.writeBoolean(offWithdraw);
            w.writeBoolean(review);
            // A count, then an id and a name per game; the name "Game id" is what openRoom looks
            // for.
            w.writeInt(games.length);
            for (int id : games) {
                w.writeInt(id);
                w.writeUTF("Game " + id);
            }
        });
        waitFor(() -> game.mainScreen.curState == StateGame.MENU);
    }

    /** Taps the menu's button of that game and answers with tables of (money, needMoney, maxMoney, nUser, maxUser, rate) each. */
    void openRoom(int gameId, long[]... tables) throws Exception {
        tap(onRender(() -> {
            for (MyButton button : find(game.mainScreen.menuStage.chooseGame, MyButton.class)) {
                // Picks the button whose label reads "Game id"; if no label matches, the lambda
                // returns null.
                if (button.myLabel.getText().toString().equals("Game " + gameId)) return button;
            }
            return null;
        }));
        DataInputStream m = receive();
        assertEquals(-5, m.readByte());
        assertEquals(gameId, m.readInt());
        answerTables(tables);
        waitFor(() -> game.mainScreen.curState == StateGame.ROOM);
    }

    void answerTables(long[]... tables) throws Exception {
        answer(-5, w -> {
            w.writeInt(tables.length);
            for (int i = 0; i < tables.length; i++) {
                long[] t = tables[i];
                // Table ids are positions counted from 1, so the second row joins as table 2.
                w.writeInt(i + 1);
                w.writeLong(t[0]);
                w.writeLong(t[1]);
                w.writeLong(t[2]);
                // nUser, maxUser and rate travel as ints, though they are passed in as longs.
                w.writeInt((int) t[3]);
                w.writeInt((int) t[4]);
                w.writeInt((int) t[5]);
                // Each table ends with an int 0.
                w.writeInt(0);
            }
        });
    }

    List<Group> rows() throws Exception {
        return onRender(() -> {
            List<Group> rows = new ArrayList<>();
            // One Group per table row, in the order of the table's children.
            for (Actor row : game.mainScreen.roomStage.table.getChildren()) rows.add((Group) row);
            return rows;
        });
    }

    String confirmText() throws Exception {
        // Waits for the dialog to show before its label is read.
        waitFor(() -> game.mainScreen.dialogConfirm.isShowing());
        return onRender(() -> game.mainScreen.dialogConfirm.label.getText().toString());
    }

    @Test
    public void aLoginAnswerOpensTheMenuWithThePlayerAndTheGames() throws Exception {
        login(5000, false, false, false, 8, 100);
        List<String> texts = onRender(() -> texts(game.mainScreen.menuStage.getRoot()));
        assertTrue(texts.toString(), texts.containsAll(List.of("Guest1", "5000", "Game 8", "Game 100")));
        // One EventScroll on the menu after a login whose first flag is false.
        assertEquals(1, onRender(() -> find(game.mainScreen.menuStage.getRoot(), EventScroll.class).size()).intValue());
        run(() -> game.mainScreen.setState(StateGame.LOGIN));
        // Logs in again, this time with first set to true, after going back to LOGIN.
        login(5000, true, false, false, 8);
        assertEquals("5000", onRender(() -> game.mainScreen.menuStage.commonGroup.lbMoney.getText().toString()));
        openRoom(8, new long[] {100, 100, 100, 0, 4, 0});
        // The room's bar shows the same money as the menu's.
        assertEquals("5000", onRender(() -> game.mainScreen.roomStage.commonGroup.lbMoney.getText().toString()));
    }

    @Test
    public void theMenuAsksForTheBigWinsEveryFourSeconds() throws Exception {
        login(5000, false, false, false);
        run(() -> {
            // 3.9 s and then 0.2 s pass four seconds in all, after which -30 is the next message
            // sent.
            game.mainScreen.menuStage.act(3.9f);
            game.mainScreen.menuStage.act(0.2f);
        });
        assertEquals(-30, receive().readByte());
    }

    @Test
    public void aGameButtonOpensItsTables() throws Exception {
        login(5000, false, false, false, 8, 100);
        openRoom(8, new long[] {1000, 20000, 100000, 2, 4, 0}, new long[] {2000, 40000, 200000, 1, 4, 25});
        List<Group> rows = rows();
        assertEquals(2, rows.size());
        List<String> first = texts(rows.get(0));
        // Money and needMoney are shortened (1000 to 1Kc, 20000 to 20Kc), players read
        // nUser/maxUser, and rate 0 reads --- while 25 reads 25%.
        assertEquals(List.of("1Kc", "20Kc", "2/4", "---"), first);
        assertEquals(List.of("2Kc", "40Kc", "1/4", "25%"), texts(rows.get(1)));
        // Only the first row starts with an Image; the two rows differ in nUser (2 against 1) and
        // rate (0 against 25).
        assertTrue(rows.get(0).getChild(0) instanceof Image);
        assertFalse(rows.get(1).getChild(0) instanceof Image);
        assertEquals(8, game.gameID);

        run(() -> game.mainScreen.setState(StateGame.MENU));
        // For game 100 the money text gains a kind: maxMoney 0 gives Beginer, maxMoney 1 with
        // maxUser 4 gives Advance, and maxUser 2 gives Solo - NC.
        openRoom(100, new long[] {1000, 0, 0, 0, 4, 0}, new long[] {1000, 0, 1, 0, 4, 0}, new long[] {1000, 0, 1, 0, 2, 0});
        rows = rows();
        assertEquals("1Kc Beginer", texts(rows.get(0)).get(0));
        assertEquals("1Kc Advance", texts(rows.get(1)).get(0));
        assertEquals("1Kc Solo - NC", texts(rows.get(2)).get(0));
    }

    @Test
    public void aRowTapJoinsWithCappedMoneyOrAsksForADeposit() throws Exception {
        login(5000, false, false, false, 8, 5);
        openRoom(8, new long[] {100, 9000, 1000, 0, 4, 0}, new long[] {100, 1000, 3000, 0, 4, 0});
        // The first table needs 9000 and the player has 5000, so the tap asks for a deposit
        // instead of joining.
        tap(rows().get(0));
        assertEquals("You need 9K to join this table", confirmText());
        // Tapping the confirm dialog opens the deposit dialog, which is then closed by hand.
        tap(game.mainScreen.dialogConfirm);
        assertTrue(onRender(() -> game.mainScreen.dialogDeposit.isShowing()));
        run(() -> game.mainScreen.dialogDeposit.onHide());

        tap(rows().get(1));
        DataInputStream m = receive();
        assertEquals(-7, m.readByte());
        assertEquals("Guest1", m.readUTF());
        assertEquals(2, m.readInt());
        assertEquals("", m.readUTF());
        // The join carries 3000, the table's maxMoney, rather than the player's 5000.
        assertEquals(3000, m.readLong());
        answer(-7, w -> w.writeUTF("Joined table 2"));
        assertEquals("Joined table 2", confirmText());
        // Joining stores maxUser 4 as numberPlayer and needMoney 1000 as moneyNeedTable.
        assertEquals(4, BaseInfo.gI().numberPlayer);
        assertEquals(1000, BaseInfo.gI().moneyNeedTable);

        run(() -> {
            game.mainScreen.dialogConfirm.onHide();
            game.mainScreen.setState(StateGame.MENU);
        });
        openRoom(5, new long[] {100, 1000, 3000, 0, 4, 0});
        tap(rows().get(0));
        m = receive();
        // The skip covers the command byte (1), "Guest1" as UTF (2-byte length plus 6), the table
        // id (4) and the empty password (2); for game 5 the money sent is -1.
        m.skipBytes(1 + 8 + 4 + 2);
        assertEquals(-1, m.readLong());
    }

    @Test
    public void refreshPlayNowAndSupportOnTheRoomList() throws Exception {
        login(5000, false, false, false, 8);
        long[][] many = new long[21][];
        // 21 identical tables; the room first opens with only 20 of them.
        for (int i = 0; i < many.length; i++) many[i] = new long[] {100, 100, 100, 0, 4, 0};
        openRoom(8, Arrays.copyOf(many, 20));
        RoomStage room = game.mainScreen.roomStage;
        run(() -> {
            // validate lays the pane out first, since ScrollPane clamps setScrollY to the scroll
            // range its layout computes.
            room.scrollPane.validate();
            room.scrollPane.setScrollY(200);
        });
        tap(room.btnRefreshTable);
        DataInputStream m = receive();
        assertEquals(-5, m.readByte());
        assertEquals(8, m.readInt());
        answerTables(many);
        // After this first refresh the 21 rows come in and the scroll is back at 0.
        waitFor(() -> room.table.getChildren().size == 21 && room.scrollPane.getScrollY() == 0);

        run(() -> {
            // After 5.1 s and 0.1 s of act, a refresh answered with 20 rows keeps the scroll at
            // 200.
            room.act(5.1f);
            room.act(0.1f);
            room.scrollPane.setScrollY(200);
        });
        tap(room.btnRefreshTable);
        receive();
        answerTables(Arrays.copyOf(many, 20));
        waitFor(() -> room.table.getChildren().size == 20);
        // The delta 0 asks for an exact float match.
        assertEquals(200, onRender(() -> room.scrollPane.getScrollY()), 0);

        tap(room.btnPlayNow);
        // Play Now sends -8, and its answer's text is shown in the confirm dialog.
        assertEquals(-8, receive().readByte());
        answer(-8, w -> w.writeUTF("Joined a free table"));
        assertEquals("Joined a free table", confirmText());
        run(() -> game.mainScreen.dialogConfirm.onHide());

        Net net = mock(Net.class);
        // A mocked Net records the support address instead of opening it.
        Gdx.net = net;
        tap(room.btnSupport);
        verify(net).openURI("https://m.me/" + BaseInfo.gI().getFacebookIdSupport());
    }

    @Test
    public void theStoreConfigHidesTheWithdrawEntryOnBothBars() throws Exception {
        // offWithdraw true hides the withdraw entry on both the menu and the room bars.
        login(5000, false, true, false);
        assertFalse(game.mainScreen.menuStage.commonGroup.btnWithdraw.isVisible());
        assertFalse(game.mainScreen.roomStage.commonGroup.btnWithdraw.isVisible());
        run(() -> game.mainScreen.setState(StateGame.LOGIN));
        login(5000, false, false, false);
        assertTrue(game.mainScreen.menuStage.commonGroup.btnWithdraw.isVisible());
        assertTrue(game.mainScreen.roomStage.commonGroup.btnWithdraw.isVisible());
        tap(game.mainScreen.menuStage.commonGroup.btnWithdraw);
        // The withdraw entry opens the deposit dialog.
        assertTrue(onRender(() -> game.mainScreen.dialogDeposit.isShowing()));
        run(() -> game.mainScreen.setState(StateGame.LOGIN));
        // review true also hides the entry, and the flag is stored in storeConfig.
        login(5000, false, false, true);
        assertFalse(game.mainScreen.menuStage.commonGroup.btnWithdraw.isVisible());
        assertFalse(game.mainScreen.roomStage.commonGroup.btnWithdraw.isVisible());
        assertTrue(BaseInfo.gI().storeConfig.isReview);
    }

    @Test
    public void backGoesFromRoomToMenuToLogin() throws Exception {
        login(5000, false, false, false, 8);
        openRoom(8, new long[] {100, 100, 100, 0, 4, 0});
        tap(game.mainScreen.roomStage.commonGroup.btnBack);
        assertEquals(StateGame.MENU, game.mainScreen.curState);
        tap(game.mainScreen.menuStage.commonGroup.btnBack);
        assertEquals(StateGame.LOGIN, game.mainScreen.curState);
    }

    @Test
    public void removeDuplicatesKeepsTheFirstOfEachCharacter() {
        // Each character's first appearance is kept in order, case-sensitively: "aAbAa" gives
        // "aAb", and "" stays "".
        assertEquals("ban", MenuStage.removeDuplicates("banana"));
        assertEquals("aAb", MenuStage.removeDuplicates("aAbAa"));
        assertEquals("", MenuStage.removeDuplicates(""));
    }
}

/*
 * Tests LogicTLMN's rules for which cards may be played over the table and how a tap on one card
 * grows into a selection. Every hand is written as space-separated card texts such as "7B". The
 * helpers turn those texts into CardArraySamTLMN arrays, run the logic and turn the result back
 * into text, so each assertion compares two strings.
 */
package com.game.kaio.logicgame.phom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LogicTLMNTest {

    /**
     * An empty text gives an empty array, because "".split(" ") would yield one empty string; so
     * "" stands for an empty table or selection.
     */
    static CardArraySamTLMN cards(String text) {
        return new CardArraySamTLMN(1, text.isEmpty() ? new String[0] : text.split(" "));
    }

    static String text(List<Card> cards) {
        StringBuilder out = new StringBuilder();
        // Puts a single space between the cards' texts, so the output has the form cards() reads,
        // and an empty list gives "".
        for (Card card : cards) out.append(out.length() == 0 ? "" : " ").append(card);
        return out.toString();
    }

    /** Taps the card of that text in hand, from the selection given, against the table. */
    static String tap(String hand, String tapped, String chosen, String table) {
        CardArraySamTLMN me = cards(hand);
        CardArraySamTLMN choosen = new CardArraySamTLMN(1);
        for (String c : chosen.isEmpty() ? new String[0] : chosen.split(" ")) {
            // Takes each selected card out of the hand by its id, so the selection holds the
            // hand's own Card objects rather than new ones.
            choosen.addCard(me.getCard(new Card(c).cardId));
        }
        // Only the tapped card's id reaches chooseCardHandle, not the Card built here.
        int idx = new Card(tapped).cardId;
        return text(LogicTLMN.chooseCardHandle(idx, me, choosen, cards(table), false));
    }

    /**
     * An empty table text is the case where the player leads.
     */
    static boolean beats(String hand, String table) {
        return LogicTLMN.checkPlayAble(cards(hand), cards(table));
    }

    @Test
    public void mainPrintsTheTwoConsecutivePairsOfTheTappedEight() {
        // Captures main's printing in a buffer; the finally block puts System.out back even if
        // main throws, so later tests print normally.
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            LogicTLMN.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R matches any line break, and only the last printed line is checked.
        String[] lines = buffer.toString().trim().split("\\R");
        assertEquals("8C 8B 9T 9C", lines[lines.length - 1]);
    }

    @Test
    public void checkPlayAbleComparesTypeValueAndSize() {
        // Any single card may lead on an empty table.
        assertTrue(beats("7B", ""));
        assertTrue(beats("7B", "6C"));
        assertFalse(beats("6C", "7B"));
        assertTrue(beats("8B 8T", "7R 7C"));
        // A pair does not beat a single: the size must match the table's.
        assertFalse(beats("8B 8T", "7R"));
        // A four-card run is refused against a three-card run even though it reaches higher.
        assertFalse(beats("4B 5T 6R 7C", "3B 4T 5R"));
        assertTrue(beats("5B 6T 7R", "3B 4T 5R"));
        // 4 and 6 are neither a pair nor a run, so they are refused even on an empty table.
        assertFalse(beats("4B 6T", ""));
        assertFalse(beats("4B 6T", "3B"));
    }

    @Test
    public void bustersBeatTwosThreePairsAndFourOfAKindOnlyInTheirCases() {
        String fourOfAKind = "3B 3T 3R 3C";
        String threePairs = "5B 5T 6B 6T 7B 7T";
        String fourPairs = "5B 5T 6B 6T 7B 7T 8B 8T";
        String fivePairs = "5B 5T 6B 6T 7B 7T 8B 8T 9B 9T";
        // One 15 falls to either a four of a kind or three consecutive pairs.
        assertTrue(beats(fourOfAKind, "15C"));
        assertTrue(beats(threePairs, "15C"));
        // Against two 15s the four of a kind still wins, but three pairs no longer do and four
        // pairs are needed.
        assertTrue(beats(fourOfAKind, "15B 15C"));
        assertFalse(beats(threePairs, "15B 15C"));
        assertTrue(beats(fourPairs, "15B 15C"));
        // Against three 15s only the five consecutive pairs win.
        assertFalse(beats(fourOfAKind, "15B 15T 15C"));
        assertFalse(beats(fourPairs, "15B 15T 15C"));
        assertTrue(beats(fivePairs, "15B 15T 15C"));
        assertTrue(beats(fourOfAKind, "10R 10C 11R 11C 12R 12C"));
        // Two consecutive pairs are not beaten by a four of a kind, while three are.
        assertFalse(beats(fourOfAKind, "10R 10C 11R 11C"));
        assertTrue(beats(fourPairs, "14B 14T 14R 14C"));
        assertFalse(beats(threePairs, "4B 4T 4R 4C"));
        assertTrue(beats(fourPairs, "10R 10C 11R 11C 12R 12C"));
        // A plain pair never beats a single 15.
        assertFalse(beats("9R 9C", "15B"));
    }

    @Test
    public void chooseCardHandleCompletesAHandForEachTableType() {
        assertEquals("9C", tap("5B 9C", "9C", "", ""));
        // When nothing built from the tap beats the table, the tapped card alone comes back rather
        // than an empty list.
        assertEquals("5B", tap("5B 9C", "5B", "", "9B"));
        assertEquals("7B 7T 7R 7C", tap("4B 7B 7T 7R 7C", "7B", "", "15B"));
        // The pair lists the tapped 8T first and leaves 8R out.
        assertEquals("8T 8B", tap("4B 8B 8T 8R", "8T", "", "6B 6T"));
        assertEquals("4B", tap("4B 8B 8T 8R", "4B", "", "6B 6T"));
        assertEquals("7B 7T 7R 7C", tap("7B 7T 7R 7C 9B", "7T", "", "15B 15C"));
        // Three of the four 9s are offered, to match the table's three.
        assertEquals("9B 9T 9R", tap("9B 9T 9R 9C", "9B", "", "5B 5T 5R"));
        assertEquals("6B 6T 6R 6C", tap("6B 6T 6R 6C", "6R", "", "4B 4T 4R 4C"));
        assertEquals("4B 4T 5B 5T 6B 6T", tap("4B 4T 5B 5T 6B 6T 9R", "4B", "", "3B 3T 4R 4C 5R 5C"));
        // The run starts at the tapped 7T rather than at 5B, so it has the table's length of
        // three.
        assertEquals("7T 8R 9C", tap("5B 6B 7T 8R 9C", "7T", "", "4B 5T 6R"));
        assertEquals("7T 8T 9T", tap("6T 7T 8T 9T", "7T", "", "4B 5B 6B"));
    }

    @Test
    public void straightPairsAreOfferedOnlyWholeAndAboveTheTable() {
        // Pairs 3-4-5 are below the table's 6-7-8, so only the tapped card returns.
        assertEquals("3B", tap("3B 3T 4B 4T 5B 5T 9R", "3B", "", "6B 6T 7B 7T 8B 8T"));
        // The gap between 4 and 7 leaves no run of four pairs.
        assertEquals("", text(LogicTLMN.getStraightPairCards(cards("3B 3T 4B 4T 7B 7T 8B 8T"), 0, LogicTLMN.StraightPairType.FOURPAIR)));
        // Three pairs beat 15C in checkPlayAble, yet a tap on their top card 7B returns 7B alone.
        assertEquals("7B", tap("5B 5T 6B 6T 7B 7T 9R", "7B", "", "15C"));
        assertEquals("7B", tap("5B 5T 6B 6T 7B 7T", "7B", "", "3B 3T 4B 4T"));
        assertEquals("8B", tap("5B 5T 6B 6T 7B 7T 8B 8T", "8B", "", "15B 15C"));
    }

    @Test
    public void aSecondTapOnAnEmptyTableGrowsOrRestartsTheSelection() {
        // With 8B already chosen on an empty table, a tap on 8T completes the pair.
        assertEquals("8B 8T", tap("3R 8B 8T", "8T", "8B", ""));
        assertEquals("8T 8B 9B 9T", tap("8B 8T 9B 9T", "8T", "8B", ""));
        // The run is expected in the order 5B 7R 6T, not sorted by face.
        assertEquals("5B 7R 6T", tap("5B 6T 7R 9C", "6T", "5B", ""));
        // 9C fits with nothing chosen, so the selection restarts at 9C.
        assertEquals("9C", tap("5B 6T 7R 9C", "9C", "5B", ""));
        // 14B and 15C are not kept together, so the selection restarts at 15C.
        assertEquals("15C", tap("14B 15C", "15C", "14B", ""));
    }

    @Test
    public void loseCardHandleRemovesTheCardWithThatId() {
        CardArraySamTLMN me = cards("4B 8R 15C");
        assertEquals("4B 15C", text(LogicTLMN.loseCardHandle(new Card("8R").cardId, me)));
    }

    @Test
    public void sameFaceListsTakeTheLastCardsOfEachGroup() {
        // The last two of each face are kept: 4T 4R from three 4s, 6B 6C, and the single 9R is
        // dropped.
        assertEquals("4T 4R 6B 6C", text(LogicTLMN.getPairList(cards("4B 4T 4R 6B 6C 9R"))));
        assertEquals("4T 4R 4C 7B 7T 7R", text(LogicTLMN.getThreeList(cards("4B 4T 4R 4C 7B 7T 7R"))));
        // Three 9s make no four of a kind.
        assertEquals("5B 5T 5R 5C", text(LogicTLMN.getFourOfAKindList(cards("5B 5T 5R 5C 9B 9T 9R"))));
        // With 4.3f only the 9s come back, not the 4s.
        assertEquals("9B 9T 9R 9C", text(LogicTLMN.getFourOfAKindCards(cards("4B 4T 4R 4C 9B 9T 9R 9C"), 4.3f)));
    }

    @Test
    public void runsBreakAtGapsAndNeverTakeATwo() {
        List<String> runs = new ArrayList<>();
        // The two copies of 4 give their later one, 4R; 13B 14B 15C give no run.
        for (CardArraySamTLMN run : LogicTLMN.getStraightList(cards("3B 4T 4R 5C 7B 8T 9R 13B 14B 15C"))) {
            runs.add(text(run));
        }
        assertEquals("[3B 4R 5C, 7B 8T 9R]", runs.toString());
        // Four consecutive pairs come back in the order 6, 5, 7, 8, which the test pins exactly.
        assertEquals("6T 6B 5T 5B 7T 7B 8B 8T",
                text(LogicTLMN.getStraighPairList(cards("5B 5T 6B 6T 7B 7T 8B 8T"))));
        assertEquals("", text(LogicTLMN.getStraighPairList(cards("14B 14T 15B 15T"))));
        assertEquals("", text(LogicTLMN.getStraighPairList(cards("5B 5T 7B 7T"))));
    }

    @Test
    public void sameSuitRunsDropEveryFaceThatCannotBeatTheTable() {
        List<String> runs = new ArrayList<>();
        // Only the B cards form a same-suit run; 3B to 5B are dropped, leaving 6B to 9B, and the T
        // cards give nothing.
        for (CardArraySamTLMN run : LogicTLMN.getStraighSameSuitCards(cards("3B 4B 5B 6B 7B 8B 9B 5T 6T 7T"), 3, 7.1f, 1)) {
            runs.add(text(run));
        }
        assertEquals("[6B 7B 8B 9B]", runs.toString());
    }
}

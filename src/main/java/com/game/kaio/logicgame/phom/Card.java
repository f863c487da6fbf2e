package com.game.kaio.logicgame.phom;

/**
 * One playing card, written as its face then its suit letter: "4B", "10T", "15R". Faces run 3..15
 * (11 J, 12 Q, 13 K, 14 A, 15 the two); suits rank B, T, R, C from low to high.
 */
public class Card {

    public static final String SUITS = "BTRC";

    public int cardId;
    private int value;
    private int typeInt;

    public Card(String text) {
        value = Integer.parseInt(text.substring(0, text.length() - 1));
        typeInt = SUITS.indexOf(text.charAt(text.length() - 1));
        // Unique per card of the deck: four ids a face.
        cardId = (value - 3) * 4 + typeInt;
    }

    public int getValue() {
        return value;
    }

    public int getTypeInt() {
        return typeInt;
    }

    /**
     * Face plus suit as a fraction, so within a face a higher suit ranks higher.
     */
    public float getSumValue() {
        return value + typeInt / 10f;
    }

    @Override
    public String toString() {
        return value + "" + SUITS.charAt(typeInt);
    }
}

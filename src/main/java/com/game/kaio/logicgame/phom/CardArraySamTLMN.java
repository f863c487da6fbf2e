package com.game.kaio.logicgame.phom;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * A list of cards: a hand, a selection or the table. Copies share the same Card objects, so the
 * cards of one list are found in another with indexOf.
 */
public class CardArraySamTLMN extends ArrayList<Card> {

    public int gameID;

    /**
     * Set by setHand: "" (none or no valid hand), "s", "tk", "trk", "fk", "str" or "sp".
     */
    public String handType = "";
    public float value;
    public boolean isValid;
    public boolean isBuster;

    public CardArraySamTLMN(int gameID) {
        this.gameID = gameID;
    }

    public CardArraySamTLMN(int gameID, String[] cards) {
        this(gameID);
        for (String card : cards) {
            add(new Card(card));
        }
    }

    public CardArraySamTLMN(CardArraySamTLMN cards) {
        this(cards.gameID, cards);
    }

    public CardArraySamTLMN(int gameID, CardArraySamTLMN cards) {
        super(cards);
        this.gameID = gameID;
    }

    public void addCard(Card card) {
        add(card);
    }

    public void addCardAt(Card card, int index) {
        add(index, card);
    }

    public void addCards(CardArraySamTLMN cards) {
        addAll(cards);
    }

    public void removeCard(Card card) {
        remove(card);
    }

    public void removeCard(int cardId) {
        int index = getCardIndex(cardId);
        if (index != -1) remove(index);
    }

    public void removeCardAt(int index) {
        remove(index);
    }

    public void removeAll() {
        clear();
    }

    public Card getCard(int cardId) {
        int index = getCardIndex(cardId);
        return index == -1 ? null : get(index);
    }

    public int getCardIndex(int cardId) {
        for (int i = 0; i < size(); i++) {
            if (get(i).cardId == cardId) return i;
        }
        return -1;
    }

    public void sortByValue() {
        sort(Comparator.comparingDouble(Card::getSumValue));
    }

    public boolean checkSameSuit() {
        for (int i = 1; i < size(); i++) {
            if (get(i).getTypeInt() != get(0).getTypeInt()) return false;
        }
        return true;
    }

    public void printCardArray() {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            line.append(i == 0 ? "" : " ").append(get(i));
        }
        System.out.println(line);
    }

    /**
     * Reads the hand type, value, validity and buster flag from the cards, in any order, without
     * reordering them.
     */
    public void setHand() {
        CardArraySamTLMN sorted = new CardArraySamTLMN(this);
        sorted.sortByValue();
        int n = size();
        handType = "";
        value = n > 0 ? sorted.get(n - 1).getSumValue() : 0;

        if (n == 1) {
            handType = "s";
        } else if (n >= 2 && n <= 4 && sorted.get(0).getValue() == sorted.get(n - 1).getValue()) {
            handType = n == 2 ? "tk" : n == 3 ? "trk" : "fk";
        } else if (n >= 3 && sorted.isRun(1)) {
            handType = "str";
        } else if (n >= 4 && n % 2 == 0 && sorted.isRun(2)) {
            handType = "sp";
        }

        isValid = !handType.equals("");
        isBuster = handType.equals("fk") || (handType.equals("sp") && n >= 6);
    }

    /**
     * True when the sorted cards climb one face every step cards, without a 15.
     */
    private boolean isRun(int step) {
        for (int i = 0; i < size(); i++) {
            if (get(i).getValue() == 15 || get(i).getValue() != get(0).getValue() + i / step) return false;
        }
        return true;
    }
}

/*
 * Turns taps on cards into a selection that can answer the hand on the table, and checks whether a
 * formed hand may be played over it. chooseCardHandle reads the handType of the selection and of
 * the table, then asks the finder methods for the cards of me that form pairs, triples,
 * four-of-a-kinds, straight pairs or straights, filtered by a value where one is given. If the
 * tapped card is among them, a choose helper copies its combination into the selection. The
 * finders compare neighbouring cards of me, so they find groups only when the cards of each face
 * sit together in face order. handType, value, isValid and isBuster are read only after setHand on
 * the same array, so each entry point calls it first; all methods are static, keep no state of
 * their own, and several change the arrays passed in.
 */
package com.game.kaio.logicgame.phom;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds only static methods and no fields, so callers share nothing through it; results come back
 * in new or mutated CardArraySamTLMN objects.
 */
public class LogicTLMN {

    /**
     * Names how many consecutive pairs a straight-pair search must reach; chooseCardHandle maps a
     * table of 4, 6 or 8 cards to TWOPAIR, THREEPAIR or FOURPAIR.
     */
    public enum StraightPairType
    {
        NONE,
        TWOPAIR,
        THREEPAIR,
        FOURPAIR,
    }

    /**
     * Runs one tap against a fixed table and hand and prints the resulting selection, starting
     * from an empty selection with isFirstControl false.
     */
    public static void main(String[] args)
    {
        String[] handCards = {"4B", "4T", "5T", "5R"};
        String[] myHand = {"8B", "8R", "8C", "9T", "9C", "10T", "10C", "15R"};
        CardArraySamTLMN table = new CardArraySamTLMN(1, handCards);
        CardArraySamTLMN me = new CardArraySamTLMN(1, myHand);
        CardArraySamTLMN choosenCards = new CardArraySamTLMN(1);

        // chooseCardHandle looks the card up through me.getCard with this id rather than by
        // position, so the cardId of the card at position 2 is passed.
        int idx = me.get(2).cardId;
        choosenCards = chooseCardHandle(idx, me, choosenCards, table, false);

        System.out.println("Print Choose Hand: ");
        choosenCards.printCardArray();
    }

    /**
     * Answers whether hand may be played on table. setHand runs on each array first because
     * isValid, handType, value and isBuster are read from them afterwards. An invalid hand is
     * refused at once, and an empty table accepts any valid hand.
     */
    public static boolean checkPlayAble(CardArraySamTLMN hand, CardArraySamTLMN table)
    {
        hand.setHand();

        if (hand.isValid == true)
        {
            table.setHand();
            if (table.size() == 0) return true;

            // Same type: a higher value with the same card count wins; a hand with isBuster set
            // also wins over a shorter table hand of its own type, whatever the values.
            if (hand.handType == table.handType) {
                if (hand.value > table.value && hand.size() == table.size()) return true;
                else if (hand.isBuster && table.size() < hand.size()) return true;
            }
            else {
                // Different types can only be crossed by a hand with isBuster set. The first three
                // tests need the table's first card to have face 15; the last two match "sp" of
                // six cards against "fk", or "fk" against an "sp" of at least eight cards.
                // Example: a "tk" table led by face 15 falls to any eight-card hand or to an "fk"
                // hand.
                if (hand.isBuster) {
                    if (table.handType == "s" && table.get(0).getValue() == 15) return true;
                    else if (table.handType == "tk" && table.get(0).getValue() == 15
                            && (hand.size() >= 8 || hand.handType == "fk")) return true;
                    else if (table.handType == "trk" && table.get(0).getValue() == 15) {
                        // A "trk" of face 15 needs at least ten cards; a smaller hand ends the
                        // chain here and false is returned below.
                        if (hand.size() >= 10 ) return true;
                    }
                    else if (table.handType == "sp" && table.size() == 6 && hand.handType == "fk") return true;
                    else if (table.handType == "fk" && hand.size() >= 8 && hand.handType == "sp") return true;
                }
            }
        }

        return false;
    }

    /**
     * Refreshes the hand data, then removes the card named by idx from me itself; the returned
     * object is me, not a copy.
     */
    public static CardArraySamTLMN loseCardHandle(int idx, CardArraySamTLMN me){
        me.setHand();
        me.removeCard(idx);

        return me;
    }

    /**
     * Collects the cards that continue a straight upward from face value: one card per face,
     * stopping at the first missing face and never taking face 15. With typeInt of 0 or more each
     * face prefers a card of that type, and a card of another type is held as a placeholder
     * (isDuplicateValue) until a matching one replaces it. Cards below value are passed over and a
     * card above the awaited face ends the walk, so me must list its cards in face order.
     */
    public static CardArraySamTLMN liftStraightCards(int value, CardArraySamTLMN me, int typeInt){

        boolean isSameType = typeInt >= 0;
        CardArraySamTLMN seqCards = new CardArraySamTLMN(me.gameID);

        boolean isDuplicateValue = false;

        // Face 15 never extends a straight, so nothing can follow it.
        if (value == 15) return seqCards;

        for (int i = 0; i < me.size(); i++) {

            Card tmp = me.get(i);
            if (tmp.getValue() > value) {
                // A face above the awaited one ends the walk, except when a placeholder was taken
                // for the awaited face: then the next face may follow directly and the type
                // preference is dropped for the rest of the run. Example: value 6, typeInt 2,
                // faces 6 of type 1, 7 of type 0 and 8 of type 3 give all three; the 6 stays as
                // placeholder, the 7 is taken on sight and the 8 with no type check.
                if (isDuplicateValue) {
                    if(tmp.getValue() == value + 1 && tmp.getValue() != 15) {
                        seqCards.addCard(tmp);
                        // value jumps past the card just taken, so the next card is matched
                        // against the face after it.
                        value = tmp.getValue() + 1;
                        if (value == 15) return seqCards;
                        isDuplicateValue = false;
                        isSameType = false;
                    }
                    else {
                        return seqCards;
                    }
                }
                else {
                    return seqCards;
                }
            }

            if (tmp.getValue() == value) {

                if (isSameType) {

                    // A matching type wins the face: it replaces a placeholder taken earlier at
                    // the same face, then the walk moves to the next face.
                    if (tmp.getTypeInt() == typeInt) {

                        if (isDuplicateValue) {
                            seqCards.remove(seqCards.size() - 1);
                        }
                        seqCards.addCard(tmp);

                        if (++value == 15) return seqCards;
                        isDuplicateValue = false;
                    }
                    else if (!isDuplicateValue)
                    {
                        // The first wrong-type card at this face is kept as placeholder; further
                        // wrong-type cards at the same face are skipped because isDuplicateValue
                        // is then set.
                        seqCards.addCard(tmp);
                        if (value == 15) return seqCards;

                        isDuplicateValue = true;
                    }
                }
                else {
                    // Without a type preference the first card met at each face is taken.
                    seqCards.addCard(tmp);
                    value++;
                    if (value == 15) return seqCards;
                }
            }
        }

        return seqCards;
    }

    /**
     * Updates the selection after a tap on the card me.getCard finds for idx (main passes a
     * cardId) and returns it deduplicated. The branch depends on the selection's handType and, for
     * an empty selection, on the table's handType. The finders list the cards in me that can
     * answer the table; if the tapped card is among them its whole combination is selected,
     * otherwise the tapped card alone. Apart from the early return on a missing card, the result
     * is a new array from getUniqueCards, so callers must keep the returned object.
     */
    public static CardArraySamTLMN chooseCardHandle(int idx, CardArraySamTLMN me, CardArraySamTLMN choosenCards, CardArraySamTLMN table, boolean isFirstControl){

        Card card = me.getCard(idx);

        // setHand runs on both arrays before their handType is read; the table's type drives the
        // auto-selection below.
        table.setHand();
        choosenCards.setHand();

        String tableHandType = table.handType;
        String choosenHandType = choosenCards.handType;

        System.out.println("Table Card Type: " + tableHandType);

        // An unknown idx leaves the selection as it was, returned without the dedup pass.
        if (card == null) return choosenCards;

        // Selection types other than the six named cases land in default, and only there is an
        // empty selection filled from the table.
        switch (choosenHandType) {
            default: {
                // With nothing chosen yet and isFirstControl false, the tap is read against the
                // table; when isFirstControl is true or cards are already chosen, the card is only
                // appended.
                if (choosenCards.size() <= 0 && !isFirstControl) {
                    System.out.println("----> First Card Choose: " + card.getValue());
                    choosenCards.removeAll();
                    switch (tableHandType) {
                        default: {
                            choosenCards.addCard(card);
                            break;
                        }
                        // Against "s" the tapped card goes in alone unless the table card has face
                        // 15 and the tapped card does not; in that case a four-of-a-kind and then
                        // three straight pairs holding the tapped card are tried, in that order.
                        case "s": {
                            System.out.println("----> Table hand sigle card");
                            if (!(table.get(0).getValue() == 15 && card.getValue() != 15)) {
                                System.out.println("----> not 2 || nhac 2");
                                choosenCards.removeAll();
                                choosenCards.addCard(card);
                            } else {
                                // fValue 0.0 lists every four-of-a-kind in me regardless of value.
                                CardArraySamTLMN fourOfKindList = getFourOfAKindCards(me, 0.0f);
                                if (fourOfKindList.size() > 0 && fourOfKindList.indexOf(card) != -1) {
                                    System.out.println("----> Nhac tu quy");
                                    chooseFourOfKindCards(card, fourOfKindList, choosenCards);
                                } else {
                                    CardArraySamTLMN threePair = getStraightPairCards(me, 0.0f, StraightPairType.THREEPAIR);
                                    if (threePair.size() > 0 && threePair.indexOf(card) != -1) {
                                        System.out.println("----> nhac 3 doi thong");
                                        // Example: tapping a 7 among straight pairs of faces 6, 7
                                        // and 8 collects only the 7s and 8s, four cards, so the
                                        // fallback below applies.
                                        chooseStraightPairCards(card, threePair, choosenCards, StraightPairType.THREEPAIR);
                                        // Tapped too high in the run: the tapped card alone.
                                        if (choosenCards.size() < 6) {
                                            choosenCards.removeAll();
                                            choosenCards.addCard(card);
                                        }
                                    }
                                    else {
                                        System.out.println("----> khong nhac duoc gi ca");
                                        choosenCards.addCard(card);
                                    }
                                }
                            }
                            break;
                        }
                        case "fk": {
                            System.out.println("--> Table Hand type Four Of Kind");
                            // Only cards whose getSumValue exceeds table.value are listed, so
                            // tapping a lower four-of-a-kind selects just the tapped card.
                            CardArraySamTLMN fourList = getFourOfAKindCards(me, table.value);
                            if (fourList.size() > 0 && fourList.indexOf(card) != -1) {
                                chooseFourOfKindCards(card, fourList, choosenCards);
                            } else {
                                choosenCards.addCard(card);
                            }
                            break;
                        }
                        case "sp": {
                            System.out.println("--> Table Hand type Straight Pair");
                            // Table size picks the straight-pair length: 4, 6 or 8 cards map to
                            // TWOPAIR, THREEPAIR or FOURPAIR, and any other size keeps TWOPAIR.
                            StraightPairType pairType = StraightPairType.TWOPAIR;

                            if (table.size() == 4) pairType = StraightPairType.TWOPAIR;
                            else if (table.size() == 6) pairType = StraightPairType.THREEPAIR;
                            else if (table.size() == 8) pairType = StraightPairType.FOURPAIR;

                            CardArraySamTLMN pairList = getStraightPairCards(me, table.value, pairType);
                            if (pairList.size() > 0 && pairList.indexOf(card) != -1) {
                                chooseStraightPairCards(card, pairList, choosenCards, pairType);
                                // A run collected from the tapped card upward can be shorter than
                                // the table hand when the tap is near the top of the run; then
                                // only the tapped card is kept.
                                if (choosenCards.size() < table.size()) {
                                    choosenCards.removeAll();
                                    choosenCards.addCard(card);
                                }
                            } else {
                                choosenCards.addCard(card);
                            }
                            break;
                        }
                        // For "tk" the same face-15 test as for "s" applies: normally a beating
                        // pair holding the tapped card is taken; against face 15 with a tapped
                        // card of another face, a four-of-a-kind and then four straight pairs are
                        // tried.
                        case "tk": {
                            System.out.println("--> Table Hand type Two Pair");
                            if (!(table.get(0).getValue() == 15 && card.getValue() != 15)) {
                                System.out.println("---> khong phai doi 2 || nhac doi 2");
                                // getPairCards keeps a face when either card of its pair beats
                                // table.value and brings back every card of that face;
                                // choosePairCards then takes the tapped card and the first other
                                // card of its face.
                                CardArraySamTLMN pairs = getPairCards(me, table.value);
                                if (pairs.size() > 0 && pairs.indexOf(card) != -1) {
                                    choosePairCards(card, pairs, choosenCards);
                                } else {
                                    choosenCards.addCard(card);
                                }
                            } else {
                                CardArraySamTLMN fourOfKindList = getFourOfAKindCards(me, 0.0f);
                                if (fourOfKindList.size() > 0 && fourOfKindList.indexOf(card) != -1) {
                                    System.out.println("---> chan doi 2: nha tu quy");
                                    chooseFourOfKindCards(card, fourOfKindList, choosenCards);
                                } else {
                                    CardArraySamTLMN fourPairList = getStraightPairCards(me, 0.0f, StraightPairType.FOURPAIR);
                                    if (fourPairList.size() > 0 && fourPairList.indexOf(card) != -1) {
                                        System.out.println("---> chan doi 2: nhac 4 doi thong");
                                        chooseStraightPairCards(card, fourPairList, choosenCards, StraightPairType.FOURPAIR);
                                        // Fewer than eight cards means the tapped card sat too
                                        // high to start four pairs, so it is kept alone.
                                        if (choosenCards.size() < 8) {
                                            choosenCards.removeAll();
                                            choosenCards.addCard(card);
                                        }
                                    } else {
                                        System.out.println("---> chan doi 2: khong nhac gi ca");
                                        choosenCards.addCard(card);
                                    }
                                }
                            }
                            break;
                        }
                        case "trk": {
                            System.out.println("--> Table Hand type Three Of Kind");
                            // getThreeKindCards widens each qualifying triple to all cards of its
                            // face; chooseThreeKindCards then takes the tapped card and at most
                            // two more.
                            CardArraySamTLMN threeList = getThreeKindCards(me, table.value);
                            if (threeList.size() > 0 && threeList.indexOf(card) != -1) {
                                chooseThreeKindCards(card, threeList, choosenCards);
                            } else {
                                choosenCards.addCard(card);
                            }
                            break;
                        }
                        case "str": {
                            System.out.println("--> Table Hand type Straight");
                            // When table.checkSameSuit() holds, the answer is built from runs of a
                            // single type (getListCardByType); otherwise from runs of any type
                            // that are at least the table's length.
                            if (table.checkSameSuit()) {
                                System.out.println("Straight Same Suit");
                                chooseStraightSameSuitCards(card, me, choosenCards, table);
                                if (choosenCards.size() < 0) choosenCards.addCard(card);
                            } else {
                                System.out.println("Straight Not Same Suit");
                                CardArraySamTLMN straighList = getStraighCards(me, table.size(), table.value);
                                if (straighList.size() > 0 && straighList.indexOf(card) != -1) {
                                    chooseStraightCards(card, straighList, choosenCards, table);
                                } else {
                                    choosenCards.addCard(card);
                                }
                            }

                            // Whatever the helpers did, the tapped card is kept when they selected
                            // nothing.
                            if (choosenCards.size() <= 0) choosenCards.addCard(card);

                            break;
                        }
                    }
                }
                else {
                    choosenCards.addCard(card);
                }
                break;
            }
            // One card was already chosen. When the table's handType equals the empty string the
            // second tap may complete a combination with it; against "tk" the two cards are kept
            // side by side; against any other table type the earlier card is dropped unless
            // isFirstControl is true.
            case "s": {

                if (tableHandType.equals("")) {

                    System.out.println("---> Khong co bai tren ban");

                    Card lastCard = choosenCards.get(0);

                    // A second card of the same face as the first tries, in order, three straight
                    // pairs, a four-of-a-kind, two straight pairs and a three-of-a-kind; each must
                    // contain both tapped cards and reach full size, and the first that does wins.
                    if (lastCard.getValue() == card.getValue()) {

                        System.out.println("---> Bang last choosen card");

                        // The selection is rebuilt from scratch; each attempt below runs only
                        // while it is still empty and clears its own partial result.
                        choosenCards.removeAll();

                        // three pair
                        CardArraySamTLMN threePair = getStraightPairCards(me, 0.0f, StraightPairType.THREEPAIR);
                        if (threePair.size() > 0 && threePair.indexOf(card) != -1 && threePair.indexOf(lastCard) != -1) {

                            System.out.println("---> 3 doi thong");

                            chooseStraightPairCards(card, threePair, choosenCards, StraightPairType.THREEPAIR);

                            // not a full set
                            if (choosenCards.size() < 6) choosenCards.removeAll();
                        }

                        // four kind
                        if(choosenCards.size() <= 0) {
                            CardArraySamTLMN fourList = getFourOfAKindCards(me, 0.0f);

                            if (fourList.size() > 0 && fourList.indexOf(card) != -1 && fourList.indexOf(lastCard) != -1) {

                                System.out.println("---> tu quy");

                                chooseFourOfKindCards(card, fourList, choosenCards);

                                // not a full set
                                if (choosenCards.size() < 4)
                                    choosenCards.removeAll();
                            }
                        }

                        // two pair
                        if(choosenCards.size() <= 0) {
                            CardArraySamTLMN twoPair = getStraightPairCards(me, 0.0f, StraightPairType.TWOPAIR);
                            if (twoPair.size() > 0 && twoPair.indexOf(card) != -1&& twoPair.indexOf(lastCard) != -1) {

                                System.out.println("---> 2 doi thong");

                                chooseStraightPairCards(card, twoPair, choosenCards, StraightPairType.TWOPAIR);
                                if (choosenCards.size() < 4) choosenCards.removeAll();
                            }
                        }

                        //three kind
                        if(choosenCards.size() <= 0) {
                            CardArraySamTLMN threeList = getThreeKindCards(me, 0.0f);
                            if (threeList.size() > 0 && threeList.indexOf(card) != -1&& threeList.indexOf(lastCard) != -1) {

                                System.out.println("---> bo 3");

                                chooseThreeKindCards(card, threeList, choosenCards);
                                if (choosenCards.size() < 3) choosenCards.removeAll();
                            }
                        }

                        // No combination fits, so both cards stay; the tapped card is added again
                        // after this chain and that duplicate is removed by getUniqueCards.
                        if (choosenCards.size() <= 0)
                        {
                            choosenCards.addCard(lastCard);
                            choosenCards.addCard(card);
                        }
                    }
                    else
                    {
                        // Faces that are not neighbours (a gap other than 1 or 12) or that include
                        // face 15 cannot start a straight, so the selection is cleared and only
                        // the tapped card, added after this chain, remains.
                        if (((Math.abs(lastCard.getValue() - card.getValue())) != 1 && Math.abs(card.getValue() - lastCard.getValue()) != 12)
                                || card.getValue() == 15 || lastCard.getValue() == 15) {

                            System.out.println("---> Khong lien quan");
                            choosenCards.removeAll();
                        }
                        else
                        {
                            System.out.println("---> La Day");

                            // The straight is continued from the face above the higher of the two
                            // cards, keeping their shared type if they have one. Example: a 5 and
                            // a 6 both of type 1 give seqValue 7 and typeInt 1.
                            int seqValue = Math.max(card.getValue(), lastCard.getValue()) + 1;
                            int typeInt = lastCard.getTypeInt() == card.getTypeInt() ? card.getTypeInt() : -1;

                            CardArraySamTLMN seqCards = liftStraightCards(seqValue, me, typeInt);

                            // Nothing continues the two cards, so only the tapped card survives,
                            // added twice and deduplicated. Otherwise the selection becomes the
                            // first card, the lifted run and then the tapped card.
                            if (seqCards.size() == 0) {
                                choosenCards.removeAll();
                                choosenCards.addCard(card);
                            }
                            else
                            {
                                choosenCards.addCards(seqCards);
                            }

                        }
                    }
                }
                else if (tableHandType == "tk") {
                    System.out.println("---> bai tren ban la doi");
                }
                else {
                    System.out.println("---> cac truong hop bai tren ban khac");
                    // Unless isFirstControl is true, the earlier card is dropped and this tap
                    // starts a new selection.
                    if (isFirstControl == false) choosenCards.removeAll();
                }

                // Runs after every branch of this case; where the tapped card is already present
                // the duplicate is removed at the end.
                choosenCards.addCard(card);

                break;
            }
            // Once a multi-card type is formed, further taps only append; the next call reads the
            // type of the grown selection again through setHand.
            case "fk":
            case "sp":
            case "tk":
            case "str":
            case "trk": {
                choosenCards.addCard(card);
                break;
            }
        }

        // Several branches add the same card twice; getUniqueCards keeps the first occurrence of
        // each in a new array.
        choosenCards = getUniqueCards(choosenCards);

        return choosenCards;
    }

    /**
     * Copies from fourList every card whose face matches the tapped card, so all listed cards of
     * that face, the tapped one included, are added.
     */
    public static void chooseFourOfKindCards(Card card, CardArraySamTLMN fourList, CardArraySamTLMN choosenCards) {

        for (int i = 0; i < fourList.size(); i++) {
            Card fourCard = fourList.get(i);
            if (fourCard.getValue() == card.getValue()) {
                choosenCards.addCard(fourCard);
            }
        }
    }

    /**
     * Adds the tapped card first, then other cards of its face compared by reference, stopping at
     * three cards in all.
     */
    public static void chooseThreeKindCards(Card card, CardArraySamTLMN threeList, CardArraySamTLMN choosenCards) {

        choosenCards.addCard(card);
        int count = 1;
        for (int i = 0; i < threeList.size(); i++) {
            Card threeCard = threeList.get(i);
            if (threeCard != card && threeCard.getValue() == card.getValue()) {
                choosenCards.addCard(threeCard);
                if (++count == 3) return;
            }
        }
    }

    /**
     * Adds the tapped card and the first other card of the same face, compared by reference; with
     * no partner only the tapped card goes in.
     */
    public static void choosePairCards(Card card, CardArraySamTLMN pairList, CardArraySamTLMN choosenCards) {
        choosenCards.addCard(card);
        for (int i = 0; i < pairList.size(); i++) {
            Card pairCard = pairList.get(i);
            if (pairCard != card && pairCard.getValue() == card.getValue()) {
                choosenCards.addCard(pairCard);

                return;
            }
        }
    }

    /**
     * Builds a straight of table.size() cards around the tapped card from straightList, which
     * getStraighCards returns in face order within each run. It first climbs from the tapped card,
     * then makes the top card beat table.value, then fills any shortfall with lower faces.
     */
    public static void chooseStraightCards(Card card, CardArraySamTLMN straightList, CardArraySamTLMN choosenCards, CardArraySamTLMN table) {

        int count = table.size();
        choosenCards.addCard(card);

        int cardIdx = straightList.indexOf(card);
        int i = card.getValue() + 1;
        // Takes the first card met at each next face; the climb stops at a face gap or when count
        // cards are chosen. Example: tapping a 5 with count 3 over faces 5, 6, 6, 7 takes the 5,
        // the first 6 and the 7.
        for (int k = cardIdx + 1; k < straightList.size(); k++) {

            Card nextCard = straightList.get(k);
            if (nextCard.getValue() > i) break;

            if (nextCard.getValue() == i) {
                choosenCards.addCard(nextCard);

                if (choosenCards.size() == count) break;

                i++;
            }
        }

        // make sure the top card beats the table
        Card lastCard = choosenCards.get(choosenCards.size() - 1);
        // If the top card's getSumValue is below table.value, it is swapped for the next card
        // after it in straightList whose getSumValue exceeds table.value, which may be a later
        // card of the same face; if none exists the straight is one card shorter.
        if (lastCard.getSumValue() < table.value) {
            int lastCardIdx = straightList.indexOf(lastCard);
            choosenCards.removeCard(lastCard);

            for (int k = lastCardIdx + 1; k < straightList.size(); k++) {
                Card cardTmp = straightList.get(k);
                if (cardTmp.getSumValue() > table.value) {
                    choosenCards.addCard(cardTmp);
                    break;
                }
            }
        }


        // fill the rest with lower cards
        if (choosenCards.size() < count) {
            // The shortfall is filled downward from the face below the tapped card. prevCard is
            // the card just above index k, so when the scan drops below face i the earliest listed
            // card of face i is added, and the card at index 0 is added when the walk reaches it.
            // Example: faces 4, 4, 5, 5, 6 with the 6 tapped add the 5 at index 2 and then the 4
            // at index 0.
            i = card.getValue() - 1;

            int k = cardIdx - 1;
            Card prevCard = straightList.get(k);
            for (; k >= 0; k--) {
                Card cardTmp = straightList.get(k);
                if (cardTmp.getValue() < i) {

                    choosenCards.addCard(prevCard);
                    i--;

                    if (choosenCards.size() == count) return;
                }
                if (k == 0)
                {
                    choosenCards.addCard(cardTmp);
                }
                prevCard = cardTmp;
            }
        }
    }

    /**
     * Adds the tapped card and grows straight pairs upward from its face: a card is taken if it
     * shares the tapped face or if the face below it is already in choosenList, with at most two
     * cards per face. Faces below the tapped card are never taken, so the list must be in face
     * order for a run to grow. TWOPAIR returns once the map holds two faces and the face just
     * added has two cards. Example: tapping a 7 over 6, 6, 7, 7, 8, 8 gives the two 7s and two 8s.
     */
    public static void chooseStraightPairCards(Card card, CardArraySamTLMN straightPairList, CardArraySamTLMN choosenCards, StraightPairType pairType) {

        choosenCards.addCard(card);
        HashMap<Integer, Integer> choosenList = new HashMap<Integer, Integer>();
        choosenList.put(card.getValue(), 1);

        for (int i = 0; i < straightPairList.size(); i++) {
            Card cardTmp = straightPairList.get(i);
            if (cardTmp == card) continue;

            int cardValue = cardTmp.getValue();

            if (card.getValue() == cardValue || choosenList.get(cardValue - 1) != null) {

                if (choosenList.get(cardValue) == null) choosenList.put(cardValue, 0);

                int pairCount = choosenList.get(cardValue);
                if (pairCount < 2) {
                    choosenCards.addCard(cardTmp);
                    choosenList.put(cardValue, ++pairCount);

                    if (pairType == StraightPairType.TWOPAIR && choosenList.size() >= 2 && pairCount >= 2) return;
                }
            }
        }
    }

    /**
     * Keeps the first occurrence of each card as judged by indexOf and returns a new array; the
     * input is left as it was.
     */
    public static CardArraySamTLMN getUniqueCards(CardArraySamTLMN fullCards) {
        CardArraySamTLMN uniqueCards = new CardArraySamTLMN(fullCards.gameID);

        for (int i = 0; i < fullCards.size(); i++) {
            Card card = fullCards.get(i);
            if (uniqueCards.indexOf(card) == -1) uniqueCards.addCard(card);
        }

        return uniqueCards;
    }

    /**
     * Lists every card in me belonging to a run of consecutive pairs long enough for pairType and,
     * when value is not 0, above value. getStraighPairList supplies the pairs, and getSameCards
     * then adds the other cards of those faces from me.
     */
    public static CardArraySamTLMN getStraightPairCards(CardArraySamTLMN me, float value, StraightPairType pairType) {

        //Get All Straight Pair Card List
        CardArraySamTLMN sequenceCards = getStraighPairList(me);

        CardArraySamTLMN baseCards = new CardArraySamTLMN(me.gameID);

        // Fewer than four cards cannot hold two pairs in a row.
        if (sequenceCards.size() < 4) return baseCards;

        // Disjoint runs are measured apart: the longest one must hold the pairs of pairType.
        CardArraySamTLMN sortedCards = new CardArraySamTLMN(sequenceCards);
        // getStraighPairList does not store pairs in face order, and getStraightList needs face
        // order to see neighbours, so a sorted copy is measured. getStraightList reports only runs
        // of three faces or more, so longestRun starts at 2. Example: pairs at faces 3, 4 and 7,
        // 8, 9 give runs 3-4 and 7-9, so longestRun is 3: THREEPAIR passes and FOURPAIR returns
        // empty.
        sortedCards.sortByValue();
        int longestRun = 2;
        for (CardArraySamTLMN run : getStraightList(sortedCards)) longestRun = Math.max(longestRun, run.size());
        if (pairType == StraightPairType.THREEPAIR && longestRun < 3) return baseCards;
        if (pairType == StraightPairType.FOURPAIR && longestRun < 4) return baseCards;

        // Drop the straight pairs that do not beat the given value
        if (value != 0 && ((pairType == StraightPairType.TWOPAIR && sequenceCards.size() == 4)
                || (pairType == StraightPairType.THREEPAIR && sequenceCards.size() == 6)
                || (pairType == StraightPairType.FOURPAIR && sequenceCards.size() == 8))) {
            // The value test runs only when the found cards are exactly the size of pairType;
            // setHand on the copy yields the value compared, and a run not above value gives an
            // empty list.
            baseCards.addCards(sequenceCards);
            baseCards.setHand();
            if (baseCards.value <= value) {
                baseCards.removeAll();
                return baseCards;
            }
        }

        // Brings in third and fourth cards of the same faces from me, sorted by value.
        baseCards = getSameCards(sequenceCards, me);

        return baseCards;
    }

    /**
     * Lists every card of me that can take part in a straight of len cards beating minValue. Each
     * run from getStraightList holds one card per consecutive face; runs too short, or whose top
     * card does not exceed minValue, are skipped. Start faces too low are cut, then each kept run
     * is widened with getSameCards to every card of its faces and added to the result.
     */
    public static CardArraySamTLMN getStraighCards(CardArraySamTLMN me, int len, float minValue) {

        ArrayList<CardArraySamTLMN> sequenceCards = getStraightList(me);
        CardArraySamTLMN baseCards = new CardArraySamTLMN(me.gameID);

        // value is the whole part of minValue; the trims compare faces with it and getSumValue
        // with minValue itself.
        int value = (int) minValue;
        for (int i = 0; i < sequenceCards.size(); i++) {

            CardArraySamTLMN listSeq = sequenceCards.get(i);
            System.out.println("Straight Item: ");
            listSeq.printCardArray();

            // listSeq is the run object held in sequenceCards, so the cuts below change it in
            // place.
            if (listSeq.size() >= len && !(listSeq.get(listSeq.size() - 1).getSumValue() <= minValue)) {

                int firstValue = listSeq.get(0).getValue();
                // j is the highest start face whose run of len faces would end below face value.
                // With (int) minValue 9 and len 3, j is 6, so faces 6 down to the run's first face
                // are cut. Removing from the highest index down keeps the lower indices valid. k -
                // firstValue works only because the run holds one card per consecutive face.
                int j = value - len;
                for (int k = j; k >= firstValue; k--) {
                    listSeq.removeCardAt(k - firstValue);
                }

                // getStraightList keeps the last listed card of each face. If the card at position
                // len - 1 has getSumValue below minValue, the lowest kept face is dropped as a
                // start.
                if (listSeq.get(len - 1).getSumValue() < minValue) {
                    listSeq.removeCardAt(0);
                }

                // From here tmpSameCards holds every card of the run's faces, sorted so that the
                // top-down scan below meets the highest face first.
                CardArraySamTLMN sameCards = getSameCards(listSeq, me);

                //sortByValue - easy to contol
                CardArraySamTLMN tmpSameCards = new CardArraySamTLMN(me.gameID, sameCards);
                tmpSameCards.sortByValue();

                // drop top-face cards that do not beat the table
                j++;
                // After j++ j is the lowest start face allowed; a run starting there with exactly
                // len faces tops out at face value. Example: value 9 and len 3 with a run 7, 8, 9
                // removes the 9s whose getSumValue is not above minValue, scanning down until a
                // face below 9 is met.
                if (listSeq.get(0).getValue() == j) {
                    if (listSeq.size() == len) {
                        for (j = tmpSameCards.size() - 1; j >= 0; j--) {
                            Card card = tmpSameCards.get(j);
                            if (card.getValue() <= value) {
                                if (card.getValue() < value) break;
                                else if (card.getSumValue() <= minValue) {
                                    tmpSameCards.removeCard(card);
                                }
                            }
                        }
                    }
                }


                baseCards.addCards(tmpSameCards);
            }
        }

        return baseCards;
    }

    /**
     * Picks a one-type straight of table.size() cards holding the tapped card from the runs of
     * getStraighSameSuitCards, built with the table's length, value and first card's type. The run
     * holding the tapped card is found by cardId through getCardIndex. If the tapped card sits too
     * high to start count cards, the top count cards of the run are taken instead, highest first.
     * If no run holds it, only the tapped card stays.
     */
    public static void chooseStraightSameSuitCards(Card card, CardArraySamTLMN me, CardArraySamTLMN choosenCards, CardArraySamTLMN table) {

        int count = table.size();
        choosenCards.addCard(card);

        int cardsLen = table.size();
        float cardsSum = table.value;

        int cardsType = table.get(0).getTypeInt();

        ArrayList<CardArraySamTLMN> sequenceCards = getStraighSameSuitCards(me, cardsLen, cardsSum, cardsType);
        CardArraySamTLMN cardsSS = new CardArraySamTLMN(me.gameID);

        for (int i = 0; i < sequenceCards.size(); i++) {
            sequenceCards.get(i).printCardArray();
            if (sequenceCards.get(i).getCardIndex(card.cardId) != -1) {
                cardsSS = sequenceCards.get(i);
                break;
            }
        }

        if (cardsSS.size() > 0) {
            int cardIdx = cardsSS.getCardIndex(card.cardId);
            // Example: count 3 and a run of five with the tap at position 1 takes positions 1 to
            // 3; a tap at position 3 would need positions 3 to 5, so positions 4, 3 and 2 are
            // taken.
            if (cardIdx + count <= cardsSS.size()) {
                for (int i = 1; i < count; i++) {
                    choosenCards.addCard(cardsSS.get(cardIdx + i));
                }
            }
            else
            {
                choosenCards.removeAll();
                for (int i = cardsSS.size() - 1; i >= cardsSS.size() - count; i--) {
                    choosenCards.addCard(cardsSS.get(i));
                }
            }
        }
    }

    /**
     * Returns the one-type runs of at least len cards that can still beat the table: runs whose
     * top card does not exceed minValue are skipped, and low cards are trimmed by face and type.
     * Each run comes from getStraightListSameSuit on a copy of me and is trimmed in place.
     */
    public static ArrayList<CardArraySamTLMN> getStraighSameSuitCards(CardArraySamTLMN me, int len, float minValue, int maxType) {

        CardArraySamTLMN meTmp = new CardArraySamTLMN(me);

        int value = (int) minValue;

        ArrayList<CardArraySamTLMN> sequenceCards = getStraightListSameSuit(meTmp);

        ArrayList<CardArraySamTLMN> baseCards = new ArrayList<CardArraySamTLMN>();

        for (int m = 0; m < sequenceCards.size(); m++) {
            CardArraySamTLMN listSeq = sequenceCards.get(m);
            if (listSeq.size() >= len && !(listSeq.get(listSeq.size() - 1).getSumValue() <= minValue)) {

                // The lowest face still allowed is value - len + 1, and at that face a card stays
                // only if its type is above maxType. Example: value 9 and len 3 keep faces from 7
                // up, and 7 only in a higher type. The walk runs from the top down, so a removal
                // never skips the next card.
                for (int i = listSeq.size() - 1; i >= 0; i--) {
                    int typeCard = listSeq.get(i).getTypeInt();
                    if (typeCard <= maxType) {
                        if (listSeq.get(i).getValue() <= value - len + 1 ) {
                            listSeq.removeCardAt(i);
                        }
                    }
                    else {
                        if (listSeq.get(i).getValue() < value - len + 1 ) {
                            listSeq.removeCardAt(i);
                        }
                    }
                }

                // Trimming can shorten a run below len; such a run is dropped.
                if (listSeq.size() >= len) baseCards.add(listSeq);
            }
        }
        return baseCards;
    }

    /**
     * Keeps the cards from getPairList whose getSumValue is above value, or all of them when value
     * is 0. The test is per card, so one card of a pair can pass alone; getSameCards then adds
     * back every card of me with that face.
     */
    public static CardArraySamTLMN getPairCards(CardArraySamTLMN  me, float value) {

        CardArraySamTLMN pairList = getPairList(me);

        CardArraySamTLMN pairCards = new CardArraySamTLMN(me.gameID);

        for (int i = 0; i < pairList.size(); i++) {
            Card capCard = pairList.get(i);
            if (value == 0 || capCard.getSumValue() > value) {
                pairCards.addCard(capCard);
            }
        }

        pairCards = getSameCards(pairCards, me);

        return pairCards;
    }

    /**
     * Filters getThreeList the same way as getPairCards: value 0 keeps every triple, and
     * getSameCards restores the card getThreeList leaves out of a face held four times.
     */
    public static CardArraySamTLMN getThreeKindCards(CardArraySamTLMN me, float fValue) {

        CardArraySamTLMN threeList = getThreeList(me);
        CardArraySamTLMN threeCards = new CardArraySamTLMN(me.gameID);

        for (int i = 0; i < threeList.size(); i++) {
            Card card = threeList.get(i);
            if (fValue == 0 || card.getSumValue() > fValue ) {
                threeCards.addCard(card);
            }
        }

        threeCards = getSameCards(threeCards, me);

        return threeCards;
    }

    /**
     * Filters getFourOfAKindList per card by getSumValue, with fValue 0 meaning no limit; the
     * result is not widened through getSameCards.
     */
    public static CardArraySamTLMN getFourOfAKindCards(CardArraySamTLMN me, float fValue) {

        CardArraySamTLMN fourList = getFourOfAKindList(me);
        CardArraySamTLMN fourCards = new CardArraySamTLMN(me.gameID);

        for(int i = 0; i < fourList.size(); i++) {
            Card card = fourList.get(i);
            if (fValue == 0 || card.getSumValue() > fValue) {
                fourCards.addCard(card);
            }
        }

        return fourCards;
    }

    /**
     * Returns a sorted copy of baseCards plus every other card of me whose face matches one in
     * baseCards. An empty baseCards is returned as the same object, not a copy.
     */
    public static CardArraySamTLMN getSameCards(CardArraySamTLMN baseCards, CardArraySamTLMN me) {

        if (baseCards.size() == 0) return baseCards;

        CardArraySamTLMN sameCards = new CardArraySamTLMN(baseCards);

        for (int i = 0; i < me.size(); i++) {

            Card cardTmp = me.get(i);
            if (baseCards.indexOf(cardTmp) != -1) continue;
            for (int j = 0; j < baseCards.size(); j++) {
                Card cardBase = baseCards.get(j);
                if (cardTmp.getValue() == cardBase.getValue()) {
                    sameCards.addCard(cardTmp);
                    break;
                }
            }
        }

        sameCards.sortByValue();

        return sameCards;
    }

    /**
     * Keeps one card per face: walking me from the end, a card is kept when its face differs from
     * the last kept one and is inserted at the front, so order is kept and the last listed card of
     * each face wins. Example: faces 3, 3, 4, 6 give the second 3, the 4 and the 6.
     */
    public static CardArraySamTLMN getUniqueFaceList(CardArraySamTLMN me) {

        CardArraySamTLMN uniqueList = new CardArraySamTLMN(me.gameID);

        int prevValue = 0;
        for (int i = me.size() - 1; i >= 0; i--) {
            Card cardTmp = me.get(i);
            if (cardTmp.getValue() != prevValue) {
                prevValue = cardTmp.getValue();
                uniqueList.addCardAt(cardTmp, 0);
            }
        }

        return uniqueList;
    }

    public static CardArraySamTLMN getListCardByType(CardArraySamTLMN cards, int cardType) {

        CardArraySamTLMN newCards = new CardArraySamTLMN(cards.gameID);
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getTypeInt() == cardType) newCards.addCard(cards.get(i));
        }

        return newCards;
    }

    /**
     * Splits the cards of each type 0 to 3 into runs of consecutive faces and keeps runs of three
     * or more; a type with fewer than three cards is skipped.
     */
    public static ArrayList<CardArraySamTLMN> getStraightListSameSuit(CardArraySamTLMN me) {

        ArrayList<CardArraySamTLMN> sequenceCards = new ArrayList<CardArraySamTLMN>();

        for (int i = 0; i < 4; i++) {
            CardArraySamTLMN listCardType = getListCardByType(me, i);
            if (listCardType.size() < 3) continue;

            CardArraySamTLMN listSeq = new CardArraySamTLMN(me.gameID);
            int listCardTypeSize = listCardType.size();
            for (int j = 0; j < listCardTypeSize; j++) {
                Card card = listCardType.get(j);
                Card nextCard = null;

                if (j < (listCardTypeSize - 1)) {
                    nextCard = listCardType.get(j + 1);
                }

                // A card continues the run when the next card of its type is one face higher and
                // not 15; otherwise the run closes with this card, so face 15 never extends a run.
                if (nextCard != null && card.getValue() + 1 == nextCard.getValue() && nextCard.getValue() != 15) {
                    listSeq.addCard(card);
                } else {
                    listSeq.addCard(card);
                    if (listSeq.size() >= 3) sequenceCards.add(listSeq);

                    listSeq = new CardArraySamTLMN(me.gameID);
                }
            }
        }

        return sequenceCards;
    }

    /**
     * Same splitting as getStraightListSameSuit, but over one card per face from
     * getUniqueFaceList, so types are ignored. Example: faces 3, 4, 5, 7, 8, 9, 10 give runs 3-5
     * and 7-10.
     */
    public static ArrayList<CardArraySamTLMN> getStraightList(CardArraySamTLMN me) {

        CardArraySamTLMN uniqueList = getUniqueFaceList(me);
        ArrayList<CardArraySamTLMN> sequenceCards = new ArrayList<CardArraySamTLMN>();
        if (uniqueList.size() < 3) return sequenceCards;

        CardArraySamTLMN listSeq = new CardArraySamTLMN(me.gameID);
        int uniqueListSize = uniqueList.size();
        for (int i = 0; i < uniqueListSize; i++) {
            Card card = uniqueList.get(i);
            Card nextCard = null;
            if (i < (uniqueListSize - 1)) {
                nextCard = uniqueList.get(i + 1);
            }
            if (nextCard != null && card.getValue() + 1 == nextCard.getValue() && nextCard.getValue() != 15) {
                listSeq.addCard(card);
            } else {
                listSeq.addCard(card);
                if (listSeq.size() >= 3) sequenceCards.add(listSeq);

                listSeq = new CardArraySamTLMN(me.gameID);
            }
        }

        return sequenceCards;
    }

    /**
     * Gathers pairs of neighbouring faces from getPairList, which holds one pair per face,
     * stepping two cards at a time. The first two neighbouring pairs of a run are added together;
     * a third adds its pair and, if the pair after it is next in face and not 15, a fourth, and
     * then the method returns. A break in faces resets the counter but keeps what was added, so
     * earlier two-pair runs stay in the list; a next pair of face 15 is passed without a reset.
     * Example: pairs 3, 4, 7, 8, 9, 10 give all six pairs.
     */
    public static CardArraySamTLMN getStraighPairList(CardArraySamTLMN me) {

        CardArraySamTLMN pairList = getPairList(me);

        // this list will contain all pair have one straight pair
        CardArraySamTLMN sequenceCards = new CardArraySamTLMN(me.gameID);
        int pairListSize = pairList.size();
        int listSeqIdx = 0;
        int listSameseqCard = 0;

        for (int i = 0; i < pairListSize - 2; i += 2) {
            Card pairCard = pairList.get(i);
            Card nextPairCard = pairList.get(i + 2);
            if (nextPairCard.getValue() != 15) {
                if (pairCard.getValue() + 1 == nextPairCard.getValue()) {
                    ++listSameseqCard;
                    if (listSameseqCard == 1) {
                        for (int k = 0; k < 4; k++) {
                            sequenceCards.addCard(pairList.get(i + 4 - 1 - k));
                        }
                    }
                    else if (listSameseqCard == 2) {
                        for (listSeqIdx = 0; listSeqIdx < 2; listSeqIdx++) {
                            sequenceCards.addCard(pairList.get(i + 4 - 1 - listSeqIdx));
                        }

                        if ((i + 4) < pairListSize) {
                            Card pairCardThree = pairList.get(i + 4);
                            if (pairCardThree.getValue() != 15 && (nextPairCard.getValue() + 1 == pairCardThree.getValue())) {
                                sequenceCards.addCard(pairCardThree);
                                sequenceCards.addCard(pairList.get(i + 5));
                            }
                        }

                        return sequenceCards;
                    }
                } else {
                    listSameseqCard = 0;
                }
            }
        }

        return sequenceCards;
    }

    /**
     * Finds four neighbouring cards of one face and reports them only at the last card of the
     * group, so each face appears once; faces must sit together in me.
     */
    public static CardArraySamTLMN getFourOfAKindList(CardArraySamTLMN me) {

        // this list will contain all 4 of a kind
        CardArraySamTLMN fourList = new CardArraySamTLMN(me.gameID);

        for (int i = 3; i < me.size(); i++) {
            if (me.get(i).getValue() == me.get(i-1).getValue() && me.get(i).getValue() == me.get(i-2).getValue() && me.get(i).getValue() == me.get(i-3).getValue()) {
                if (i != me.size()-1 && me.get(i).getValue() == me.get(i+1).getValue()) continue;

                fourList.addCard(me.get(i-3));
                fourList.addCard(me.get(i-2));
                fourList.addCard(me.get(i-1));
                fourList.addCard(me.get(i));
            }
        }

        return fourList;
    }

    /**
     * Reports the last three cards of each face with three or more neighbouring cards, so a face
     * held four times contributes its last three.
     */
    public static CardArraySamTLMN getThreeList(CardArraySamTLMN me) {

        // this list will contain all three of a kind
        CardArraySamTLMN threeList = new CardArraySamTLMN(me.gameID);

        for (int i = 2; i < me.size(); i++) {
            if (me.get(i).getValue() == me.get(i-1).getValue() && me.get(i).getValue() == me.get(i-2).getValue()) {
                if (i != me.size() - 1 && me.get(i).getValue() == me.get(i+1).getValue()) continue;

                threeList.addCard(me.get(i-2));
                threeList.addCard(me.get(i-1));
                threeList.addCard(me.get(i));
            }
        }

        return threeList;
    }

    /**
     * Reports the last two cards of each face held two or more times in a row; skipping while the
     * next card shares the face keeps one pair per face. Example: faces 4, 4, 4, 6, 6 give the
     * second and third 4 and both 6s.
     */
    public static CardArraySamTLMN getPairList(CardArraySamTLMN me) {
        // this list will contain all a pair in my hand
        CardArraySamTLMN pairList = new CardArraySamTLMN(me.gameID);

        for (int i = 1; i < me.size(); i++) {
            if (me.get(i).getValue() == me.get(i-1).getValue()) {
                if (i != me.size()-1 && me.get(i).getValue() == me.get(i+1).getValue()) continue;

                pairList.addCard(me.get(i-1));
                pairList.addCard(me.get(i));
            }
        }

        return pairList;
    }
}

package com.game.kaio.stagegame.casino;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.game.kaio.manager.ResourceManager;

/**
 * The Bau Cua game screen is no part of this code; this holds only what its result history
 * (MatchHistoryBauCua) reads: the six faces of the dice and their icons.
 */
public class BauCuaStage {

    /** The dice faces, by the id a result gives them. */
    public enum CUA {
        GA(0),
        CUA(1),
        CA(2),
        HO(3),
        BAU(4),
        TOM(5);

        private int value;

        CUA(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum CUA_ICON {
        GA,
        CUA,
        CA,
        HO,
        BAU,
        TOM,
    }

    /** The icon of a face in the result history. */
    public static TextureRegion getIconCuaKq(CUA_ICON icon) {
        return ResourceManager.shared().atlasMainBum.findRegion("bc_" + icon.name().toLowerCase());
    }
}

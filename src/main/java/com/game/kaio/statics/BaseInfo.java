package com.game.kaio.statics;

import com.badlogic.gdx.audio.Music;
import com.game.kaio.MainGame;
import com.game.kaio.manager.ResourceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * What the game knows of the player and its settings, shared by every screen.
 */
public class BaseInfo {
    private static BaseInfo instance;

    public static BaseInfo gI() {
        if (instance == null) instance = new BaseInfo();
        return instance;
    }

    public MainGame game;

    public boolean isNhacNen;
    public boolean isAmThanh;
    public boolean isNhanLoiMoiChoi;
    public boolean isTuDongSS;
    public boolean isLogin;
    public boolean isPurchase;
    /** True until the language dialog has shown. */
    public boolean isFirstOpenApp = true;
    public boolean isFirstLogin;

    public MainInfo mainInfo = new MainInfo();
    public StoreConfig storeConfig = new StoreConfig();
    public AlertInfo alertInfo = new AlertInfo();

    public int numberPlayer;
    public long moneyNeedTable;

    public static class MainInfo {
        public String namePlayer = "";
        public long money;
    }

    public static class StoreConfig {
        public boolean offDoiThuong;
        public boolean isReview;

        public boolean offDoiTHuong() {
            return offDoiThuong;
        }

        public void inReview() {
            isReview = true;
        }
    }

    /** The last text the server sent to show. */
    public static class AlertInfo {
        public String text = "";

        public void reset() {
            text = "";
        }
    }

    /** The language as the server reads it, in the language list's order: 0 local, 1 en, 2 vi. */
    public byte getCodeLangForServer() {
        String lang = game.myPref.getLang();
        if (lang.equals(Res.language_code_vi)) return 2;
        if (lang.equals("en")) return 1;
        return 0;
    }

    public String getFacebookIdSupport() {
        return "kaio.support";
    }

    public void startBkgAudio() {
        Music music = ResourceManager.shared().musicBkg;
        if (isNhacNen) {
            music.setLooping(true);
            music.play();
        } else {
            music.stop();
        }
    }

    /** Short form: 999, 1.5K, 2M, 3.2B. */
    public static String formatMoney(long money) {
        String[] units = {"", "K", "M", "B"};
        double value = money;
        int unit = 0;
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        return new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(value) + units[unit];
    }

    /** Every digit, grouped: 1,500,000. */
    public static String formatMoneyDetail(long money) {
        return new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US)).format(money);
    }

    /** Every digit, no grouping: 1500000. */
    public static String formatMoneyDetailNoUnit(long money) {
        return String.valueOf(money);
    }

    /** Short form with the chip sign: 1.5Kc. */
    public static String formatMoneyWithIcon(long money) {
        return formatMoney(money) + "c";
    }
}

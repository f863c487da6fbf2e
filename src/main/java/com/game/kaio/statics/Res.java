package com.game.kaio.statics;

public class Res {
    public static String version = "1.0.0";
    /** The local language, Khmer. */
    public static String language_code = "km";
    public static String language_code_vi = "vi";
    public static String linkPrivacy = "https://example.com/privacy";
    public static long RewardFacebookLogin = 50000L;

    /** The game server; set with -Dkaio.host and -Dkaio.port, this machine by default. */
    public static String serverHost = System.getProperty("kaio.host", "localhost");
    public static int serverPort = Integer.getInteger("kaio.port", 8989);
}

package com.example.cupidlove.utils;

public class Constant {

    /** Base of the API calls that the app's own screens make. */
    public static final String API_URL = "https://api-server.example/api/";

    /** XMPP server settings: this machine's server, on its default port and domain. */
    public static String XMPP_HOST = "localhost";
    public static int XMPP_PORT = 5222;
    public static String XMPP_DOMAIN = "localhost";
    public static String NAME_POSTFIX = "@" + XMPP_DOMAIN;
    /** Added to a user's ejuser name to make its XMPP user name. */
    public static String XMPP_USERNAME_POSTFIX = "_cupid";

    /** Where the user is when the device gives no location. */
    public static double LAT = 49.83;
    public static double LNG = 7.87;

    public static String EJUSERID = "";
    public static boolean SHOULD_DISCONNECT = false;
    public static int ad_After_Card = 5;
    public static int AD_COUNT_FOR_5_COINS = 0;
    public static int VIDEO_CALL_CHARGE_COINS = 10;
    public static int USER_ONLINE = 1;

    /** Store SKUs. */
    public static String SKULOCATION = "location";
    public static String SKUSPERLIKE = "superlike";
    public static String SKUCHAT = "chat";
    public static String SKUREMOVEADS = "remove_ads";
}

package com.example.cupidlove.utils;

public class Constant {

    // XMPP server settings. A user's JID is Prefs "xmpp_user_name" + NAME_POSTFIX.
    public static String XMPP_HOST = "localhost";
    public static int XMPP_PORT = 5222;
    public static String XMPP_DOMAIN = "localhost";
    public static String NAME_POSTFIX = "@" + XMPP_DOMAIN;
}

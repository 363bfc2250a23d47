/*
 * Constant analytics event names: two for showing and installing suggested apps, and five for shop
 * items, each a lower-case, underscore-separated string.
 */
package com.bazooka.firebasetrackerlib;

/**
 * Analytics event names.
 */
public class TrackActions {
    public static final String SHOW_SUGGEST_APP = "show_suggest_app";
    public static final String INSTALL_SUGGEST_APPS = "install_suggest_apps";
    public static final String SHOP_BUY_THUNDER = "shop_buy_thunder";
    public static final String SHOP_BUY_HAMMER = "shop_buy_hammer";
    public static final String SHOP_BUY_LUCKY_STAR = "shop_buy_lucky_star";
    public static final String SHOP_BUY_BOMB = "shop_buy_bomb";
    /**
     * Unlike the other shop names, this one has no buy_ part.
     */
    public static final String SHOP_TORNADO = "shop_tornado";
}

/*
 * Holds the intent action the cart and contact screens broadcast.
 */
package com.talmevan.lts.broadcast;

public class BroadcastActions {
    public static String openDrawerAction = "OpenDrawerBroadcast";
}

// Stand-in for the Umeng game analytics SDK's UMGameAgent: keeps each call it is given (levels, items, coins, payments); sends nothing.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
    /** Each call, "method arg..." in the order it came. */
    public static final List<String> calls = new ArrayList<>();
    public static Context context;

    /**
     * Here init only keeps the context and records the call, while Umeng's game agent also starts
     * its game statistics on this call.
     */
    public static void init(Context ctx) {
        context = ctx;
        calls.add("init");
    }

    public static void setPlayerLevel(int level) {
        calls.add("setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        calls.add("startLevel " + level);
    }

    public static void finishLevel(String level) {
        calls.add("finishLevel " + level);
    }

    public static void failLevel(String level) {
        calls.add("failLevel " + level);
    }

    public static void buy(String item, int amount, double price) {
        calls.add("buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        calls.add("use " + item + " " + amount + " " + price);
    }

    public static void bonus(double coin, int source) {
        calls.add("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        calls.add("bonus " + item + " " + amount + " " + price + " " + source);
    }

    public static void pay(double money, double coin, int source) {
        calls.add("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int amount, double price, int source) {
        calls.add("pay " + money + " " + item + " " + amount + " " + price + " " + source);
    }
}

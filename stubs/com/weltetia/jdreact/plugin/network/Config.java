/* Stand-in for the React Native wrapper's network plugin (com.weltetia.jdreact.plugin), which no registry serves. */
package com.weltetia.jdreact.plugin.network;

/** The signed-in user's pin that the React screens' requests carry. */
public class Config {
    private static String pin = "";

    public static void setPIN(String value) {
        pin = value == null ? "" : value;
    }

    public static String getPIN() {
        return pin;
    }
}

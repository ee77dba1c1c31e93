// Stand-in for Unity's player (the engine that hosts the game): it prints and keeps each message for the game.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    // Every message sent, as "<object> <method> <message>"
    public static final List<String> MESSAGES = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        synchronized (MESSAGES) {
            MESSAGES.add(line);
        }
        System.out.println("UnitySendMessage " + line);
    }
}

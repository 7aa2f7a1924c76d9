// Stand-in for the Minecraft server's Bukkit API (see README): only what KyrenLastLife calls.
package org.bukkit;

public enum GameMode {
    SPECTATOR
}

/*
 * Shared static helpers: translating '&' colour codes, picking a random whole number in an
 * inclusive range, eliminating a player by switching them to spectator mode with a title, and
 * showing a title to every online player.
 */
package me.nornetix.kyrenlastlife.utils;

import java.util.ArrayList;
import java.util.Random;

import me.nornetix.kyrenlastlife.KyrenLastLife;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class Functions {

    public static String col(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    public static int randRange(int min, int max) {
        Random random = new Random();
        try {
            // Inclusive range; for example, min 2 and max 4 give a modulus of 3, so the result is
            // 2 to 4. A range size of zero throws ArithmeticException, and the method then returns
            // min.
            return Math.abs(random.nextInt()) % (max - min + 1) + min;
        } catch (ArithmeticException e) {
            return min;
        }
    }

    public static void eliminate(Player player) {
        player.setGameMode(GameMode.SPECTATOR);
        // Title times are in ticks: no fade in, a stay of 40 ticks (two seconds) and no fade out.
        player.sendTitle(col("You have been eliminated!"),
                "",
                0, 40, 0);
    }

    public static void titleAll(String title, int seconds) {
        ArrayList<Player> onlinePlayers = new ArrayList<>(KyrenLastLife.getPlugin().getServer().getOnlinePlayers());
        for (Player player : onlinePlayers) {
            // Multiplying by 20 turns seconds into ticks, so 3 seconds stays for 60 ticks.
            player.sendTitle(col(title),
                    "",
                    0, seconds * 20, 0);
        }
    }
}

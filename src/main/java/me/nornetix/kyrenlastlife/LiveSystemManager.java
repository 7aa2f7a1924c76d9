/*
 * Manages each player's life count. selectLives plays a rolling display of titles and sounds that
 * slows down before it settles on a count drawn by randRange(2, 6), then stores that count.
 * addLive applies a signed change and eliminates a player who reaches exactly 0. updateLiveColor
 * colors the display and tab-list name by the stored count through livesToColor. setLive and
 * addLive both end with updateLiveColor, so the name color follows each change.
 */
package me.nornetix.kyrenlastlife;

import java.util.concurrent.TimeUnit;

import me.nornetix.kyrenlastlife.json.PlayerJson;
import me.nornetix.kyrenlastlife.utils.Functions;
import me.nornetix.kyrenlastlife.utils.PlayerStorageUtil;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class LiveSystemManager {
    static Plugin plugin = KyrenLastLife.getPlugin(KyrenLastLife.class);

    /**
     * The 2-second sleep blocks the calling thread before any roll is scheduled, and all delays
     * below count from the moment scheduling happens.
     */
    public static void selectLives(Player player) {
        int timesRun = 60;
        // Single-element arrays let the scheduled runnables write the latest roll and color,
        // because a captured local must be effectively final. The finish task reads them.
        Integer[] lives = {5};
        ChatColor[] color = new ChatColor[1];
        int minLives = 2;
        int maxLives = 6;
        int timeMode = 5;
        int multiplier = 16;

        player.sendTitle(Functions.col("&7You will have..."), "", 1, 40, 1);

        try {
            TimeUnit.SECONDS.sleep(2);
        } catch (Exception e) {}

        // Roll i fires at i*i/16 + timeMode ticks, using integer division. timeMode is 5, becomes
        // 10 at i = 45, and grows by 15 for each of i = 58, 59 and 60. So roll 0 fires at tick 5,
        // roll 57 at 203 + 10 = 213 and roll 60 at 225 + 55 = 280, and the gaps widen toward the
        // end.
        for (int i = 0; i <= timesRun; i++) {
            final int finalI = i;
            if (i == timesRun - 15) {
                timeMode = 10;
            } else if (i > timesRun - 3) {
                timeMode += 15;
            }

            BukkitRunnable live = new BukkitRunnable() {
                @Override
                public void run() {
                    int roll = Functions.randRange(minLives, maxLives);
                    color[0] = livesToColor(roll);
                    player.sendTitle(color[0] + "" + roll, "", 1, finalI * finalI / multiplier, 1);
                    player.playSound(player.getLocation(), Sound.BLOCK_AMETHYST_BLOCK_PLACE, 1F, 0F);
                    lives[0] = roll;
                }
            };
            live.runTaskLater(plugin, i * i / multiplier + timeMode);
        }

        BukkitRunnable finish = new BukkitRunnable() {
            @Override
            public void run() {
                player.playSound(player.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_IMPACT, 1F, 10F);
                player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 20F, 10F);
                player.resetTitle();
                player.sendTitle(Functions.col(color[0] + "" + lives[0] + "&a lives"), "", 1, 30 , 1);
                setLive(player, lives[0]);
            }
        };
        // Tick 300 comes after the last roll at tick 280, so lives[0] and color[0] hold that final
        // roll when it is stored.
        finish.runTaskLater(plugin, 300);
    }

    private static void setLive(Player player, Integer lives) {
        String uuid = player.getUniqueId().toString();
        PlayerJson json = PlayerStorageUtil.findPlayer(uuid);
        if (json != null) {
            json.setLives(lives);
            PlayerStorageUtil.updatePlayer(uuid, json);
        } else {
            PlayerStorageUtil.createPlayer(player, lives);
        }

        updateLiveColor(player);
    }

    /**
     * lives is a signed change, such as -1 from GiveLife. Elimination fires only when the new sum
     * is exactly 0, as with 1 + (-1). A player without a record keeps no count to change.
     */
    public static void addLive(Player player, Integer lives) {
        String uuid = player.getUniqueId().toString();
        PlayerJson json = PlayerStorageUtil.findPlayer(uuid);
        if (json != null) {
            json.setLives(lives + json.getLives());
            PlayerStorageUtil.updatePlayer(uuid, json);
            if (json.getLives() == 0) {
                Functions.eliminate(player);
            }
        }

        updateLiveColor(player);
    }

    public static void updateLiveColor(Player player) {
        PlayerJson json = PlayerStorageUtil.findPlayer(player.getUniqueId().toString());
        if (json != null) {
            Integer lives = json.getLives();
            ChatColor color = livesToColor(lives);
            String displayName = color + player.getName() + ChatColor.RESET;
            player.setDisplayName(displayName);
            player.setPlayerListName(displayName);
        }
    }

    public static ChatColor livesToColor(Integer lives) {
        ChatColor color;
        switch (lives) {
            case 0:
                color = ChatColor.DARK_RED;
                break;
            case 1:
                color = ChatColor.RED;
                break;
            case 2:
                color = ChatColor.YELLOW;
                break;
            case 3:
                color = ChatColor.GREEN;
                break;
            case 4:
            case 5:
            case 6:
                color = ChatColor.DARK_GREEN;
                break;
            default:
                color = ChatColor.RESET;
        }
        return color;
    }
}

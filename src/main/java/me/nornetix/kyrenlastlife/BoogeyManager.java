/*
 * Runs the boogeyman round on the stored player records. setCurrentBoogeysToRed punishes online
 * players still flagged from the last round. selectBoogey flags new ones among players with more
 * than one life and shows every online player a result title. isBoogey and cure read and clear the
 * flag. Every change is made by editing the record from PlayerStorageUtil.findPlayer and saving it
 * with updatePlayer, so an online player without a record is never flagged or changed.
 */
package me.nornetix.kyrenlastlife;

import java.util.ArrayList;

import me.nornetix.kyrenlastlife.json.PlayerJson;
import me.nornetix.kyrenlastlife.utils.Functions;
import me.nornetix.kyrenlastlife.utils.PlayerStorageUtil;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class BoogeyManager {
    /**
     * Only online players are checked, so a flagged player who is offline keeps the flag. A
     * flagged player drops straight to 1 life whatever the count was, so 4 becomes 1, and
     * updateLiveColor then turns the name red.
     */
    public static void setCurrentBoogeysToRed() {
        ArrayList<Player> onlinePlayers = new ArrayList<>(KyrenLastLife.getPlugin().getServer().getOnlinePlayers());
        for (Player player : onlinePlayers) {
            String uuid = player.getUniqueId().toString();
            PlayerJson json = PlayerStorageUtil.findPlayer(uuid);

            if (json == null) continue;

            if (json.isBoogey()) {
                json.setLives(1);
                json.setBoogey(false);
                PlayerStorageUtil.updatePlayer(uuid, json);
                LiveSystemManager.updateLiveColor(player);
                player.sendTitle(Functions.col("&cYou have failed as a boogeyman!"), "", 0, 50, 0);
                player.sendMessage(Functions.col("You have failed as a boogeyman so you are now on &cred!"));
            }
        }
    }

    /**
     * Shows a teaser title, waits, flags up to `boogeys` random online players, then tells every
     * online player whether they were chosen.
     */
    public static void selectBoogey(int boogeys) {
        ArrayList<Player> onlinePlayers = new ArrayList<>(KyrenLastLife.getPlugin().getServer().getOnlinePlayers());
        for (Player player : onlinePlayers) {
            player.sendTitle(Functions.col("&eYou are..."), "", 10, 30, 10);
        }
        // The teaser shows for 10 + 30 + 10 = 50 ticks, which is 2.5 seconds at 20 ticks a second,
        // matching this sleep on the calling thread. An interrupt is printed and the picks start
        // at once.
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        // Each pick leaves the candidates, so no one is picked twice and the picks end when none
        // are left.
        ArrayList<Player> candidates = new ArrayList<>(onlinePlayers);
        for (int i = 0; i < boogeys && !candidates.isEmpty(); i++) {
            int randomPlayerIndex = Functions.randRange(0, candidates.size() - 1);
            Player boogey = candidates.remove(randomPlayerIndex);
            String uuid = boogey.getUniqueId().toString();
            PlayerJson playerJson = PlayerStorageUtil.findPlayer(uuid);
            // A candidate without a record still uses up a pick, because i is rolled back only for
            // a record with 1 life or fewer.
            if (playerJson != null) {
                // Players on their last life can't be chosen, so pick again
                if (playerJson.getLives() > 1) {
                    playerJson.setBoogey(true);
                    PlayerStorageUtil.updatePlayer(uuid, playerJson);
                } else {
                    // Rolling i back keeps the pick count. With boogeys 2 and candidates A (3
                    // lives), B (1 life) and C (2 lives), drawing B first sets i back to 0, so A
                    // and C fill both picks.
                    i--;
                }
            }
        }

        // Results are read back from storage, so a player still flagged from an earlier round also
        // gets the boogeyman title.
        for (Player player: onlinePlayers) {
            String uuid = player.getUniqueId().toString();
            PlayerJson playerJson = PlayerStorageUtil.findPlayer(uuid);
            if (playerJson == null) continue;
            if (playerJson.isBoogey()) {
                player.sendTitle(Functions.col("&cThe boogeyman!"), "", 0, 40, 0);
                player.playSound(player.getLocation(), Sound.AMBIENT_CRIMSON_FOREST_MOOD, 1F, 1F);
            } else {
                player.sendTitle(Functions.col("&aNOT the boogeyman"), "", 0, 40, 0);
                player.playSound(player.getLocation(), Sound.BLOCK_ENCHANTMENT_TABLE_USE, 1F, 1F);
            }
        }
    }

    public static boolean isBoogey(Player player) {
        PlayerJson playerJson = PlayerStorageUtil.findPlayer(player.getUniqueId().toString());
        if (playerJson != null) {
            return playerJson.isBoogey();
        }
        return false;
    }

    /**
     * Clears the flag on the record returned by findPlayer and saves it. A player without a record
     * is left as is.
     */
    public static void cure(Player player) {
        if (isBoogey(player)) {
            PlayerJson playerJson = PlayerStorageUtil.findPlayer(player.getUniqueId().toString());
            if (playerJson != null) {
                playerJson.setBoogey(false);
                PlayerStorageUtil.updatePlayer(player.getUniqueId().toString(), playerJson);
            }
        }
    }
}

/*
 * Takes one life from a player each time they die, and if another player killed them and that
 * killer is a boogey, cures the killer.
 */
package me.nornetix.kyrenlastlife.events;

import me.nornetix.kyrenlastlife.BoogeyManager;
import me.nornetix.kyrenlastlife.LiveSystemManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

    @EventHandler
    public void onPlayerDeathEvent(PlayerDeathEvent e) {
        Player player = e.getEntity();
        LiveSystemManager.addLive(player, -1);

        // getKiller is null for deaths with no player killer, so only such kills reach the boogey
        // check.
        if (player.getKiller() != null) {
            Player killer = player.getKiller();
            if (BoogeyManager.isBoogey(killer)) {
                BoogeyManager.cure(killer);
            }
        }
    }
}

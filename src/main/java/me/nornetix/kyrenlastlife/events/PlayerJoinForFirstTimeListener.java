package me.nornetix.kyrenlastlife.events;

import me.nornetix.kyrenlastlife.LiveSystemManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Gives each new player their starting lives on their first join.
 */
public class PlayerJoinForFirstTimeListener implements Listener {

    @EventHandler
    public void onPlayerFirstTimeEvent(PlayerJoinEvent e) {

        // If player is playing first time on server, then
        if (!e.getPlayer().hasPlayedBefore()) {

            // Select lives for that player
            Player player = e.getPlayer();
            // hasPlayedBefore is false only on the first join, so lives are picked once per
            // player.
            LiveSystemManager.selectLives(player);
        }
    }
}

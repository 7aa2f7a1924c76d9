/*
 * Handles /givelife <player>. A player sender with at least one stored life moves one life to the
 * named online player through two addLive calls. Both then hear the totem sound, and the taker
 * gets a message, a title and totem particles. Senders that are not players are ignored, and every
 * path returns true, so Bukkit never prints the command's usage text.
 */
package me.nornetix.kyrenlastlife.commands;

import me.nornetix.kyrenlastlife.LiveSystemManager;
import me.nornetix.kyrenlastlife.json.PlayerJson;
import me.nornetix.kyrenlastlife.utils.Functions;
import me.nornetix.kyrenlastlife.utils.PlayerStorageUtil;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveLife implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player giver = (Player) sender;

            if (args.length > 0) {
                // Bukkit.getPlayer matches online players only, so an offline name takes the
                // invalid-player branch.
                Player taker = Bukkit.getPlayer(args[0]);
                if (taker != null) {
                    // A giver without a record or without lives has none to give.
                    PlayerJson giverJson = PlayerStorageUtil.findPlayer(giver.getUniqueId().toString());
                    if (giverJson == null || giverJson.getLives() < 1) {
                        giver.sendMessage(Functions.col("&cYou have no lives to give"));
                        return true;
                    }
                    // The giver is charged first. At 1 life this leaves 0, and addLive eliminates
                    // them. A player who names themself ends with the same count.
                    LiveSystemManager.addLive(giver, -1);
                    LiveSystemManager.addLive(taker, 1);
                    taker.sendMessage("You received a life from " + giver.getDisplayName());
                    taker.sendTitle("You received a life", "", 0, 40, 0);

                    // Only the taker sees these particles, and they appear at the giver's
                    // location.
                    taker.spawnParticle(Particle.TOTEM, giver.getLocation(), 100, 1, 1, 1);
                    taker.playSound(taker.getLocation(), Sound.ITEM_TOTEM_USE, 1F, 1F);
                    giver.playSound(giver.getLocation(), Sound.ITEM_TOTEM_USE, 1F, 1F);
                } else {
                    giver.sendMessage(Functions.col("&cInvalid player name / Player is offline"));
                }
            } else {
                giver.sendMessage(Functions.col("&5/givelife &b{player} &7- to give your life to a player"));
            }
        }
        return true;
    }
}

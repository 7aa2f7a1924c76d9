/*
 * Handles the reselect command: a sender holding kll.reselect names an online player, whose lives
 * LiveSystemManager.selectLives rolls again. A sender without the permission gets no reply at all;
 * a missing argument gets a usage hint and an unknown or offline name gets an error.
 */
package me.nornetix.kyrenlastlife.commands;

import me.nornetix.kyrenlastlife.LiveSystemManager;
import me.nornetix.kyrenlastlife.utils.Functions;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /reselect <player> rolls the lives of a named online player again, as on their first join.
 */
public class Reselect implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("kll.reselect")) {
            if (args.length > 0) {
                Player player = Bukkit.getPlayer(args[0]);
                if (player != null) {
                    LiveSystemManager.selectLives(player);
                } else {
                    sender.sendMessage(Functions.col("&cInvalid player name / Player is offline"));
                }
            } else {
                sender.sendMessage(Functions.col("&5/reselect &b{player} &7- to select a player's lives again"));
            }
        }
        // Returning true on every path keeps Bukkit from printing the plugin.yml usage line, so
        // the two hints above are the only feedback a sender sees.
        return true;
    }
}

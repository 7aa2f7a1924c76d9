/*
 * Replies to /mylife with the sender's stored life count, shown after a label and followed by a
 * heart. A player with no record sees -1, and a sender that is not a player gets no reply, though
 * true is still returned.
 */
package me.nornetix.kyrenlastlife.commands;

import me.nornetix.kyrenlastlife.json.PlayerJson;
import me.nornetix.kyrenlastlife.utils.Functions;
import me.nornetix.kyrenlastlife.utils.PlayerStorageUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MyLife implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            Integer lives = -1;
            PlayerJson json = PlayerStorageUtil.findPlayer(player.getUniqueId().toString());
            if (json != null) {
                lives = json.getLives();
            }
            player.sendMessage(Functions.col("&fYour lives: &c&l" + lives + "\u2764"));
        }
        return true;
    }
}

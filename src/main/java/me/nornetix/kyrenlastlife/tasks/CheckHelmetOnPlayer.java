/*
 * Starts a repeating task that strips the helmet from every online player. The helmet goes into
 * storage, and whatever does not fit is dropped at the player's feet. The task runs once per call
 * to start and keeps running for as long as the plugin is enabled.
 */
package me.nornetix.kyrenlastlife.tasks;

import me.nornetix.kyrenlastlife.KyrenLastLife;
import me.nornetix.kyrenlastlife.utils.Functions;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Takes helmets off every second, into the inventory or onto the ground when it is full.
 */
public class CheckHelmetOnPlayer {
    public static void start() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : KyrenLastLife.getPlugin().getServer().getOnlinePlayers()) {
                    ItemStack helmet = player.getInventory().getHelmet();
                    if (helmet == null) continue;

                    // The head slot is emptied before addItem so the stack is never both worn and
                    // stored at once.
                    player.getInventory().setHelmet(null);
                    // addItem returns only the stacks that found no free slot, keyed by argument
                    // index, so with room in storage this loop drops nothing.
                    for (ItemStack left : player.getInventory().addItem(helmet).values()) {
                        player.getWorld().dropItemNaturally(player.getLocation(), left);
                    }
                    player.sendMessage(Functions.col("&cHelmets are disabled!"));
                }
            }
        }.runTaskTimer(KyrenLastLife.getPlugin(), 20, 20);
    }
}

// Stand-in for the Minecraft server's Bukkit API (see README): only what KyrenLastLife calls.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class World {
    public void dropItemNaturally(Location location, ItemStack item) {
        System.out.println("[world] dropped " + item + " at " + location);
    }

    @Override
    public String toString() {
        return "world";
    }
}

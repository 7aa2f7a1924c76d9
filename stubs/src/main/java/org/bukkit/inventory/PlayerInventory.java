// Stand-in for the Minecraft server's Bukkit API (see README): only what KyrenLastLife calls.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * The head slot and 36 storage slots; every change is shown to the player.
 */
public class PlayerInventory {
    private final Player player;
    private final ItemStack[] storage = new ItemStack[36];
    private ItemStack helmet;

    public PlayerInventory(Player player) {
        this.player = player;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
        player.show("helmet: " + (helmet == null ? "none" : helmet));
    }

    /**
     * Puts each item into the first empty slot; returns those that found none, by argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            left.put(i, items[i]);
            for (int slot = 0; slot < storage.length; slot++) {
                if (storage[slot] == null) {
                    storage[slot] = items[i];
                    left.remove(i);
                    player.show("inventory: " + items[i]);
                    break;
                }
            }
        }
        return left;
    }
}

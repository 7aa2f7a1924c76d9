// Stand-in for the Minecraft server's Bukkit API (see README): only what KyrenLastLife calls.
package org.bukkit;

public enum Sound {
    AMBIENT_CRIMSON_FOREST_MOOD,
    BLOCK_AMETHYST_BLOCK_PLACE,
    BLOCK_ENCHANTMENT_TABLE_USE,
    ENTITY_LIGHTNING_BOLT_IMPACT,
    ENTITY_PLAYER_LEVELUP,
    ITEM_TOTEM_USE
}

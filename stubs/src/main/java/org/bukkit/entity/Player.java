// Stand-in for the Minecraft server's Bukkit API (see README): only what KyrenLastLife calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

/**
 * An online player. All that the player is shown is printed as a line naming them and kept in
 * shown.
 */
public class Player implements CommandSender {
    public final List<String> shown = new ArrayList<>();
    private final UUID uuid;
    private final String name;
    private final boolean playedBefore;
    private final World world;
    private final Location location;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private String displayName;
    private boolean op;
    private Player killer;

    public Player(UUID uuid, String name, boolean playedBefore, World world) {
        this.uuid = uuid;
        this.name = name;
        this.playedBefore = playedBefore;
        this.world = world;
        // The location is fixed at 0, 64, 0 in this stub, unlike Bukkit, where it follows the
        // player.
        this.location = new Location(world, 0, 64, 0);
        this.displayName = name;
    }

    public void show(String what) {
        shown.add(what);
        System.out.println("[" + name + "] " + what);
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        show("display name: " + displayName);
    }

    public void setPlayerListName(String listName) {
        show("list name: " + listName);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Ops have every permission, others none.
     */
    @Override
    public boolean hasPermission(String permission) {
        // Permission follows the op flag alone here, unlike Bukkit, where non-ops also hold
        // permissions that default to true or are granted to them.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        show("message: " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // A null subtitle throws here, unlike Bukkit, which accepts null.
        show("title: " + title + (subtitle.isEmpty() ? "" : " | " + subtitle));
    }

    public void resetTitle() {
        show("title reset");
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound: " + sound);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ) {
        show("particles: " + count + " " + particle + " at " + location);
    }

    public void setGameMode(GameMode mode) {
        show("game mode: " + mode);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * The player who caused the last death, or null.
     */
    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}

/*
 * Plugin entry point: on enable it stores the instance for static access, loads the saved player
 * records, registers the join and death listeners and four command executors, and starts the
 * helmet check when the DisableHelmets config flag is true.
 */
package me.nornetix.kyrenlastlife;

import java.io.IOException;

import me.nornetix.kyrenlastlife.commands.GiveLife;
import me.nornetix.kyrenlastlife.commands.MyLife;
import me.nornetix.kyrenlastlife.commands.Reselect;
import me.nornetix.kyrenlastlife.commands.SelectBoogey;
import me.nornetix.kyrenlastlife.events.PlayerDeathListener;
import me.nornetix.kyrenlastlife.events.PlayerJoinForFirstTimeListener;
import me.nornetix.kyrenlastlife.tasks.CheckHelmetOnPlayer;
import me.nornetix.kyrenlastlife.utils.PlayerStorageUtil;

import org.bukkit.plugin.java.JavaPlugin;

public final class KyrenLastLife extends JavaPlugin {

    private static KyrenLastLife plugin;

    @Override
    public void onEnable() {
        // This is set first because BoogeyManager and SelectBoogey reach the plugin through
        // getPlugin(), which returns null until this line runs.
        plugin = this;
        // Plugin startup logic
        try {
            PlayerStorageUtil.loadPlayers();
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.out.println("WORKING");
        registerEvents();
        registerCommands();

        if (getPlugin().getConfig().getBoolean("DisableHelmets")) {
            CheckHelmetOnPlayer.start();
        }

        saveDefaultConfig();
    }

    @Override
    public void onDisable() {
    }

    public void registerEvents() {
        getServer().getPluginManager().registerEvents(new PlayerJoinForFirstTimeListener(), this);
        getServer().getPluginManager().registerEvents(new PlayerDeathListener(), this);
    }

    public void registerCommands() {
        // Each name must be declared in plugin.yml, since getCommand returns null for an unknown
        // name.
        this.getCommand("reselect").setExecutor(new Reselect());
        this.getCommand("mylife").setExecutor(new MyLife());
        this.getCommand("givelife").setExecutor(new GiveLife());
        this.getCommand("selectboogey").setExecutor(new SelectBoogey());
    }

    public static KyrenLastLife getPlugin() {
        return plugin;
    }
}

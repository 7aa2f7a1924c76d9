/*
 * Handles /selectboogey for senders with kll.selectboogey. It at once strips the flag from current
 * boogeymen and drops them to 1 life. It then works out how many new ones to pick from the config
 * and schedules chat warnings, a 3-2-1 title countdown and the call to BoogeyManager.selectBoogey
 * for BoogeyDelay minutes later.
 */
package me.nornetix.kyrenlastlife.commands;

import me.nornetix.kyrenlastlife.BoogeyManager;
import me.nornetix.kyrenlastlife.KyrenLastLife;
import me.nornetix.kyrenlastlife.utils.Functions;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

public class SelectBoogey implements CommandExecutor {
    final KyrenLastLife plugin = KyrenLastLife.getPlugin(KyrenLastLife.class);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("kll.selectboogey")) {
            BoogeyManager.setCurrentBoogeysToRed();

            FileConfiguration config = KyrenLastLife.getPlugin().getConfig();
            int maxBoogeys = config.getInt("Boogeys");
            // Each of the Boogeys slots passes when BoogeysPercentage is above a roll from
            // randRange(0, 99). With Boogeys 3 and BoogeysPercentage 50, each slot passes on a
            // roll of 0 to 49, giving from 0 to 3 picks.
            int boogeys = 0;
            long minutes = config.getInt("BoogeyDelay");
            for (int i = 0; i < maxBoogeys; i++) {
                int percentage = config.getInt("BoogeysPercentage");
                if (percentage > Functions.randRange(0, 99)) {
                    boogeys++;
                }
            }
            // A copy is needed because the anonymous runnable can capture only an effectively
            // final local.
            final int finalBoogeys = boogeys;

            // Delays are in ticks, 20 a second, so a minute is 1200. With BoogeyDelay 15, the ten-
            // and five-minute warnings fire at 6000 and 12000 ticks, the one-minute warning at
            // 16800 and selection at 18000. A warning whose lead time exceeds the delay is not
            // scheduled.
            if (minutes >= 10) {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        Bukkit.broadcastMessage(Functions.col("&cThe boogeyman is being chosen in 10 minutes"));
                    }
                }.runTaskLater(plugin, 20 * 60 * (minutes - 10));
            }

            if (minutes >= 5) {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        Bukkit.broadcastMessage(Functions.col("&cThe boogeyman is being chosen in 5 minutes"));
                    }
                }.runTaskLater(plugin, 20 * 60 * (minutes - 5));
            }

            new BukkitRunnable() {
                @Override
                public void run() {
                    Bukkit.broadcastMessage(Functions.col("&cThe boogeyman is being chosen in 1 minute"));
                }
            }.runTaskLater(plugin, 20 * 60 * (minutes - 1));

            new BukkitRunnable() {
                @Override
                public void run() {
                    Bukkit.broadcastMessage(Functions.col("&cThe boogeyman is about to be chosen"));
                }
            }.runTaskLater(plugin, 20 * 60 * minutes - 200);

            new BukkitRunnable() {
                @Override
                public void run() {
                    Functions.titleAll("&a3", 1);
                }
            }.runTaskLater(plugin, 20 * 60 * minutes - 60);

            new BukkitRunnable() {
                @Override
                public void run() {
                    Functions.titleAll("&e2", 1);
                }
            }.runTaskLater(plugin, 20 * 60 * minutes - 40);

            new BukkitRunnable() {
                @Override
                public void run() {
                    Functions.titleAll("&c1", 1);
                }
            }.runTaskLater(plugin, 20 * 60 * minutes - 20);

            new BukkitRunnable() {
                @Override
                public void run() {
                    BoogeyManager.selectBoogey(finalBoogeys);
                }
            }.runTaskLater(plugin, 20 * 60 * minutes);
        }
        return true;
    }
}

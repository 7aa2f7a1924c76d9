// Stand-in for the Minecraft server's Bukkit API (see README): only what KyrenLastLife calls.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server, run in its own folder with one plugin. Commands, events and scheduled tasks all run
 * on the thread that calls console and tick, as on a server's main thread.
 */
public class Server {
    private record Task(long due, long order, Runnable task, long period) {
    }

    private final File folder;
    private final File playedFile;
    private final Set<String> played = new HashSet<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final PriorityQueue<Task> tasks = new PriorityQueue<>(
            Comparator.comparingLong(Task::due).thenComparingLong(Task::order));
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private long currentTick;
    private long taskCount;
    private JavaPlugin plugin;

    public Server(File folder) throws IOException {
        this.folder = folder;
        // Who has ever joined, kept across restarts for hasPlayedBefore
        playedFile = new File(folder, "played.txt");
        if (playedFile.exists()) {
            played.addAll(Files.readAllLines(playedFile.toPath()));
        }
        Bukkit.setServer(this);
    }

    /**
     * Loads a plugin jar or classes folder into plugins/<name>/ and enables it.
     */
    public void load(File file) throws Exception {
        plugin = JavaPlugin.load(this, file, new File(folder, "plugins"));
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return online.values();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Player getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    public void schedule(Runnable task, long delay, long period) {
        tasks.add(new Task(currentTick + Math.max(1, delay), taskCount++, task, period));
    }

    /**
     * Runs that many ticks, each running the tasks due by then in the order they were scheduled.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            while (!tasks.isEmpty() && tasks.peek().due() <= currentTick) {
                Task task = tasks.poll();
                if (task.period() > 0) {
                    schedule(task.task(), task.period(), task.period());
                }
                task.task().run();
            }
        }
    }

    /**
     * One console line: join NAME, op NAME, as NAME COMMAND ARGS..., kill NAME [KILLER],
     * helmet NAME, or else a command run by the console.
     */
    public void console(String line) throws IOException {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "join" -> join(words[1]);
            case "op" -> online(words[1]).setOp(true);
            case "as" -> dispatch(online(words[1]), Arrays.copyOfRange(words, 2, words.length));
            case "kill" -> {
                Player player = online(words[1]);
                player.setKiller(words.length > 2 ? online(words[2]) : null);
                player.show("died");
                pluginManager.callEvent(new PlayerDeathEvent(player));
            }
            case "helmet" -> online(words[1]).getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
            default -> dispatch(console, words);
        }
    }

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    private void join(String name) throws IOException {
        if (getPlayer(name) != null) {
            return;
        }
        // Offline mode: the UUID comes from the name
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        boolean playedBefore = !played.add(uuid.toString());
        if (!playedBefore) {
            Files.writeString(playedFile.toPath(), uuid + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
        Player player = new Player(uuid, name, playedBefore, world);
        online.put(name.toLowerCase(), player);
        player.show("joined");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].replaceFirst("^/", "");
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
            return;
        }
        command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * The host: run in the server's folder with the plugin jar as argument. It ticks 20 times a
     * second and runs the lines read between ticks; stop or the end of input stops it.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new File(args[0]));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            Scanner in = new Scanner(System.in);
            while (in.hasNextLine()) {
                lines.add(in.nextLine());
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long next = System.currentTimeMillis() + 50;
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.trim().equals("stop")) {
                    server.stop();
                    return;
                }
                try {
                    if (!line.isBlank()) {
                        server.console(line);
                    }
                } catch (Exception e) {
                    System.out.println("[console] " + e);
                }
            }
            try {
                server.tick(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }
}

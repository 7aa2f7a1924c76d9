/*
 * Runs the plugin end to end on the stub server from org.bukkit. Each test may seed earlier
 * records into a temporary folder, starts a Server that loads the compiled classes, then sends
 * console lines and advances ticks. Outcomes are read from two places: players.json as the plugin
 * last saved it, and the lines each stub Player keeps in shown. The uuid helper must derive ids
 * exactly as Server.join does, or stored records would not match the joined players.
 */
package me.nornetix.kyrenlastlife;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.nornetix.kyrenlastlife.json.PlayerJson;
import me.nornetix.kyrenlastlife.utils.Functions;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plugin as the stand-in server loads it from target/classes: joins, commands, deaths
 * and ticks.
 */
class KyrenLastLifeTest {
    /**
     * 20 ticks × 60 seconds × 15 minutes = 18000 ticks, enough under the default config for a
     * selectboogey pick to finish.
     */
    private static final int BOOGEY_DELAY_TICKS = 20 * 60 * 15;

    /**
     * JUnit gives each test a fresh folder, so config.yml, players.json and played.txt from one
     * test never reach another.
     */
    @TempDir
    File dir;

    /**
     * Offline-mode derivation, the same as in Server.join, so ids written here equal those of the
     * joined player.
     */
    private static String uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static PlayerJson record(String name, int lives, boolean boogey) {
        return new PlayerJson(uuid(name), name, lives, boogey);
    }

    /**
     * Leaves the records in players.json, as players who have joined before, then starts the
     * server and joins them.
     */
    private Server start(PlayerJson... records) throws Exception {
        File data = new File(dir, "plugins/KyrenLastLife/data");
        if (records.length > 0) {
            // played.txt marks these players as seen, so each join below has hasPlayedBefore true
            // and keeps the stored lives instead of starting a roll.
            data.mkdirs();
            Files.writeString(new File(data, "players.json").toPath(), new Gson().toJson(records));
            Files.write(new File(dir, "played.txt").toPath(), Arrays.stream(records).map(PlayerJson::getUuid).toList());
        }
        // The Server constructor reads played.txt, so both files must be written before it is
        // created.
        Server server = new Server(dir);
        // Needs the main classes already compiled into target/classes.
        server.load(new File("target/classes"));
        for (PlayerJson record : records) {
            server.console("join " + record.getPlayerName());
        }
        return server;
    }

    private PlayerJson stored(String name) throws Exception {
        // Read afresh on every call, so it reflects the plugin's latest save; orElseThrow fails
        // the test when the player has no record.
        String json = Files.readString(new File(dir, "plugins/KyrenLastLife/data/players.json").toPath());
        return Arrays.stream(new Gson().fromJson(json, PlayerJson[].class))
                .filter(p -> p.getUuid().equals(uuid(name))).findFirst().orElseThrow();
    }

    private static List<String> shown(String name) {
        // Only online players are found, so this fails for anyone not joined.
        return Bukkit.getPlayer(name).shown;
    }

    private static String last(String name) {
        List<String> shown = shown(name);
        return shown.get(shown.size() - 1);
    }

    private static String colored(int lives, String name) {
        // The display-name form the plugin gives a player, e.g. 1 life gives the red colour code,
        // then alice, then a reset.
        return LiveSystemManager.livesToColor(lives) + name + ChatColor.RESET;
    }

    /**
     * After a roll the last title shown is the stored count, and the name carries its colour.
     */
    private void assertRolled(String name) throws Exception {
        int lives = stored(name).getLives();
        // A roll must land between 2 and 6 lives inclusive.
        assertTrue(lives >= 2 && lives <= 6, "lives " + lives);
        // reduce((a, b) -> b) keeps the last matching title, skipping earlier ones such as "You
        // will have...".
        String lastTitle = shown(name).stream().filter(s -> s.startsWith("title: ")).reduce((a, b) -> b).orElseThrow();
        assertEquals("title: " + LiveSystemManager.livesToColor(lives) + lives + Functions.col("&a lives"), lastTitle);
        assertEquals(colored(lives, name), Bukkit.getPlayer(name).getDisplayName());
    }

    @Test
    void startWritesConfigAndMyLifeShowsStoredLives() throws Exception {
        Server server = start(record("alice", 4, false));
        // config.yml is written on enable even though the test never creates it.
        assertTrue(new File(dir, "plugins/KyrenLastLife/config.yml").exists());

        server.console("as alice mylife");
        assertEquals("message: " + Functions.col("&fYour lives: &c&l4\u2764"), last("alice"));
    }

    @Test
    void firstJoinRollsLivesOnce() throws Exception {
        Server server = start();
        server.console("join alice");
        // Index 0 is the "joined" line from Server.join, so the roll's first title must be the
        // very next thing shown.
        assertEquals("title: " + Functions.col("&7You will have..."), shown("alice").get(1));
        // 300 ticks (15 seconds) are enough for the roll to end and save.
        server.tick(300);
        assertRolled("alice");
        int lives = stored("alice").getLives();
        server.stop();

        // A new Server on the same folder reads the played.txt that the first join appended to, so
        // the second join shows only "joined" and the saved count is kept.
        server = start();
        server.console("join alice");
        server.tick(300);
        assertEquals(List.of("joined"), shown("alice"));
        assertEquals(lives, stored("alice").getLives());
    }

    @Test
    void deathTakesLifeAndEliminatesAtZero() throws Exception {
        Server server = start(record("alice", 2, false));
        // With no second name the killer is null, so this is a plain death: 2 lives become 1 and
        // the name takes the 1-life colour.
        server.console("kill alice");
        assertEquals(1, stored("alice").getLives());
        assertEquals(colored(1, "alice"), Bukkit.getPlayer("alice").getDisplayName());

        server.console("kill alice");
        assertEquals(0, stored("alice").getLives());
        assertTrue(shown("alice").contains("game mode: SPECTATOR"));
        assertTrue(shown("alice").contains("title: You have been eliminated!"));
    }

    @Test
    void boogeyKillerIsCuredAndSaved() throws Exception {
        Server server = start(record("alice", 3, true), record("bob", 3, false));
        // bob dies and alice is the killer; alice, the boogeyman, loses her flag while bob drops
        // from 3 to 2.
        server.console("kill bob alice");
        assertFalse(stored("alice").isBoogey());
        assertEquals(2, stored("bob").getLives());
    }

    @Test
    void giveLifeMovesOneLife() throws Exception {
        Server server = start(record("alice", 3, false), record("bob", 2, false));
        // One life moves: alice 3 to 2, bob 2 to 3, and bob's message shows alice coloured for her
        // new count of 2.
        server.console("as alice givelife bob");
        assertEquals(2, stored("alice").getLives());
        assertEquals(3, stored("bob").getLives());
        assertTrue(shown("bob").contains("message: You received a life from " + colored(2, "alice")));

        server.console("as alice givelife");
        assertEquals("message: " + Functions.col("&5/givelife &b{player} &7- to give your life to a player"), last("alice"));
        server.console("as alice givelife nobody");
        assertEquals("message: " + Functions.col("&cInvalid player name / Player is offline"), last("alice"));

        // A giver on zero lives has none to give
        server.console("kill alice");
        // The two deaths take alice from 2 to 0, so the gift below changes neither count.
        server.console("kill alice");
        server.console("as alice givelife bob");
        assertEquals(0, stored("alice").getLives());
        assertEquals(3, stored("bob").getLives());
    }

    /**
     * The timeout runs the test on its own thread, so a pick that never ends fails after 60
     * seconds.
     */
    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void selectBoogeyFailsLastRoundAndFlagsOnlyPlayersAboveOneLife() throws Exception {
        Server server = start(record("alice", 3, false), record("bob", 3, true), record("carl", 1, false));
        // carl is not an op, so nothing happens: after the full delay bob still has his flag and 3
        // lives.
        server.console("as carl selectboogey");
        server.tick(BOOGEY_DELAY_TICKS);
        assertTrue(stored("bob").isBoogey());
        assertEquals(3, stored("bob").getLives());

        server.console("op alice");
        // Now op, alice ends bob's unfinished boogey round at once: his flag is cleared and he
        // drops from 3 to 1.
        server.console("as alice selectboogey");
        assertFalse(stored("bob").isBoogey());
        assertEquals(1, stored("bob").getLives());

        // bob and carl are on their last life, so alice is the only one who can be picked
        server.tick(BOOGEY_DELAY_TICKS);
        assertTrue(stored("alice").isBoogey());
        assertFalse(stored("bob").isBoogey());
        assertFalse(stored("carl").isBoogey());
        List<String> alice = shown("alice");
        int chosen = alice.indexOf("title: " + Functions.col("&cThe boogeyman!"));
        // Both countdown warnings must appear in alice's lines before her pick title.
        assertTrue(alice.indexOf("message: " + Functions.col("&cThe boogeyman is being chosen in 10 minutes")) < chosen);
        assertTrue(alice.indexOf("message: " + Functions.col("&cThe boogeyman is being chosen in 1 minute")) < chosen);
        // Players not chosen are told so by title.
        assertTrue(shown("bob").contains("title: " + Functions.col("&aNOT the boogeyman")));
        assertTrue(shown("carl").contains("title: " + Functions.col("&aNOT the boogeyman")));

        // With nobody above one life left, the pick ends without a boogeyman
        server.console("as alice selectboogey");
        server.tick(BOOGEY_DELAY_TICKS);
        // alice's own unfinished round drops her from 3 to 1 and clears her flag; with all three
        // on 1 life, nobody is flagged.
        assertEquals(1, stored("alice").getLives());
        assertFalse(stored("alice").isBoogey());
        server.stop();

        // As many boogeymen as players: each is picked once
        Files.writeString(new File(dir, "plugins/KyrenLastLife/config.yml").toPath(), "Boogeys: 4\nBoogeysPercentage: 100\nBoogeyDelay: 1\n");
        server = start(record("alice", 3, false), record("bob", 3, false), record("carl", 3, false), record("dave", 3, false));
        // A line with no prefix runs as the console, which has every permission.
        server.console("selectboogey");
        server.tick(20 * 60);
        for (String name : List.of("alice", "bob", "carl", "dave")) {
            assertTrue(stored(name).isBoogey(), name);
        }
    }

    @Test
    void reselectRollsLivesAgainForOpsOnly() throws Exception {
        Server server = start(record("alice", 3, false), record("bob", 3, false));
        // bob is not an op, so nothing is rolled and alice is shown only her join.
        server.console("as bob reselect alice");
        server.tick(300);
        assertEquals(List.of("joined"), shown("alice"));

        server.console("op alice");
        server.console("as alice reselect");
        assertEquals("message: " + Functions.col("&5/reselect &b{player} &7- to select a player's lives again"), last("alice"));
        server.console("as alice reselect nobody");
        assertEquals("message: " + Functions.col("&cInvalid player name / Player is offline"), last("alice"));

        server.console("as alice reselect bob");
        // The same 300 ticks used for a first-join roll let this one finish.
        server.tick(300);
        assertTrue(shown("bob").contains("title: " + Functions.col("&7You will have...")));
        assertRolled("bob");
    }

    @Test
    void helmetsAreTakenOffOnlyWhenDisabled() throws Exception {
        Server server = start(record("alice", 3, false));
        server.console("helmet alice");
        // 20 ticks reach the task's first run, so the helmet is gone by this point.
        server.tick(20);
        assertNull(Bukkit.getPlayer("alice").getInventory().getHelmet());
        // With storage empty the helmet lands in a slot, and nothing is dropped.
        assertTrue(shown("alice").contains("inventory: IRON_HELMET"));
        assertEquals("message: " + Functions.col("&cHelmets are disabled!"), last("alice"));
        server.stop();

        // With DisableHelmets false, the 40 ticks below span two one-second checks, yet the helmet
        // must stay on.
        Files.writeString(new File(dir, "plugins/KyrenLastLife/config.yml").toPath(), "DisableHelmets: false\n");
        server = start(record("alice", 3, false));
        server.console("helmet alice");
        server.tick(40);
        assertNotNull(Bukkit.getPlayer("alice").getInventory().getHelmet());
    }

    @Test
    void livesToColor() {
        // Bands: 0 dark red, 1 red, 2 yellow, 3 green, 4 to 6 dark green, and a reset for anything
        // outside 0 to 6.
        assertEquals(ChatColor.DARK_RED, LiveSystemManager.livesToColor(0));
        assertEquals(ChatColor.RED, LiveSystemManager.livesToColor(1));
        assertEquals(ChatColor.YELLOW, LiveSystemManager.livesToColor(2));
        assertEquals(ChatColor.GREEN, LiveSystemManager.livesToColor(3));
        for (int lives = 4; lives <= 6; lives++) {
            assertEquals(ChatColor.DARK_GREEN, LiveSystemManager.livesToColor(lives));
        }
        assertEquals(ChatColor.RESET, LiveSystemManager.livesToColor(7));
        assertEquals(ChatColor.RESET, LiveSystemManager.livesToColor(-1));
    }
}

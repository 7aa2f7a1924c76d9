package me.nornetix.kyrenlastlife.utils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;

import me.nornetix.kyrenlastlife.KyrenLastLife;
import me.nornetix.kyrenlastlife.json.PlayerJson;

import org.bukkit.entity.Player;

/**
 * Keeps every player record in memory and rewrites the whole players.json after each change.
 */
public class PlayerStorageUtil {

    // Array list storing player jsons
    private static ArrayList<PlayerJson> playerJsons = new ArrayList<>();


    public static PlayerJson createPlayer(Player player, Integer lives) {

        // Creating a new player to add it to player jsons
        PlayerJson playerJson = new PlayerJson(player.getUniqueId().toString(), player.getDisplayName(), lives, false);
        // There is no duplicate check, so a second entry with the same uuid is hidden behind the
        // first one in lookups.
        playerJsons.add(playerJson); // Next add it to array list

        // Try to save player array list to json file to save data
        try {
            // A failed save is only printed, and the new entry stays in memory.
            savePlayers();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Return the new player json
        return playerJson;
    }

    /**
     * Returns the first entry whose uuid matches, ignoring case.
     */
    public static PlayerJson findPlayer(String uuid) {
        // Foreach player json
        for (PlayerJson playerJson : playerJsons) {

            // if this player equals the uuid
            if (playerJson.getUuid().equalsIgnoreCase(uuid)) {

                // return that player
                return playerJson;
            }
        }
        // If no player found return null
        return null;
    }

    public static boolean doesPlayerExist(String uuid) {
        // Foreach Player json
        for(PlayerJson playerJson : playerJsons) {

            // If player uuid equals given uuid
            if (playerJson.getUuid().equalsIgnoreCase(uuid)) {

                // we found a player, return true
                return true;
            }
        }
        // no player found, return false
        return false;
    }

    public static void deletePlayer(String uuid) {

        // Removes player from array list if uuid of player json equals given uuid
        playerJsons.removeIf(playerJson -> playerJson.getUuid().equalsIgnoreCase(uuid));

        // Try to save new jsons
        try {
            savePlayers();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void updatePlayer(String uuid, PlayerJson newPlayerJson) {

        // Foreach player json
        for (PlayerJson playerJson : playerJsons) {

            // if player uuid equals given uuid
            if (playerJson.getUuid().equalsIgnoreCase(uuid)) {

                // Update its values
                playerJson.setPlayerName(newPlayerJson.getPlayerName());
                // Only the name and lives are copied, so the stored boogey flag keeps its old
                // value.
                playerJson.setLives(newPlayerJson.getLives());

                // Try to save player jsons
                try {
                    savePlayers();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Once done with the thing break from the loop
                break;
            }
        }
    }

    public static void savePlayers() throws IOException {
        Gson gson = new Gson();
        File file = new File(KyrenLastLife.getPlugin().getDataFolder().getAbsolutePath() + "/data/players.json");

        // If /data/ folder or its parents don't exist create them
        file.getParentFile().mkdirs();

        // If plugin data folder doesn't exist create it
        file.getParentFile().getParentFile().mkdir();

        // Create the file if it doesn't exist yet
        file.createNewFile();
        // false means the file is overwritten rather than appended, so it always holds exactly the
        // current list.
        Writer writer = new FileWriter(file, false);

        // Saves array list so that it saves player data
        gson.toJson(playerJsons, writer);

        // Usual Writer things below
        writer.flush();
        writer.close();
        System.out.println("PLayers data saved!");
    }

    public static void loadPlayers() throws IOException {
        Gson gson = new Gson();
        File file = new File(KyrenLastLife.getPlugin().getDataFolder().getAbsolutePath() + "/data/players.json");

        // Only load if the file exists
        if (file.exists()) {
            Reader reader = new FileReader(file);

            PlayerJson[] pj;
            try {
                pj = gson.fromJson(reader, PlayerJson[].class);
            } finally {
                reader.close();
            }
            // Replaces the in-memory list completely, dropping any entries added before loading.
            playerJsons = new ArrayList<>(Arrays.asList(pj));

            System.out.println("Loaded player data!");
        }
    }
}

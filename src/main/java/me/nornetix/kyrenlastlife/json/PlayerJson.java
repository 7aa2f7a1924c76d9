/*
 * Holds one player's saved record: an id string, a name, a life count and a boogey flag, with
 * plain getters and setters and no checks.
 */
package me.nornetix.kyrenlastlife.json;

public class PlayerJson {

    /**
     * Kept as text, and the storage lookups compare it ignoring case.
     */
    private String uuid;
    private String playerName;
    /**
     * Boxed Integer, so it can be null, and any caller that unboxes it must allow for that.
     */
    private Integer lives;
    private boolean isBoogey;

    // Constructor for player json

    public PlayerJson(String uuid, String playerName, Integer lives, boolean isBoogey) {
        this.uuid = uuid;
        this.playerName = playerName;
        this.lives = lives;
        this.isBoogey = isBoogey;
    }


    public boolean isBoogey() {
        return isBoogey;
    }

    public void setBoogey(boolean boogey) {
        isBoogey = boogey;
    }

    // Getters and setters for player json

    public String getUuid() {
        return uuid;
    }

    public String getPlayerName() {
        return playerName;
    }

    public Integer getLives() {
        return lives;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setLives(Integer lives) {
        this.lives = lives;
    }
}

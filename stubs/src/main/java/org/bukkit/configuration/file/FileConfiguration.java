// Stand-in for the Minecraft server's Bukkit API (see README): only what KyrenLastLife calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * The keys of a YAML file, with those of the defaults that it lacks.
 */
public class FileConfiguration {
    private final Map<String, Object> values = new HashMap<>();

    public FileConfiguration(URL defaults, File file) {
        try {
            if (defaults != null) {
                load(defaults.openStream());
            }
            if (file.exists()) {
                load(new FileInputStream(file));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load(InputStream in) throws IOException {
        try (in) {
            Map<String, Object> map = new Yaml().load(in);
            if (map != null) {
                values.putAll(map);
            }
        }
    }

    public int getInt(String path) {
        return values.get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return values.get(path) instanceof Boolean bool && bool;
    }
}

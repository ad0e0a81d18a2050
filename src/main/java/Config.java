/*
 * Reads settings in two layers: values is chained to defaults, so a key missing from the user's
 * file falls back to config.properties. Both load once at class load; an unreadable defaults
 * resource fails initialization, while a missing user file is only reported under the debug topic
 * "Config".
 */
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * Settings: the defaults in config.properties, overridden by the user's own values in
 * .cdcreator.properties in the home folder, which each set saves.
 */
class Config {

    private static final File userFile =
        new File(System.getProperty("user.home"), ".cdcreator.properties");
    private static final Properties defaults = new Properties();
    private static final Properties values = new Properties(defaults);

    static {
        try (InputStream in = Config.class.getResourceAsStream("/config.properties")) {
            defaults.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        try (Reader in = new FileReader(userFile)) {
            values.load(in);
        } catch (IOException e) {
            Version.debug("Config", "no settings of the user's: " + e);
        }
    }

    static String get(String key) {
        return values.getProperty(key);
    }

    /**
     * A missing key gives null, which parses as false.
     */
    static boolean getBool(String key) {
        return Boolean.parseBoolean(get(key));
    }

    static void set(String key, boolean value) {
        values.setProperty(key, String.valueOf(value));
        // store writes only the entries of values itself, not the chained defaults.
        try (Writer out = new FileWriter(userFile)) {
            values.store(out, null);
        } catch (IOException e) {
            Version.debug("Config", e.toString());
        }
    }
}

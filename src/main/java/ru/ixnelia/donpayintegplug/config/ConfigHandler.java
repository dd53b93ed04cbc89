/*
 * Reads and writes the plugin's YAML config file in the data folder. register must run first
 * because it sets the static path that load and save use, and it writes a default Config if the
 * file is missing. load rereads the file on every call.
 */
package ru.ixnelia.donpayintegplug.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

public class ConfigHandler {
    /**
     * Null until register runs.
     */
    private static String PATH;

    public static void register(Logger logger, String path) {
        new File(path).mkdir();
        PATH = path + "/config.yaml";
        if (!new File(PATH).exists()) {
            std(logger);
        }
    }

    public static Config load()  {
        LoaderOptions loaderOptions = new LoaderOptions();
        // Only the Config class tag is allowed when reading the file
        loaderOptions.setTagInspector(tag -> tag.getClassName().equals(Config.class.getName()));

        Yaml yaml = new Yaml(new Constructor(Config.class, loaderOptions));
        try (FileInputStream stream = new FileInputStream(PATH)) {
            return yaml.load(stream);
        } catch (IOException e) {
            // I/O failures reach callers such as DonateThread as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static void save(Config config) {
        // Writes nested values as indented blocks instead of inline flow style.
        DumperOptions options = new DumperOptions();
        options.setIndent(2);
        options.setPrettyFlow(true);
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);

        Yaml yaml = new Yaml(options);
        // FileWriter truncates the file, so each save replaces the whole config.
        try (FileWriter writer = new FileWriter(PATH)) {
            yaml.dump(config, writer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static void std(Logger logger) {
        save(new Config());
        logger.info("Created new config file");
    }
}

// Stand-in for the Bukkit API (stubs/).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	// The file's values are read over the defaults, so a key missing from the file keeps its default.
	public FileConfiguration(URL defaults, File file) {
		try {
			load(defaults);
			if (file.exists()) {
				load(file.toURI().toURL());
			}
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void load(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			Map<String, Object> map = new Yaml().load(in);
			if (map != null) {
				values.putAll(map);
			}
		}
	}

	public FileConfiguration options() { return this; }

	// Defaults are always read under the file's values, and nothing here writes the config back.
	public FileConfiguration copyDefaults(boolean copy) { return this; }

	/**
	 * Only top-level keys are found; Bukkit also follows dotted paths into nested sections.
	 */
	public boolean getBoolean(String path) { return values.get(path) instanceof Boolean b && b; }

	public int getInt(String path) { return values.get(path) instanceof Number n ? n.intValue() : 0; }

	public double getDouble(String path) { return values.get(path) instanceof Number n ? n.doubleValue() : 0; }
}

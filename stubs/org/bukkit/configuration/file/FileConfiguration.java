// Stand-in for Bukkit's FileConfiguration: the data folder's config.yml over the jar's as defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	public FileConfiguration(InputStream defaults, File file) {
		try {
			load(defaults);
			if (file.exists()) {
				load(new FileInputStream(file));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void load(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			Map<String, Object> read = new Yaml().load(in);
			if (read != null) {
				values.putAll(read);
			}
		}
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public FileConfiguration options() {
		return this;
	}

	// Reads fall back to the defaults already, and saveDefaultConfig never rewrites a file.
	public void copyDefaults(boolean copy) {
	}
}

// Stand-in for Forge's ForgeConfigSpec: typed values with defaults, read from a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /**
     * Loads every value from the file; a missing file is first written with the defaults and
     * comments. A value that is missing, of the wrong type or out of range takes its default.
     */
    public void load(Path file) {
        boolean fresh = !file.toFile().exists();
        file.getParent().toFile().mkdirs();
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().sync().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                if (fresh) {
                    config.set(value.path, value.defaultValue);
                    config.setComment(value.path, value.comment);
                }
                // A missing, mistyped or out-of-range value is replaced only in memory here; Forge
                // also writes the corrected value back to the file.
                value.load(config.get(value.path));
            }
            // Only a new file is saved here, and unlike Forge no config loading or reloading event
            // is posted.
            if (fresh) config.save();
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() { section.remove(section.size() - 1); return this; }
        public Builder comment(String comment) { this.comment = comment; return this; }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue, null, null);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue, min, max);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue, min, max);
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        private <T extends Comparable<T>, V extends ConfigValue<T>> V add(V value, String name, T defaultValue, T min, T max) {
            value.path = new ArrayList<>(section);
            value.path.add(name);
            value.defaultValue = defaultValue;
            value.min = min;
            value.max = max;
            value.comment = comment;
            comment = null;
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        List<String> path;
        String comment;
        T defaultValue;
        T min;
        T max;
        private T value;

        public T get() {
            if (value == null) throw new IllegalStateException("Config not loaded: " + path);
            return value;
        }

        @SuppressWarnings("unchecked")
        private void load(Object raw) {
            value = defaultValue.getClass().isInstance(raw) ? (T) raw : defaultValue;
            if (min != null && (value.compareTo(min) < 0 || value.compareTo(max) > 0)) value = defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {}
    public static class DoubleValue extends ConfigValue<Double> {}
    public static class IntValue extends ConfigValue<Integer> {}
}

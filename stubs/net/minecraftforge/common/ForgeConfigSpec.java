// Stand-in for Forge's ForgeConfigSpec: commented, checked values read from and written to a TOML file by night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** A missing value, or one that fails its check, goes back to its default; the file is then written out in full. */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                if (raw instanceof Number n && value.defaultValue instanceof Double) raw = n.doubleValue();
                value.set(value.validator.test(raw) ? raw : value.defaultValue);
                config.set(value.path, value.value);
                config.setComment(value.path, " " + value.comment);
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public ConfigValue<Integer> defineInRange(String path, int defaultValue, int min, int max) {
            return define(path, defaultValue, o -> o instanceof Integer i && i >= min && i <= max);
        }

        public ConfigValue<Double> defineInRange(String path, double defaultValue, double min, double max) {
            return define(path, defaultValue, o -> o instanceof Double d && d >= min && d <= max);
        }

        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return define(path, defaultValue, o -> defaultValue.getClass().isInstance(o));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return define(path, defaultValue, o -> o instanceof List<?> list && list.stream().allMatch(elementValidator));
        }

        private <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            ConfigValue<T> value = new ConfigValue<>(path, comment, defaultValue, validator);
            values.add(value);
            comment = "";
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        private ConfigValue(String path, String comment, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.value = defaultValue;
        }

        @SuppressWarnings("unchecked")
        private void set(Object value) {
            this.value = (T) value;
        }

        /**
         * Before load runs, this stub returns the default, unlike Forge, whose get throws while
         * the config is not yet loaded.
         */
        public T get() {
            return value;
        }
    }
}

package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Stand-in for Forge's ForgeConfigSpec: values in TOML sections, each with its comment, default
 * and corrector, read from and saved to a file through night-config.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
        values.forEach(value -> value.spec = this);
    }

    /** Reads the file, writes each missing value's default, corrects invalid ones and saves. */
    public void load(Path file) {
        // Rewrites and saves the file on every load, whereas Forge saves only when a value needs
        // correcting, after backing the file up; Forge also drops keys that the spec does not
        // define, which stay in the file here.
        file.getParent().toFile().mkdirs();
        Config.setInsertionOrderPreserved(true);
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        loaded.load();
        for (ConfigValue<?> value : values) {
            Object raw = loaded.get(value.path);
            loaded.set(value.path, raw == null ? value.defaultValue.get() : value.corrector.apply(raw));
            if (!value.comment.isEmpty()) {
                loaded.setComment(value.path, value.comment);
            }
        }
        loaded.save();
        config = loaded;
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<String> comments = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        /** Comment lines wait for the next value defined. */
        public Builder comment(String... lines) {
            comments.addAll(List.of(lines));
            return this;
        }

        /** A number out of range is brought to the nearest bound, anything else to the default. */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            // Forge also appends a "Range: min ~ max" line to the value's comment, while this stub
            // writes only the lines given to comment.
            return add(name, new IntValue(() -> defaultValue,
                    raw -> raw instanceof Number n ? (int) Math.max(min, Math.min(max, n.longValue())) : defaultValue));
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            return defineList(name, () -> defaultValue, elementValidator);
        }

        /** Elements that fail the validator are dropped; a value that is no list takes the default. */
        public <T> ConfigValue<List<? extends T>> defineList(String name, Supplier<List<? extends T>> defaultValue, Predicate<Object> elementValidator) {
            return add(name, new ConfigValue<>(defaultValue,
                    raw -> raw instanceof List<?> list ? list.stream().filter(elementValidator).toList() : defaultValue.get()));
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            value.path = new ArrayList<>(section);
            value.path.add(name);
            value.comment = String.join("\n", comments);
            comments.clear();
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }
    }

    public static class ConfigValue<T> {
        private final Supplier<T> defaultValue;
        private final UnaryOperator<Object> corrector;
        List<String> path;
        String comment;
        private ForgeConfigSpec spec;

        ConfigValue(Supplier<T> defaultValue, UnaryOperator<Object> corrector) {
            this.defaultValue = defaultValue;
            this.corrector = corrector;
        }

        /** The default until the file is loaded. */
        public T get() {
            return spec.config == null ? defaultValue.get() : spec.config.get(path);
        }

        public void set(T value) {
            spec.config.set(path, value);
        }

        public void save() {
            spec.config.save();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Supplier<Integer> defaultValue, UnaryOperator<Object> corrector) {
            super(defaultValue, corrector);
        }
    }
}

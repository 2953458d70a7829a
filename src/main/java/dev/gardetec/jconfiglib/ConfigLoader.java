/*
 * Builds the config object with its no-argument constructor, then fills it from the YAML file if
 * one exists, or dumps its current values into a new file if not. Only ConfigField fields take
 * part, keyed by their Java names. Values read back go through convert so they fit each field's
 * declared generic type. Checked I/O and reflection failures surface as IllegalStateException
 * naming the file.
 */
package dev.gardetec.jconfiglib;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads a config class from a YAML file. A missing file is written with every @ConfigField
 * field's default value, each under its comment; an existing file sets each field it holds,
 * converted to the field's declared type, and the fields it lacks keep their defaults.
 */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static <T> T load(Path file, Class<T> type) {
        try {
            // Field initialisers give the defaults that write dumps and that read keeps for absent
            // keys.
            T config = type.getDeclaredConstructor().newInstance();
            if (Files.exists(file)) {
                read(file, config);
            } else {
                write(file, config);
            }
            return config;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load config " + file, e);
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Inherited fields are skipped, and the order from getDeclaredFields, which sets the key
        // order of a written file, is not fixed by the JDK.
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(ConfigField.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static void write(Path file, Object config) throws IOException, IllegalAccessException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Yaml yaml = new Yaml(options);
        StringBuilder out = new StringBuilder();
        for (Field field : fields(config.getClass())) {
            // The -1 limit keeps trailing empty parts, so an empty comment still writes one bare
            // '#'.
            for (String line : field.getAnnotation(ConfigField.class).comment().split("\n", -1)) {
                out.append(line.isEmpty() ? "#" : "# " + line).append('\n');
            }
            // A null field value makes Map.of throw NullPointerException, which load does not
            // wrap.
            out.append(yaml.dump(Map.of(field.getName(), field.get(config)))).append('\n');
        }
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        Files.writeString(file, out);
    }

    private static void read(Path file, Object config) throws IOException, IllegalAccessException {
        Map<String, Object> values;
        try (Reader reader = Files.newBufferedReader(file)) {
            // An empty file loads as null; a top level that is not a mapping fails here with
            // ClassCastException.
            values = new Yaml().load(reader);
        }
        if (values == null) {
            return;
        }
        for (Field field : fields(config.getClass())) {
            Object value = values.get(field.getName());
            // A key with an empty value reads as null and keeps the default, just like a missing
            // key.
            if (value != null) {
                field.set(config, convert(value, field.getGenericType()));
            }
        }
    }

    /** YAML reads 1.2 as a Double: numbers, in lists and maps too, become the declared type. */
    private static Object convert(Object value, Type type) {
        if (type instanceof ParameterizedType parameterized) {
            Type[] args = parameterized.getActualTypeArguments();
            if (value instanceof List<?> list) {
                List<Object> converted = new ArrayList<>();
                for (Object element : list) {
                    converted.add(convert(element, args[0]));
                }
                return converted;
            }
            if (value instanceof Map<?, ?> map) {
                Map<Object, Object> converted = new HashMap<>();
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    // Nested maps recurse with their own type arguments; the HashMap does not keep
                    // the file's key order.
                    converted.put(convert(entry.getKey(), args[0]), convert(entry.getValue(), args[1]));
                }
                return converted;
            }
        }
        // Integer 1 for a float field becomes 1.0f and Double 2.9 for an int field becomes 2;
        // other targets get the number unchanged.
        if (value instanceof Number number) {
            if (type == float.class || type == Float.class) return number.floatValue();
            if (type == int.class || type == Integer.class) return number.intValue();
        }
        return value;
    }
}

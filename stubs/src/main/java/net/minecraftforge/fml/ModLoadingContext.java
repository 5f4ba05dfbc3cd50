package net.minecraftforge.fml;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Stand-in for Forge's context of the mod being loaded: it keeps the mod's configs and extensions so
 * that the host can reach them.
 */
public class ModLoadingContext {

    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private final Map<ModConfig.Type, ForgeConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
    private final Map<ExtensionPoint<?>, Supplier<?>> extensions = new HashMap<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.put(type, spec);
    }

    public <T> void registerExtensionPoint(ExtensionPoint<T> point, Supplier<T> supplier) {
        extensions.put(point, supplier);
    }

    /** Host: the config registered for type, or null. */
    public ForgeConfigSpec getConfig(ModConfig.Type type) {
        return configs.get(type);
    }

    /** Host: what the mod registered for point, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getExtension(ExtensionPoint<T> point) {
        Supplier<?> supplier = extensions.get(point);
        return supplier != null ? (T) supplier.get() : null;
    }
}

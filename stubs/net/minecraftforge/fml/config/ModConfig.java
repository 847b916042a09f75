package net.minecraftforge.fml.config;

import java.nio.file.Paths;

import net.minecraftforge.common.ForgeConfigSpec;

/** Stand-in for Forge's ModConfig: a mod's spec and the file under config/ that it is read from. */
public class ModConfig {
    public enum Type { COMMON }

    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this.spec = spec;
        this.modId = modId;
        this.fileName = fileName;
    }

    public String getModId() {
        return modId;
    }

    public void load() {
        spec.load(Paths.get("config", fileName));
    }
}

/*
 * Declares the mod's common settings as one Forge config spec in four sections (LimitFarSpawn,
 * IDontSeeYou!, UniversalMobBlocking, StupidAI), with a value handle for each setting that other
 * classes read with get(). The static initializer makes a single pass over one builder. Push opens
 * a section, each define call registers a key with its default and element check and returns its
 * handle, pop closes the section, and build produces SPEC. UniversalOptimization registers SPEC as
 * the COMMON config, and from then on the handles return the values held in that file.
 */
package Vellenia.UniversalOptimization;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = UniversalOptimization.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Built once in the static block below; every value field must be assigned before build()
     * runs, so new settings go above the build() call.
     */
    public static final ForgeConfigSpec SPEC;
    
    // LimitFarSpawn Settings
    public static final ForgeConfigSpec.IntValue SPAWN_RADIUS_CHUNKS;
    /**
     * Entries are checked only for being strings, so any text is accepted here. The IDontSeeYou!
     * and StupidAI lists also require the id to name a registered entity type.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> IGNORED_ENTITIES;
    
    // IDontSeeYou! Settings
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_MOBS;
    public static final ForgeConfigSpec.IntValue Y_DISTANCE_FREEZE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> Y_DISTANCE_IGNORED_MOBS;
    public static final ForgeConfigSpec.IntValue X_DISTANCE_FREEZE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> X_DISTANCE_IGNORED_MOBS;
    
    // UniversalMobBlocking Settings
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> MOB_BLOCKED;
    public static final ForgeConfigSpec.IntValue ALL_MOBS_LIMIT;
    
    // StupidAI Settings
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DEGRADED_AI_MOBS;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // LimitFarSpawn Settings
        builder.push("LimitFarSpawn");
        // Keys are relative to the pushed section, so this is stored as
        // LimitFarSpawn.SpawnRadiusChunks, with default 7 and an inclusive range of 0 to 32
        // chunks.
        SPAWN_RADIUS_CHUNKS = builder
                .comment("The radius in chunks around the player at what distance entities can appear")
                .defineInRange("SpawnRadiusChunks", 7, 0, 32);

        // The same key IgnoredEntities is reused under IDontSeeYou!. Because each sits in its own
        // section, the two are separate entries with different defaults and checks.
        IGNORED_ENTITIES = builder
                .comment("List of entities that ignore spawn radius restrictions. Example: 'minecraft:villager'")
                .defineList("IgnoredEntities", 
                    Arrays.asList(
                        "minecraft:villager",
                        "minecraft:pillager",
                        "minecraft:vindicator",
                        "minecraft:evoker",
                        "minecraft:ravager",
                        "minecraft:ender_dragon",
                        "minecraft:enderman",
                        "minecraft:witch",
                        "minecraft:ghast",
                        "minecraft:iron_golem",
                        "minecraft:shulker"
                    ), o -> o instanceof String);
        // Every push is closed by a pop before the next section opens. Leaving one out would nest
        // the following section inside this one and change all of its key paths.
        builder.pop();

        // IDontSeeYou! Settings
        builder.push("IDontSeeYou!");
        builder.comment("Settings for freezing mobs and unloading AI outside the player's field of view");

        // The default is given as a supplier, so a new ArrayList is built each time the default is
        // needed instead of one list instance being shared.
        EXCLUDED_MOBS = builder
                .comment("List of entities that will always tick (ignore freeze). Example: 'minecraft:zombie'")
                .defineList("IgnoredEntities", 
                    () -> {
                        List<String> defaultList = new ArrayList<>();
                        defaultList.add("minecraft:skeleton");
                        defaultList.add("minecraft:ender_dragon");
                        defaultList.add("minecraft:ghast");
                        defaultList.add("minecraft:iron_golem");
                        defaultList.add("minecraft:creeper");
                        return defaultList;
                    },
                    o -> o instanceof String && ForgeRegistries.ENTITY_TYPES.containsKey(ResourceLocation.m_135820_((String) o)));

        // Range bounds are inclusive: 0 and 256 are accepted, while a file value such as 300 lies
        // outside the range and is not taken as written.
        Y_DISTANCE_FREEZE = builder
                .comment("The vertical distance (in blocks) from the player beyond which mobs are frozen and AI is unloaded (even if they are visible, unless ignored)")
                .defineInRange("Y_DistFreeze", 60, 0, 256);

        // An entry passes only if it is a string and ForgeRegistries.ENTITY_TYPES has the key
        // given by ResourceLocation.m_135820_ for it. ConfigHandler later turns the accepted ids
        // into EntityType sets.
        Y_DISTANCE_IGNORED_MOBS = builder
                .comment("List of entities that ignore freeze at distance Y")
                .defineList("Y_DistIgnoredMobs", 
                    Arrays.asList(""),
                    o -> o instanceof String && ForgeRegistries.ENTITY_TYPES.containsKey(ResourceLocation.m_135820_((String) o)));

        X_DISTANCE_FREEZE = builder
                .comment("The horizontal distance X (in blocks) from the player beyond which mobs are frozen and AI is unloaded (even if visible, unless ignored)")
                .defineInRange("xDistanceFreeze", 112, 0, 512);

        X_DISTANCE_IGNORED_MOBS = builder
                .comment("List of entities that ignore freeze at distance X")
                .defineList("X_DistIgnoredMobs", 
                    Arrays.asList(""),
                    o -> o instanceof String && ForgeRegistries.ENTITY_TYPES.containsKey(ResourceLocation.m_135820_((String) o)));

        builder.pop();

        // UniversalMobBlocking Settings
        builder.push("UniversalMobBlocking");
        // As in the IDontSeeYou! section, this pending comment ends up attached to MobBlocked.
        builder.comment("Mob blocking and spawn limitation settings");

        // Each entry packs the id and an optional count into one string separated by a space, as
        // in 'minecraft:warden 1'. The element check only tests for String, so a line such as
        // 'minecraft:cow five' is stored unchanged, and splitting it is left to whatever reads
        // this list.
        MOB_BLOCKED = builder
                .comment("List of mobs whose appearance should be blocked or limited",
                        "Format: 'mob_id' or 'mob_id limit', e.g., 'minecraft:cow 5' limits cows to 5")
                .defineList(
                    "MobBlocked", 
                    Arrays.asList(
                        "minecraft:axolotl",
                        "minecraft:bat",
                        "minecraft:bee",
                        "minecraft:cave_spider 15",
                        "minecraft:endermite 8",
                        "minecraft:glow_squid 2",
                        "minecraft:goat",
                        "minecraft:horse 15",
                        "minecraft:llama",
                        "minecraft:magma_cube 6",
                        "minecraft:panda 6",
                        "minecraft:phantom 7",
                        "minecraft:rabbit",
                        "minecraft:silverfish 8",
                        "minecraft:skeleton 50",
                        "minecraft:vex 5",
                        "minecraft:warden 1",
                        "minecraft:wolf 30",
                        "minecraft:zombie 100",
                        "minecraft:zombified_piglin 25",
                        "minecraft:squid 10"
                    ), 
                    o -> o instanceof String
                );

        // Default 666. The range runs from -1, which the entry's text describes as turning the
        // global limit off, up to Integer.MAX_VALUE.
        ALL_MOBS_LIMIT = builder
                .comment("Global limit for all mobs in the world. Set to -1 to disable the global limit (e.g., 100)")
                .defineInRange("AllMobsLimit", 666, -1, Integer.MAX_VALUE);

        builder.pop();

        // StupidAI Settings
        builder.push("StupidAI");
        
        builder.comment("Settings for degraded AI behavior");

        // Uses the same registry check as the IDontSeeYou! lists, so ids of unregistered entity
        // types fail the check instead of being kept as plain text.
        DEGRADED_AI_MOBS = builder
                .comment("List of mob entities that will use simplified AI logic. Example: 'minecraft:cow'")
                .defineList("degradedAIMobs", 
                    Arrays.asList(
                        "minecraft:cod",
                        "minecraft:chicken",
                        "minecraft:cow",
                        "minecraft:tropical_fish",
                        "minecraft:pig",
                        "minecraft:pufferfish",
                        "minecraft:rabbit",
                        "minecraft:llama",
                        "minecraft:mooshroom",
                        "minecraft:sheep",
                        "minecraft:salmon",
                        "minecraft:squid"
                    ), 
                    o -> o instanceof String && ForgeRegistries.ENTITY_TYPES.containsKey(ResourceLocation.m_135820_((String) o)));
        builder.pop();

        SPEC = builder.build();
    }
}

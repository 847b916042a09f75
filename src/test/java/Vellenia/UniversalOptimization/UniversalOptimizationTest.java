/*
 * Each test gets a fresh server whose overworld holds one player at (8, 64, 8), in chunk (0, 0),
 * the reference for the distance rules. Settings change either in memory through Config set, which
 * the mod is expected to read at once, or by save and reload from the file. After each test the
 * default file text captured after the first load is written back and reloaded, so no setting
 * leaks into the next test.
 */
package Vellenia.UniversalOptimization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the mod once, as Forge does, then plays the server's part on a new world for each test. */
class UniversalOptimizationTest {
    /**
     * Relative to the working directory; loading is expected to create it with default values.
     */
    private static final Path FILE = Path.of("config", "universaloptimization.toml");
    /**
     * Planted before a load or reload to check that this mod's config handling deletes it.
     */
    private static final Path STALE_BAK = Path.of("config", "stale.toml.bak");
    private static String defaults;
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;

    @BeforeAll
    static void loadMod() throws Exception {
        Files.createDirectories(STALE_BAK.getParent());
        Files.deleteIfExists(FILE);
        Files.writeString(STALE_BAK, "old");
        ModLoader.load();
        defaults = Files.readString(FILE);
    }

    @BeforeEach
    void startServer() {
        server = new MinecraftServer();
        level = server.m_129783_();
        player = new ServerPlayer(EntityType.of("minecraft:player"), level);
        // If the spawn rules refused even the player, every test would fail here.
        assertTrue(joins(player, 8, 64, 8));
    }

    @AfterEach
    void restoreConfig() throws Exception {
        Files.writeString(FILE, defaults);
        reload();
    }

    private static void reload() {
        ModLoader.reload(ModLoadingContext.get().configs.get(0));
    }

    private Mob mob(String id) {
        return new Mob(EntityType.of("minecraft:" + id), level);
    }

    private boolean joins(Entity entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        return level.addFreshEntity(entity);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) {
            server.tick();
        }
    }

    private static boolean frozen(Mob mob) {
        // A missing key reads false in the stub tag, so an unfrozen mob needs no entry.
        return mob.getPersistentData().m_128471_("idontseeyou_frozen");
    }

    @Test
    void startWritesTheConfigDeletesBakFilesAndReadsEdits() throws Exception {
        for (String section : List.of("[LimitFarSpawn]", "[\"IDontSeeYou!\"]", "[UniversalMobBlocking]", "[StupidAI]")) {
            assertTrue(defaults.contains(section), section);
        }
        assertTrue(defaults.contains("SpawnRadiusChunks = 7"));
        assertFalse(Files.exists(STALE_BAK));

        Files.writeString(FILE, defaults.replace("SpawnRadiusChunks = 7", "SpawnRadiusChunks = 12"));
        reload();
        assertEquals(12, Config.SPAWN_RADIUS_CHUNKS.get());
    }

    @Test
    void invalidValuesAreCorrectedOnLoad() {
        // Expected corrections on reload: 99 becomes the maximum 32, -5 becomes -1, and the
        // unregistered id and the malformed one are dropped.
        Config.SPAWN_RADIUS_CHUNKS.set(99);
        Config.ALL_MOBS_LIMIT.set(-5);
        Config.EXCLUDED_MOBS.set(List.of("minecraft:zombie", "minecraft:nothing", "Not An Id"));
        // save on one value writes the whole config, so all three edits reach the file.
        Config.SPAWN_RADIUS_CHUNKS.save();
        reload();
        assertEquals(32, Config.SPAWN_RADIUS_CHUNKS.get());
        assertEquals(-1, Config.ALL_MOBS_LIMIT.get());
        assertEquals(List.of("minecraft:zombie"), Config.EXCLUDED_MOBS.get());
    }

    @Test
    void reloadTakesEffectOnlyForThisMod() throws Exception {
        Config.MOB_BLOCKED.set(List.of("minecraft:zombie"));
        Config.DEGRADED_AI_MOBS.set(List.of("minecraft:villager"));
        Config.MOB_BLOCKED.save();
        Files.writeString(STALE_BAK, "old");

        // A reload with this spec and file but another mod id must be ignored: the zombie still
        // joins, the villager gets no goals and the backup stays.
        ModLoader.reload(new ModConfig(ModConfig.Type.COMMON, Config.SPEC, "othermod", "universaloptimization.toml"));
        Mob villager = mob("villager");
        assertTrue(joins(mob("zombie"), 8, 64, 20));
        assertTrue(joins(villager, 8, 64, 20));
        assertTrue(villager.f_21345_.m_148105_().isEmpty());
        assertTrue(Files.exists(STALE_BAK));

        reload();
        villager = mob("villager");
        assertFalse(joins(mob("zombie"), 8, 64, 20));
        assertTrue(joins(villager, 8, 64, 20));
        assertEquals(1, villager.f_21345_.m_148105_().size());
        assertFalse(Files.exists(STALE_BAK));
    }

    @Test
    void lfsCommandShowsSetsAndRefuses() throws Exception {
        // Both sources write here: 0 to 3 from the console, 4 the refused set, 5 the later
        // reading.
        List<String> answers = new ArrayList<>();
        CommandSourceStack console = new CommandSourceStack(answers::add);
        // Reads 7, sets 3, is told 3 is already set, then refuses 40 with an answer naming the
        // maximum 32.
        for (String command : List.of("lfs", "lfs 3", "lfs 3", "lfs 40")) {
            server.runCommand(command, console);
        }
        assertEquals("Current spawn radius: 7 chunks.", answers.get(0));
        assertEquals("Spawn radius set to 3 chunks.", answers.get(1));
        assertEquals("Spawn radius is already 3 chunks.", answers.get(2));
        assertTrue(answers.get(3).contains("32"), answers.get(3));

        CommandSourceStack notOperator = new CommandSourceStack(answers::add);
        // Like a player who is no operator: it may read but not set, and the file keeps the
        // console's 3.
        notOperator.permissionLevel = 0;
        server.runCommand("lfs 5", notOperator);
        server.runCommand("lfs", notOperator);
        assertEquals("Current spawn radius: 3 chunks.", answers.get(5));
        assertEquals(3, Config.SPAWN_RADIUS_CHUNKS.get());
        assertTrue(Files.readString(FILE).contains("SpawnRadiusChunks = 3"));
    }

    @Test
    void limitFarSpawnKeepsOutEntitiesBeyondTheRadiusOfEveryPlayer() {
        // x 120 lies in chunk 7, inside the default 7-chunk radius around the player's chunk 0; x
        // 136 and z -120 lie in chunks 8 and -8, outside it.
        assertTrue(joins(mob("zombie"), 8 + 7 * 16, 64, 8));
        assertFalse(joins(mob("zombie"), 8 + 8 * 16, 64, 8));
        assertFalse(joins(mob("zombie"), 8, 64, 8 - 8 * 16));
        // A far villager is expected to be exempt, and a zombie 10 blocks from a second player
        // joins since any player's radius counts.
        assertTrue(joins(mob("villager"), 1000, 64, 1000));
        assertTrue(joins(new ServerPlayer(EntityType.of("minecraft:player"), level), 1000, 64, 1000));
        assertTrue(joins(mob("zombie"), 1000, 64, 1010));

        // An item and a mob added through addLoadedEntity skip the radius check.
        assertTrue(joins(new Entity(EntityType.of("minecraft:item"), level), 5000, 64, 5000));
        Mob saved = mob("zombie");
        saved.setPos(5000, 64, 5000);
        assertTrue(level.addLoadedEntity(saved));
    }

    @Test
    void iDontSeeYouFreezesMobsOutOfViewAfterTwentyChecks() {
        Mob behind = mob("zombie");
        Mob ahead = mob("zombie");
        Mob inChunk = mob("zombie");
        Mob high = mob("zombie");
        // The player looks along +z: behind is out of view, inChunk is behind but in the player's
        // chunk (z 0 to 15), high is 20 blocks up.
        joins(behind, 8, 64, -10);
        joins(ahead, 8, 64, 26);
        joins(inChunk, 8, 64, 1);
        joins(high, 8, 84, 26);
        Config.Y_DISTANCE_FREEZE.set(10);

        tick(19);
        assertFalse(frozen(behind));
        tick(1);
        assertTrue(frozen(behind));
        assertTrue(frozen(high));
        assertFalse(frozen(ahead));
        assertFalse(frozen(inChunk));

        // m_8036_ counts every call, so any check of the goal shows.
        int[] goalRuns = {0};
        behind.f_21345_.m_25352_(0, new Goal() {
            @Override
            public boolean m_8036_() {
                return ++goalRuns[0] > 0;
            }
        });
        // Motion, a target and a path target that one frozen tick must stop or clear.
        behind.m_20334_(0.5, 0, 0);
        behind.m_6710_(player);
        behind.m_21573_().m_26519_(0, 64, 0, 1);
        tick(1);
        assertEquals(0, goalRuns[0]);
        assertEquals(new Vec3(8, 64, -10).toString(), behind.m_20182_().toString());
        assertEquals(0, behind.m_20184_().m_82526_(behind.m_20184_()));
        assertNull(behind.target);
        assertNull(behind.m_21573_().target);
    }

    @Test
    void mobCollisionOffStopsTouchingMobsButNotOnesTouchingAPlayer() {
        Mob first = mob("zombie");
        Mob second = mob("zombie");
        Mob byPlayer = mob("zombie");
        // Bodies are 0.6 wide: first (x 2.7 to 3.3) overlaps second (3.2 to 3.8), and byPlayer
        // (8.2 to 8.8) overlaps the player (7.7 to 8.3).
        joins(first, 3, 64, 20);
        joins(second, 3.5, 64, 20);
        joins(byPlayer, 8.5, 64, 8);
        for (Mob mob : List.of(first, second, byPlayer)) {
            mob.m_20334_(0.25, -0.5, 0.25);
        }
        tick(1);
        assertEquals(new Vec3(0, -0.5, 0).toString(), first.m_20184_().toString());
        assertEquals(new Vec3(0, -0.5, 0).toString(), second.m_20184_().toString());
        assertEquals(new Vec3(0.25, -0.5, 0.25).toString(), byPlayer.m_20184_().toString());
    }

    @Test
    void mobBlockingBlocksLimitsAndCapsAllMobs() {
        assertFalse(joins(mob("bat"), 8, 64, 20));
        for (int i = 0; i < 50; i++) {
            assertTrue(joins(mob("skeleton"), 8, 64, 20));
        }
        assertFalse(joins(mob("skeleton"), 8, 64, 20));

        // With 51 entities, the player and 50 skeletons, a cap of 52 admits one zombie and refuses
        // the next; players still join.
        Config.ALL_MOBS_LIMIT.set(52);
        assertTrue(joins(mob("zombie"), 8, 64, 20));
        assertFalse(joins(mob("zombie"), 8, 64, 20));
        assertTrue(joins(new ServerPlayer(EntityType.of("minecraft:player"), level), 8, 64, 20));
        Config.ALL_MOBS_LIMIT.set(-1);
        assertTrue(joins(mob("zombie"), 8, 64, 20));

        // The malformed 'skeleton many' entry must be reported on standard error and dropped, so
        // bats stay blocked and a 51st skeleton joins.
        Config.MOB_BLOCKED.set(List.of("minecraft:skeleton many", "minecraft:bat"));
        Config.MOB_BLOCKED.save();
        PrintStream stderr = System.err;
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        System.setErr(new PrintStream(report, true));
        try {
            reload();
        } finally {
            System.setErr(stderr);
        }
        assertTrue(report.toString().contains("minecraft:skeleton many"), report.toString());
        assertFalse(joins(mob("bat"), 8, 64, 20));
        assertTrue(joins(mob("skeleton"), 8, 64, 20));
    }

    @Test
    void stupidAIWandersSwimsFloatsAndFlees() {
        // Water spans x and z 0 to 15, heights 40 to 60: the cow stands above it at 64, the pig
        // and cod in it at 50.
        level.fillWater(new BlockPos(0, 40, 0), new BlockPos(15, 60, 15));
        Mob cow = mob("cow");
        int[] oldGoalRuns = {0};
        cow.f_21345_.m_25352_(0, new Goal() {
            @Override
            public boolean m_8036_() {
                return ++oldGoalRuns[0] > 0;
            }
        });
        Mob cod = new WaterAnimal(EntityType.of("minecraft:cod"), level);
        Mob pig = mob("pig");
        joins(cow, 4, 64, 4);
        joins(cod, 8, 50, 8);
        joins(pig, 4, 50, 4);
        // A strip one block deep, where a hurt fish is expected to get no flee target.
        level.fillWater(new BlockPos(36, 50, 0), new BlockPos(47, 50, 15));
        Mob shallowCod = new WaterAnimal(EntityType.of("minecraft:cod"), level);
        joins(shallowCod, 42, 50, 8);

        tick(11);
        assertTrue(pig.m_20186_() > 50);
        assertNull(pig.m_21573_().target);
        // 240 ticks in all: the old goal was never checked, the cow has one goal and wanders at
        // height 64, and the cod heads for a water block.
        tick(229);
        assertEquals(0, oldGoalRuns[0]);
        assertEquals(1, cow.f_21345_.m_148105_().size());
        Vec3 wander = cow.m_21573_().target;
        assertEquals(64, wander.f_82480_);
        Vec3 swim = cod.m_21573_().target;
        assertTrue(level.m_46801_(new BlockPos((int) swim.f_82479_, (int) swim.f_82480_, (int) swim.f_82481_)), swim.toString());

        // Hurt from (2, 64, 4), west of its start, the cow must flee to a target over 7 blocks
        // east of it, at speed 1.4.
        cow.hurt(new DamageSource(new Vec3(2, 64, 4)));
        tick(1);
        assertTrue(cow.m_21573_().target.f_82479_ > cow.m_20185_() + 7, cow.m_21573_().target.toString());
        assertEquals(1.4, cow.m_21573_().speed);

        shallowCod.hurt(new DamageSource(new Vec3(42, 50, 4)));
        tick(1);
        assertNull(shallowCod.m_21573_().target);
    }
}

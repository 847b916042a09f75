/*
 * Ignores its arguments and builds a fixed demo world with no world loading or saving, unlike
 * Minecraft's Main, which parses options and starts a dedicated server.
 */
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

/**
 * Stand-in for the server's start: loads the mod, opens the overworld with one player and a few
 * mobs near and far, runs some ticks, prints what happened, then runs each line of standard input
 * as a console command.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        ModLoader.load();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        level.fillWater(new BlockPos(0, 40, 0), new BlockPos(15, 60, 15));
        ServerPlayer player = new ServerPlayer(EntityType.of("minecraft:player"), level);
        spawn(player, 8, 64, 8);
        Mob ahead = spawn(new Mob(EntityType.of("minecraft:zombie"), level), 8, 64, 30);
        Mob behind = spawn(new Mob(EntityType.of("minecraft:zombie"), level), 8, 64, -20);
        spawn(new Mob(EntityType.of("minecraft:zombie"), level), 300, 64, 8);
        spawn(new Mob(EntityType.of("minecraft:villager"), level), 300, 64, 8);
        spawn(new Mob(EntityType.of("minecraft:bat"), level), 10, 64, 20);
        Mob cow = spawn(new Mob(EntityType.of("minecraft:cow"), level), 4, 64, 4);
        Mob pig = spawn(new Mob(EntityType.of("minecraft:pig"), level), 4.5, 64, 4.5);
        spawn(new WaterAnimal(EntityType.of("minecraft:cod"), level), 8, 50, 8);
        cow.m_20334_(0.2, 0, 0);
        pig.m_20334_(-0.2, 0, 0);
        server.tick();
        System.out.println("After 1 tick, the touching cow and pig move by " + cow.m_20184_() + " and " + pig.m_20184_());
        cow.hurt(new DamageSource(player.m_20182_()));
        server.tick();
        System.out.println("The cow, hurt by the player, flees toward " + cow.m_21573_().target);
        for (int i = 2; i < 250; i++) {
            server.tick();
        }
        System.out.println("After 250 ticks:");
        for (Entity entity : level.entities) {
            if (entity instanceof Mob mob) {
                System.out.println("  " + BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_()) + " at " + mob.m_20182_()
                        + " frozen=" + mob.getPersistentData().m_128471_("idontseeyou_frozen")
                        + " goals=" + mob.f_21345_.m_148105_().size() + " heading to " + mob.m_21573_().target);
            }
        }
        System.out.println("Zombie ahead frozen: " + ahead.getPersistentData().m_128471_("idontseeyou_frozen")
                + ", zombie behind frozen: " + behind.getPersistentData().m_128471_("idontseeyou_frozen"));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            System.out.println("> " + line);
            server.runCommand(line, new CommandSourceStack(System.out::println));
        }
    }

    private static <T extends LivingEntity> T spawn(T entity, double x, double y, double z) {
        entity.setPos(x, y, z);
        boolean joined = entity.m_9236_().addFreshEntity(entity);
        System.out.println(BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()) + " at " + entity.m_20182_()
                + (joined ? " joined" : " was kept out"));
        return entity;
    }
}

/*
 * Unknown ids give null here, where Minecraft's defaulted entity type registry gives pig.
 */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/** Stand-in for Minecraft's BuiltInRegistries: the entity types that this host uses, registered at start. */
public class BuiltInRegistries {
    public static final Registry<EntityType<?>> f_256780_ = new Registry<>();

    static {
        for (String id : ("player villager pillager vindicator evoker ravager ender_dragon enderman witch ghast iron_golem"
                + " shulker skeleton creeper axolotl bat bee cave_spider endermite glow_squid goat horse llama magma_cube"
                + " panda phantom rabbit silverfish vex warden wolf zombie zombified_piglin squid cod chicken cow"
                + " tropical_fish pig pufferfish item mooshroom sheep salmon").split(" ")) {
            f_256780_.register(new ResourceLocation("minecraft", id), new EntityType<>());
        }
    }
}

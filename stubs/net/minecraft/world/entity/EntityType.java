package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's EntityType: a kind of entity, known by its registry id. */
public class EntityType<T extends Entity> {
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return BuiltInRegistries.f_256780_.m_7981_(type);
    }

    /** The registered type with this id, for the host. */
    public static EntityType<?> of(String id) {
        return BuiltInRegistries.f_256780_.getValue(ResourceLocation.m_135820_(id));
    }
}

package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's WaterAnimal: a mob that lives in water. */
public class WaterAnimal extends Mob {
    public WaterAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }
}

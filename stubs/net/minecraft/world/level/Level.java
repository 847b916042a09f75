package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

/** Stand-in for Minecraft's Level: its entities, its water blocks and whether it is the client's. */
public abstract class Level {
    public boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> water = new HashSet<>();

    public boolean m_5776_() {
        return f_46443_;
    }

    public abstract List<? extends Player> m_6907_();

    /** The entities of that class whose box touches the given one and that pass the filter. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_20191_().intersects(box) && filter.test(entity)).toList();
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    public boolean m_46801_(BlockPos pos) {
        return water.contains(pos);
    }

    public void fillWater(BlockPos from, BlockPos to) {
        for (int x = from.x(); x <= to.x(); x++) {
            for (int y = from.y(); y <= to.y(); y++) {
                for (int z = from.z(); z <= to.z(); z++) {
                    water.add(new BlockPos(x, y, z));
                }
            }
        }
    }

    public boolean addFreshEntity(Entity entity) {
        return add(entity, false);
    }

    /** Adds an entity saved in a chunk that is loaded from disk. */
    public boolean addLoadedEntity(Entity entity) {
        return add(entity, true);
    }

    /** Posts EntityJoinLevelEvent; the entity is added only if that is not cancelled. */
    private boolean add(Entity entity, boolean loadedFromDisk) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) {
            return false;
        }
        return entities.add(entity);
    }
}

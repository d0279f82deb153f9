// Stand-in for Minecraft's Level: a superflat world (bedrock at y -64, stone up to y -61, air
// above, build height -64..319) keeping the blocks set in it, its entities and its game time.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    public static final int GROUND = -61;

    public final RandomSource f_46441_ = new RandomSource();
    private final Map<BlockPos, BlockState> changed = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder border = new WorldBorder();
    private final DamageSources damageSources = new DamageSources();
    private long gameTime;

    public boolean m_5776_() { return false; }

    public long m_46467_() { return gameTime; }

    public int m_141937_() { return -64; }

    /**
     * Only the height is checked here, unlike Minecraft, which also rejects positions beyond its
     * horizontal world limits.
     */
    public boolean m_46749_(BlockPos pos) { return pos.m_123342_() >= -64 && pos.m_123342_() < 320; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = changed.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        return (y == -64 ? Blocks.f_50752_ : y > -64 && y <= GROUND ? Blocks.STONE : Blocks.AIR).m_49966_();
    }

    /**
     * The flags are ignored and no neighbours are updated here, unlike Minecraft, where the flags
     * choose updates and notifications.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!m_46749_(pos)) return false;
        changed.put(pos.immutable(), state);
        return true;
    }

    /**
     * The heightmap type is ignored and every non-air block counts here, unlike Minecraft, where
     * the type decides which blocks count.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = 319; y >= -64; y--) {
            if (!m_8055_(pos.m_122178_(x, y, z)).m_60795_()) return y + 1;
        }
        return -64;
    }

    public WorldBorder m_6857_() { return border; }

    public DamageSources m_269111_() { return damageSources; }

    public Entity m_6815_(int id) { return entities.get(id); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public void addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
    }

    public void removeEntity(Entity entity) { entities.remove(entity.m_19879_()); }

    public List<Entity> entities() { return List.copyOf(entities.values()); }

    public void tick() {
        gameTime++;
        for (Entity e : entities()) {
            if (entities.containsKey(e.m_19879_())) e.tick();
        }
    }
}

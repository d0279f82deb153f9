// Stand-in for Curios' CuriosApi: the helper that finds worn curios and an entity's handler.
package top.theillusivec4.curios.api;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.util.LazyOptional;

import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
    private static final CuriosHelper HELPER = new CuriosHelper();

    public static CuriosHelper getCuriosHelper() { return HELPER; }

    public static class CuriosHelper {
        public Optional<SlotResult> findFirstCurio(LivingEntity entity, Item item) { return findCurios(entity, item).stream().findFirst(); }

        public List<SlotResult> findCurios(LivingEntity entity, Item item) { return entity.curios.find(item); }

        /**
         * Wraps the entity's own handler directly, without Curios' capability lookup.
         */
        public LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity entity) { return LazyOptional.of(entity.curios); }
    }
}

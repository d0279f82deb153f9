// Stand-in for Forge's LivingHealEvent: an entity about to heal; canceling stops it.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingHealEvent extends LivingEvent {
    /**
     * This carries no heal amount, unlike Forge's, which has getAmount and setAmount.
     */
    public LivingHealEvent(LivingEntity entity) { super(entity); }
}

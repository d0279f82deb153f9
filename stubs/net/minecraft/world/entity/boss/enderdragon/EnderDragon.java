// Stand-in for Minecraft's EnderDragon.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
    /**
     * Takes only the level, unlike Minecraft, whose constructor also takes the entity type.
     */
    public EnderDragon(Level level) { super(EntityType.ENDER_DRAGON, level); }
}

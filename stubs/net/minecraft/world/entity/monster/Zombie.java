// Stand-in for Minecraft's Zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(Level level) { this(EntityType.ZOMBIE, level); }

    /**
     * Protected here, unlike Minecraft, where this constructor is public.
     */
    protected Zombie(EntityType type, Level level) { super(type, level); }
}

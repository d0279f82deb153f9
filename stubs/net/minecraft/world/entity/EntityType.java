// Stand-in for Minecraft's EntityType: a kind of entity with its size and the attributes (with
// their base values) its members carry.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;

/**
 * Each type carries its own attributes and base values here; in Minecraft, EntityType holds none,
 * and base values come from the attribute supplier registered for each living type.
 */
public class EntityType {
    public static final EntityType f_20532_ = new EntityType("player", 0.6F, 1.8F, Attributes.f_22276_, 20.0,
            Attributes.f_22281_, 1.0, Attributes.f_22283_, 4.0, Attributes.f_22279_, 0.1, Attributes.f_22284_, 0.0,
            Attributes.f_22285_, 0.0, Attributes.f_22278_, 0.0, Attributes.f_22286_, 0.0,
            ForgeMod.ENTITY_REACH.get(), 3.0, ForgeMod.BLOCK_REACH.get(), 4.5);
    public static final EntityType ZOMBIE = new EntityType("zombie", 0.6F, 1.95F, Attributes.f_22276_, 20.0,
            Attributes.f_22284_, 2.0, Attributes.f_22281_, 3.0);
    public static final EntityType ZOMBIE_VILLAGER = new EntityType("zombie_villager", 0.6F, 1.95F, Attributes.f_22276_, 20.0,
            Attributes.f_22284_, 2.0, Attributes.f_22281_, 3.0);
    public static final EntityType ENDER_DRAGON = new EntityType("ender_dragon", 16.0F, 8.0F, Attributes.f_22276_, 200.0);
    public static final EntityType WITHER = new EntityType("wither", 0.9F, 3.5F, Attributes.f_22276_, 300.0, Attributes.f_22284_, 4.0);

    public final String name;
    public final float width;
    public final float height;
    public final Map<Attribute, Double> attributes = new LinkedHashMap<>();

    private EntityType(String name, float width, float height, Object... attributeValues) {
        this.name = name;
        this.width = width;
        this.height = height;
        for (int i = 0; i < attributeValues.length; i += 2) attributes.put((Attribute) attributeValues[i], (Double) attributeValues[i + 1]);
    }
}

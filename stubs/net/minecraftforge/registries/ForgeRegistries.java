// Stand-in for Forge's ForgeRegistries: the item and attribute registries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>("item");
    public static final Registry<Attribute> ATTRIBUTES = new Registry<>("attribute");
}

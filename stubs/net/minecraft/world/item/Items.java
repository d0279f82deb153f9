// Stand-in for Minecraft's Items: the vanilla items the mod and its tests use.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42436_ = new Item(new Item.Properties());
    public static final Item f_42437_ = new Item(new Item.Properties().m_41497_(Rarity.EPIC));
    public static final Item DIAMOND_SWORD = new Item(new Item.Properties().durability(1561));
    public static final Item DIAMOND_CHESTPLATE = new Item(new Item.Properties().durability(528));
}

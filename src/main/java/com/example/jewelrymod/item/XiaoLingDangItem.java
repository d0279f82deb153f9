/*
 * Defines a Curios accessory limited to the hands slot that adds a flat 3 to attack damage while
 * worn, with a single tooltip line. canEquip gates placement, and getAttributeModifiers supplies
 * the bonus under the uuid Curios passes for the slot.
 */
package com.example.jewelrymod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class XiaoLingDangItem extends Item implements ICurioItem {
    public XiaoLingDangItem(Properties props) { super(props); }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) { return true; }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // 仅允许 Curios 的 hands 槽位
        // Any other slot identifier is refused, including ones with similar names.
        return "hands".equals(slotContext.identifier());
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // 槽位索引无效且不是 hands 槽位时不提供加成
        if (slotContext.index() < 0 && !"hands".equals(slotContext.identifier())) {
            return ImmutableMultimap.of();
        }
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        // A flat ADDITION of 3 on top of the base value, so an attack damage of 1 becomes 4.
        b.put(Attributes.f_22281_, new AttributeModifier(uuid, "luyubaubles_xiao_lingdang_ad", 3.0D, AttributeModifier.Operation.ADDITION));
        return b.build();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.luyubaubles.xiao_lingdang.tooltip").m_130940_(ChatFormatting.GRAY));
    }
}

/*
 * A curio for the signature slot that adds flat reach and ARMOR_SHRED bonuses through Curios
 * attribute modifiers, with a tooltip and a gold display name that match the other jewel items.
 */
package com.example.jewelrymod.item;

import com.example.jewelrymod.setup.ModAttributes;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class HuaisuBaiyuItem extends Item implements ICurioItem {
	public HuaisuBaiyuItem(Properties properties) {
		super(properties);
	}

	@Override
	public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
		return true;
	}

	/**
	 * Only a slot whose identifier is exactly signature accepts this item; calling equals on the
	 * literal also gives false for a null identifier.
	 */
	@Override
	public boolean canEquip(SlotContext slotContext, ItemStack stack) {
		return "signature".equals(slotContext.identifier());
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid,
			ItemStack stack) {
		// Both modifiers use the uuid passed in for this slot, one per attribute. ADDITION adds a
		// flat 1.0 to ENTITY_REACH and 0.20 to ARMOR_SHRED, and both are removed from the map's
		// result only when Curios stops asking for them.
		var b = ImmutableMultimap.<Attribute, AttributeModifier>builder();
		b.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(uuid, "luyubaubles_baiyu_entity_reach", 1.0,
				AttributeModifier.Operation.ADDITION));
		b.put(ModAttributes.ARMOR_SHRED.get(), new AttributeModifier(uuid, "luyubaubles_baiyu_armor_shred", 0.20,
				AttributeModifier.Operation.ADDITION));
		return b.build();
	}

	/**
	 * The base grey line is always shown. When Screen.m_96638_() is true, a blank line and a
	 * purple detail line follow; otherwise a single hint line follows, joining the prefix, a gold
	 * Shift and the suffix.
	 */
	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		if (Screen.m_96638_()) {
			tooltip.add(Component.m_237115_("item.luyubaubles.huaisu_baiyu.tooltip").m_130940_(ChatFormatting.GRAY));
			tooltip.add(Component.m_237119_());
			tooltip.add(Component.m_237115_("item.luyubaubles.huaisu_baiyu.tooltip.shift")
					.m_130940_(ChatFormatting.DARK_PURPLE));
		} else {
			tooltip.add(Component.m_237115_("item.luyubaubles.huaisu_baiyu.tooltip").m_130940_(ChatFormatting.GRAY));
			var prefix = Component.m_237115_("tooltip.luyubaubles.hold_shift.prefix").m_130940_(ChatFormatting.DARK_PURPLE);
			var shiftK = Component.m_237113_("Shift").m_130940_(ChatFormatting.GOLD);
			var suffix = Component.m_237115_("tooltip.luyubaubles.hold_shift.suffix").m_130940_(ChatFormatting.DARK_PURPLE);
			tooltip.add(prefix.m_7220_(shiftK).m_7220_(suffix));
		}
	}

	/**
	 * The name comes from the translation key item.luyubaubles.huaisu_baiyu, styled gold.
	 */
	@Override
	public Component m_7626_(ItemStack stack) {
		var base = Component.m_237115_("item.luyubaubles.huaisu_baiyu");
		return base.m_130940_(ChatFormatting.GOLD);
	}
}

/*
 * A curio for the signature slot that keeps six level-and-timer pairs for each player in a sub-tag
 * of the player's persistent data. It skips work when m_5776_ is true or the wearer is not a
 * Player. curioTick counts every timer down by one each tick, and a level drops by one when its
 * timer reaches 0. When f_19797_ is a multiple of 20, each pair also gets a 3% roll to raise its
 * level, up to 10, and restart its timer at 3600. The strength, speed, resist and regen pairs also
 * apply effects to the player, while the wither and lifesteal pairs are only stored for the static
 * queries to read.
 */
package com.example.jewelrymod.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class HezilideChaItem extends Item implements ICurioItem {
	// Single duration for all effects
	private static final int EFFECT_TICKS = 3600;

	// Combined NBT storage
	private static final String NBT_ROOT = "luyubaubles_hezilide_cha";
	/**
	 * Each buff stores a level key and a remaining-ticks key inside the NBT_ROOT sub-tag;
	 * curioTick, clearFlags and the static queries must all use these same names.
	 */
	private static final String KEY_WITHER_TICKS = "wither_ticks";
	private static final String KEY_WITHER_LEVEL = "wither_level";
	private static final String KEY_LIFESTEAL_TICKS = "lifesteal_ticks";
	private static final String KEY_LIFESTEAL_LEVEL = "lifesteal_level";
	private static final String KEY_STRENGTH_LEVEL = "strength_level";
	private static final String KEY_STRENGTH_TICKS = "strength_ticks";
	private static final String KEY_SPEED_LEVEL = "speed_level";
	private static final String KEY_SPEED_TICKS = "speed_ticks";
	private static final String KEY_RESIST_LEVEL = "resist_level";
	private static final String KEY_RESIST_TICKS = "resist_ticks";
	private static final String KEY_REGEN_LEVEL = "regen_level";
	private static final String KEY_REGEN_TICKS = "regen_ticks";

	// Level/random config (shared among effects)
	private static final int MAX_LEVEL = 10;
	/**
	 * This chance is used once per roll, and rolls only happen every 20 ticks, so one buff
	 * succeeds on average once in about 33 rolls, or about 667 ticks.
	 */
	private static final double LEVEL_UP_CHANCE = 0.03;

	public HezilideChaItem(Properties properties) {
		super(properties);
	}

	@Override
	public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
		return true;
	}

	@Override
	public boolean canEquip(SlotContext slotContext, ItemStack stack) {
		return "signature".equals(slotContext.identifier());
	}

	@Override
	public void curioTick(SlotContext slotContext, ItemStack stack) {
		// Both guards run before any NBT access, so nothing is read or stored when m_5776_ is true
		// or when the wearer is not a Player.
		if (slotContext.entity().m_9236_().m_5776_())
			return;
		if (!(slotContext.entity() instanceof Player p))
			return;

		CompoundTag root = p.getPersistentData();
		CompoundTag tag;
		// An existing sub-tag is reused; otherwise an empty one is created and attached. Missing
		// keys then read as 0, which means level 0 and no running timer.
		if (root.m_128425_(NBT_ROOT, 10)) {
			tag = root.m_128469_(NBT_ROOT);
		} else {
			tag = new CompoundTag();
			root.m_128365_(NBT_ROOT, tag);
		}

		int strengthLevel = tag.m_128451_(KEY_STRENGTH_LEVEL);
		int strengthTicks = tag.m_128451_(KEY_STRENGTH_TICKS);
		int speedLevel = tag.m_128451_(KEY_SPEED_LEVEL);
		int speedTicks = tag.m_128451_(KEY_SPEED_TICKS);
		int resistLevel = tag.m_128451_(KEY_RESIST_LEVEL);
		int resistTicks = tag.m_128451_(KEY_RESIST_TICKS);
		int regenLevel = tag.m_128451_(KEY_REGEN_LEVEL);
		int regenTicks = tag.m_128451_(KEY_REGEN_TICKS);
		int witherLevel = tag.m_128451_(KEY_WITHER_LEVEL);
		int witherTicks = tag.m_128451_(KEY_WITHER_TICKS);
		int lifestealLevel = tag.m_128451_(KEY_LIFESTEAL_LEVEL);
		int lifestealTicks = tag.m_128451_(KEY_LIFESTEAL_TICKS);

		// Tick down (decrement, degrade)
		if (strengthTicks > 0 && --strengthTicks == 0 && strengthLevel > 0)
			strengthLevel--;
		// Every pair follows the same pattern as strength above: it decrements only while its
		// timer is positive, and its level falls by exactly one on the tick the timer reaches 0.
		// For example, level 3 with 1 tick left becomes level 2 with 0 ticks, and it stays at 2
		// until a later roll.
		if (speedTicks > 0 && --speedTicks == 0 && speedLevel > 0)
			speedLevel--;
		if (resistTicks > 0 && --resistTicks == 0 && resistLevel > 0)
			resistLevel--;
		if (regenTicks > 0 && --regenTicks == 0 && regenLevel > 0)
			regenLevel--;
		if (witherTicks > 0 && --witherTicks == 0 && witherLevel > 0)
			witherLevel--;
		if (lifestealTicks > 0 && --lifestealTicks == 0 && lifestealLevel > 0)
			lifestealLevel--;

		// On 19 of every 20 ticks, only the counted-down values are written back and the rolls are
		// skipped, so timers still run every tick.
		if (p.f_19797_ % 20 != 0) {
			tag.m_128405_(KEY_STRENGTH_LEVEL, strengthLevel);
			tag.m_128405_(KEY_STRENGTH_TICKS, strengthTicks);
			tag.m_128405_(KEY_SPEED_LEVEL, speedLevel);
			tag.m_128405_(KEY_SPEED_TICKS, speedTicks);
			tag.m_128405_(KEY_RESIST_LEVEL, resistLevel);
			tag.m_128405_(KEY_RESIST_TICKS, resistTicks);
			tag.m_128405_(KEY_REGEN_LEVEL, regenLevel);
			tag.m_128405_(KEY_REGEN_TICKS, regenTicks);
			tag.m_128405_(KEY_WITHER_LEVEL, witherLevel);
			tag.m_128405_(KEY_WITHER_TICKS, witherTicks);
			tag.m_128405_(KEY_LIFESTEAL_LEVEL, lifestealLevel);
			tag.m_128405_(KEY_LIFESTEAL_TICKS, lifestealTicks);
			return;
		}

		// Each buff below draws its own random number, so several buffs can rise in the same pass.
		RandomSource rng = p.m_217043_();

		// Each effect: chance to level up and refresh
		if (rng.m_188500_() < LEVEL_UP_CHANCE) {
			// A level of 0 starts at 1, and other levels climb by one up to MAX_LEVEL. At 10 the
			// level holds, but the timer and the effect are still refreshed.
			if (strengthLevel == 0)
				strengthLevel = 1;
			else if (strengthLevel < MAX_LEVEL)
				strengthLevel++;
			if (strengthLevel > 0) {
				strengthTicks = EFFECT_TICKS;
				// The amplifier is the level minus one, so level 1 gives amplifier 0 and level 10
				// gives amplifier 9; the effect length matches the stored timer.
				p.m_7292_(
						new MobEffectInstance(MobEffects.f_19600_, EFFECT_TICKS, strengthLevel - 1, true, true));
			}
		}
		if (rng.m_188500_() < LEVEL_UP_CHANCE) {
			if (speedLevel == 0)
				speedLevel = 1;
			else if (speedLevel < MAX_LEVEL)
				speedLevel++;
			if (speedLevel > 0) {
				speedTicks = EFFECT_TICKS;
				p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, EFFECT_TICKS, speedLevel - 1, true,
						true));
			}
		}
		if (rng.m_188500_() < LEVEL_UP_CHANCE) {
			if (resistLevel == 0)
				resistLevel = 1;
			else if (resistLevel < MAX_LEVEL)
				resistLevel++;
			if (resistLevel > 0) {
				resistTicks = EFFECT_TICKS;
				p.m_7292_(new MobEffectInstance(MobEffects.f_19606_, EFFECT_TICKS, resistLevel - 1, true,
						true));
			}
		}
		if (rng.m_188500_() < LEVEL_UP_CHANCE) {
			if (regenLevel == 0)
				regenLevel = 1;
			else if (regenLevel < MAX_LEVEL)
				regenLevel++;
			if (regenLevel > 0) {
				regenTicks = EFFECT_TICKS;
				p.m_7292_(new MobEffectInstance(MobEffects.f_19605_, EFFECT_TICKS, regenLevel - 1, true, true));
			}
		}
		// This effect has no stored level. It is added at amplifier 0 only when the player lacks
		// it, and the short-circuit skips the random draw entirely while the player has it.
		if (!p.m_21023_(MobEffects.f_19618_) && rng.m_188500_() < LEVEL_UP_CHANCE) {
			p.m_7292_(new MobEffectInstance(MobEffects.f_19618_, EFFECT_TICKS, 0, true, true));
		}
		// Wither and lifesteal apply no effect here; only their level and timer change, for
		// isWitherOnHitActive, isLifestealActive and getLifestealMultiplier to read.
		if (rng.m_188500_() < LEVEL_UP_CHANCE) {
			if (witherLevel == 0)
				witherLevel = 1;
			else if (witherLevel < MAX_LEVEL)
				witherLevel++;
			if (witherLevel > 0)
				witherTicks = EFFECT_TICKS;
		}
		if (rng.m_188500_() < LEVEL_UP_CHANCE) {
			if (lifestealLevel == 0)
				lifestealLevel = 1;
			else if (lifestealLevel < MAX_LEVEL)
				lifestealLevel++;
			if (lifestealLevel > 0)
				lifestealTicks = EFFECT_TICKS;
		}

		// Save all
		tag.m_128405_(KEY_STRENGTH_LEVEL, strengthLevel);
		tag.m_128405_(KEY_STRENGTH_TICKS, strengthTicks);
		tag.m_128405_(KEY_SPEED_LEVEL, speedLevel);
		tag.m_128405_(KEY_SPEED_TICKS, speedTicks);
		tag.m_128405_(KEY_RESIST_LEVEL, resistLevel);
		tag.m_128405_(KEY_RESIST_TICKS, resistTicks);
		tag.m_128405_(KEY_REGEN_LEVEL, regenLevel);
		tag.m_128405_(KEY_REGEN_TICKS, regenTicks);
		tag.m_128405_(KEY_WITHER_LEVEL, witherLevel);
		tag.m_128405_(KEY_WITHER_TICKS, witherTicks);
		tag.m_128405_(KEY_LIFESTEAL_LEVEL, lifestealLevel);
		tag.m_128405_(KEY_LIFESTEAL_TICKS, lifestealTicks);
	}

	/**
	 * Only the stored keys are removed, through clearFlags, so the next equip restarts every pair
	 * from level 0.
	 */
	@Override
	public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
		if (slotContext.entity().m_9236_().m_5776_())
			return;
		if (!(slotContext.entity() instanceof Player p))
			return;
		// Clear all persisted flags and levels
		clearFlags(p);
	}

	/**
	 * All twelve keys are removed, but the NBT_ROOT sub-tag itself stays in place; nothing happens
	 * if the sub-tag is absent.
	 */
	private static void clearFlags(Player p) {
		CompoundTag root = p.getPersistentData();
		if (root.m_128425_(NBT_ROOT, 10)) {
			CompoundTag tag = root.m_128469_(NBT_ROOT);
			tag.m_128473_(KEY_WITHER_TICKS);
			tag.m_128473_(KEY_WITHER_LEVEL);
			tag.m_128473_(KEY_LIFESTEAL_TICKS);
			tag.m_128473_(KEY_LIFESTEAL_LEVEL);
			tag.m_128473_(KEY_STRENGTH_LEVEL);
			tag.m_128473_(KEY_STRENGTH_TICKS);
			tag.m_128473_(KEY_SPEED_LEVEL);
			tag.m_128473_(KEY_SPEED_TICKS);
			tag.m_128473_(KEY_RESIST_LEVEL);
			tag.m_128473_(KEY_RESIST_TICKS);
			tag.m_128473_(KEY_REGEN_LEVEL);
			tag.m_128473_(KEY_REGEN_TICKS);
		}
	}

	/**
	 * This returns true only while both the wither timer and the wither level are positive; a
	 * level left over after its timer reaches 0 does not count.
	 */
	public static boolean isWitherOnHitActive(Player p) {
		CompoundTag root = p.getPersistentData();
		if (!root.m_128425_(NBT_ROOT, 10))
			return false;
		CompoundTag tag = root.m_128469_(NBT_ROOT);
		return tag.m_128451_(KEY_WITHER_TICKS) > 0 && tag.m_128451_(KEY_WITHER_LEVEL) > 0;
	}

	public static boolean isLifestealActive(Player p) {
		CompoundTag root = p.getPersistentData();
		if (!root.m_128425_(NBT_ROOT, 10))
			return false;
		CompoundTag tag = root.m_128469_(NBT_ROOT);
		return tag.m_128451_(KEY_LIFESTEAL_TICKS) > 0 && tag.m_128451_(KEY_LIFESTEAL_LEVEL) > 0;
	}

	/**
	 * Only the level is read, not the timer, so an expired pair that still has a level returns its
	 * fraction; isLifestealActive is the check that includes the timer.
	 */
	public static float getLifestealMultiplier(Player p) {
		CompoundTag root = p.getPersistentData();
		if (!root.m_128425_(NBT_ROOT, 10))
			return 0f;
		CompoundTag tag = root.m_128469_(NBT_ROOT);
		int lvl = tag.m_128451_(KEY_LIFESTEAL_LEVEL);
		if (lvl <= 0)
			return 0f;
		// Lifesteal fraction by level, capped at 35%
		return switch (lvl) {
		case 1 -> 0.01f;
		case 2 -> 0.06f;
		case 3 -> 0.10f;
		case 4 -> 0.15f;
		case 5 -> 0.20f;
		case 6 -> 0.25f;
		case 7 -> 0.30f;
		// Levels 8 through MAX_LEVEL 10 all land here and give 0.35; as a lower example, level 4
		// gives 0.15.
		default -> 0.35f;
		};
	}

	/**
	 * When Screen.m_96638_() is true, the detailed line appears under the base line with a blank
	 * line between them. Otherwise the base line is followed by one hint line built from the
	 * prefix, a gold literal Shift and the suffix.
	 */
	@Override
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
		if (Screen.m_96638_()) {
			tooltip.add(Component.m_237115_("item.luyubaubles.hezilide_cha.tooltip").m_130940_(ChatFormatting.GRAY));
			tooltip.add(Component.m_237119_());
			tooltip.add(Component.m_237115_("item.luyubaubles.hezilide_cha.tooltip.shift")
					.m_130940_(ChatFormatting.DARK_PURPLE));
		} else {
			tooltip.add(Component.m_237115_("item.luyubaubles.hezilide_cha.tooltip").m_130940_(ChatFormatting.GRAY));
			var prefix = Component.m_237115_("tooltip.luyubaubles.hold_shift.prefix").m_130940_(ChatFormatting.DARK_PURPLE);
			var shiftK = Component.m_237113_("Shift").m_130940_(ChatFormatting.GOLD);
			var suffix = Component.m_237115_("tooltip.luyubaubles.hold_shift.suffix").m_130940_(ChatFormatting.DARK_PURPLE);
			tooltip.add(prefix.m_7220_(shiftK).m_7220_(suffix));
		}
	}

	@Override
	public Component m_7626_(ItemStack stack) {
		var base = Component.m_237115_("item.luyubaubles.hezilide_cha");
		return base.m_130940_(ChatFormatting.GOLD);
	}

	/**
	 * An empty map is returned, so this curio adds no attribute modifiers; all of its bonuses come
	 * from curioTick.
	 */
	@Override
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid,
			ItemStack stack) {
		return ImmutableMultimap.of();
	}
}

/*
 * Curio worn only in the "signature" slot that grows its wearer's stats through per-player
 * persistent data rather than through item data. onKillWithItem counts a use, capped at 2000, and
 * adds one step to one of five counters; for a server player it then sends the new totals through
 * NetworkHandler. applyPermanentBonuses turns those counters into additive modifiers with fixed
 * UUIDs on three vanilla attributes and on Forge entity reach, and resends the state when the
 * level time value is a multiple of 40. ClientData holds one static copy of the totals, which the
 * tooltip reads, so every stack shows the same numbers.
 */
package com.example.jewelrymod.item;

import com.example.jewelrymod.network.NetworkHandler;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class KouliangBinglinglingItem extends Item implements ICurioItem {
    // NBT keys
    private static final String TAG_USES = "luyubaubles_kouliang_uses";
    /**
     * Each step key holds a count, not an amount; amounts are recomputed as count times a per-step
     * size, both in applyPermanentBonuses and in ClientData.
     */
    private static final String TAG_ATK_STEPS = "luyubaubles_kouliang_atk";
    private static final String TAG_DEF_STEPS = "luyubaubles_kouliang_def";
    private static final String TAG_SPD_STEPS = "luyubaubles_kouliang_spd";
    private static final String TAG_INTERACT_STEPS = "luyubaubles_kouliang_interact";
    private static final String TAG_ATTACK_RANGE_STEPS = "luyubaubles_kouliang_attack_range";

    /**
     * Cap on counted uses; each counted use adds exactly one step, so onKillWithItem grows the
     * five step counters by at most 2000 in total.
     */
    private static final int MAX_USES = 2000;

    // Attribute modifier UUIDs (stable)
    private static final UUID ATK_MODIFIER_ID = UUID.fromString("1f1c8b7a-d7e7-4aa2-b7af-6139a0b2ebc1");
    /**
     * Fixed UUIDs let applyOrUpdateModifier find and replace its previous modifier on each call
     * instead of stacking a new one; changing a value would stop the code from finding modifiers
     * added under the old one.
     */
    private static final UUID DEF_MODIFIER_ID = UUID.fromString("44b2fbac-5f35-4f1a-b3d9-7a3e0d6b4b9e");
    private static final UUID SPD_MODIFIER_ID = UUID.fromString("a9e3e6a9-2a7c-4b7a-8dc7-4b7f7a3e9c01");
    /**
     * The interact and attack-range bonuses use two different UUIDs on the same reach attribute,
     * so both modifiers sit side by side and add up.
     */
    private static final UUID REACH_INTERACT_MODIFIER_ID = UUID.fromString("e9a3b1f2-7c4d-4f8a-9a3c-5b7e9d2c4f18");
    // modifier id for attack range (entity reach as well)
    private static final UUID REACH_ATTACK_RANGE_MODIFIER_ID = UUID.fromString("b7f2c3d4-1a2b-4c5d-8e9f-0123456789ab");

    public KouliangBinglinglingItem(Item.Properties properties) {
        super(properties);
    }

    // Client-side cached data
    public static class ClientData {
        /**
         * Static, so there is one copy per game instance shared by every stack; all values stay 0
         * until updateFromServer runs.
         */
        private static int uses = 0;
        private static int atkSteps = 0;
        private static int defSteps = 0;
        private static int spdSteps = 0;
        private static int interactSteps = 0;
        private static int attackRangeSteps = 0;

        /**
         * Negative inputs are clamped to 0, matching the clamping the server applies before
         * sending.
         */
        public static void updateFromServer(int usesIn, int atkIn, int defIn, int spdIn, int interactIn, int attackRangeIn) {
            uses = Math.max(0, usesIn);
            atkSteps = Math.max(0, atkIn);
            defSteps = Math.max(0, defIn);
            spdSteps = Math.max(0, spdIn);
            interactSteps = Math.max(0, interactIn);
            attackRangeSteps = Math.max(0, attackRangeIn);
        }

        public static int getUses() { return uses; }
        public static double getBonusAtk() { return atkSteps * 1.0; }
        public static double getBonusDef() { return defSteps * 1.0; }
        /**
         * These per-step sizes must match applyPermanentBonuses, or the tooltip would disagree
         * with the applied modifiers; e.g. 3 speed steps give 1.8 in both places.
         */
        public static double getBonusSpd() { return spdSteps * 0.6; }
        public static double getBonusInteract() { return interactSteps * 0.1; }
        public static double getBonusAttackRange() { return attackRangeSteps * 0.2; }
    }

    @Override
    public boolean canEquipFromUse(SlotContext slotContext, ItemStack stack) {
        return true;
    }

    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Only a slot whose identifier is exactly "signature" accepts the item; canEquipFromUse
        // returning true lets using the item try to equip it, still subject to this check.
        return "signature".equals(slotContext.identifier());
    }

    // --- Usage tracking and bonus helpers ---
    public static int getUses(Player player) {
        // Counts live in the player's persistent data, so they belong to the player and not to the
        // stack; the result is clamped into 0..2000, e.g. a stored -5 reads as 0 and a stored 2500
        // as 2000.
        if (player == null) return 0;
        CompoundTag tag = player.getPersistentData();
        int v = Math.max(0, tag.m_128451_(TAG_USES));
        return Math.min(MAX_USES, v);
    }

    // Tooltip uses this; uses client cached values
    public static int getUses(ItemStack stack) {
        // The stack argument is ignored; the value is the last state received through ClientData,
        // and it is 0 before any sync arrives.
        return Math.min(MAX_USES, ClientData.getUses());
    }

    // helper: derive number of steps from an existing attribute modifier magnitude
    private static int getStepsFromAttribute(Player player, Attribute attr, UUID id, double perStep) {
        // Returns 0 when the player lacks the attribute, has no modifier under id, or perStep is
        // zero, the last check guarding the division.
        AttributeInstance inst = player.m_21051_(attr);
        if (inst == null) return 0;
        AttributeModifier mod = inst.m_22111_(id);
        if (mod == null) return 0;
        double amount = mod.m_22218_();
        if (perStep == 0) return 0;
        int steps = Mth.m_14107_(amount / perStep + 0.5);
        // A negative modifier amount yields a negative quotient, which is clamped to 0 steps here.
        return Math.max(0, steps);
    }

    public static void onKillWithItem(Player player) {
        if (player == null) return;
        CompoundTag tag = player.getPersistentData();
        int uses = Math.max(0, tag.m_128451_(TAG_USES));
        // Once the stored count reaches 2000 the method returns before writing anything, so no
        // further step is granted and no sync is sent; e.g. a stored 1999 becomes 2000 with one
        // step added, and the next call stops here.
        if (uses >= MAX_USES) return;
        uses++;
        // The use count is written back before the step bump, so both land in the same tag before
        // the sync below reads it.
        tag.m_128405_(TAG_USES, uses);

        // random attribute bump - add exactly one step when granting a random permanent bonus
        int choice = player.m_217043_().m_188503_(5);
        // choice picks which one of the five counters gets +1; each case writes back under the
        // same key it read, so the other counters stay as they were.
        switch (choice) {
            case 0 -> tag.m_128405_(TAG_ATK_STEPS, tag.m_128451_(TAG_ATK_STEPS) + 1);
            case 1 -> tag.m_128405_(TAG_DEF_STEPS, tag.m_128451_(TAG_DEF_STEPS) + 1);
            case 2 -> tag.m_128405_(TAG_SPD_STEPS, tag.m_128451_(TAG_SPD_STEPS) + 1);
            case 3 -> tag.m_128405_(TAG_INTERACT_STEPS, tag.m_128451_(TAG_INTERACT_STEPS) + 1);
            case 4 -> tag.m_128405_(TAG_ATTACK_RANGE_STEPS, tag.m_128451_(TAG_ATTACK_RANGE_STEPS) + 1);
        }

        // Only a server player gets a packet; for any other Player the tag changes but no state is
        // sent. The new step becomes a modifier only when applyPermanentBonuses next runs, since
        // it is not called here.
        if (player instanceof ServerPlayer sp) {
            syncStateToClient(sp, tag);
        }
    }

    /**
     * Reads all six values fresh from the tag and clamps negatives, so the client receives the
     * full state rather than a change.
     */
    private static void syncStateToClient(ServerPlayer player, CompoundTag tag) {
        int uses = Math.max(0, tag.m_128451_(TAG_USES));
        int atkSteps = Math.max(0, tag.m_128451_(TAG_ATK_STEPS));
        int defSteps = Math.max(0, tag.m_128451_(TAG_DEF_STEPS));
        int spdSteps = Math.max(0, tag.m_128451_(TAG_SPD_STEPS));
        int interactSteps = Math.max(0, tag.m_128451_(TAG_INTERACT_STEPS));
        int attackRangeSteps = Math.max(0, tag.m_128451_(TAG_ATTACK_RANGE_STEPS));
        NetworkHandler.sendKouliangState(player, uses, atkSteps, defSteps, spdSteps, interactSteps, attackRangeSteps);
    }

    // Apply or create exactly one permanent modifier with given amount (adds property of ADDITION)
    private static void applyOrUpdateModifier(Player player, Attribute attribute, UUID id, double amount, String name) {
        // Returns early, changing nothing, when the player lacks this attribute.
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) return;

        // Three outcomes: an existing modifier with the same amount is left alone; one with a
        // different amount is removed and, if the new amount is nonzero, replaced; a zero amount
        // ends with no modifier. E.g. existing 1.2 and amount 1.8 gives a removal and then an add
        // of 1.8, while existing 0.6 and amount 0 gives only the removal. Exact double comparison
        // matches because callers derive the amount the same way from the step count each time.
        AttributeModifier existing = instance.m_22111_(id);
        if (existing != null) {
            if (existing.m_22218_() != amount) {
                instance.m_22120_(id);
                existing = null;
            }
        }
        if (amount != 0 && existing == null) {
            instance.m_22125_(new AttributeModifier(id, name, amount, AttributeModifier.Operation.ADDITION));
        }
        // Reached only when an existing modifier already has amount 0, which this method never
        // adds itself; removing it keeps a zero bonus from leaving any modifier behind.
        if (amount == 0 && existing != null) {
            instance.m_22120_(id);
        }
    }

    // Apply or update permanent attribute bonuses based on persistent NBT
    public static void applyPermanentBonuses(Player player) {
        // Idempotent for unchanged counters: every amount is derived from the stored steps, so a
        // repeat call with the same counters leaves the attributes as they are.
        if (player == null) return;
        CompoundTag tag = player.getPersistentData();
        int atkSteps = Math.max(0, tag.m_128451_(TAG_ATK_STEPS));
        int defSteps = Math.max(0, tag.m_128451_(TAG_DEF_STEPS));
        int spdSteps = Math.max(0, tag.m_128451_(TAG_SPD_STEPS));
        int interactSteps = Math.max(0, tag.m_128451_(TAG_INTERACT_STEPS));
        int attackRangeSteps = Math.max(0, tag.m_128451_(TAG_ATTACK_RANGE_STEPS));

        // Worked example: counters 5/2/3/4/1 give +5 attack, +2 armor, +1.8 attack speed, +0.4
        // interact reach and +0.2 attack range.
        double bonusAtk = atkSteps * 1.0;
        double bonusDef = defSteps * 1.0;
        double bonusSpd = spdSteps * 0.6;
        double bonusInteract = interactSteps * 0.1;
        double bonusAttackRange = attackRangeSteps * 0.2;

        // apply base attribute modifiers
        applyOrUpdateModifier(player, Attributes.f_22281_, ATK_MODIFIER_ID, bonusAtk, "luyubaubles_kouliang_attack");
        applyOrUpdateModifier(player, Attributes.f_22284_, DEF_MODIFIER_ID, bonusDef, "luyubaubles_kouliang_armor");
        applyOrUpdateModifier(player, Attributes.f_22283_, SPD_MODIFIER_ID, bonusSpd, "luyubaubles_kouliang_attack_speed");

        // interact reach uses ENTITY_REACH; apply both interact and attack-range bonuses to that attribute.
        applyOrUpdateModifier(player, ForgeMod.ENTITY_REACH.get(), REACH_INTERACT_MODIFIER_ID, bonusInteract, "luyubaubles_kouliang_entity_reach_interact");
        // Both reach modifiers are additive on the same attribute, so their totals sum; e.g. 4
        // interact steps and 1 range step add 0.4 + 0.2 = 0.6 reach.
        applyOrUpdateModifier(player, ForgeMod.ENTITY_REACH.get(), REACH_ATTACK_RANGE_MODIFIER_ID, bonusAttackRange, "luyubaubles_kouliang_entity_reach_attack");

        if (player instanceof ServerPlayer sp) {
            long time = sp.m_9236_().m_46467_();
            // The sync fires only when the time value divides by 40, e.g. at 80 but not at 81, so
            // a call that lands on any other value sends nothing from here.
            if (time % 40 == 0) {
                syncStateToClient(sp, tag);
            }
        }
    }

    // cancel any item-provided modifiers
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(SlotContext slotContext, UUID uuid, ItemStack stack) {
        // An empty map means the curio slot contributes nothing; all bonuses come from the
        // player-level modifiers with the fixed UUIDs.
        return ImmutableMultimap.of();
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // The use count and the stat values below come from ClientData, not from the stack or
        // directly from the server.
        int uses = getUses(stack);
        if (Screen.m_96638_()) {
            // shift lines
            tooltip.add(Component.m_237115_("item.luyubaubles.kouliang_binglingling.tooltip").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237119_());
            tooltip.add(Component.m_237115_("item.luyubaubles.kouliang_binglingling.tooltip.shift").m_130940_(ChatFormatting.DARK_PURPLE));
            // uses and MAX_USES fill the translation's two arguments, e.g. 12 and 2000.
            tooltip.add(Component.m_237110_("item.luyubaubles.kouliang_binglingling.uses", uses, MAX_USES).m_130940_(ChatFormatting.BLUE));
            double bonusAtk = ClientData.getBonusAtk();
            double bonusDef = ClientData.getBonusDef();
            double bonusSpd = ClientData.getBonusSpd();
            double bonusInteract = ClientData.getBonusInteract();
            double bonusAttackRange = ClientData.getBonusAttackRange();

            // Locale.ROOT keeps '.' as the decimal separator whatever the client's locale; attack
            // and armor are whole numbers and use %.0f, the rest use one decimal, e.g. 7 interact
            // steps give 0.7000000000000001, which prints as "0.7".
            String atkText = String.format(java.util.Locale.ROOT, "%.0f", bonusAtk);
            String defText = String.format(java.util.Locale.ROOT, "%.0f", bonusDef);
            String spdText = String.format(java.util.Locale.ROOT, "%.1f", bonusSpd);
            String interactText = String.format(java.util.Locale.ROOT, "%.1f", bonusInteract);
            String attackRangeText = String.format(java.util.Locale.ROOT, "%.1f", bonusAttackRange);

            tooltip.add(Component.m_237110_("item.luyubaubles.kouliang_binglingling.stat.attack", atkText).m_130940_(ChatFormatting.GREEN));
            tooltip.add(Component.m_237110_("item.luyubaubles.kouliang_binglingling.stat.armor", defText).m_130940_(ChatFormatting.GREEN));
            tooltip.add(Component.m_237110_("item.luyubaubles.kouliang_binglingling.stat.attack_speed", spdText).m_130940_(ChatFormatting.GREEN));
            tooltip.add(Component.m_237110_("item.luyubaubles.kouliang_binglingling.stat.interact_range", interactText).m_130940_(ChatFormatting.GREEN));
            tooltip.add(Component.m_237110_("item.luyubaubles.kouliang_binglingling.stat.attack_range", attackRangeText).m_130940_(ChatFormatting.GREEN));
        } else {
            // show description and uses count, then make prefix and suffix purple, but highlight "Shift" in gold
            tooltip.add(Component.m_237115_("item.luyubaubles.kouliang_binglingling.tooltip").m_130940_(ChatFormatting.GRAY));
            tooltip.add(Component.m_237110_("item.luyubaubles.kouliang_binglingling.uses", uses, MAX_USES).m_130940_(ChatFormatting.BLUE));
            MutableComponent prefix = Component.m_237115_("tooltip.luyubaubles.hold_shift.prefix").m_130940_(ChatFormatting.DARK_PURPLE);
            MutableComponent shift = Component.m_237113_("Shift").m_130940_(ChatFormatting.GOLD);
            MutableComponent suffix = Component.m_237115_("tooltip.luyubaubles.hold_shift.suffix").m_130940_(ChatFormatting.DARK_PURPLE);
            // The purple prefix, the gold "Shift" and the purple suffix are joined into one
            // tooltip line, each part keeping its own color.
            tooltip.add(prefix.m_7220_(shift).m_7220_(suffix));
        }
    }

    /**
     * Ensure the item's hover name is the item name (no uses appended).
     */
    @Override
    public Component m_7626_(ItemStack stack) {
        // The stack is ignored, so every stack shows the same gold translated name.
        MutableComponent base = Component.m_237115_("item.luyubaubles.kouliang_binglingling");
        return base.m_130940_(ChatFormatting.GOLD);
    }

}

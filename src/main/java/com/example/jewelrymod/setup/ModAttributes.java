/*
 * Registers four ranged attributes in the luyubaubles namespace through a deferred register and,
 * on the mod bus, adds each to EntityType.f_20532_. All default to 0 with a floor of 0.
 * ForgeEventHandlers reads them as crit chance percent, crit damage percent, flat magic damage and
 * an armor shred multiplier.
 */
package com.example.jewelrymod.setup;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "luyubaubles", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModAttributes {
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "luyubaubles");

    /**
     * Capped at 100 because onDamage divides it by 100 for a roll chance, so 100 makes every hit a
     * crit.
     */
    public static final RegistryObject<Attribute> CRIT_CHANCE = ATTRIBUTES.register("crit_chance",
            () -> new RangedAttribute("attribute.name.luyubaubles.crit_chance", 0.0D, 0.0D, 100.0D).m_22084_(true));

    /**
     * Read as a bonus percent on top of 1x, so the 1000 cap allows at most an 11x crit.
     */
    public static final RegistryObject<Attribute> CRIT_DAMAGE = ATTRIBUTES.register("crit_damage",
            () -> new RangedAttribute("attribute.name.luyubaubles.crit_damage", 0.0D, 0.0D, 1000.0D).m_22084_(true));

    public static final RegistryObject<Attribute> MAGIC_DAMAGE = ATTRIBUTES.register("magic_damage",
            () -> new RangedAttribute("attribute.name.luyubaubles.magic_damage", 0.0D, 0.0D, 1000.0D).m_22084_(true));

    // Extra damage per point of target armor
    public static final RegistryObject<Attribute> ARMOR_SHRED = ATTRIBUTES.register("armor_shred",
            () -> new RangedAttribute("attribute.name.luyubaubles.armor_shred", 0.0D, 0.0D, 10.0D).m_22084_(true));

    // Attach attributes to players
    @SubscribeEvent
    public static void onEntityAttributeModification(EntityAttributeModificationEvent event) {
        event.add(EntityType.f_20532_, CRIT_CHANCE.get());
        event.add(EntityType.f_20532_, CRIT_DAMAGE.get());
        event.add(EntityType.f_20532_, MAGIC_DAMAGE.get());
        event.add(EntityType.f_20532_, ARMOR_SHRED.get());
    }
}

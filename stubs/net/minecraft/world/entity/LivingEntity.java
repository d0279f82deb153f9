// Stand-in for Minecraft's LivingEntity: attributes from its type, health, effects, the items in
// its hands and armour slots, a Curios handler, and hurt (with immunity frames), heal and death
// through Forge's events.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import top.theillusivec4.curios.common.CuriosHandler;

public abstract class LivingEntity extends Entity {
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack offHand = ItemStack.EMPTY;
    public final ItemStack[] armor = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};
    public final CuriosHandler curios;
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final RandomSource random = new RandomSource();
    private float health;
    private float lastHurt;

    protected LivingEntity(EntityType type, Level level) {
        super(type, level);
        type.attributes.forEach((attribute, base) -> attributes.put(attribute, new AttributeInstance(attribute, base)));
        health = m_21233_();
        curios = new CuriosHandler(this);
    }

    public Collection<AttributeInstance> attributes() { return attributes.values(); }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public float m_21223_() { return health; }

    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }

    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }

    public int m_21230_() {
        AttributeInstance armorValue = m_21051_(Attributes.f_22284_);
        return armorValue == null ? 0 : (int) Math.floor(armorValue.m_22135_());
    }

    public RandomSource m_217043_() { return random; }

    public ItemStack m_21205_() { return mainHand; }

    public ItemStack m_21206_() { return offHand; }

    public Iterable<ItemStack> m_6168_() { return Arrays.asList(armor); }

    /**
     * Adding or removing an effect posts no Forge effect events here, unlike Forge, whose
     * MobEffectEvent handlers can block or see a new effect.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.effect);
        if (old != null && (effect.m_19564_() < old.m_19564_() || effect.m_19564_() == old.m_19564_() && effect.m_19557_() <= old.m_19557_())) {
            return false;
        }
        effects.put(effect.effect, effect);
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (isDeadOrDying()) return false;
        // For the first 10 of the 20 invulnerable ticks after a hit, only what exceeds that hit lands.
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            float excess = amount - lastHurt;
            lastHurt = amount;
            amount = excess;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
        }
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        // The amount passes unchanged from LivingHurtEvent to LivingDamageEvent here, unlike
        // Minecraft, which first takes off armour, resistance and absorption.
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || isDeadOrDying()) return false;
        m_21153_(health - damage.getAmount());
        if (isDeadOrDying() && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            // A dead entity leaves the level at once here, unlike Minecraft, which keeps it for
            // its death animation.
            m_9236_().removeEntity(this);
        }
        return true;
    }

    public void m_5634_(float amount) {
        // The event carries no amount here, so handlers can only cancel the heal, unlike Forge,
        // where they can change it.
        if (!MinecraftForge.EVENT_BUS.post(new LivingHealEvent(this)) && health > 0.0F) m_21153_(health + amount);
    }

    @Override
    public void tick() {
        super.tick();
        if (f_19802_ > 0) f_19802_--;
        effects.values().removeIf(effect -> !effect.tick());
        tickCurios();
    }

    protected void tickCurios() { curios.tick(); }
}

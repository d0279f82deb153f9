// Stand-in for Curios' ICuriosItemHandler: an entity's curio slots, whose sizes modifiers change.
package top.theillusivec4.curios.api.type.capability;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public interface ICuriosItemHandler {
    void addPermanentSlotModifier(String slot, UUID id, String name, double amount, AttributeModifier.Operation operation);

    void removeSlotModifier(String slot, UUID id);
}

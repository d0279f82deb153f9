// Stand-in for Minecraft's GameRenderer: keeps the item whose activation it last displayed.
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

public class GameRenderer {
    public ItemStack itemActivation;

    /**
     * Only stores the stack; Minecraft's also plays the activation animation.
     */
    public void m_109113_(ItemStack stack) { itemActivation = stack; }
}

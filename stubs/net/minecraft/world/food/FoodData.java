// Stand-in for Minecraft's FoodData: food level (starts at 20) and saturation (starts at 5).
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturation = 5.0F;

    public int m_38702_() { return foodLevel; }

    public void m_38705_(int foodLevel) { this.foodLevel = foodLevel; }

    public float m_38722_() { return saturation; }

    public void m_38717_(float saturation) { this.saturation = saturation; }
}

// Stand-in for Minecraft's Player: food, the action bar, PlayerTickEvent around its curios' tick,
// and the host's player actions: attack, use the held item, interact with an entity.
package net.minecraft.world.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    public Component actionBar;
    private final FoodData foodData = new FoodData();

    protected Player(Level level) { super(EntityType.f_20532_, level); }

    public FoodData m_36324_() { return foodData; }

    public void m_5661_(Component message, boolean onActionBar) {
        if (onActionBar) actionBar = message;
    }

    /** The bottom centre of pos when it and the block above are air. */
    public static Optional<Vec3> m_36130_(ServerLevel level, BlockPos pos, float angle, boolean forced, boolean keepSpawn) {
        BlockPos above = new BlockPos(pos.m_123341_(), pos.m_123342_() + 1, pos.m_123343_());
        // Ignores beds, anchors and the last three arguments, unlike Minecraft.
        if (!level.m_8055_(pos).m_60795_() || !level.m_8055_(above).m_60795_()) return Optional.empty();
        return Optional.of(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
    }

    @Override
    protected void tickCurios() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tickCurios();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Minecraft posts AttackEntityEvent and adds crits and sweeps; this only deals attack damage.
     */
    public boolean attack(Entity target) {
        return target.m_6469_(m_9236_().m_269111_().playerAttack(this), (float) m_21051_(Attributes.f_22281_).m_22135_());
    }

    /** Right-click with the main-hand item: a curio that allows it goes into its first free slot. */
    public boolean useItem() {
        boolean equipped = curios.equipFromUse(mainHand);
        if (equipped) mainHand = ItemStack.EMPTY;
        return equipped;
    }

    public void interactOn(Entity target) {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, target, mainHand));
    }
}

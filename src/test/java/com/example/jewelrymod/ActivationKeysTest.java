/*
 * Drives both activation keys from a key press through to the server world. A press on a
 * ClientKeyBindings mapping is read on the client tick and sent over NetworkHandler, and the
 * server then changes the world that Game builds. Each test starts a fresh Game and either wears
 * the item in the "signature" slot or leaves it off. It then presses the key, ticks, and checks
 * blocks, whether entities still exist, positions and the player's action bar. The tests without
 * the item show that a press alone changes nothing.
 */
package com.example.jewelrymod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.jewelrymod.client.ClientKeyBindings;
import com.example.jewelrymod.item.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.levelgen.Heightmap;

import org.junit.jupiter.api.Test;

class ActivationKeysTest {
    /**
     * Adds dx, dy and dz to the centre and reads the block there, so the sphere checks can walk
     * offsets instead of absolute coordinates.
     */
    private static Block blockAt(Game game, BlockPos centre, int dx, int dy, int dz) {
        return game.level.m_8055_(new BlockPos(centre.m_123341_() + dx, centre.m_123342_() + dy, centre.m_123343_() + dz)).block();
    }

    /**
     * An entity counts as alive only while the level still returns that same instance for its id,
     * so a removed entity fails the identity check.
     */
    private static boolean alive(Game game, LivingEntity entity) { return game.level.m_6815_(entity.m_19879_()) == entity; }

    @Test
    void yinXingKeyTurnsTheSphereToGlassKillsWhatIsInItThenCoolsDown() {
        Game game = new Game();
        game.wear(ModItems.YIN_XING, "signature");
        BlockPos centre = game.player.m_20183_();
        // At x 10.5 this zombie lies inside the radius-32 sphere checked below and at 40.5 the
        // other lies outside it. The dragon and the wither sit inside but must survive, as the
        // player must.
        Zombie near = game.spawn(new Zombie(game.level), 10.5, 0.5);
        Zombie far = game.spawn(new Zombie(game.level), 40.5, 0.5);
        EnderDragon dragon = game.spawn(new EnderDragon(game.level), -6, 0);
        WitherBoss wither = game.spawn(new WitherBoss(game.level), 0, 8);
        game.tick(1); // a wave stored at game time 0 reads as none

        ClientKeyBindings.ACTIVATE_YIN_XING.press();
        // After 20 ticks the block at offset 3 has already changed while the one at offset 20 is
        // still stone, so the change spreads outward over ticks rather than all at once.
        game.tick(20);
        assertSame(Blocks.f_50058_, blockAt(game, centre, 3, -1, 0));
        assertSame(Blocks.STONE, blockAt(game, centre, 20, -1, 0));
        // This brings the total to 61 ticks after the press, by which point the whole sphere must
        // be done.
        game.tick(41);
        for (int dx = -32; dx <= 32; dx++) {
            for (int dy = -32; dy <= 32; dy++) {
                for (int dz = -32; dz <= 32; dz++) {
                    Block block = blockAt(game, centre, dx, dy, dz);
                    // d2 is measured from the middle of each cell. For dx 31 with dy and dz 0 it
                    // is 31.5² + 0.5² + 0.5² = 992.75, under 1024, so the cell counts as inside.
                    // For dx 32 it is 1057.25, so that cell counts as outside.
                    double d2 = (dx + 0.5) * (dx + 0.5) + (dy + 0.5) * (dy + 0.5) + (dz + 0.5) * (dz + 0.5);
                    if (d2 <= 32 * 32 && block != Blocks.AIR) {
                        // Every non-air block inside the sphere must be f_50058_, except at y -64,
                        // where f_50752_ must remain. The message gives the failing offset.
                        assertSame(centre.m_123342_() + dy == -64 ? Blocks.f_50752_ : Blocks.f_50058_, block, dx + " " + dy + " " + dz);
                    }
                }
            }
        }
        // Offset 34 lies beyond the radius and must still be stone, which bounds the effect.
        assertSame(Blocks.STONE, blockAt(game, centre, 34, -1, 0));
        assertFalse(alive(game, near));
        assertTrue(alive(game, far) && alive(game, dragon) && alive(game, wither) && alive(game, game.player));

        // A block near the centre is put back to stone so that a second press within the cooldown
        // can be seen to leave it alone.
        BlockPos again = new BlockPos(centre.m_123341_() + 2, centre.m_123342_() - 1, centre.m_123343_());
        game.level.m_7731_(again, Blocks.STONE.m_49966_(), 3);
        ClientKeyBindings.ACTIVATE_YIN_XING.press();
        game.tick(61);
        assertSame(Blocks.STONE, game.level.m_8055_(again).block());
        // The check uses contains, so only the text "117" is fixed and the rest of the message can
        // vary; a failure prints the whole action bar text.
        assertTrue(game.player.actionBar.getString().contains("117"), game.player.actionBar.getString());
    }

    @Test
    void yinXingKeyDoesNothingWithoutTheItem() {
        Game game = new Game();
        ClientKeyBindings.ACTIVATE_YIN_XING.press();
        game.tick(61);
        // Without the item, a press and a full 61 ticks leave the block under the player as stone
        // and set no action bar text.
        assertSame(Blocks.STONE, blockAt(game, game.player.m_20183_(), 0, -1, 0));
        assertNull(game.player.actionBar);
    }

    @Test
    void zhuZhuKeySendsTheAimedMobToARandomSurfaceSpotWithin10000Blocks() {
        Game game = new Game();
        game.wear(ModItems.ZHU_ZHU, "signature");
        Zombie zombie = game.spawn(new Zombie(game.level), 3, 0);
        ClientKeyBindings.ACTIVATE_ZHU_ZHU.press();
        // No entity has been put in f_91076_ yet, so the press reaches no mob and the zombie stays
        // at x 3.
        game.tick(1);
        assertEquals(3.0, zombie.m_20185_());
        Zombie far = game.spawn(new Zombie(game.level), 40, 0);
        Minecraft.m_91087_().f_91076_ = far; // beyond the player's reach
        ClientKeyBindings.ACTIVATE_ZHU_ZHU.press();
        game.tick(1);
        // The zombie at 40 blocks keeps its x even though it is aimed at, so a target that far
        // away is refused.
        assertEquals(40.0, far.m_20185_());

        Minecraft.m_91087_().f_91076_ = zombie;
        ClientKeyBindings.ACTIVATE_ZHU_ZHU.press();
        game.tick(1);
        double dx = zombie.m_20185_() - game.player.m_20185_();
        double dz = zombie.m_20189_() - game.player.m_20189_();
        // The squared horizontal distance must be over 9, which means the zombie left its spot 3
        // blocks away. It must also stay within 10001², one block of slack over 10000.
        assertTrue(dx * dx + dz * dz > 9 && dx * dx + dz * dz <= 10001.0 * 10001.0);
        // The column is found by flooring x - 0.5 and z - 0.5, so the mob's x and z are treated as
        // a block centre. Its y must be exactly 0.1 above that column's height-map top.
        int top = game.level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(zombie.m_20185_() - 0.5), (int) Math.floor(zombie.m_20189_() - 0.5));
        assertEquals(top + 0.1, zombie.m_20186_(), 1e-9);

        // A border 4 wide around 0.5, 0.5 clamps every spot to 0.5, 0.5: the mob lands on that
        // column, not in the block beside it.
        WorldBorder border = game.level.m_6857_();
        border.centerX = border.centerZ = 0.5;
        border.size = 4;
        int ground = game.level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0);
        // The extra stone at 1, ground, 1 raises the next column up, so a mob put on the wrong
        // column would end with a different y.
        game.level.m_7731_(new BlockPos(1, ground, 1), Blocks.STONE.m_49966_(), 3);
        Zombie near = game.spawn(new Zombie(game.level), 2, 0);
        Minecraft.m_91087_().f_91076_ = near;
        ClientKeyBindings.ACTIVATE_ZHU_ZHU.press();
        game.tick(1);
        // All three coordinates are compared as one list, so a failure shows x, y and z together.
        assertEquals(List.of(0.5, ground + 0.1, 0.5), List.of(near.m_20185_(), near.m_20186_(), near.m_20189_()));
    }

    @Test
    void zhuZhuKeyMovesNothingWithoutTheItem() {
        Game game = new Game();
        Zombie zombie = game.spawn(new Zombie(game.level), 3, 0);
        Minecraft.m_91087_().f_91076_ = zombie;
        ClientKeyBindings.ACTIVATE_ZHU_ZHU.press();
        game.tick(1);
        // Without the worn item, a press aimed at the zombie leaves it where it was.
        assertEquals(3.0, zombie.m_20185_());
    }
}

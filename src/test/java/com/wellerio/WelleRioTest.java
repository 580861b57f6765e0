/*
 * Checks the mod's behaviour through the stub world built by Example.player, which gives each test
 * its own server and 3x3x3 stone cube. The mods start once for the class, so listeners registered
 * then stay in the static event lists for every test. Most checks count Level.blocks after one
 * break: the cube starts at 27, and the stub's own destroyBlock removes only the block hit.
 */
package com.wellerio;

import static com.wellerio.example.Example.player;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.wellerio.example.Example;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WelleRioTest {

    private static final BlockPos TOP = new BlockPos(1, 64, 1);

    @BeforeAll
    static void startMods() throws Exception {
        Example.startMods();
    }

    private static int blocksLeft(ServerPlayer player, BlockPos broken) {
        player.gameMode.destroyBlock(broken);
        return player.level().blocks.size();
    }

    @Test
    void startRegistersTheSpawnerItem() {
        assertEquals("1 wellerio:spawner", new ItemStack(WelleRio.SPAWNER_ITEM).toString());
    }

    @Test
    void excavationAreaPerLevelAlongTheLook() {
        // Level 1 with the default straight-down look leaves 19 of 27, while level 3 looking
        // mostly along +X clears all 27 from the west face.
        assertEquals(27 - 8, blocksLeft(player(Items.DIAMOND_PICKAXE, 1), TOP));
        var east = player(Items.DIAMOND_PICKAXE, 3);
        east.look = new Vec3(0.9, -0.3, 0.1);
        assertEquals(0, blocksLeft(east, new BlockPos(0, 63, 1)));
    }

    @Test
    void areaSkipsProtectedBlocksAndBlockEntities() {
        var pickaxe = player(Items.DIAMOND_PICKAXE, 3);
        pickaxe.level().blocks.put(new BlockPos(0, 63, 0), Blocks.ANCIENT_DEBRIS);
        pickaxe.level().blockEntities.put(new BlockPos(2, 63, 2), new BlockEntity());
        // Level 3 would otherwise clear the cube, but the ancient debris and the cell holding a
        // block entity stay, which leaves 2.
        assertEquals(2, blocksLeft(pickaxe, TOP));
    }

    @Test
    void oneBlockWhenSneakingWithABrokenToolOrAToolThatDoesNotMineIt() {
        var sneaking = player(Items.DIAMOND_PICKAXE, 3);
        sneaking.sneaking = true;
        var broken = player(Items.DIAMOND_PICKAXE, 3);
        // 1561 is the diamond tools' maxDamage in the Items stub, so no durability is left.
        broken.mainHand.damage = 1561;
        // Stone's block item has no tool tag, and the shovel's tag does not match stone's
        // mineable/pickaxe tag.
        for (var player : List.of(sneaking, broken, player(Blocks.STONE.item, 3), player(Items.DIAMOND_SHOVEL, 3))) {
            assertEquals(26, blocksLeft(player, TOP));
        }
    }

    @Test
    void excavationThreeGivesHasteThree() {
        var player = player(Items.DIAMOND_PICKAXE, 3);
        player.server.tickServer();
        // Amplifier 2 is level III, since amplifiers count from zero.
        assertEquals(2, player.getEffect(MobEffects.HASTE).getAmplifier());
    }

    @Test
    void onlySpawnerMiningDropsTheSpawnerWithItsMobAndTheEgg() {
        var without = player(Items.DIAMOND_PICKAXE, 1);
        Example.breakZombieSpawner(without);
        assertEquals(List.of(), without.level().entities);
        // Excavation is enchanted at level 0 and Spawner Mining at level 1.
        var player = player(Items.DIAMOND_PICKAXE, 0, 1);
        Example.breakZombieSpawner(player);
        assertEquals("[1 wellerio:spawner [TypedEntityData[type=minecraft:mob_spawner, tag={SpawnData={entity={id=minecraft:zombie}}}]],"
                + " 1 minecraft:zombie_spawn_egg]", player.level().entities.toString());
    }

    @Test
    void magnetMiningCollectsFreshDropsAtTheEndOfTheTick() {
        var player = player(Items.DIAMOND_PICKAXE, 3, 0, 1);
        var old = new ItemEntity(player.level(), 1.5, 64.5, 1.5, new ItemStack(Blocks.DIRT.item));
        // After the tick, this item is at age 3 while the fresh drops are at age 1, and only the
        // fresh ones are collected, as the entities check shows.
        old.age = 2;
        player.level().entities.add(old);
        player.gameMode.destroyBlock(TOP);
        player.server.tickServer();
        // One stack per broken block: level 3 clears all 27.
        assertEquals(27, player.inventory.size());
        assertEquals(List.of(old), player.level().entities);
        // Neither the stubs' break nor their tick records sounds, so both come from the mod, once
        // each.
        assertEquals(List.of("entity.generic.explode", "entity.item.pickup"), player.level().sounds);
    }
}

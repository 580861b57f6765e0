/*
 * Runs the mod in the stub world without the real loader or game. startMods reads the entrypoint
 * class named in fabric.mod.json, builds it with its no-argument constructor and calls
 * onInitialize, and the tests call it once before any player is made. player builds a fresh server
 * with a 3x3x3 stone cube and an enchanted tool. main breaks the cube's top centre, ticks once,
 * then prints the blocks left, the inventory, Haste, the sounds and the spawner's drops.
 */
package com.wellerio.example;

import java.util.List;

import com.wellerio.WelleRio;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;

// Does the host's part: Fabric Loader's, then the game's.
public final class Example {

    // Fabric Loader's part.
    public static void startMods() throws Exception {
        // Reads the resource as text in the platform's default charset; if fabric.mod.json is
        // missing, getResourceAsStream returns null and this line throws.
        var metadata = new String(Example.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        // Needs exactly one space after the colon: "main": ["a.b.Mod"] yields a.b.Mod, and only
        // the first listed entrypoint is used; any other spacing leaves no index 1 and throws.
        var main = metadata.split("\"main\": \\[\"")[1].split("\"")[0];
        ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
    }

    // On a new server over stone at x, z 0-2 and y 62-64; levels of Excavation, Spawner and Magnet Mining.
    public static ServerPlayer player(Item tool, int... levels) {
        MinecraftServer server = new MinecraftServer();
        for (int i = 0; i < 27; i++) {
            // Each of the 27 values of i maps to one cell, with x = i % 3, z = i / 3 % 3 and y =
            // 62 + i / 9, so i = 13 gives (1, 63, 1).
            server.overworld().blocks.put(new BlockPos(i % 3, 62 + i / 9, i / 3 % 3), Blocks.STONE);
        }
        ServerPlayer player = new ServerPlayer(server);
        player.mainHand = new ItemStack(tool);
        var enchantments = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var keys = List.of(WelleRio.EXCAVATION, WelleRio.SPAWNER_MINING, WelleRio.MAGNET_MINING);
        for (int i = 0; i < levels.length; i++) {
            // Levels pair with keys in order; a missing enchantment file makes orElseThrow fail,
            // and more than three levels runs past keys.
            player.mainHand.enchant(enchantments.get(keys.get(i)).orElseThrow(), levels[i]);
        }
        return player;
    }

    public static void breakZombieSpawner(ServerPlayer player) {
        SpawnerBlockEntity spawner = new SpawnerBlockEntity();
        spawner.getSpawner().type = EntityType.ZOMBIE;
        BlockPos pos = new BlockPos(5, 64, 5);
        player.level().blocks.put(pos, Blocks.SPAWNER);
        player.level().blockEntities.put(pos, spawner);
        player.gameMode.destroyBlock(pos);
    }

    public static void main(String[] args) throws Exception {
        startMods();
        ServerPlayer player = player(Items.DIAMOND_PICKAXE, 3, 1, 1);
        player.level().blocks.put(new BlockPos(1, 62, 1), Blocks.DIRT);
        player.gameMode.destroyBlock(new BlockPos(1, 64, 1));
        player.server.tickServer();
        System.out.println("Blocks left: " + player.level().blocks.size());
        System.out.println("Inventory: " + player.inventory);
        System.out.println("Haste: " + player.getEffect(MobEffects.HASTE));
        System.out.println("Sounds: " + player.level().sounds);
        breakZombieSpawner(player);
        System.out.println("Spawner drops: " + player.level().entities);
    }
}

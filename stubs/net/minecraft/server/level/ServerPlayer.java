// Stand-in: Minecraft's ServerPlayer and its ServerPlayerGameMode.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public final class ServerPlayer extends Player {

    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
    public final List<ItemStack> inventory = new ArrayList<>();
    public final Map<String, MobEffectInstance> effects = new HashMap<>();
    public ItemStack mainHand;
    public boolean sneaking;
    public Vec3 look = new Vec3(0, -1, 0);

    public ServerPlayer(MinecraftServer server) {
        this.server = server;
        level = server.overworld();
        server.getPlayerList().getPlayers().add(this);
    }

    public ItemStack getMainHandItem() { return mainHand; }

    public boolean isShiftKeyDown() { return sneaking; }

    public Vec3 getLookAngle() { return look; }

    public MobEffectInstance getEffect(String effect) { return effects.get(effect); }

    public void addEffect(MobEffectInstance effect) { effects.put(effect.effect(), effect); }

    /**
     * Never fails here, while the game's inventory can fill and keep a remainder.
     */
    public boolean addItem(ItemStack stack) {
        inventory.add(stack.copy());
        stack.count = 0;
        return true;
    }

    public final class ServerPlayerGameMode {

        /**
         * Drops the block's own item with any tool and never wears the tool; the game drops
         * through loot tables and damages the tool.
         */
        public boolean destroyBlock(BlockPos pos) {
            var state = level().getBlockState(pos);
            var blockEntity = level().blockEntities.remove(pos);
            level().blocks.remove(pos);
            if (!state.is(Blocks.SPAWNER)) {
                Block.popResource(level(), pos, new ItemStack(state.block().item));
            }
            for (var listener : PlayerBlockBreakEvents.AFTER.listeners) {
                listener.afterBlockBreak(level(), ServerPlayer.this, pos, state, blockEntity);
            }
            return true;
        }
    }
}

/*
 * Adds three enchantment-driven behaviours to breaking blocks with a pickaxe or shovel in the main
 * hand: spawner mining drops a spawner item and a spawn egg, excavation breaks extra blocks next
 * to and behind the broken one, and magnet mining pulls the new drops into the player's inventory.
 * The block-break listener makes each decision. Magnet pickups are queued in a shared list and
 * handled by an end-of-tick handler, which empties the list each tick. A second tick handler keeps
 * Haste on players who hold a level 3 excavation tool. A thread-local flag stops the listener from
 * reacting to the blocks that excavation itself breaks.
 */
package com.wellerio;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WelleRio implements ModInitializer {

    public static final String MOD_ID = "wellerio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Keys into the world's data-driven enchantment registry, read by the three get*Level methods;
     * an unregistered key makes its feature inert.
     */
    public static final ResourceKey<Enchantment> EXCAVATION =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "excavation"));
    public static final ResourceKey<Enchantment> SPAWNER_MINING =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "spawner_mining"));
    public static final ResourceKey<Enchantment> MAGNET_MINING =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath(MOD_ID, "magnet_mining"));

    public static final ResourceKey<Item> SPAWNER_ITEM_KEY =
            ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(MOD_ID, "spawner"));
    /**
     * Registered in a static initializer, so it exists as soon as the class loads; it places the
     * vanilla spawner block and carries the block-entity data set in dropSpawnerAndEgg.
     */
    public static final Item SPAWNER_ITEM = Registry.register(
            BuiltInRegistries.ITEM,
            SPAWNER_ITEM_KEY.identifier(),
            new BlockItem(Blocks.SPAWNER, new Item.Properties().setId(SPAWNER_ITEM_KEY).modelId(SPAWNER_ITEM_KEY.identifier()))
    );

    // Set while breaking the extra blocks so the break event does not recurse
    private static final ThreadLocal<Boolean> BREAKING_AREA = ThreadLocal.withInitial(() -> false);
    /**
     * Written by the break listener and drained by processPendingMagnets. The tick and event
     * handlers both run on the server thread, so the list is never used from two threads at once.
     */
    private static final List<PendingMagnet> PENDING_MAGNETS = new ArrayList<>();

    /**
     * Stores the level separately from the player so a request can be dropped if the player
     * changes dimension before it is processed.
     */
    private record PendingMagnet(ServerPlayer player, ServerLevel level, BlockPos pos, double radius) {
    }

    @Override
    public void onInitialize() {
        // The checks run in a fixed order, and sneaking or a non-digging tool turns off all three
        // enchantments. A spawner broken with spawner mining returns early, so that break gets no
        // excavation and no magnet pickup.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (world.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
                return;
            }

            // Set during breakArea, because each extra block broken through gameMode.destroyBlock
            // raises this same event again.
            if (BREAKING_AREA.get()) {
                return;
            }

            ItemStack tool = serverPlayer.getMainHandItem();

            if (!tool.is(ItemTags.PICKAXES) && !tool.is(ItemTags.SHOVELS)) {
                return;
            }

            if (serverPlayer.isShiftKeyDown()) {
                return;
            }

            // Only pickaxes can take spawners; a shovel on a spawner falls through to the
            // excavation and magnet checks.
            if (state.is(Blocks.SPAWNER) && tool.is(ItemTags.PICKAXES)) {
                if (getSpawnerMiningLevel(serverPlayer, tool) > 0) {
                    dropSpawnerAndEgg(serverPlayer, pos, blockEntity);
                    return;
                }
            }

            boolean magnetMining = getMagnetMiningLevel(serverPlayer, tool) > 0;
            int excavationLevel = getExcavationLevel(serverPlayer, tool);

            // Without excavation only one block's drops exist, so the magnet box is small: the
            // unit block grown by 1.75 on every side, 4.5 blocks across.
            if (excavationLevel <= 0) {
                if (magnetMining) {
                    queueMagnetCollection(serverPlayer, (ServerLevel) world, pos, 1.75D);
                }
                return;
            }

            // The block the player broke must also suit the tool type, otherwise nothing around it
            // is broken and only the small magnet pickup runs.
            if (!isMiningBlock(state, tool)) {
                if (magnetMining) {
                    queueMagnetCollection(serverPlayer, (ServerLevel) world, pos, 1.75D);
                }
                return;
            }

            // Picked before breaking, because it decides which way the removed volume extends.
            Direction viewDirection = getDominantDirection(serverPlayer);

            BREAKING_AREA.set(true);
            try {
                breakArea(serverPlayer, pos, viewDirection, tool, excavationLevel);
            } finally {
                BREAKING_AREA.set(false);
            }

            // The sound plays only when excavation actually ran. The null player means every
            // nearby client hears it, including the miner.
            if (tool.is(ItemTags.SHOVELS)) {
                world.playSound(
                        null,
                        pos,
                        SoundEvents.SAND_BREAK,
                        SoundSource.PLAYERS,
                        0.65F,
                        1.05F
                );
            } else {
                world.playSound(
                        null,
                        pos,
                        SoundEvents.GENERIC_EXPLODE.value(),
                        SoundSource.PLAYERS,
                        0.55F,
                        1.35F
                );
            }

            // A 4.5 inflation gives a box 10 blocks across, wide enough for the drops of the
            // deepest volume, which reaches two blocks past the broken one.
            if (magnetMining) {
                queueMagnetCollection(serverPlayer, (ServerLevel) world, pos, 4.5D);
            }
        });

        ServerTickEvents.END_SERVER_TICK.register(WelleRio::updateHaste);
        ServerTickEvents.END_SERVER_TICK.register(WelleRio::processPendingMagnets);

        LOGGER.info("Pico Pala 3x3x3 con Excavación cargado correctamente.");
    }

    /**
     * Runs every tick for every online player, so Haste appears as soon as the tool is held and
     * lapses after it is put away.
     */
    private static void updateHaste(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ItemStack tool = player.getMainHandItem();
            int level = getExcavationLevel(player, tool);
            if (level >= 3) {
                MobEffectInstance current = player.getEffect(MobEffects.HASTE);
                // Skipping while at least Haste III (amplifier 2) has 10 or more ticks left avoids
                // resending the effect each tick. It is topped up to 40 ticks only as it runs low.
                if (current != null && current.getAmplifier() >= 2 && current.getDuration() >= 10) {
                    continue;
                }
                // Arguments: 40 ticks, amplifier 2 (Haste III), ambient, no particles, icon shown.
                player.addEffect(new MobEffectInstance(MobEffects.HASTE, 40, 2, true, false, true));
            }
        }
    }

    /**
     * Returns 0 for an empty hand or when no enchantment is registered under the key, rather than
     * throwing. lookupOrThrow fails only if the whole enchantment registry is absent.
     */
    private static int getExcavationLevel(ServerPlayer player, ItemStack tool) {
        if (tool.isEmpty()) {
            return 0;
        }

        var enchantmentLookup = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var enchantment = enchantmentLookup.get(EXCAVATION);
        if (enchantment.isEmpty()) {
            return 0;
        }

        return EnchantmentHelper.getItemEnchantmentLevel(enchantment.get(), tool);
    }

    private static void breakArea(
            ServerPlayer player,
            BlockPos center,
            Direction viewDirection,
            ItemStack tool,
            int excavationLevel
    ) {
        // Level 1 uses sides 0..1 and depth 0..1, a 2x2x2 block of 8 positions; level 2 uses sides
        // -1..1 with depth 0..1 for 18; level 3 adds depth 2 for 27. The centre is skipped in each
        // case.
        int sideMin = excavationLevel == 1 ? 0 : -1;
        int sideMax = 1;
        int depthMax = excavationLevel == 3 ? 2 : 1;

        for (int depth = 0; depth <= depthMax; depth++) {
            for (int sideA = sideMin; sideA <= sideMax; sideA++) {
                for (int sideB = sideMin; sideB <= sideMax; sideB++) {
                    // Checked before every position, because each destroyBlock wears the tool and
                    // a stack that breaks becomes empty; this stops the loop partway through the
                    // volume.
                    if (tool.isEmpty()) {
                        return;
                    }

                    if (tool.isDamageableItem() && tool.getDamageValue() >= tool.getMaxDamage()) {
                        return;
                    }

                    // The player already broke the centre; breaking it again here would do
                    // nothing.
                    if (depth == 0 && sideA == 0 && sideB == 0) {
                        continue;
                    }

                    BlockPos target = offsetIn3x3x3(center, viewDirection, depth, sideA, sideB);

                    // Skips positions in unloaded chunks, so the area never forces a chunk load.
                    if (!player.level().isLoaded(target)) {
                        continue;
                    }

                    BlockState targetState = player.level().getBlockState(target);

                    if (isProtectedBlock(player, target, targetState)) {
                        continue;
                    }

                    // Goes through the player's game mode, so each block drops items, wears the
                    // tool and raises the break event as a normal player break would.
                    if (!targetState.isAir() && isMiningBlock(targetState, tool)) {
                        player.gameMode.destroyBlock(target);
                    }
                }
            }
        }
    }

    private static int getSpawnerMiningLevel(ServerPlayer player, ItemStack tool) {
        if (tool.isEmpty()) {
            return 0;
        }

        var enchantmentLookup = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var enchantment = enchantmentLookup.get(SPAWNER_MINING);
        if (enchantment.isEmpty()) {
            return 0;
        }

        return EnchantmentHelper.getItemEnchantmentLevel(enchantment.get(), tool);
    }

    /**
     * The block entity comes from the event and was taken before the block was removed. Anything
     * other than a spawner gives no drop at all, although the spawner block is still already gone.
     */
    private static void dropSpawnerAndEgg(ServerPlayer player, BlockPos pos, BlockEntity blockEntity) {
        if (!(blockEntity instanceof SpawnerBlockEntity spawner)) {
            return;
        }

        ItemStack spawnerStack = new ItemStack(SPAWNER_ITEM);
        // Can be null for a spawner with no configured entity; the spawner item then carries empty
        // data and no egg is dropped.
        Entity displayEntity = spawner.getSpawner().getOrCreateDisplayEntity(player.level(), pos);

        // Only the entity type id goes into SpawnData.entity, so other spawner settings are not
        // carried over to the item.
        CompoundTag blockEntityData = new CompoundTag();
        if (displayEntity != null) {
            CompoundTag entityData = new CompoundTag();
            Identifier entityId = BuiltInRegistries.ENTITY_TYPE.getKey(displayEntity.getType());
            if (entityId != null) {
                entityData.putString("id", entityId.toString());
            }
            CompoundTag spawnData = new CompoundTag();
            spawnData.put("entity", entityData);
            blockEntityData.put("SpawnData", spawnData);
        }

        spawnerStack.set(DataComponents.BLOCK_ENTITY_DATA, TypedEntityData.of(spawner.getType(), blockEntityData));
        Block.popResource(player.level(), pos, spawnerStack);

        if (displayEntity != null) {
            // Some entity types have no spawn egg, in which case only the spawner drops.
            Optional<Holder<Item>> eggHolder = SpawnEggItem.byId(displayEntity.getType());
            eggHolder.ifPresent(item -> Block.popResource(player.level(), pos, new ItemStack(item.value())));
        }
    }

    private static int getMagnetMiningLevel(ServerPlayer player, ItemStack tool) {
        if (tool.isEmpty()) {
            return 0;
        }

        var enchantmentLookup = player.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        var enchantment = enchantmentLookup.get(MAGNET_MINING);
        if (enchantment.isEmpty()) {
            return 0;
        }

        return EnchantmentHelper.getItemEnchantmentLevel(enchantment.get(), tool);
    }

    /**
     * The position is made immutable because callers may pass a mutable BlockPos that changes
     * after this returns.
     */
    private static void queueMagnetCollection(ServerPlayer player, ServerLevel level, BlockPos pos, double radius) {
        PENDING_MAGNETS.add(new PendingMagnet(player, level, pos.immutable(), radius));
    }

    private static void processPendingMagnets(MinecraftServer server) {
        if (PENDING_MAGNETS.isEmpty()) {
            return;
        }

        // The list is copied and cleared before the loop, so requests added during processing wait
        // for the next tick and nothing is handled twice.
        List<PendingMagnet> pending = new ArrayList<>(PENDING_MAGNETS);
        PENDING_MAGNETS.clear();

        for (PendingMagnet request : pending) {
            // Drops requests from players who left or changed dimension, since the stored level
            // would no longer hold their drops.
            if (request.player().isRemoved() || request.player().level() != request.level()) {
                continue;
            }

            boolean collected = collectFreshDrops(request.player(), request.level(), request.pos(), request.radius());
            if (collected) {
                request.level().playSound(
                        null,
                        request.player().blockPosition(),
                        SoundEvents.ITEM_PICKUP,
                        SoundSource.PLAYERS,
                        0.32F,
                        1.55F
                );
            }
        }
    }

    /**
     * Returns true if at least one item moved into the inventory; that result controls the single
     * pickup sound per request.
     */
    private static boolean collectFreshDrops(ServerPlayer player, ServerLevel level, BlockPos pos, double radius) {
        AABB box = new AABB(pos).inflate(radius);
        boolean collectedAny = false;

        for (ItemEntity entity : level.getEntitiesOfClass(ItemEntity.class, box)) {
            // Only items that spawned within the last couple of ticks
            if (entity.getAge() > 2) {
                continue;
            }

            ItemStack stack = entity.getItem();
            if (stack.isEmpty()) {
                continue;
            }

            // player.addItem shrinks the passed stack by what it stored, so the copy keeps the old
            // count. With a full inventory the count stays the same and nothing counts as
            // collected.
            ItemStack before = stack.copy();
            player.addItem(stack);

            if (stack.getCount() < before.getCount()) {
                collectedAny = true;
            }

            // An empty stack means everything was taken and the entity is removed. Otherwise the
            // entity gets the smaller remainder back.
            if (stack.isEmpty()) {
                entity.discard();
            } else {
                entity.setItem(stack);
            }
        }

        return collectedAny;
    }

    /**
     * Used only for the extra blocks, never for the block the player broke. Any block with a block
     * entity (containers, spawners and so on) is skipped, as are the listed blocks.
     */
    private static boolean isProtectedBlock(ServerPlayer player, BlockPos pos, BlockState state) {
        if (state.is(Blocks.BEDROCK)) {
            return true;
        }

        if (state.is(Blocks.NETHER_PORTAL) || state.is(Blocks.END_PORTAL) || state.is(Blocks.END_GATEWAY)) {
            return true;
        }

        if (state.is(Blocks.ANCIENT_DEBRIS)) {
            return true;
        }

        if (player.level().getBlockEntity(pos) != null) {
            return true;
        }

        return state.is(Blocks.CRAFTING_TABLE)
                || state.is(Blocks.SMITHING_TABLE)
                || state.is(Blocks.FLETCHING_TABLE)
                || state.is(Blocks.LOOM)
                || state.is(Blocks.CARTOGRAPHY_TABLE)
                || state.is(Blocks.GRINDSTONE);
    }

    /**
     * Matches the tool's tag to the block's mineable tag, so a pickaxe never excavates dirt and a
     * shovel never excavates stone.
     */
    private static boolean isMiningBlock(BlockState state, ItemStack tool) {
        if (state.is(Blocks.BEDROCK)) {
            return false;
        }

        if (tool.is(ItemTags.PICKAXES)) {
            return state.is(BlockTags.MINEABLE_WITH_PICKAXE);
        }

        if (tool.is(ItemTags.SHOVELS)) {
            return state.is(BlockTags.MINEABLE_WITH_SHOVEL);
        }

        return false;
    }

    /**
     * Depth moves along the view direction, away from the player, and the two side offsets fill
     * the other two axes. Example: EAST (step x = +1) with depth 2, sideA -1 and sideB 1 gives
     * center.offset(2, -1, 1).
     */
    private static BlockPos offsetIn3x3x3(BlockPos center, Direction viewDirection, int depth, int sideA, int sideB) {
        int dx = viewDirection.getStepX() * depth;
        int dy = viewDirection.getStepY() * depth;
        int dz = viewDirection.getStepZ() * depth;

        return switch (viewDirection.getAxis()) {
            case X -> center.offset(dx, sideA, sideB);
            case Y -> center.offset(sideA, dy, sideB);
            case Z -> center.offset(sideA, sideB, dz);
        };
    }

    /**
     * Returns the axis-aligned direction closest to where the player looks, using the largest
     * absolute component. Ties go to vertical first, then X.
     */
    private static Direction getDominantDirection(ServerPlayer player) {
        double x = Math.abs(player.getLookAngle().x);
        double y = Math.abs(player.getLookAngle().y);
        double z = Math.abs(player.getLookAngle().z);

        // Example: a look vector of (0.3, -0.8, 0.5) has the largest magnitude on y, and y is
        // negative, so the result is DOWN.
        if (y >= x && y >= z) {
            return player.getLookAngle().y >= 0.0D ? Direction.UP : Direction.DOWN;
        }
        if (x >= z) {
            return player.getLookAngle().x >= 0.0D ? Direction.EAST : Direction.WEST;
        }
        return player.getLookAngle().z >= 0.0D ? Direction.SOUTH : Direction.NORTH;
    }
}

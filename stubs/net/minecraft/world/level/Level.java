// Stand-in: Minecraft's Level; enchantments come from data/<ns>/enchantment/<path>.json.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level {

    public final Map<BlockPos, Block> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();

    public boolean isClientSide() { return false; }

    /**
     * Checks only the build height, while the game also requires the chunk to be loaded.
     */
    public boolean isLoaded(BlockPos pos) { return pos.y() >= -64 && pos.y() <= 319; }

    public BlockState getBlockState(BlockPos pos) { return new BlockState(blocks.getOrDefault(pos, Blocks.AIR)); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public Level registryAccess() { return this; }

    public Level lookupOrThrow(ResourceKey<?> registry) { return this; }

    public Optional<Holder<Enchantment>> get(ResourceKey<Enchantment> key) {
        var id = key.identifier();
        var file = getClass().getResource("/data/" + id.namespace() + "/enchantment/" + id.path() + ".json");
        return Optional.ofNullable(file).map(found -> new Holder<>(new Enchantment(id)));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(entity -> type.isInstance(entity) && box.contains(entity.position)).map(type::cast).toList();
    }

    /**
     * Only records the name; volume and pitch are ignored.
     */
    public void playSound(Entity player, BlockPos pos, String sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }
}

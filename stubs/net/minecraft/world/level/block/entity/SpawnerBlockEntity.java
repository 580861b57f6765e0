// Stand-in: Minecraft's SpawnerBlockEntity and its BaseSpawner.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class SpawnerBlockEntity extends BlockEntity {

    private final BaseSpawner spawner = new BaseSpawner();

    public BaseSpawner getSpawner() { return spawner; }

    public String getType() { return "minecraft:mob_spawner"; }

    public static final class BaseSpawner {

        public EntityType type;

        /**
         * Makes a new bare entity on each call, while the game caches one.
         */
        public Entity getOrCreateDisplayEntity(Level level, BlockPos pos) {
            if (type == null) {
                return null;
            }
            Entity entity = new Entity();
            entity.type = type;
            return entity;
        }
    }
}

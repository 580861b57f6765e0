// Stand-in: Minecraft's Entity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {

    public EntityType type;
    public Level level;
    public Vec3 position = new Vec3(0, 0, 0);
    private boolean removed;

    public EntityType getType() { return type; }

    public Level level() { return level; }

    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        level.entities.remove(this);
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z));
    }
}

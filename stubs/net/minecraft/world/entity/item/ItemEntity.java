// Stand-in: Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ItemEntity extends Entity {

    /**
     * Aged only by tickServer here; the game's item entity ticks itself.
     */
    public int age;
    private ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this.level = level;
        position = new Vec3(x, y, z);
        this.item = item;
    }

    public int getAge() { return age; }

    public ItemStack getItem() { return item; }

    public void setItem(ItemStack item) { this.item = item; }

    @Override
    public String toString() { return item.toString(); }
}

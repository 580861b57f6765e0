// Stand-in: Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}

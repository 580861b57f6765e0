// Stand-in: Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public record BlockState(Block block) {

    public boolean is(Block other) { return block == other; }

    public boolean is(String tag) { return block.tags.contains(tag); }

    /**
     * Cave and void air count as air in the game, but not here.
     */
    public boolean isAir() { return block == Blocks.AIR; }
}

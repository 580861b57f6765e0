// Stand-in: Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public final class Blocks {

    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone", BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block DIRT = new Block("dirt", BlockTags.MINEABLE_WITH_SHOVEL);
    public static final Block SPAWNER = new Block("spawner", BlockTags.MINEABLE_WITH_PICKAXE);
    public static final Block BEDROCK = new Block("bedrock");
    public static final Block NETHER_PORTAL = new Block("nether_portal");
    public static final Block END_PORTAL = new Block("end_portal");
    public static final Block END_GATEWAY = new Block("end_gateway");
    public static final Block ANCIENT_DEBRIS = new Block("ancient_debris", BlockTags.MINEABLE_WITH_PICKAXE);
    /**
     * The tables and the loom carry no tag here, though the game lists them as mineable with an
     * axe.
     */
    public static final Block CRAFTING_TABLE = new Block("crafting_table");
    public static final Block SMITHING_TABLE = new Block("smithing_table");
    public static final Block FLETCHING_TABLE = new Block("fletching_table");
    public static final Block LOOM = new Block("loom");
    public static final Block CARTOGRAPHY_TABLE = new Block("cartography_table");
    public static final Block GRINDSTONE = new Block("grindstone", BlockTags.MINEABLE_WITH_PICKAXE);
}

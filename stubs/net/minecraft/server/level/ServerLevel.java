// Stand-in: Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public final class ServerLevel extends Level {
}

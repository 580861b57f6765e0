// Stand-in: Minecraft's server and its PlayerList.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;

public final class MinecraftServer {

    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld = new ServerLevel();

    public PlayerList getPlayerList() { return playerList; }

    public ServerLevel overworld() { return overworld; }

    /**
     * Only ages the overworld's item entities, then fires the end-tick listeners; the game ticks
     * every level and entity in full.
     */
    public void tickServer() {
        for (var entity : overworld.entities) {
            if (entity instanceof ItemEntity item) {
                item.age++;
            }
        }
        for (var listener : ServerTickEvents.END_SERVER_TICK.listeners) {
            listener.onEndTick(this);
        }
    }

    public static final class PlayerList {

        private final List<ServerPlayer> players = new ArrayList<>();

        public List<ServerPlayer> getPlayers() { return players; }
    }
}

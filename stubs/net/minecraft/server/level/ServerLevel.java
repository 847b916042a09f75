package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ServerLevel: a level on the server, whose players are ServerPlayers. */
public class ServerLevel extends Level {
    @Override
    public List<ServerPlayer> m_6907_() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }
}

// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.event.entity.player.PlayerEvent, written from this mod's calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerEvent extends net.minecraftforge.event.entity.living.LivingEvent {
    public PlayerEvent(Player player) { super(player); }

    @Override
    public Player getEntity() { return (Player) super.getEntity(); }

    /** Posted when a player is remade (respawn after death, or return from the End); getEntity() is the new player. */
    public static class Clone extends PlayerEvent {
        private final Player original;

        public Clone(Player newPlayer, Player oldPlayer, boolean wasDeath) { super(newPlayer); this.original = oldPlayer; }

        public Player getOriginal() { return original; }
    }

    /** Posted by the server when a player joins it. */
    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) { super(player); }
    }

    /** Posted by the server once a player has respawned, after Clone. */
    public static class PlayerRespawnEvent extends PlayerEvent {
        public PlayerRespawnEvent(Player player, boolean endConquered) { super(player); }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) { super(player); }
    }
}

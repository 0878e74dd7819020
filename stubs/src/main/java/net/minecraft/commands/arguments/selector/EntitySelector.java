// Stand-in for Minecraft 1.20.1: net.minecraft.commands.arguments.selector.EntitySelector, written from this mod's calls.
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class EntitySelector {
    private final String text;

    public EntitySelector(String text) { this.text = text; }

    /** @a: every player of the source's server; @p: the nearest to the source; @s: the source's own player; else the player of that name. */
    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = source.server.getPlayers();
        Vec3 at = source.position;
        return switch (text) {
            case "@a" -> List.copyOf(all);
            case "@p" -> all.stream().min(Comparator.comparingDouble(p -> p.m_20275_(at.f_82479_, at.f_82480_, at.f_82481_))).stream().toList();
            case "@s" -> source.entity instanceof ServerPlayer p ? List.of(p) : List.of();
            default -> all.stream().filter(p -> p.getScoreboardName().equals(text)).toList();
        };
    }
}

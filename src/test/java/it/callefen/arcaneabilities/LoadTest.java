/*
 * Checks that loading the mod through TestGame registers its content. Each listed id must resolve
 * in the Forge item and entity registries, and skills_grimoire must resolve to a BlockItem. The
 * xp_boost mob effect must be the very object EffectRegistry holds, the DATA capability must
 * report itself registered, and the command dispatcher root must have an arcane_abilities child.
 */
package it.callefen.arcaneabilities;

import static it.callefen.arcaneabilities.TestGame.id;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.callefen.arcaneabilities.init.CapabilityRegistry;
import it.callefen.arcaneabilities.init.EffectRegistry;

import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest extends TestGame {

    @Test
    void loadingRegistersEveryItemEntityTheEffectTheCapabilityAndTheCommand() {
        // The id is passed as the failure message, so a failing check names the entry that did not
        // resolve.
        for (String item : List.of("shadow_lantern", "fate_beacon", "stellar_sphere", "icy_crystal", "weightless_boot", "skill_xp_rune", "combined_relic"))
            assertNotNull(ForgeRegistries.ITEMS.getValue(id(item)), item);
        assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(id("skills_grimoire")));
        for (String entity : List.of("stellar_shower", "solid_snowball", "stellar_shower_drop", "vortex", "vortex_fall", "magic_stone"))
            assertNotNull(ForgeRegistries.ENTITY_TYPES.getValue(id(entity)), entity);
        // assertSame requires the registry to hold the very object EffectRegistry.XP_BOOST
        // supplies, not just an equal one.
        assertSame(EffectRegistry.XP_BOOST.get(), ForgeRegistries.MOB_EFFECTS.getValue(id("xp_boost")));
        assertTrue(CapabilityRegistry.DATA.isRegistered());
        assertNotNull(GAME.dispatcher.getRoot().getChild("arcane_abilities"));
    }
}

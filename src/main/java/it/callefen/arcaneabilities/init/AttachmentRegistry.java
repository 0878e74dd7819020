/*
 * Registers a per-player attachment that holds a PlayerSkills.PlayerCapability, created empty by
 * its no-argument constructor and saved through a CompoundTag codec. The ETHERIA_CAPABILITY
 * supplier only resolves once ATTACHMENT_TYPES has been registered to an event bus.
 */
package it.callefen.arcaneabilities.init;

import it.callefen.arcaneabilities.capability.skills.PlayerSkills;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentRegistry 
{
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "arcane_abilities");
    /**
     * copyOnDeath carries the capability over to the new player entity on respawn, so skills
     * survive death.
     */
    public static final Supplier<AttachmentType<PlayerSkills.PlayerCapability>> ETHERIA_CAPABILITY = ATTACHMENT_TYPES.register("etheria_capability", () -> AttachmentType.builder(PlayerSkills.PlayerCapability::new)
        .serialize(CompoundTag.CODEC.xmap(tag -> {
        // Decoding fills a fresh capability from the tag, and encoding calls serializeNBT, so both
        // directions use the capability's own NBT methods.
        PlayerSkills.PlayerCapability capability = new PlayerSkills.PlayerCapability();
        capability.deserializeNBT(tag);
        return capability;
    }, PlayerSkills.PlayerCapability::serializeNBT))
        .copyOnDeath()
        .build());
}

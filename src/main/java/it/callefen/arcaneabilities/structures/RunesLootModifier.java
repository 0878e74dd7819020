/*
 * A global loot modifier that may add one XP rune to loot generated from chest tables whose id
 * path contains "rare" or "legendary". The rune's tag gets a random integer under "type". The
 * codec reads only the standard loot conditions. register() must be called while the mod is being
 * constructed, because it takes the mod event bus from the loading context; the codec is
 * registered under "skill_xp_rune" in the "arcane_abilities" namespace.
 */
package it.callefen.arcaneabilities.structures;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.callefen.arcaneabilities.init.ItemRegistry;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

public class RunesLootModifier extends LootModifier {

    public RunesLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    public static final Codec<RunesLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, RunesLootModifier::new));

    @NotNull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        String lootId = context.getQueriedLootTableId().toString();
        RandomSource random = context.m_230907_();
        // The rune is built and tagged only when the roll is at most 0.25, and the table id is
        // tested only after that. A roll of 0.3 adds nothing, even to a legendary chest.
        if(random.m_188500_() <= 0.25) {
            ItemStack rune = new ItemStack(ItemRegistry.XP_RUNE.get(), 1);
            CompoundTag tag = rune.m_41784_();
            tag.m_128405_("type", random.m_216339_(1, 5));
            if(isRareChest(lootId) || isLegendaryChest(lootId)) {
                generatedLoot.add(rune);
            }
        }
        return generatedLoot;
    }

    private boolean isRareChest(String lootId) {
        // matches() must cover the whole id: a word-character namespace, ":chests/", then a path
        // holding "rare". For example, "minecraft:chests/rare_vault" matches, but
        // "minecraft:chests/rare-vault" does not, because the hyphen is outside the character
        // class.
        return lootId.matches("[\\w]+:chests\\/[\\w_\\/]*rare[\\w_\\/]*");
    }

    private boolean isLegendaryChest(String lootId) {
        // Same shape as the rare pattern, and subfolders are allowed, so
        // "mod:chests/dungeon/legendary" matches.
        return lootId.matches("[\\w]+:chests\\/[\\w_\\/]*legendary[\\w_\\/]*");
    }

    public static void register() {
        CODECS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        // Resolves through the registry object, so it only works once CODECS has been attached and
        // its registry event has run.
        return XP_RUNE.get();
    }

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> CODECS = DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "arcane_abilities");
    /**
     * The "skill_xp_rune" name and the "arcane_abilities" namespace together form the id that loot
     * modifier data refers to.
     */
    public static final RegistryObject<Codec<RunesLootModifier>> XP_RUNE = CODECS.register("skill_xp_rune", () -> CODEC);
}

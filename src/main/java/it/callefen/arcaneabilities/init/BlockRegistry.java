/*
 * Registers the mod's blocks under arcane_abilities and, in register(), makes one BlockItem per
 * block, named after the block's registry path. It then hooks all three registers and a
 * creative-tab listener to the mod event bus. register() must run once during mod construction.
 * The static fields are already set by then, so BLOCKS.getEntries() already holds SKILLS_GRIMOIRE.
 */
package it.callefen.arcaneabilities.init;

import it.hurts.sskirillss.relics.init.CreativeTabRegistry;
import it.callefen.arcaneabilities.blocks.SkillsGrimoireBlock;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BlockRegistry {
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS,"arcane_abilities");
    private static final DeferredRegister<Block> BUILD_BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS,"arcane_abilities");
    /**
     * Public, so the block items can be read elsewhere. This is a different register from
     * ItemRegistry.ITEMS but fills the same item registry, so paths must not repeat across the
     * two.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "arcane_abilities");

    public static final RegistryObject<SkillsGrimoireBlock> SKILLS_GRIMOIRE = BLOCKS.register("skills_grimoire", SkillsGrimoireBlock::new);


    public static void register() {
        BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
        BUILD_BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());

        // The suppliers call block.get() lazily, because the blocks do not exist yet when
        // register() runs. The block items are added to ITEMS before it joins the mod bus below.
        for (RegistryObject<Block> block : BLOCKS.getEntries())
            ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
        for (RegistryObject<Block> block : BUILD_BLOCKS.getEntries())
            ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));

        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        FMLJavaModLoadingContext.get().getModEventBus().addListener(BlockRegistry::fillCreativeTab);
    }

    /**
     * Runs for every tab being built but acts only for RELICS_TAB, adding each block item from
     * this class's ITEMS. Items from ItemRegistry are not added here. isPresent skips entries that
     * never got a value.
     */
    public static void fillCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTab() == CreativeTabRegistry.RELICS_TAB.get()) {
            for (RegistryObject<Item> item : ITEMS.getEntries()) {
                if (item.isPresent())
                    event.m_246326_(item.get());
            }
        }
    }


}

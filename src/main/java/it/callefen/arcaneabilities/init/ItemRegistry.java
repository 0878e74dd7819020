/*
 * Declares seven items under arcane_abilities, each made by its class's no-argument constructor
 * when the item registry fires. registerItems() attaches the register to the mod bus.
 */
package it.callefen.arcaneabilities.init;

import it.callefen.arcaneabilities.items.XpRune;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;
import it.callefen.arcaneabilities.items.relics.FateBeacon;
import it.callefen.arcaneabilities.items.relics.IcyCrystal;
import it.callefen.arcaneabilities.items.relics.ShadowLantern;
import it.callefen.arcaneabilities.items.relics.StellarSphere;
import it.callefen.arcaneabilities.items.relics.WeightlessBootItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry {
    /**
     * This register shares the item registry and namespace with BlockRegistry.ITEMS, so a path
     * used here must differ from every block path there, such as skills_grimoire.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "arcane_abilities");

    public static final RegistryObject<Item> SHADOW_LANTERN = ITEMS.register("shadow_lantern", ShadowLantern::new);
    public static final RegistryObject<Item> FATE_BEACON = ITEMS.register("fate_beacon", FateBeacon::new);
    public static final RegistryObject<Item> STELLAR_SPHERE = ITEMS.register("stellar_sphere", StellarSphere::new);
    public static final RegistryObject<Item> ICY_CRYSTAL = ITEMS.register("icy_crystal", IcyCrystal::new);
    public static final RegistryObject<Item> WEIGHTLESS_BOOT = ITEMS.register("weightless_boot", WeightlessBootItem::new);

    /**
     * The registry path is skill_xp_rune rather than the field name, so models, lang keys and
     * recipes look for that path.
     */
    public static final RegistryObject<Item> XP_RUNE = ITEMS.register("skill_xp_rune", XpRune::new);
    public static final RegistryObject<Item> COMBINED_RELIC = ITEMS.register("combined_relic", CombinedRelicItem::new);


    /**
     * None of these items reaches RELICS_TAB through BlockRegistry.fillCreativeTab, which reads
     * only its own register.
     */
    public static void registerItems() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}

/*
 * Tests fusing two relics into one CombinedRelicItem and what the result then does. A
 * ContainerSlotClickEvent with a held relic and a slot relic consumes both and puts a combined
 * stack in the player's inventory. The tests check its NBT, synergy and ability casts, cooldowns,
 * ticking, item use, unfusing by sneaking, tooltips, the saved store of combined relic data,
 * rendering, and the relic screens patched by mixins. Most tests start from fuse(), so they share
 * its Icy Crystal on Shadow Lantern pairing.
 */
package it.callefen.arcaneabilities;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.Tesselator;

import it.hurts.sskirillss.relics.api.events.common.ContainerSlotClickEvent;
import it.hurts.sskirillss.relics.client.screen.description.RelicDescriptionScreen;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.system.casts.abilities.AbilityCasts;
import it.callefen.arcaneabilities.data.CombinedRelicManager;
import it.callefen.arcaneabilities.data.RelicDataSerializer;
import it.callefen.arcaneabilities.init.ItemRegistry;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;
import it.callefen.arcaneabilities.items.relics.IcyCrystal;
import it.callefen.arcaneabilities.items.relics.ShadowLantern;
import it.callefen.arcaneabilities.mixins.AbilityCardWidgetMixin;
import it.callefen.arcaneabilities.mixins.AbilityDescriptionScreenMixin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;

class CombineTest extends TestGame {
    /**
     * The single registered combined item; combined stacks below are recognised by comparing their
     * item with it by identity.
     */
    private static final CombinedRelicItem COMBINED = (CombinedRelicItem) ItemRegistry.COMBINED_RELIC.get();
    /**
     * JUnit Jupiter creates one test instance per test method by default, so this join runs again
     * for each test.
     */
    private final ServerPlayer player = TestGame.join("Smith");

    /** Clicks a held Icy Crystal onto a Shadow Lantern in a slot and returns what the player got. */
    private ItemStack fuse() {
        return fuse(ItemRegistry.ICY_CRYSTAL.get(), ItemRegistry.SHADOW_LANTERN.get());
    }

    private ItemStack fuse(Item heldRelic, Item slotRelic) {
        ItemStack held = new ItemStack(heldRelic);
        ItemStack slot = new ItemStack(slotRelic);
        MinecraftForge.EVENT_BUS.post(new ContainerSlotClickEvent(player, held, slot));
        // Both input stacks must end empty, so fusing consumes the held relic and the slot relic
        // alike.
        assertTrue(held.m_41619_() && slot.m_41619_());
        // The result is searched for in the inventory, not returned by the event, and orElseThrow
        // fails the test if no combined stack arrived.
        return player.m_150109_().f_35974_.stream().filter(stack -> stack.m_41720_() == COMBINED).findFirst().orElseThrow();
    }

    @Test
    void twoDifferentRelicsFuseIntoOneCombinedRelic() {
        ItemStack combined = fuse();
        CompoundTag tag = combined.m_41783_();

        // The slot relic is recorded as Parent1 and the held relic as Parent2.
        assertEquals("arcane_abilities:shadow_lantern", tag.m_128461_("Parent1"));
        assertEquals("arcane_abilities:icy_crystal", tag.m_128461_("Parent2"));
        // Five instantaneous abilities make two synergies and one kept ability; the toggleable one is kept.
        assertEquals(2, tag.m_128437_("Synergies", 10).size());
        assertEquals(2, tag.m_128437_("CombinedAbilities", 8).size());
        assertEquals(6, COMBINED.getAbilities(combined).size());
        assertEquals("arcane_abilities:icy_crystal", tag.m_128469_("AbilityOrigins").m_128461_("snowy_whirlwind"));
        assertEquals(10, tag.m_128469_("CombinedLeveling").m_128451_("maxLvl"));

        // Stats are rolled in the upper half of their range, and one ability gets one point.
        double radius = COMBINED.getAbilityValue(combined, "snowy_whirlwind", "radius", 0);
        assertTrue(radius >= 5.5 && radius < 8, "radius " + radius);
        // Summing points over every ability shows that exactly one point was placed, without
        // fixing which ability got it.
        assertEquals(1, COMBINED.getAbilities(combined).stream().mapToInt(ability -> COMBINED.getAbilityPoints(combined, ability)).sum());
    }

    @Test
    void aLeveledCombinedRelicWithNoStoredAbilityDataTicksWhenWorn() {
        ItemStack combined = fuse();
        // Replacing leveling with an empty compound and removing AbilityData mimics a stack whose
        // stored ability data is missing, and the worn tick must cope without throwing.
        combined.m_41783_().m_128365_("leveling", new CompoundTag());
        combined.m_41783_().m_128473_("AbilityData");

        assertDoesNotThrow(() -> COMBINED.curioTick(new SlotContext("charm", player, 0, false, true), combined));
    }

    @Test
    void theSameRelicTwiceOrACombinedRelicFusesNothing() {
        ItemStack first = new ItemStack(ItemRegistry.ICY_CRYSTAL.get());
        ItemStack second = new ItemStack(ItemRegistry.ICY_CRYSTAL.get());
        MinecraftForge.EVENT_BUS.post(new ContainerSlotClickEvent(player, first, second));
        ItemStack combined = fuse();
        ItemStack third = new ItemStack(ItemRegistry.FATE_BEACON.get());
        MinecraftForge.EVENT_BUS.post(new ContainerSlotClickEvent(player, combined, third));

        // Stack counts are not negative, so the product is 1 only if all four stacks still hold
        // one item; any consumed stack would make it 0.
        assertEquals(1, first.m_41613_() * second.m_41613_() * combined.m_41613_() * third.m_41613_());
    }

    @Test
    void theCombinedRelicCastsTicksAndAnswersAsItsParents() {
        ItemStack combined = fuse();
        CuriosApi.getSlots(player).equip("charm", combined);
        // The caster stands at x 0.5 and the neighbour at x 1.5, one block apart, near enough that
        // the light_beam tick below gives the neighbour an effect.
        player.m_6021_(0.5, 64, 1000.5);
        ServerPlayer neighbour = TestGame.join("Lit");
        neighbour.m_6021_(1.5, 64, 1000.5);

        // A synergy cast runs each of its parents in its origin relic.
        player.m_8119_();
        // The synergy chosen is the one whose parents do not include dusk_stealth.
        CompoundTag synergy = COMBINED.getSynergies(combined).stream().filter(s -> !COMBINED.getSynergyParentsFromTag(s).contains("dusk_stealth")).findFirst().orElseThrow();
        // The level is set to 1000 only for this cast and back to 0 right after it, so the later
        // checks run with 0.
        GAME.level.m_8615_(1000);
        assertTrue(AbilityCasts.cast(player, combined, synergy.m_128461_("SynergyID")));
        GAME.level.m_8615_(0);
        // Casting the synergy must leave every one of its parents on cooldown.
        for (String parent : COMBINED.getSynergyParentsFromTag(synergy))
            assertTrue(COMBINED.isAbilityOnCooldown(combined, parent), parent);
        String parent = COMBINED.getSynergyParentsFromTag(synergy).get(0);
        int cooldown = COMBINED.getAbilityCooldown(combined, parent);
        // A child stack built for the parent must report, through its origin relic, the same
        // cooldown the combined stack reports.
        ItemStack origin = COMBINED.createChildStack(combined, parent);
        assertEquals(COMBINED.getOriginRelicItem(combined, parent).getAbilityCooldown(origin, parent), cooldown);

        assertTrue(AbilityCasts.cast(player, combined, "light_beam"));
        assertTrue(COMBINED.isAbilityTicking(combined, "light_beam"));
        // One player tick while light_beam is ticking must both give the neighbour the effect and
        // count the parent's cooldown down.
        player.m_8119_();
        assertNotNull(neighbour.m_21124_(MobEffects.f_19619_));
        assertTrue(COMBINED.getAbilityCooldown(combined, parent) < cooldown);

        ItemStack child = COMBINED.createChildStack(combined, "snowy_whirlwind");
        assertTrue(child.m_41720_() instanceof IcyCrystal);
        // The instanceof pattern falls back to 0 only if the child is not an IcyCrystal, which the
        // assertion above already rules out.
        assertEquals(child.m_41720_() instanceof IcyCrystal crystal ? crystal.getAbilityValue(child, "snowy_whirlwind", "dmg") : 0,
                COMBINED.getAbilityValue(combined, "snowy_whirlwind", "dmg"), 1e-9);
        assertEquals(((IcyCrystal) child.m_41720_()).getAbilityQuality(child, "snowy_whirlwind"), COMBINED.getAbilityQuality(combined, "snowy_whirlwind"));

        player.m_21008_(InteractionHand.MAIN_HAND, combined);
        // A plain use succeeds and leaves the very same stack in the hand, so using the relic does
        // not unfuse it.
        assertSame(InteractionResult.SUCCESS, COMBINED.m_7203_(GAME.level, player, InteractionHand.MAIN_HAND).m_19089_());
        assertSame(combined, player.m_21120_(InteractionHand.MAIN_HAND));
    }

    @Test
    void aCombinedStellarSphereCountsItsCooldownDownAndCastsAgain() {
        // Carried in the inventory, where the host ticks it.
        ItemStack combined = fuse(ItemRegistry.STELLAR_SPHERE.get(), ItemRegistry.FATE_BEACON.get());
        player.m_6021_(0.5, 64, 1100.5);

        assertTrue(AbilityCasts.cast(player, combined, "stellar_shower"));
        int cooldown = COMBINED.getAbilityCooldown(combined, "stellar_shower");
        player.m_8119_();
        assertEquals(cooldown - 1, COMBINED.getAbilityCooldown(combined, "stellar_shower"));
        // One tick was already spent above, so cooldown - 1 more ticks bring it to zero. A
        // cooldown of 600 takes 1 + 599 ticks before the second cast.
        for (int tick = 1; tick < cooldown; tick++)
            player.m_8119_();
        assertTrue(AbilityCasts.cast(player, combined, "stellar_shower"));
    }

    @Test
    void sneakingWithARightClickUnfusesAndAPlainRightClickUsesIt() {
        ItemStack combined = fuse();
        // Read before unfusing so the parent's value can be compared with it afterwards.
        double radius = COMBINED.getAbilityValue(combined, "snowy_whirlwind", "radius");
        CompoundTag leveling = new CompoundTag();
        // The combined relic is set to level 15, yet the Icy Crystal returned by unfusing is
        // expected at level 10.
        leveling.m_128405_("level", 15);
        combined.m_41783_().m_128365_("leveling", leveling);
        player.m_21008_(InteractionHand.MAIN_HAND, combined);

        PlayerInteractEvent.RightClickItem click = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(click);
        // A plain right click must not unfuse: the stack keeps its one item and the event is
        // canceled with SUCCESS.
        assertEquals(1, combined.m_41613_());
        assertTrue(click.isCanceled());
        assertSame(InteractionResult.SUCCESS, click.getCancellationResult());

        // Shift is released right after the event so the player does not stay sneaking for the
        // rest of the test.
        player.setShiftKeyDown(true);
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        player.setShiftKeyDown(false);

        // Unfusing empties the combined stack and puts both parents in the inventory, the crystal
        // with the radius it had inside the combined relic.
        assertTrue(combined.m_41619_());
        ItemStack crystal = player.m_150109_().f_35974_.stream().filter(stack -> stack.m_41720_() instanceof IcyCrystal).findFirst().orElseThrow();
        assertTrue(player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_41720_() instanceof ShadowLantern));
        IcyCrystal item = (IcyCrystal) crystal.m_41720_();
        assertEquals(radius, item.getAbilityValue(crystal, "snowy_whirlwind", "radius"), 1e-9);
        assertEquals(10, item.getLevel(crystal));
    }

    @Test
    void relicTooltipsShowTheCombineOrUncombineHintOnce() {
        // A plain relic, a combined relic and an ordinary item. Only the two relics get a hint,
        // exactly one line each, and the ordinary item gets none.
        for (ItemStack stack : List.of(new ItemStack(ItemRegistry.FATE_BEACON.get()), new ItemStack(COMBINED), new ItemStack(Items.f_42415_))) {
            List<Component> tooltip = new ArrayList<>();
            MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(stack, GAME.clientPlayer, tooltip));
            List<String> keys = tooltip.stream().map(Component::getString).toList();
            if (stack.m_41720_() == Items.f_42415_)
                assertTrue(keys.isEmpty());
            else
                assertEquals(List.of(stack.m_41720_() == COMBINED ? "tooltip.arcane_abilities.relic.uncombine_instruction" : "tooltip.arcane_abilities.relic.combine_instruction"), keys);
        }
    }

    @Test
    void theCombinedRelicStoreIsSavedUnderItsNameAndLoadsBack() {
        CombinedRelicManager store = CombinedRelicManager.setup(GAME.server);
        // setup returns the same store while the server runs, and after a reload a new one read
        // back from the saved data.
        assertSame(store, CombinedRelicManager.setup(GAME.server));
        RelicData data = new IcyCrystal().constructDefaultRelicData();
        UUID id = store.registerNewRelic(data);

        GAME.level.m_8895_().save();
        assertTrue(GAME.level.m_8895_().saved.containsKey("combined_relics"));
        GAME.level.m_8895_().reload();
        CombinedRelicManager loaded = CombinedRelicManager.setup(GAME.server);

        assertFalse(loaded == store);
        // The data is compared through its JSON form, since the loaded object is a different
        // instance.
        assertEquals(RelicDataSerializer.GSON.toJson(data), RelicDataSerializer.GSON.toJson(loaded.getData(id)));
    }

    @Test
    void theCombinedRelicIsDrawnAsOneOfItsParents() {
        ItemStack combined = fuse();
        // The custom renderer is expected to hand a parent stack to the client's item renderer,
        // whose list here records each stack drawn.
        List<ItemStack> rendered = GAME.client.m_91291_().rendered;
        int before = rendered.size();

        ((IClientItemExtensions) COMBINED.getRenderPropertiesInternal()).getCustomRenderer()
                .m_108829_(combined, ItemDisplayContext.NONE, new com.mojang.blaze3d.vertex.PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);

        // One draw adds exactly one stack, and that stack is a parent, not the combined relic.
        assertEquals(before + 1, rendered.size());
        assertTrue(rendered.get(before).m_41720_() instanceof IcyCrystal || rendered.get(before).m_41720_() instanceof ShadowLantern);

        // In a slot too the parent itself is drawn, not the combined stack with the parent's model.
        ((IClientItemExtensions) COMBINED.getRenderPropertiesInternal()).getCustomRenderer()
                .m_108829_(combined, ItemDisplayContext.GUI, new com.mojang.blaze3d.vertex.PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0);
        assertTrue(rendered.get(before + 1).m_41720_() instanceof IcyCrystal || rendered.get(before + 1).m_41720_() instanceof ShadowLantern);
    }

    @Test
    void theRelicScreensShowASynergyThroughItsParents() throws ReflectiveOperationException {
        ItemStack combined = fuse();
        String synergy = COMBINED.getSynergies(combined).get(0).m_128461_("SynergyID");
        String parent = COMBINED.getSynergyParents(combined, synergy).get(1);
        // Removing the second parent's origin entry exercises the case of a parent with no
        // recorded origin.
        combined.m_41783_().m_128469_("AbilityOrigins").m_128473_(parent);

        // A parent with no recorded origin is named by its id.
        AbilityDescriptionScreenMixin page = new AbilityDescriptionScreenMixin();
        page.stack = combined;
        page.ability = synergy;
        // modifyTranslate is not public, so it is reached by reflection and called with the
        // synergy's translation key.
        Method title = AbilityDescriptionScreenMixin.class.getDeclaredMethod("modifyTranslate", String.class);
        title.setAccessible(true);
        assertTrue(title.invoke(page, "tooltip.relics.combined_relic.ability." + synergy).toString().endsWith(" & " + parent));

        // Without that origin the synergy cannot be used, and its whole card stays dark.
        AbilityCardWidgetMixin card = new AbilityCardWidgetMixin() {};
        RelicDescriptionScreen screen = new RelicDescriptionScreen(GAME.clientPlayer, -1);
        screen.stack = combined;
        // The card's ability and screen fields are filled by reflection before it is rendered.
        for (Object[] field : new Object[][] {{"ability", synergy}, {"screen", screen}}) {
            Field shadow = AbilityCardWidgetMixin.class.getDeclaredField((String) field[0]);
            shadow.setAccessible(true);
            shadow.set(card, field[1]);
        }
        Method render = AbilityCardWidgetMixin.class.getDeclaredMethod("renderCard", GuiGraphics.class, ResourceLocation.class, int.class, int.class, float.class, float.class, int.class, int.class, int.class, int.class);
        render.setAccessible(true);
        render.invoke(card, new GuiGraphics(), new ResourceLocation("relics", "card.png"), 0, 0, 0f, 0f, 22, 31, 22, 31);
        // The first colour component left on the tesselator shows the tint the card was drawn
        // with, and 0.25 is the dark value.
        assertEquals(0.25f, Tesselator.m_85913_().color[0]);
    }
}

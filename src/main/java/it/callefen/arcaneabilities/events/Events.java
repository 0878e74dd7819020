/*
 * Turns a player's active skills into gameplay effects by listening to Forge events. Block breaks
 * drive the m_skill_* mining bonuses, attack and hurt events drive the f_skill_* combat bonuses,
 * and player ticks refresh timed effects and relic saving. Every skill check goes through
 * PlayerSkillsUtils by string id, and many bonuses pass only when a draw from the level's f_46441_
 * source falls below a threshold, several of which grow with the skill level. Right-click handlers
 * route combined relics and the f_skill_10 teleport, and a slot-click handler passes two relic
 * stacks to RelicsUtils for mixing.
 */
package it.callefen.arcaneabilities.events;

import it.hurts.sskirillss.relics.api.events.common.ContainerSlotClickEvent;
import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.data.AbilityRelicsData;
import it.callefen.arcaneabilities.data.CombinedRelicManager;
import it.callefen.arcaneabilities.entities.MagicStoneEntity;
import it.callefen.arcaneabilities.events.utils.EventUtils;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;
import it.callefen.arcaneabilities.utils.RelicsUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class Events {

    /**
     * Single countdown shared by every player because it is static; onPlayerTick lowers it by one
     * per START phase and stops at zero.
     */
    private static int cooldown = 0;

    public Events()
    {
        // Registers this instance on the Forge event bus whenever an object is created, while the
        // handlers below are all static.
        MinecraftForge.EVENT_BUS.register(this);
    }



    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        MinecraftServer server = event.getServer();
        // The relic manager is set up with the running server before the ability registry is
        // built, once per server start.
        CombinedRelicManager.setup(server);
        AbilityRelicsData.buildRegistry();
        System.out.println("CombinedRelicManager initialized for server.");
    }


    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Handling runs only when m_5776_ is false, the same guard onPlayerTick uses for
        // server-only work, and the level is then cast to ServerLevel.
        if (!event.getLevel().m_5776_()) {
            BlockPos pos = event.getPos();
            BlockState state = event.getState();
            ServerLevel world = (ServerLevel) event.getLevel();
            Player player = event.getPlayer();
            ItemStack heldItem = player.m_21205_();
            ItemStack offhandItem = player.m_21206_();

            // Only for non-creative players breaking a breakable block with a pickaxe
            if (!player.m_7500_() && EventUtils.isBlockBreakable(world.m_8055_(pos).m_60734_(), world.m_8055_(pos), player)) {
                // Every skill below needs a PickaxeItem in the stack read by m_21205_; each skill
                // is checked on its own, so several can fire on one break in the order written.
                if (heldItem.m_41720_() instanceof PickaxeItem) {

                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_1")) {
                        if (world.f_46441_.m_188501_() < 0.03f) {
                            // The stack takes a random entry of the forge:raw_materials item tag,
                            // falling back to Items.f_41852_ when the tag yields nothing, and the
                            // entity is placed at the broken block's position.
                            ItemEntity entityToSpawn = new ItemEntity(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), new ItemStack(ForgeRegistries.ITEMS.tags()
                                    .getTag(ItemTags.create(new ResourceLocation("forge:raw_materials")))
                                    .getRandomElement(RandomSource.m_216327_())
                                    .orElse(Items.f_41852_)));
                            entityToSpawn.m_32010_(10);
                            world.m_7967_(entityToSpawn);
                        }
                    }

                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_2")) {
                        EventUtils.breakBlocksIn3x1(pos, world, player);
                    }

                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_3")) {
                        if (world.f_46441_.m_188501_() < EventUtils.REGENERATION_CHANCE) {
                            player.m_5634_(2.0f);
                        }
                    }

                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_4")) {
                        // Drops are gathered toward the player's own block position, not toward
                        // the broken block.
                        EventUtils.attractDrops(player, world, BlockPos.m_274446_(player.m_20182_()));
                    }

                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_5")) {
                        // Extra drops are only tried when the break event reports experience, so
                        // blocks with zero exp skip this skill.
                        if (event.getExpToDrop() > 0) {
                            EventUtils.increaseDrop(player, world, pos, state);
                        }
                    }

                    // The threshold scales with level: level 3 passes below three times
                    // HASTE_EFFECT_CHANCE, so higher levels fire more often, unlike the fixed
                    // REGENERATION_CHANCE above.
                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_6") && world.f_46441_.m_188501_() < EventUtils.HASTE_EFFECT_CHANCE * PlayerSkillsUtils.getSkillLevelById(player, "m_skill_6")) {
                        // Duration is in ticks: 100 ticks at amplifier 0 here and for m_skill_9,
                        // while m_skill_10 gives the same effect for 40 ticks at amplifier 1.
                        player.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19598_, 100, 0));
                    }

                    // m_skill_7: chance to drop a treasure item
                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_7")) {
                        if (world.f_46441_.m_188501_() < 0.05f) {
                            ItemStack treasure = EventUtils.getRandomTreasureItem(world, pos);
                            world.m_7967_(new ItemEntity(world, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), treasure));
                        }
                    }

                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_9")) {
                        // Needs a PickaxeItem in the stack read again through m_21206_, on top of
                        // the one already required above, and a draw below 0.15.
                        if (player.m_21206_().m_41720_() instanceof PickaxeItem && player.m_9236_().f_46441_.m_188501_() < 0.15f) {
                            player.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19598_, 100, 0));
                        }
                    }

                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_10")) {
                        if (world.f_46441_.m_188501_() < 0.1f) {
                            player.m_7292_(new MobEffectInstance(net.minecraft.world.effect.MobEffects.f_19598_, 40, 1));
                        }
                    }

                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_11")) {
                        // When m_skill_2 and m_skill_11 are both active, both run on the same pos,
                        // each through its own EventUtils call.
                        EventUtils.breakBlocksIn3x3(pos, world, player);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // The pattern match binds the source's m_7639_ entity as player; any non-player source
        // exits with no effect.
        if (event.getSource().m_7639_() instanceof Player player) {
            // Zero or negative amounts and targets for which m_21224_ is true are skipped.
            if (event.getAmount() > 0 && !event.getEntity().m_21224_()) {
                Level world = player.m_9236_();


                // Uses m_188500_ against a double threshold of 0.05, while onLivingHurt compares
                // m_188501_ with float thresholds.
                if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_1") && world.f_46441_.m_188500_() < 0.05) {
                    event.getEntity().m_20254_(5);
                }
            }

        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)) return;

        LivingEntity target = event.getEntity();
        Level level = player.m_9236_();

        // f_skill_3: bonus damage with slowness and weakness
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_3")) {
            // The multiplier applies to whatever amount the event holds at this point: 10 damage
            // becomes 11 here, and if f_skill_9 also passes further down it becomes 16.5, because
            // that branch reads the amount after this one.
            if (player.m_9236_().f_46441_.m_188500_() < 0.5) {
                float originalDamage = event.getAmount();
                float newDamage = originalDamage * 1.1f;
                event.setAmount(newDamage);

                // Both effects last 60 ticks; this one uses amplifier 10 and the Weakness one
                // amplifier 1.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 10, false, false));

                // Weakness
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 1, false, false));

                // Particle Effect
                if (target.m_9236_() instanceof ServerLevel) {
                    ((ServerLevel) target.m_9236_()).m_8767_(ParticleTypes.f_123808_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 15, 0.3, 0.5, 0.3, 0.1);
                }

            }
        }

        // f_skill_4: chance of an explosion at the target
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_4")) {
            int explosiveLevel = PlayerSkillsUtils.getSkillLevelById(player, "f_skill_4");
            // A level of 0 or less skips the draw; otherwise the threshold is 0.01 per level, so
            // level 3 passes below 0.03, and the blast has power 2.0 with
            // ExplosionInteraction.NONE.
            if (explosiveLevel > 0 && level.f_46441_.m_188501_() < 0.01f * explosiveLevel) {
                level.m_254849_(player, target.m_20185_(), target.m_20186_(), target.m_20189_(), 2.0f, Level.ExplosionInteraction.NONE);
            }
        }

        // f_skill_5: chance to damage all living entities around the player
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_5")) {
            int stonesLevel = PlayerSkillsUtils.getSkillLevelById(player, "f_skill_5");
            // The threshold is 0.005 per level, so level 2 passes below 0.01.
            if (stonesLevel > 0 && level.f_46441_.m_188501_() < 0.005f * stonesLevel) {
                // The box is the player's bounds grown by 5.0 and only the player is excluded, so
                // the target being hurt can take the extra 4.0 as well.
                level.m_6249_(player, player.m_20191_().m_82400_(5.0), e -> e instanceof LivingEntity && e != player)
                        .forEach(e -> e.m_6469_(player.m_269291_().m_269425_(), 4.0f));

                // Particles are sent only from a ServerLevel, spread 2.5, 1.0, 2.5 around the
                // player.
                if (level instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123797_, player.m_20185_(), player.m_20227_(0.5), player.m_20189_(), 20, 2.5, 1.0, 2.5, 0.1);
                }
            }
        }


        // f_skill_7: chance to also attack up to three entities near the target
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_7")) {
            int lightningLevel = PlayerSkillsUtils.getSkillLevelById(player, "f_skill_7");
            // The threshold is 0.02 per level, so level 5 passes below 0.1.
            if (lightningLevel > 0 && level.f_46441_.m_188501_() < 0.02f * lightningLevel) {
                // The player and the current target are both excluded, and limit(3) keeps the
                // first three entities in the order the search returns them.
                level.m_6249_(player, target.m_20191_().m_82400_(4.0), e -> e instanceof LivingEntity && e != player && e != target)
                        .stream().limit(3).forEach(player::m_5706_);
            }
        }

        // f_skill_8: chance to heal the player
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_8")) {
            int energyLevel = PlayerSkillsUtils.getSkillLevelById(player, "f_skill_8");
            // The threshold is 0.1 per level, so it reaches 1.0 at level 10; each pass calls
            // m_5634_ with 1.0.
            if (energyLevel > 0 && level.f_46441_.m_188501_() < 0.1f * energyLevel) {
                player.m_5634_(1.0f);
            }
        }

        // f_skill_9: chance for bonus damage
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_9")) {
            int preciseLevel = PlayerSkillsUtils.getSkillLevelById(player, "f_skill_9");
            // The threshold is 0.05 per level: level 4 passes below 0.2, and 8 damage then becomes
            // 12.
            if (preciseLevel > 0 && level.f_46441_.m_188501_() < 0.05f * preciseLevel) {
                event.setAmount(event.getAmount() * 1.5f);

                if (level instanceof ServerLevel) {
                    ((ServerLevel) level).m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 15, 0.3, 0.5, 0.3, 0.1);
                }
            }
        }
    }



    /**
     * HIGHEST priority lets this handler cancel the event before onPlayerRightClick, which has
     * normal priority and does not receive cancelled events, so a cancel here also stops the
     * f_skill_10 teleport.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
            // Sneaking unfuses the combined relic if possible
            if (stack.m_41720_() instanceof CombinedRelicItem relicItem && player.m_6144_() && relicItem.unfuse(event.getLevel(), event.getEntity(), stack)) {

                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
                return;
            }

            // When sneaking and unfuse returned false, this branch does not run either, so that
            // case leaves the event uncancelled for other handlers; otherwise m_7203_ is called
            // directly with the event's hand and the result is forced to SUCCESS.
            if (stack.m_41720_() instanceof CombinedRelicItem combinedRelic && !player.m_6144_()) {
                combinedRelic.m_7203_(event.getLevel(), player, event.getHand());
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }

    }






    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        if (player.m_9236_().m_5776_()) {
            // Only execute on the server-side
            return;
        }

        // Reduce cooldown if it's greater than 0
        if (event.phase == TickEvent.Phase.START && cooldown > 0) {
            cooldown--;
        }

        // Called on every tick event with no phase check, so it runs for both phases of each
        // player's tick.
        RelicsUtils.saveAllChanges();

        if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_8")) {
            // Reapplied on every tick event, so the 220-tick duration never runs down while the
            // skill is active; the amplifier must stay 99 for the removal branch to find it.
            MobEffectInstance nightVisionEffect = new MobEffectInstance(MobEffects.f_19611_, 220, 99, true, false);
            player.m_7292_(nightVisionEffect);
        } else {
            // Remove Night Vision only if it was applied by m_skill_8 (amplifier 99)
            MobEffectInstance existingEffect = player.m_21124_(MobEffects.f_19611_);
            if (existingEffect != null && existingEffect.m_19564_() == 99) {
                player.m_21195_(MobEffects.f_19611_);
            }
        }
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_11")) {
            // Ten ticks at amplifier 0, refreshed on every tick event, so the effect lapses about
            // half a second after the skill turns off.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 0, true, false));
        }
    }


    // Relics mixer
    @SubscribeEvent
    public static void onSlotRelic(ContainerSlotClickEvent event) {
        // Both the clicked slot's stack and the held stack must be RelicItem instances; the player
        // and both stacks go to mixRelics with the slot stack first.
        if (event.getSlotStack().m_41720_() instanceof RelicItem && event.getHeldStack().m_41720_() instanceof RelicItem) {
            RelicsUtils.mixRelics(event.getEntity(), event.getSlotStack(), event.getHeldStack());
        }
    }


    @SubscribeEvent
    public static void onPlayerRightClick(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();

        // Esegui solo su lato server e se il giocatore ha lo skill corretto
        if (player.m_9236_().m_5776_()) return;
        // Off-hand events are ignored, so a click that fires the event for both hands teleports at
        // most once.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!PlayerSkillsUtils.isSkillActiveById(player, "f_skill_10")) return;

        // Setup raycasting per trovare il bersaglio
        double maxDistance = 8.0;
        Vec3 eyePosition = player.m_146892_();
        Vec3 lookVector = player.m_20154_();
        // The end point is 8 blocks out along the look vector from the eyes; the last argument of
        // the search below passes 64, the square of that range.
        Vec3 endPosition = eyePosition.m_82549_(lookVector.m_82490_(maxDistance));

        // The search box spans the player's bounds, the same 8-block look offset, and a margin of
        // 1.0 on each axis.
        AABB searchBox = player.m_20191_().m_82369_(lookVector.m_82490_(maxDistance)).m_82377_(1.0, 1.0, 1.0);

        EntityHitResult entityHitResult = ProjectileUtil.m_37287_(
                player,
                eyePosition,
                endPosition,
                searchBox,
                entity -> !entity.m_5833_() && entity.m_6087_(),
                maxDistance * maxDistance
        );

        // Se nessun bersaglio valido viene trovato, esci
        if (entityHitResult == null || !(entityHitResult.m_82443_() instanceof LivingEntity target) || !target.m_6084_()) {
            return;
        }

        // Calcola la posizione finale per la teleportazione
        Vec3 targetPos = target.m_20182_();
        Vec3 playerLook = player.m_20154_().m_82541_();
        // The destination is 1.5 blocks short of the target along the normalized look vector:
        // looking along +x at a target at (10, 64, 5) gives (8.5, 64, 5), and a downward look also
        // raises the point.
        Vec3 teleportPos = targetPos.m_82546_(playerLook.m_82490_(1.5));

        // Esegui la teleportazione del giocatore
        player.m_6021_(teleportPos.f_82479_, teleportPos.f_82480_, teleportPos.f_82481_);
        player.f_19789_ = 0.0F;

        // Effetti sonori e particellari
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 0.8f, 1.2f);

        // Sound and particles read the player's coordinates after the move, so they appear at the
        // destination.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123759_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    20, 0.2, 0.2, 0.2, 0.0);
        }
    }




    /**
     * Walks down from the start position until m_60783_ passes for the block below on
     * Direction.UP, or the position drops below lowestYCheck, then spawns a MagicStoneEntity there
     * with the given rotation, warmup and owner; returns true only when such a spot was found.
     */
    private static boolean spawnFangs(double x, double y, double z, int lowestYCheck, float yRot, int warmupDelayTicks, Level world, Player player) {
        // The (int) casts truncate toward zero, so -2.7 becomes -2, not -3.
        BlockPos blockPos = new BlockPos((int)x, (int)y, (int)z);
        boolean foundGround = false;
        double yOffset = 0.0;

        // Find valid ground to spawn on
        do {
            BlockPos belowPos = blockPos.m_7495_(); // Get position below
            BlockState belowState = world.m_8055_(belowPos);

            // Check if this is a valid spawn spot
            if (belowState.m_60783_(world, belowPos, Direction.UP)) {
                foundGround = true;
                break;
            }

            // The do-while tests at least once even when the start is already below lowestYCheck;
            // from y 70 with lowestYCheck 65 it tests the blocks below at 69 down to 64 before
            // giving up.
            blockPos = blockPos.m_7495_(); // Move down one block

        } while (blockPos.m_123342_() >= lowestYCheck);

        if (foundGround) {
            // Spawn height is the position just above the supporting block, since yOffset stays
            // 0.0.
            world.m_7967_(new MagicStoneEntity(world, x, blockPos.m_123342_() + yOffset, z, yRot, warmupDelayTicks, player));
            return true;
        }
        return false;
    }


}

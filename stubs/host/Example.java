// The start (the host's part; the game is not served by any registry): loads the mod as the client through ModHost,
// prints what it registered, then spawns each mob from its spawn egg beside a player on a grass floor, ticks the
// small server world and prints what happens.
package host;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import org.evsazo.epca.impl.overworld.registry.ModEffects;
import org.evsazo.epca.impl.overworld.registry.blocks.BlockConversionManager;
import org.evsazo.epca_potm.overworld.registry.ModItems;

public class Example {
    public static void main(String[] args) throws Exception {
        ModHost host = ModHost.load(true);
        System.out.println("Loaded " + host.modId + " (" + host.mod.getClass().getName() + ")");
        System.out.println("Sound events: " + ForgeRegistries.SOUND_EVENTS.getKeys());
        System.out.println("Entity types: " + ForgeRegistries.ENTITY_TYPES.getKeys());
        System.out.println("Items:        " + ForgeRegistries.ITEMS.getKeys());
        for (CreativeModeTab tab : ForgeRegistries.CREATIVE_MODE_TABS.getKeys().stream().map(ForgeRegistries.CREATIVE_MODE_TABS::getValue).toList()) {
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters());
            System.out.println("Tab " + tab.m_40786_().getString() + ": "
                    + tab.m_261235_().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_())).toList());
        }
        host.renderers.forEach((type, renderer) -> System.out.println("Renderer for " + ForgeRegistries.ENTITY_TYPES.getKey(type)
                + ": " + renderer.getClass().getSimpleName()));

        ServerLevel level = new ServerLevel(Level.f_46428_, 42L);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) level.m_46597_(new BlockPos(x, 0, z), Blocks.f_50440_.m_49966_());
        }
        BlockConversionManager.getInstance().setGeneralConversion(Blocks.f_50440_, Blocks.f_50493_);
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(0.5, 1, 0.5);
        level.m_7967_(player);
        List<Entity> watched = new ArrayList<>(List.of(player,
                ((ForgeSpawnEggItem) ModItems.A_HIJACKED_CREEPER_SPAWN_EGG.get()).spawn(level, new BlockPos(2, 0, 0)),
                ((ForgeSpawnEggItem) ModItems.FEAR_TRACKING_SPAWN_EGG.get()).spawn(level, new BlockPos(6, 0, 0))));
        watched.forEach(e -> System.out.println("Spawned " + e.m_5446_().getString() + " at " + e.m_20182_()
                + (e instanceof LivingEntity l ? " with " + l.m_21223_() + " health" : "")));

        Map<Entity, Float> health = new java.util.HashMap<>();
        Map<String, Integer> particles = new TreeMap<>();
        int sounds = 0;
        for (int tick = 1; tick <= 400; tick++) {
            level.m_8793_(() -> true);
            for (; sounds < level.sounds.size(); sounds++) {
                System.out.printf("tick %3d: sound %s at %.1f, %.1f%n", tick, level.sounds.get(sounds).sound(), level.sounds.get(sounds).x(), level.sounds.get(sounds).z());
            }
            for (Entity e : List.copyOf(watched)) {
                String name = e.m_5446_().getString();
                if (e instanceof LivingEntity l && !Float.valueOf(l.m_21223_()).equals(health.put(e, l.m_21223_())) && tick > 1) {
                    System.out.printf("tick %3d: %s health %.1f%n", tick, name, l.m_21223_());
                }
                if (e.m_213877_()) {
                    System.out.printf("tick %3d: %s removed%n", tick, name);
                    watched.remove(e);
                }
            }
            if (tick == 60) System.out.println("tick  60: boss bar shown to the player: " + player.bossBars.stream()
                    .map(b -> b.m_18861_().getString() + " " + b.m_18862_() + " " + b.m_142717_()).toList());
            level.particles.forEach(p -> particles.merge(p.type().toString(), p.count() == 0 ? 1 : p.count(), Integer::sum));
            level.particles.clear();
        }
        System.out.println("Player effects: FEAR " + (player.m_21124_(ModEffects.FEAR.get()) != null)
                + ", CONTEMPT_INORGANIC " + (player.m_21124_(ModEffects.CONTEMPT_INORGANIC.get()) != null)
                + ", NEEDLER/BLEEDING/SOLIDIFY " + (player.m_21124_(ModEffects.NEEDLER.get()) != null) + "/"
                + (player.m_21124_(ModEffects.BLEEDING.get()) != null) + "/" + (player.m_21124_(ModEffects.SOLIDIFY.get()) != null));
        System.out.println("Particles sent: " + particles);
        int dirt = 0;
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) if (level.m_8055_(new BlockPos(x, 0, z)).m_60713_(Blocks.f_50493_)) dirt++;
        }
        System.out.println("Grass blocks turned to dirt by the blast: " + dirt);
    }
}

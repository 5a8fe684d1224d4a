// The start, the host's part: loads the mod as the client through ModHost, prints what it registered, spawns each mob
// from its egg beside a player on a grass floor and prints what happens as the small server world ticks.
package host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
        System.out.println("Loaded " + host.modId + ": sounds " + ForgeRegistries.SOUND_EVENTS.getKeys() + ", entities "
                + ForgeRegistries.ENTITY_TYPES.getKeys() + ", items " + ForgeRegistries.ITEMS.getKeys());
        for (var name : ForgeRegistries.CREATIVE_MODE_TABS.getKeys()) {
            CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(name);
            tab.m_269498_(new CreativeModeTab.ItemDisplayParameters());
            System.out.println("Tab " + name + ": " + tab.m_261235_().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_())).toList());
        }
        host.renderers.keySet().forEach(type -> System.out.println("Renderer for " + ForgeRegistries.ENTITY_TYPES.getKey(type)));

        ServerLevel level = new ServerLevel(Level.f_46428_, 42L);
        for (int i = 0; i < 289; i++) level.m_46597_(new BlockPos(i / 17 - 8, 0, i % 17 - 8), Blocks.f_50440_.m_49966_());
        BlockConversionManager.getInstance().setGeneralConversion(Blocks.f_50440_, Blocks.f_50493_);
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(0.5, 1, 0.5);
        level.m_7967_(player);
        List<LivingEntity> watched = new ArrayList<>(List.of(player,
                (LivingEntity) ((ForgeSpawnEggItem) ModItems.A_HIJACKED_CREEPER_SPAWN_EGG.get()).spawn(level, new BlockPos(2, 0, 0)),
                (LivingEntity) ((ForgeSpawnEggItem) ModItems.FEAR_TRACKING_SPAWN_EGG.get()).spawn(level, new BlockPos(6, 0, 0))));
        Map<LivingEntity, Float> health = new HashMap<>();
        Map<String, Integer> particles = new TreeMap<>();
        int sounds = 0, heard = 0;
        for (int tick = 0; tick <= 400; tick++) {
            if (tick > 0) level.m_8793_(() -> true);
            for (; sounds < level.sounds.size(); sounds++) System.out.printf("tick %3d: sound %s%n", tick, level.sounds.get(sounds).sound());
            for (; heard < player.sounds.size(); heard++) System.out.printf("tick %3d: player hears %s%n", tick, player.sounds.get(heard));
            for (LivingEntity e : List.copyOf(watched)) {
                if (!Float.valueOf(e.m_21223_()).equals(health.put(e, e.m_21223_()))) {
                    System.out.printf("tick %3d: %s at %s, health %.1f%n", tick, e.m_5446_().getString(), e.m_20183_(), e.m_21223_());
                }
                if (e.m_213877_() && watched.remove(e)) System.out.printf("tick %3d: %s removed%n", tick, e.m_5446_().getString());
            }
            if (tick == 2) player.bossBars.forEach(b -> System.out.println("Boss bar: " + b.m_18861_().getString() + ", " + b.m_18862_()));
            level.particles.forEach(p -> particles.merge(p.type().toString(), 1, Integer::sum));
            level.particles.clear();
        }
        System.out.println("Particles sent: " + particles);
        System.out.println("Player's effects: " + List.of(ModEffects.CONTEMPT_INORGANIC, ModEffects.NEEDLER, ModEffects.BLEEDING, ModEffects.SOLIDIFY)
                .stream().filter(e -> player.m_21124_(e.get()) != null).map(e -> e.get().toString()).toList());
        System.out.println("Grass turned to dirt: " + java.util.stream.IntStream.range(0, 289)
                .filter(i -> level.m_8055_(new BlockPos(i / 17 - 8, 0, i % 17 - 8)).m_60713_(Blocks.f_50493_)).count());
    }
}

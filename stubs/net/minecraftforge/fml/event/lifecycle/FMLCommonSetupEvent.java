// Stand-in for Forge 47's FMLCommonSetupEvent (not served by any registry).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
}

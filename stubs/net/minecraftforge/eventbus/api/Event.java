// Stand-in for Forge 47's Event base class (not served by any registry).
package net.minecraftforge.eventbus.api;

public class Event {
}

// Stand-in for Forge 47's Event base class.
package net.minecraftforge.eventbus.api;

/**
 * Unlike Forge's Event, this one has no cancellation or result.
 */
public class Event {
}

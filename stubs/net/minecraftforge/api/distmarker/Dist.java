// Stand-in for Forge 47's Dist (not served by any registry).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}

// Stand-in for the game's Container: what an inventory slot belongs to.
package net.minecraft.world;

public interface Container {
}

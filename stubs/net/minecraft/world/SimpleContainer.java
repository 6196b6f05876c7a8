// Stand-in for the game's SimpleContainer: a container of a fixed number of slots.
package net.minecraft.world;

public class SimpleContainer implements Container {
    public final int size;

    public SimpleContainer(int size) {
        this.size = size;
    }
}

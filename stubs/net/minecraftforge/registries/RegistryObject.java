// Stand-in for Forge's RegistryObject: a registry entry, filled when RegisterEvent is posted.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    final ResourceLocation id;
    Object value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) value;
    }
}

// Stand-in for Forge's NamedGuiOverlay: one of the HUD's overlays, by id.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}

// Stand-in for the game's GuiGraphics: draws nothing but records each texture, text, item and fill at its on-screen place.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Drawn(String kind, String what, float x, float y, float width, float height, float scale) {
        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s '%s' at %.0f,%.0f size %.0fx%.0f scale %.2f", kind, what, x, y, width, height, scale);
        }
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    /** Colour tints are not kept. */
    public void m_280246_(float red, float green, float blue, float alpha) {
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        // The texture offset arguments are ignored here and only the on-screen rectangle is
        // recorded; the game's GuiGraphics uses them to pick the part of the texture drawn.
        add("blit", texture.toString(), x, y, width, height);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // The texture offset and texture size arguments are ignored, where the game uses them to
        // choose the drawn region.
        add("blit", texture.toString(), x, y, width, height);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        add("blit", texture.toString(), x, y, width, height);
    }

    public void m_280203_(ItemStack stack, int x, int y) {
        add("item", stack.getItem().toString(), x, y, 16, 16);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int width = font.m_92895_(text);
        add("text", text, x, y, width, 9);
        return x + width;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        add("fill", Integer.toHexString(color), x1, y1, x2 - x1, y2 - y1);
    }

    public void m_280262_() {
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void add(String kind, String what, float x, float y, float width, float height) {
        float[] p = pose.last();
        drawn.add(new Drawn(kind, what, p[0] + x * p[2], p[1] + y * p[2], width * p[2], height * p[2], p[2]));
    }
}

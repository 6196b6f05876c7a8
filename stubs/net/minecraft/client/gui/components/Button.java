// Stand-in for the game's Button: a pressable widget, made through its Builder; drawn as a grey box without its label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, OnPress onPress) {
        super(x, y, width, height);
        this.onPress = onPress;
    }

    /**
     * The message is dropped, so buttons carry no label here, where the game's Button shows it.
     */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(onPress);
    }

    @Override
    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + width, m_252907_() + height, 0xFF6F6F6F);
    }

    public static class Builder {
        private final OnPress onPress;
        /**
         * Without a call to set the bounds, the button stays 0 x 0 here, while the game's Builder
         * starts from 150 x 20.
         */
        private int x, y, width, height;

        private Builder(OnPress onPress) {
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(x, y, width, height, onPress);
        }
    }
}

// Stand-in for the game's ChatFormatting: the colours the mod names.
package net.minecraft;

public enum ChatFormatting {
    AQUA
}

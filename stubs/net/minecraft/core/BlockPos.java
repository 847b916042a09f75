package net.minecraft.core;

/** Stand-in for Minecraft's BlockPos: the whole-number position of a block. */
public record BlockPos(int x, int y, int z) {
}

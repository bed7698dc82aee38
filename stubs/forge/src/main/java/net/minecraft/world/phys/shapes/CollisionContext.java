// Stand-in of Minecraft's CollisionContext (host API), plain, written from this project's callers.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}

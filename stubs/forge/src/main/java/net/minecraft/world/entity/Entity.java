// Stand-in of Minecraft's Entity (host API), plain, written from this project's callers.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Entity implements ICapabilityProvider {
    protected Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    protected UUID uuid = UUID.randomUUID();
    private final Map<Identifier, ICapabilityProvider> capabilities = new LinkedHashMap<>();

    public Entity() {
    }

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public EntityType<?> getType() {
        return EntityType.of(getClass());
    }

    /**
     * Minecraft returns a custom name first when one is set; this stub always gives the type's
     * description, which is the class's simple name.
     */
    public Component getName() {
        return getType().getDescription();
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double distanceToSqr(Vec3 v) {
        double dx = x - v.x(), dy = y - v.y(), dz = z - v.z();
        return dx * dx + dy * dy + dz * dz;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    /** Yaw 0 faces south, 90 west, 180 north, 270 east. */
    public Direction getDirection() {
        int quarter = Math.floorMod(Math.round(yRot / 90f), 4);
        return new Direction[]{Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[quarter];
    }

    public void sendSystemMessage(Component message) {
    }

    /** The providers attached through AttachCapabilitiesEvent, by name. */
    public Map<Identifier, ICapabilityProvider> getCapabilities() {
        return capabilities;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }
}

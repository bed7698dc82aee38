// Stand-in of the Bukkit API (a player, org.bukkit.entity.Player): plain, written from racconmoney's callers.
package standin.bukkit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * An online player. Besides the Player API it records every message it is sent and performs the
 * actions of play (place, break, right-click, click a slot, kill, fish, craft, smelt, pick up) by
 * firing the events the real server fires and applying their outcome.
 */
public class StandInPlayer implements Player {
    private static final Set<EntityType> PASSIVE = EnumSet.of(EntityType.COW, EntityType.PIG, EntityType.SHEEP,
            EntityType.CHICKEN, EntityType.RABBIT);

    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final List<String> messages = new ArrayList<>();
    private final StandInInventory.OfPlayer inventory = new StandInInventory.OfPlayer();
    private final boolean op;
    private boolean sneaking;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Location location;
    private StandInInventory open;
    private int particles;

    StandInPlayer(StandInServer server, String name, UUID uuid, boolean op, World world) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.op = op;
        this.location = new Location(world, 0, 64, 0);
    }

    // ---- test and launcher side ----

    /** Every message sent to this player, in order (live). */
    public List<String> messages() {
        return messages;
    }

    /** How many particles this player has been shown. */
    public int particles() {
        return particles;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public void moveTo(double x, double y, double z, float yaw) {
        location = new Location(location.getWorld(), x, y, z, yaw, 0f);
    }

    /** The top inventory of the open view, or null when none is open. */
    public Inventory topInventory() {
        return open;
    }

    /** Places the main-hand stack's material; in survival the stack shrinks by one. */
    public boolean placeBlock(int x, int y, int z) {
        ItemStack hand = inventory.getItemInMainHand();
        if (hand.getType() == Material.AIR) return false;
        Block block = getWorld().getBlockAt(x, y, z);
        Material before = block.getType();
        StandInBlocks.setType(block, hand.getType());
        if (call(new BlockPlaceEvent(block, hand, this)).isCancelled()) {
            StandInBlocks.setType(block, before);
            return false;
        }
        if (gameMode != GameMode.CREATIVE) hand.setAmount(hand.getAmount() - 1);
        return true;
    }

    /**
     * Breaks the block: it becomes air, its item drops (in survival, unless the event turned drops
     * off) and a chest's contents drop.
     */
    public boolean breakBlock(int x, int y, int z) {
        Block block = getWorld().getBlockAt(x, y, z);
        Material type = block.getType();
        if (type == Material.AIR) return false;
        BlockBreakEvent event = call(new BlockBreakEvent(block, this));
        if (event.isCancelled()) return false;
        List<ItemStack> contents = block.getState() instanceof Chest chest
                ? Arrays.stream(chest.getInventory().getContents()).filter(s -> s != null).toList() : List.of();
        StandInBlocks.setType(block, Material.AIR);
        Location at = block.getLocation();
        if (event.isDropItems() && gameMode != GameMode.CREATIVE) getWorld().dropItemNaturally(at, new ItemStack(type));
        for (ItemStack s : contents) getWorld().dropItemNaturally(at, s);
        return true;
    }

    /** Right-clicks the block with the main-hand item; a chest left uncancelled opens. */
    public void rightClickBlock(int x, int y, int z) {
        Block block = getWorld().getBlockAt(x, y, z);
        if (!call(new PlayerInteractEvent(this, Action.RIGHT_CLICK_BLOCK, handItem(), block)).isCancelled()
                && block.getState() instanceof Chest chest) {
            openInventory(chest.getInventory());
        }
    }

    public void rightClickAir() {
        call(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, handItem(), null));
    }

    /** Clicks a raw slot of the open view: the top inventory's slots first, then this player's 27 + 9. */
    public InventoryClickEvent click(int rawSlot) {
        int top = open == null ? 0 : open.getSize();
        ItemStack current;
        if (rawSlot < top) current = open.getItem(rawSlot);
        else if (rawSlot - top < 27) current = inventory.getItem(9 + rawSlot - top);
        else current = rawSlot - top < 36 ? inventory.getItem(rawSlot - top - 27) : null;
        return call(new InventoryClickEvent(getOpenInventory(), this, rawSlot, current));
    }

    /** This player kills a mob of that type (an Animals for passive ones). */
    public void kill(EntityType type) {
        call(new EntityDeathEvent(PASSIVE.contains(type) ? new StandInWorld.Animal(type, this, getLocation())
                : new StandInWorld.Mob(type, this, getLocation())));
    }

    public void fish() {
        call(new PlayerFishEvent(this, PlayerFishEvent.State.CAUGHT_FISH));
    }

    /** Takes a crafted result; unless cancelled it goes into the inventory. */
    public void craft(ItemStack result) {
        if (!call(new CraftItemEvent(() -> result, this)).isCancelled()) give(result.clone());
    }

    /** Takes smelted items out of a furnace into the inventory. */
    public void furnaceExtract(Material type, int amount) {
        call(new FurnaceExtractEvent(this, type, amount));
        give(new ItemStack(type, amount));
    }

    /** Picks the stack up from the ground; unless cancelled it goes into the inventory. */
    public void pickup(ItemStack stack) {
        pickup(new StandInWorld.Drop(stack, getLocation(), null));
    }

    public void pickup(Item item) {
        if (!call(new EntityPickupItemEvent(this, item)).isCancelled()) give(item.getItemStack().clone());
    }

    /** Drops the stack of that slot on the ground (Q); the item names this player as its thrower. */
    public Item drop(int slot) {
        ItemStack stack = inventory.getItem(slot);
        inventory.setItem(slot, null);
        return new StandInWorld.Drop(stack, getLocation(), uuid);
    }

    private void give(ItemStack stack) {
        for (ItemStack left : inventory.addItem(stack).values()) getWorld().dropItemNaturally(getLocation(), left);
    }

    private ItemStack handItem() {
        ItemStack hand = inventory.getItemInMainHand();
        return hand.getType() == Material.AIR ? null : hand;
    }

    private <E extends Event> E call(E event) {
        server.getPluginManager().callEvent(event);
        return event;
    }

    void save(File file) throws IOException {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("inventory", Arrays.asList(inventory.getContents()));
        yaml.save(file);
    }

    void load(File file) {
        if (YamlConfiguration.loadConfiguration(file).get("inventory") instanceof List<?> items) {
            for (int i = 0; i < items.size() && i < inventory.getSize(); i++) inventory.setItem(i, (ItemStack) items.get(i));
        }
    }

    // ---- Player API ----

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.permits(permission, op);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(uuid) == this;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public Player getKiller() {
        return null;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public InventoryView openInventory(Inventory inv) {
        open = (StandInInventory) inv;
        return getOpenInventory();
    }

    @Override
    public void closeInventory() {
        open = null;
    }

    @Override
    public InventoryView getOpenInventory() {
        String title = open != null ? open.title() : inventory.title();
        return () -> title;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    /** Sound is not rebuilt. */
    @Override
    public void playSound(Location loc, Sound sound, float volume, float pitch) {
    }

    /** Particles are not rebuilt; only their count is kept. */
    @Override
    public void spawnParticle(Particle particle, Location loc, int count, double offsetX, double offsetY,
            double offsetZ, double extra) {
        particles += count;
    }

    @Override
    public String toString() {
        return "StandInPlayer{" + name + "}";
    }
}

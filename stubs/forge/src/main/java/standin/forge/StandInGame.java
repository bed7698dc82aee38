// Part of the Minecraft + Forge stand-in (not host API): StandInGame.
package standin.forge;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.invoke.MethodHandles;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * The one-process game (server and client, like single-player) with the mod loaded, and the means
 * for the launcher and tests to act as players.
 */
public final class StandInGame {
    private static final String MOD_PACKAGE = "com.solvabex";
    private final Path runDir;
    private final MinecraftServer server;
    private final List<ItemStack> toolsTab;

    private StandInGame(Path runDir, MinecraftServer server, List<ItemStack> toolsTab) {
        this.runDir = runDir;
        this.server = server;
        this.toolsTab = toolsTab;
    }

    /** Loads the mod found under com.solvabex, runs its lifecycle and starts the server. */
    public static StandInGame start(Path runDir) {
        MinecraftForge.EVENT_BUS.clear();
        BusGroup modBus = new BusGroup("mod");
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        List<Class<?>> classes = scan();
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class under " + MOD_PACKAGE));
        String modid = modClass.getAnnotation(Mod.class).value();
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + modClass, e);
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !(subscriber.modid().isEmpty() || subscriber.modid().equals(modid))) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(MethodHandles.lookup(), c);
        }
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCK_ENTITY_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.MENU_TYPES));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        BuildCreativeModeTabContentsEvent tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.TOOLS_AND_UTILITIES);
        modBus.post(tab);

        MinecraftServer server = new MinecraftServer(runDir);
        ServerLifecycleHooks.setCurrentServer(server);
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().screen = null;
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return new StandInGame(runDir, server, tab.getEntries());
    }

    /** The classes under the mod package on the class path, by name. */
    private static List<Class<?>> scan() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String root = MOD_PACKAGE.replace('.', '/');
        TreeSet<String> names = new TreeSet<>();
        try {
            for (URL url : Collections.list(loader.getResources(root))) {
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            if (entry.getName().startsWith(root) && entry.getName().endsWith(".class")) names.add(entry.getName());
                        }
                    }
                } else {
                    Path base = Path.of(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        files.filter(p -> p.toString().endsWith(".class"))
                                .forEach(p -> names.add(root + "/" + base.relativize(p).toString().replace(File.separatorChar, '/')));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // a class that cannot load is no part of the mod's start
            }
        }
        return classes;
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return server.overworld();
    }

    /** The Tools and Utilities creative tab's entries the mod added. */
    public List<ItemStack> creativeTab() {
        return toolsTab;
    }

    public ServerPlayer login(String name) {
        return login(name, false);
    }

    /** Joins a survival player at 0,64,0 in the overworld; op players have every permission. */
    public ServerPlayer login(String name, boolean op) {
        ServerPlayer online = server.getPlayerList().getPlayerByName(name);
        if (online != null) return online;
        ServerPlayer player = new ServerPlayer(server, level(), name, op ? 4 : 0);
        player.setPos(0, 64, 0);
        MinecraftForge.EVENT_BUS.post(new AttachCapabilitiesEvent.Entities(player));
        loadPlayerData(player);
        server.getPlayerList().getPlayers().add(player);
        setClientPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** Makes the client the view of this player: Minecraft.getInstance().player. */
    public void setClientPlayer(ServerPlayer player) {
        Minecraft.getInstance().player = player.getLocalPlayer();
    }

    /** Runs a line as the player typed it (slash optional); errors answer the player. */
    public int run(ServerPlayer player, String line) {
        setClientPlayer(player);
        return server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
    }

    /** Runs a line as the console, which holds every permission. */
    public int runConsole(String line) {
        return server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line);
    }

    public List<String> messages(ServerPlayer player) {
        return player.getMessages();
    }

    /** Server ticks (clock time advances), each followed by a client tick. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent.Post(server));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent.Post());
        }
    }

    /** Fires server stopping and writes saved data and the players' capability data. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        for (ServerPlayer player : server.getPlayerList().getPlayers()) savePlayerData(player);
        level().getDataStorage().saveAndJoin();
        ServerLifecycleHooks.setCurrentServer(null);
        Minecraft.getInstance().player = null;
        Minecraft.getInstance().screen = null;
    }

    private Path playerFile(ServerPlayer player) {
        return runDir.resolve("world").resolve("playerdata").resolve(player.getUUID() + ".dat");
    }

    private void savePlayerData(ServerPlayer player) {
        CompoundTag caps = new CompoundTag();
        for (Map.Entry<Identifier, ICapabilityProvider> e : player.getCapabilities().entrySet()) {
            if (e.getValue() instanceof INBTSerializable<?> serializable) caps.put(e.getKey().toString(), serializable.serializeNBT(level().registryAccess()));
        }
        CompoundTag root = new CompoundTag();
        root.put("ForgeCaps", caps);
        try {
            Files.createDirectories(playerFile(player).getParent());
            try (OutputStream out = Files.newOutputStream(playerFile(player))) {
                NbtIo.writeCompressed(root, out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadPlayerData(ServerPlayer player) {
        if (!Files.exists(playerFile(player))) return;
        CompoundTag caps;
        try (InputStream in = Files.newInputStream(playerFile(player))) {
            caps = NbtIo.readCompressed(in).getCompoundOrEmpty("ForgeCaps");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<Identifier, ICapabilityProvider> e : player.getCapabilities().entrySet()) {
            Tag saved = caps.get(e.getKey().toString());
            if (saved != null && e.getValue() instanceof INBTSerializable<?> serializable) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(level().registryAccess(), saved);
            }
        }
    }

    // ---- a player acting in the world ----

    /** Places the main-hand block item at pos as the player would; false if refused. */
    public boolean placeBlock(ServerPlayer player, BlockPos pos) {
        ItemStack stack = player.getMainHandItem();
        if (!(stack.getItem() instanceof BlockItem item) || !level().getBlockState(pos).isAir()) return false;
        BlockState state = item.getBlock().getStateForPlacement(new BlockPlaceContext(player));
        if (state == null) return false;
        level().setBlock(pos, state, 11);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level(), pos, state, player))) {
            level().setBlock(pos, Blocks.AIR.defaultBlockState(), 11);
            return false;
        }
        state.getBlock().setPlacedBy(level(), pos, state, player, stack.copyWithCount(1));
        if (!player.isCreative()) stack.shrink(1);
        return true;
    }

    /** Breaks the block as the player would (survival drops its item); false if refused. */
    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        if (state.isAir() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level(), pos, state, player))) return false;
        return level().destroyBlock(pos, !player.isCreative());
    }

    /** Right-clicks the block with the main hand. */
    public InteractionResult useBlock(ServerPlayer player, BlockPos pos) {
        setClientPlayer(player);
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos))) return InteractionResult.FAIL;
        return level().getBlockState(pos).useWithoutItem(level(), player, new BlockHitResult(pos));
    }

    /** Uses the item in the hand (right-click in the air). */
    public InteractionResult useItem(ServerPlayer player, InteractionHand hand) {
        setClientPlayer(player);
        return player.getItemInHand(hand).getItem().use(level(), player, hand);
    }

    /** The player kills the victim, which is first added to the world. */
    public void kill(ServerPlayer player, LivingEntity victim) {
        victim.setPos(player.getX(), player.getY(), player.getZ());
        level().addFreshEntity(victim);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(player)));
    }

    /** The player picks the stack up from the ground. */
    public void pickup(ServerPlayer player, ItemStack stack) {
        pickup(player, new ItemEntity(level(), player.getX(), player.getY(), player.getZ(), stack));
    }

    /** The player picks up the item lying on the ground. */
    public void pickup(ServerPlayer player, ItemEntity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityItemPickupEvent(player, entity))) return;
        player.getInventory().add(entity.getItem().copy());
        level().getAllEntities().remove(entity);
    }

    /** The player throws the whole held stack on the ground, as the drop key does. */
    public ItemEntity throwHeld(ServerPlayer player) {
        ItemEntity entity = player.drop(player.getMainHandItem(), false, Prediction.SERVER_ONLY);
        entity.setThrower(player);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        return entity;
    }

    /** The player's fishing rod brings up the drops. */
    public void fish(ServerPlayer player, List<ItemStack> drops) {
        if (MinecraftForge.EVENT_BUS.post(new ItemFishedEvent(drops, player))) return;
        for (ItemStack drop : drops) player.getInventory().add(drop.copy());
    }

    /** The player takes a crafted stack from the crafting grid. */
    public void craft(ServerPlayer player, ItemStack result) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemCraftedEvent(player, result));
        player.getInventory().add(result.copy());
    }

    /** The player takes a smelted stack from a furnace. */
    public void smelt(ServerPlayer player, ItemStack result) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.ItemSmeltedEvent(player, result));
        player.getInventory().add(result.copy());
    }

    // ---- the client's open screen ----

    public Screen screen() {
        return Minecraft.getInstance().screen;
    }

    /** Clicks the open screen at a point, as the mouse would. */
    public boolean click(double x, double y) {
        Screen screen = screen();
        return screen != null && screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
    }

    /** Clicks the middle of the open screen's button (or icon) with this label; false if there is none. */
    public boolean press(String label) {
        Screen screen = screen();
        if (screen == null) return false;
        for (AbstractWidget widget : List.copyOf(screen.children())) {
            if (widget instanceof AbstractButton && widget.getMessage().getString().equals(label)) {
                return click(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0);
            }
        }
        return false;
    }

    /** Types the text into the open screen's text field with this label; false if there is none. */
    public boolean type(String label, String text) {
        Screen screen = screen();
        if (screen == null) return false;
        for (AbstractWidget widget : screen.children()) {
            if (widget instanceof EditBox box && box.getMessage().getString().equals(label)) {
                box.setValue(text);
                return true;
            }
        }
        return false;
    }

    /** Shift-clicks a slot of the player's open menu: the server menu moves its stack, if it may be taken. */
    public ItemStack shiftClick(ServerPlayer player, int slot) {
        if (player.containerMenu == null || !player.containerMenu.slots.get(slot).mayPickup(player)) return ItemStack.EMPTY;
        return player.containerMenu.quickMoveStack(player, slot);
    }
}

/*
 * Sets up the mod: declares its items, blocks, block entity types and menu types through deferred
 * registers, then wires handlers for setup, creative tab contents, server start and command
 * registration. Each supplier passed to a register runs later, when Forge fills its registries.
 * Suppliers that call get() on other entries, such as block items and block entity types,
 * therefore need those entries to exist by then. Client-only screen and renderer bindings sit in
 * the nested class, so they are set up only on the client.
 */
package com.solvabex.racconmoney;

import com.mojang.logging.LogUtils;

import java.lang.invoke.MethodHandles;
import java.util.Set;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * The id given here must equal MODID, which the registers and the client subscriber use as their
 * namespace.
 */
@Mod("racconmoney")
public class SolvabexMoney {
    public static final String MODID = "racconmoney";
    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Each register only collects suppliers; nothing is created until the register is attached to
     * the mod bus in the constructor.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MODID);
    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    // Lira Banknote Item
    public static final RegistryObject<Item> LIRA_BANKNOTE = ITEMS.register("lira_banknote", () -> new BanknoteItem(new Item.Properties()));

    // Wallet Item
    public static final RegistryObject<Item> WALLET_ITEM = ITEMS.register("wallet", () -> new WalletItem(new Item.Properties().stacksTo(1)));

    // Credit Card Item
    public static final RegistryObject<Item> CREDIT_CARD_ITEM = ITEMS.register("credit_card", () -> new CreditCardItem(new Item.Properties().stacksTo(1)));

    // Phone Item
    public static final RegistryObject<Item> PHONE_ITEM = ITEMS.register("phone", () -> new PhoneItem(new Item.Properties().stacksTo(1)));

    // Blocks
    public static final RegistryObject<Block> SHOP_CHEST = BLOCKS.register("shop_chest", () -> new ShopChestBlock(
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.WOOD)
                    .strength(2.5f)
    ));

    /**
     * noOcclusion marks the block as not occluding, so neighbouring faces are not culled against
     * it.
     */
    public static final RegistryObject<Block> ATM_BLOCK = BLOCKS.register("atm", () -> new AtmBlock(
            BlockBehaviour.Properties.of()
                    .strength(3.0f)
                    .noOcclusion()
                    .sound(SoundType.METAL)
    ));

    public static final RegistryObject<Block> MARKET_BUILDER_BLOCK = BLOCKS.register("market_builder", () -> new MarketBuilderBlock(
            BlockBehaviour.Properties.of()
                    .strength(3.0f)
                    .sound(SoundType.STONE)
    ));

    public static final RegistryObject<Block> POS_BLOCK = BLOCKS.register("pos_machine", () -> new PosBlock(
            BlockBehaviour.Properties.of()
                    .strength(1.5f)
                    .sound(SoundType.METAL)
    ));

    // Block Items
    public static final RegistryObject<Item> SHOP_CHEST_ITEM = ITEMS.register("shop_chest", () -> new BlockItem(SHOP_CHEST.get(), new Item.Properties()));
    /**
     * Block items resolve their block with get() inside the supplier, which works because Forge
     * registers blocks before items.
     */
    public static final RegistryObject<Item> ATM_ITEM = ITEMS.register("atm", () -> new BlockItem(ATM_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> MARKET_BUILDER_ITEM = ITEMS.register("market_builder", () -> new BlockItem(MARKET_BUILDER_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> POS_BLOCK_ITEM = ITEMS.register("pos_machine", () -> new BlockItem(POS_BLOCK.get(), new Item.Properties()));

    // Entities
    public static final RegistryObject<BlockEntityType<ShopChestBlockEntity>> SHOP_CHEST_ENTITY = BLOCK_ENTITIES.register("shop_chest",
            () -> new BlockEntityType<>(ShopChestBlockEntity::new, Set.of(SHOP_CHEST.get())));

    // Container Menus
    public static final RegistryObject<MenuType<ShopMenu>> SHOP_MENU = MENU_TYPES.register("shop_chest",
            () -> IForgeMenuType.create(ShopMenu::new));

    /**
     * The auction and ATM menus ignore the extra data buffer, unlike POS_MENU, whose client
     * constructor reads position, owner and price from it.
     */
    public static final RegistryObject<MenuType<AuctionMenu>> AUCTION_MENU = MENU_TYPES.register("auction_menu",
            () -> IForgeMenuType.create((windowId, inv, data) -> new AuctionMenu(windowId, inv)));

    public static final RegistryObject<MenuType<AtmMenu>> ATM_MENU = MENU_TYPES.register("atm_menu",
            () -> IForgeMenuType.create((windowId, inv, data) -> new AtmMenu(windowId, inv)));

    // Block Entities
    public static final RegistryObject<BlockEntityType<PosBlockEntity>> POS_BLOCK_ENTITY = BLOCK_ENTITIES.register("pos_machine",
            () -> new BlockEntityType<>(PosBlockEntity::new, Set.of(POS_BLOCK.get())));

    // Container Menus
    public static final RegistryObject<MenuType<PosMenu>> POS_MENU = MENU_TYPES.register("pos_menu",
            () -> IForgeMenuType.create((windowId, inv, data) -> new PosMenu(windowId, inv, data)));

    public SolvabexMoney() {
        // The four registers are attached to the mod bus group here, during mod construction, so
        // they take part in registration.
        BusGroup modBusGroup = FMLJavaModLoadingContext.get().getModBusGroup();
        ITEMS.register(modBusGroup);
        BLOCKS.register(modBusGroup);
        BLOCK_ENTITIES.register(modBusGroup);
        MENU_TYPES.register(modBusGroup);
        // The same instance is registered on the mod bus group for setup and creative-tab events
        // and on the game event bus for server-start and command events.
        modBusGroup.register(MethodHandles.lookup(), this);
        MinecraftForge.EVENT_BUS.register(MethodHandles.lookup(), this);
    }

    @SubscribeEvent
    public void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the network registration on the main thread after the setup event,
        // since setup events may be dispatched in parallel.
        event.enqueueWork(() -> ShopNetworking.register());
    }

    @SubscribeEvent
    public void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Items are added only while the Tools and Utilities tab is being built; every other tab
        // is left unchanged.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(LIRA_BANKNOTE);
            event.accept(WALLET_ITEM);
            event.accept(SHOP_CHEST_ITEM);
            event.accept(ATM_ITEM);
            event.accept(MARKET_BUILDER_ITEM);
            event.accept(CREDIT_CARD_ITEM);
            event.accept(POS_BLOCK_ITEM);
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("SolvabexMoney Server Starting!");
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Runs whenever the server builds its command dispatcher; MoneyCommand adds its commands
        // to the one supplied.
        MoneyCommand.register(event.getDispatcher());
    }

    /**
     * Subscribed only on the client distribution, so screen and renderer classes are never loaded
     * on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // The bindings are deferred to the main thread, like the common setup work.
            event.enqueueWork(() -> {
                // Each menu type is linked to the screen built when the server opens that menu on
                // this client; PosScreen receives the PosMenu made by its buffer constructor.
                MenuScreens.register(SHOP_MENU.get(),
                        (menu, inventory, title) -> new ShopScreen(menu, inventory, title));
                MenuScreens.register(AUCTION_MENU.get(),
                        (menu, inventory, title) -> new AuctionScreen(menu, inventory, title));
                MenuScreens.register(ATM_MENU.get(),
                        (menu, inventory, title) -> new AtmScreen(menu, inventory, title));
                MenuScreens.register(POS_MENU.get(),
                        (menu, inventory, title) -> new PosScreen(menu, inventory, title));

                // The shop chest block entity is the one given a renderer here, through its
                // constructor reference.
                BlockEntityRenderers.register(SHOP_CHEST_ENTITY.get(), ShopChestRenderer::new);
            });
        }
    }
}

/*
 * Starts the economy plugin and wires it together: it writes the default config, builds the
 * custom-item helper and the data manager, loads stored data, then creates the economy and
 * registers it with Vault. After that it registers every listener and command handler, each given
 * this plugin so it can reach shared state through the getters, and starts the repeating
 * tax-and-interest task. On shutdown it saves all data through the same data manager, so anything
 * changed in memory while the server runs reaches storage when the plugin is disabled.
 */
package com.solvabex.racconmoney;

import com.solvabex.racconmoney.command.AuctionCommand;
import com.solvabex.racconmoney.command.BankCommand;
import com.solvabex.racconmoney.command.EstateCommand;
import com.solvabex.racconmoney.command.GuideCommand;
import com.solvabex.racconmoney.command.JobCommand;
import com.solvabex.racconmoney.command.LanguageCommand;
import com.solvabex.racconmoney.command.LicenseCommand;
import com.solvabex.racconmoney.command.LoanCommand;
import com.solvabex.racconmoney.command.MoneyCommand;
import com.solvabex.racconmoney.command.SolvabexAdminCommand;
import com.solvabex.racconmoney.command.TaxCommand;
import com.solvabex.racconmoney.data.DataManager;
import com.solvabex.racconmoney.economy.SolvabexEconomy;
import com.solvabex.racconmoney.economy.VaultHook;
import com.solvabex.racconmoney.item.CustomItems;
import com.solvabex.racconmoney.listener.AtmListener;
import com.solvabex.racconmoney.listener.AuctionListener;
import com.solvabex.racconmoney.listener.ItemListener;
import com.solvabex.racconmoney.listener.JobListener;
import com.solvabex.racconmoney.listener.PlayerListener;
import com.solvabex.racconmoney.listener.PosListener;
import com.solvabex.racconmoney.listener.RegionListener;
import com.solvabex.racconmoney.listener.ShopListener;
import com.solvabex.racconmoney.task.TaxAndInterestTask;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SolvabexMoneyPlugin extends JavaPlugin {

    /**
     * Static handle set as the first step of onEnable; getInstance returns null if called before
     * the plugin is enabled.
     */
    private static SolvabexMoneyPlugin instance;
    private CustomItems customItems;
    private DataManager dataManager;
    private SolvabexEconomy economy;

    public static SolvabexMoneyPlugin getInstance() {
        return instance;
    }

    public CustomItems getCustomItems() {
        return customItems;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public SolvabexEconomy getEconomy() {
        return economy;
    }

    @Override
    public void onEnable() {
        instance = this;

        // Create default config.yml
        saveDefaultConfig();

        // Initialize core components
        this.customItems = new CustomItems(this);
        // The data manager is created and loaded before any listener, command or task exists, so
        // player data, regions and auction items are already in memory when the first event or
        // command arrives.
        this.dataManager = new DataManager(this);
        this.dataManager.loadAll();

        // Hook economy
        this.economy = new SolvabexEconomy(this);
        // Registration comes after the economy object is built, so Vault is only given the hook
        // once getEconomy returns a non-null value.
        VaultHook.register(this);

        // Register Listeners
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new PlayerListener(this), this);
        pm.registerEvents(new ItemListener(this), this);
        pm.registerEvents(new JobListener(this), this);
        pm.registerEvents(new RegionListener(this), this);
        pm.registerEvents(new AtmListener(this), this);
        pm.registerEvents(new ShopListener(this), this);
        pm.registerEvents(new PosListener(this), this);
        pm.registerEvents(new AuctionListener(this), this);

        // Register Commands & Tab-Completers
        registerCommand("para", new MoneyCommand(this));
        // Both command names get their own MoneyCommand instance; the same holds for the two guide
        // commands below.
        registerCommand("bakiye", new MoneyCommand(this));
        registerCommand("banka", new BankCommand(this));
        registerCommand("meslek", new JobCommand(this));
        registerCommand("pazar", new AuctionCommand(this));
        registerCommand("arsa", new EstateCommand(this));
        registerCommand("lisans", new LicenseCommand(this));
        registerCommand("vergi", new TaxCommand(this));
        registerCommand("kredi", new LoanCommand(this));
        registerCommand("dil", new LanguageCommand(this));
        registerCommand("rehber", new GuideCommand(this));
        registerCommand("adminrehber", new GuideCommand(this));
        registerCommand("solvabex", new SolvabexAdminCommand(this));

        // Start scheduled tasks: first run after 5 seconds, then every second
        new TaxAndInterestTask(this).runTaskTimer(this, 100L, 20L);

        getLogger().info("SolvabexMoney Plugin v" + getDescription().getVersion() + " has been successfully enabled!");
    }

    @Override
    public void onDisable() {
        // The data manager is null if onEnable stopped before constructing it, so nothing is saved
        // in that case.
        if (dataManager != null) {
            dataManager.saveAll();
        }
        getLogger().info("SolvabexMoney Plugin has been disabled. Data saved successfully.");
    }

    /**
     * Attaches a handler to a command declared in the plugin description; getCommand returns null
     * for an undeclared name, and then the call does nothing. The two instanceof checks let a
     * handler that is only an executor, or only a completer, be registered for the role it
     * supports.
     */
    private void registerCommand(String name, Object executor) {
        PluginCommand cmd = getCommand(name);
        if (cmd != null) {
            if (executor instanceof CommandExecutor ce) cmd.setExecutor(ce);
            if (executor instanceof TabCompleter tc) cmd.setTabCompleter(tc);
        }
    }
}

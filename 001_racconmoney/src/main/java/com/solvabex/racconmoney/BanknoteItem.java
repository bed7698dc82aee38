package com.solvabex.racconmoney;

import net.minecraft.world.item.Item;

/**
 * Lira banknote: each item in a stack counts as 1 Lira of cash, which the ATM, the wallet and the
 * money commands find by this type.
 */
public class BanknoteItem extends Item {
    public BanknoteItem(Properties properties) {
        super(properties);
    }
}

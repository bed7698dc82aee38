package com.solvabex.racconmoney;

import net.minecraft.world.item.Item;

/**
 * Credit card: held in either hand, it lets a customer pay a POS machine from the bank account.
 */
public class CreditCardItem extends Item {
    public CreditCardItem(Properties properties) {
        super(properties);
    }
}

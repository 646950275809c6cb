/*
 * Stand-in for TalkingData analytics (com.tendcloud.tenddata), which no registry serves: the
 * account types a register event may name.
 */
package com.tendcloud.tenddata;

public final class TDAccount {

    private TDAccount() {
    }

    public enum AccountType {
        REGISTERED
    }
}

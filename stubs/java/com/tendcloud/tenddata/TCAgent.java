/*
 * Stand-in for TalkingData analytics (com.tendcloud.tenddata), which no registry serves: the real
 * SDK reports to a cloud service and is not rebuilt. Here onRegister records the register event,
 * which stays readable as the last registered account.
 */
package com.tendcloud.tenddata;

public final class TCAgent {

    /** A recorded register event. */
    public static final class Account {
        public final String accountId;
        public final TDAccount.AccountType type;
        public final String name;

        Account(String accountId, TDAccount.AccountType type, String name) {
            this.accountId = accountId;
            this.type = type;
            this.name = name;
        }
    }

    private static volatile Account lastRegistered;

    private TCAgent() {
    }

    public static void onRegister(String accountId, TDAccount.AccountType type, String name) {
        lastRegistered = new Account(accountId, type, name);
    }

    /** The account of the last register event, or null before any. */
    public static Account lastRegistered() {
        return lastRegistered;
    }
}

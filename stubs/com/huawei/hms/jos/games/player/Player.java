/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): the game player, who is the signed-in account. */
package com.huawei.hms.jos.games.player;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class Player {
    private final AuthHuaweiId account;

    public Player(AuthHuaweiId account) {
        this.account = account;
    }

    public String getPlayerId() {
        return account.getOpenId();
    }

    public String getUnionId() {
        return account.getUnionId();
    }

    public String getOpenId() {
        return account.getOpenId();
    }

    public String getAccessToken() {
        return account.getAccessToken();
    }

    public int getLevel() {
        return 1;
    }

    public String getPlayerSign() {
        return Integer.toHexString((getPlayerId() + getAccessToken()).hashCode());
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }
}

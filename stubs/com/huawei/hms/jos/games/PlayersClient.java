/* Stand-in for Huawei Mobile Services (HMS Core, not served by the registries here): gives the player of the signed-in account; none signed in fails (2002). */
package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

public class PlayersClient {
    public Task<Player> getGamePlayer(boolean isRequirePlayerId) {
        if (HuaweiIdAuthManager.getSignedInAccount() == null) {
            return Task.failure(new ApiException(2002));
        }
        return Task.success(new Player(HuaweiIdAuthManager.getSignedInAccount()));
    }
}

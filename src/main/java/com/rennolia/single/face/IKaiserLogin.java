/*
 * Login contract for an SDK proxy; the two support methods report whether logout and game info
 * submission are offered.
 */
package com.rennolia.single.face;

import com.rennolia.single.entry.GameInfo;

public interface IKaiserLogin {
    void login(IKaiserCallback callback);

    void logout();

    boolean supportLogout();

    boolean supportSubmitGameInfo();

    void submitGameInfo(GameInfo gameInfo);
}

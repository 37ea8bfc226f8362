package com.huawei.gameservice.sdk.api;

/**
 * 调用各业务接口，SDK将异步通知结果给GameEventHandler的实现类
 *
 */
public interface GameEventHandler {

    /**
     * 返回处理结果
     *
     * @param rst 接口调用结果对象
     */
    void onResult(Result rst);

    /**
     * 请求游戏服加密数据
     *
     * @param playerId 玩家编号
     * @param gameId   游戏编号
     * @param reqData  待加密数据
     * @return 已经加密的数据
     */
    String getGameSign(String playerId, String gameId, String reqData);
}

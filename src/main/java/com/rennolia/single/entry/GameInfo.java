package com.rennolia.single.entry;

/**
 * 提交给渠道的游戏信息（角色、区服）
 */
public class GameInfo {
}

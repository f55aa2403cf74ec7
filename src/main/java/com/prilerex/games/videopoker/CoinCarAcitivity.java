package com.prilerex.games.videopoker;

/**
 * 金币商店
 */
public class CoinCarAcitivity extends IABBuyActivity {
}
